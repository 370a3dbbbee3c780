/*
 * Rent entrustment list with the same rows as the sale list; only the price wording changes, so
 * 3500 shows as 期望租金3500元/月.
 */
package com.galveto.maitian.adapter;

import android.content.Context;

/**
 * 我的委托——出租：同出售，期望价为月租金（元/月）。
 */
public class FX_MyEntrustAdapter_Rent extends FX_MyEntrustAdapter {

	public FX_MyEntrustAdapter_Rent(Context context) {
		super(context);
	}

	@Override
	protected String priceText(String price) {
		return "期望租金" + price + "元/月";
	}
}
