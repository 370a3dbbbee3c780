/*
 * Buy entrustment list with the same rows as the sale list; only the price wording changes, so 200
 * shows as 购房预算200万.
 */
package com.galveto.maitian.adapter;

import android.content.Context;

/**
 * 我的委托——求购：同出售，期望价为购房预算（万）。
 */
public class FX_MyEntrustAdapter_Buy extends FX_MyEntrustAdapter {

	public FX_MyEntrustAdapter_Buy(Context context) {
		super(context);
	}

	@Override
	protected String priceText(String price) {
		return "购房预算" + price + "万";
	}
}
