/*
 * Hot communities for the deal statistics page, with rows taken unchanged from
 * FxCommunityHotReAdapter.
 */
package com.galveto.maitian.adapter;

import android.content.Context;

/**
 * 小区成交统计页的周边热门小区列表，行的内容与FxCommunityHotReAdapter相同。
 */
public class FxReStatisticHotReAdapter extends FxCommunityHotReAdapter {

	public FxReStatisticHotReAdapter(Context context) {
		super(context);
	}
}
