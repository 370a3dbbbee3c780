/*
 * Binds a content node holding a TradeProgressChildNoteResponse. It shows a title row with the
 * title and the state, and feeds the note's content to a child node list. The line below the node
 * is hidden with INVISIBLE, keeping its space, when isHidDownLine() is true. Any other object type
 * hides the title row, clears its text and gives the list null.
 */
package com.galveto.maitian.viewholder.trade;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.TreeNodeBean;
import com.galveto.maitian.bean.newhouse.TradeProgressChildNoteResponse;
import com.galveto.maitian.view.trade.TradeChildNodeListView;

public class TradeProgressContentViewHolder {

	private LinearLayout ll_title;
	private TextView tv_content_title;
	private TextView tv_content_title_value;
	private TradeChildNodeListView lv_child_node;
	private View v_down;

	private void setDefaultView() {
		ll_title.setVisibility(View.GONE);
		tv_content_title.setText("");
		tv_content_title_value.setText("");
		lv_child_node.setData(null);
	}

	public TradeProgressContentViewHolder(View v) {
		ll_title = (LinearLayout) v.findViewById(R.id.ll_title);
		tv_content_title = (TextView) v.findViewById(R.id.tv_content_title);
		tv_content_title_value = (TextView) v
				.findViewById(R.id.tv_content_title_value);
		lv_child_node = (TradeChildNodeListView) v
				.findViewById(R.id.lv_child_node);
		v_down = v.findViewById(R.id.v_down);
	}

	public void setData(Context context, TreeNodeBean nodeBean) {
		if(nodeBean.isHidDownLine()){
			v_down.setVisibility(View.INVISIBLE);
		}else{
			v_down.setVisibility(View.VISIBLE);
		}
		if (nodeBean.getObject() instanceof TradeProgressChildNoteResponse) {
			TradeProgressChildNoteResponse noteResponse = (TradeProgressChildNoteResponse) nodeBean
					.getObject();
			tv_content_title.setText(noteResponse.title);
			tv_content_title_value.setText(noteResponse.state);
			// Black is reapplied on every bind because the amount branch below may have turned
			// this reused view orange.
			tv_content_title_value.setTextColor(context.getResources().getColor(R.color.tv_black));
			// 如果title和state都是空,隐藏掉这个
			if (TextUtils.isEmpty(noteResponse.title)
					&& TextUtils.isEmpty(noteResponse.state)) {
				ll_title.setVisibility(View.GONE);
			} else {
				ll_title.setVisibility(View.VISIBLE);
				// 如果没有state,显示amount
				if (TextUtils.isEmpty(noteResponse.state) && noteResponse.amount != null) {
					tv_content_title_value.setText(noteResponse.amount.title
							+ noteResponse.amount.value);
					tv_content_title_value.setTextColor(context.getResources()
							.getColor(R.color.color_ea5504));
				}
			}
			// The child list gets content even when the title row is hidden.
			lv_child_node.setData(noteResponse.content);
		} else {
			setDefaultView();
		}
	}

}
