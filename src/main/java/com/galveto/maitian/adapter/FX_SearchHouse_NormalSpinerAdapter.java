/*
 * Search drop-down for plain string results; each row shows the string itself, because getItem
 * uses toString.
 */
package com.galveto.maitian.adapter;

import android.content.Context;

/**
 * 小区名搜索结果（字符串）的下拉框适配器。
 */
public class FX_SearchHouse_NormalSpinerAdapter extends FX_SearchHouseAbstractSpinerAdapter<String> {
	public FX_SearchHouse_NormalSpinerAdapter(Context context) {
		super(context);
	}
}
