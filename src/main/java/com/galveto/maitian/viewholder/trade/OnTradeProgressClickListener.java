/*
 * Callbacks through which the trade-progress view holders in this package pass taps back to their
 * owner: contact taps, the end-node tip text, the contacts toggle, the base-info expand toggle and
 * the brokerage receipt link.
 */
package com.galveto.maitian.viewholder.trade;

import android.view.View;

import com.galveto.maitian.bean.TreeNodeBean;
import com.galveto.maitian.bean.newhouse.TradeProgressPersonList;

public interface OnTradeProgressClickListener {
	/** 联系人的交谈 */
	void onTradeContastClick(View v, TradeProgressPersonList progressPersonList);

	/**
	 * 结束节点的联系方式的点击事件
	 */
	void onTradeEndClick(View v, String tv_contast);

	/**
	 * 加号减号
	 */
	void onOpenContactsClick(View v, int position);

	/**
	 * 基本信息节点的展开收起
	 */
	void onMoreBaseInfoClick(View v,TreeNodeBean node);

	/**
	 * 佣金已付款或电子收据的点击
	 */
	void onBrokeragePayClick(View v, int buyOrSell);

}
