/*
 * Expression panel pager where each page is a prebuilt View; all paging comes from
 * ViewPagerAdapter.
 */
package com.galveto.maitian.adapter;

import android.view.View;

import com.galveto.maitian.adapter.newhouse.ViewPagerAdapter;

import java.util.List;

/**
 * 表情面板的翻页：每页是一个表情网格View。
 */
public class ExpressionPagerAdapter extends ViewPagerAdapter {

	public ExpressionPagerAdapter(List<View> views) {
		super(views);
	}
}
