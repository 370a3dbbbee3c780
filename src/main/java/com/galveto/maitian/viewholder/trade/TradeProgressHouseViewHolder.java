/*
 * Binds a house node: it shows the property address from a TradeProgressNoteList and an up or down
 * arrow from the node's expanded state. Other object types blank the address but still get the
 * arrow.
 */
package com.galveto.maitian.viewholder.trade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.TreeNodeBean;
import com.galveto.maitian.bean.newhouse.TradeProgressNoteList;

public class TradeProgressHouseViewHolder {
	private TextView tv_title_address;
	private ImageView img_address_arrow;

	public TradeProgressHouseViewHolder(View v) {
		tv_title_address = (TextView) v.findViewById(R.id.tv_title_address);
		img_address_arrow = (ImageView) v.findViewById(R.id.img_address_arrow);
	}

	private void setDefalutView() {
		tv_title_address.setText("");
	}

	public void setData(Context context,TreeNodeBean nodeBean) {
		// The arrow is set before the type check, so it follows isExpand() for every node.
		if (nodeBean.isExpand()) {
			img_address_arrow.setImageResource(R.drawable.icon_trade_arrow_up);
		} else {
			img_address_arrow
					.setImageResource(R.drawable.icon_trade_arrow_down);
		}
		if(nodeBean.getObject() instanceof TradeProgressNoteList){
			TradeProgressNoteList note = (TradeProgressNoteList) nodeBean.getObject();
			tv_title_address.setText(note.propertyAddress);
		}else{
			setDefalutView();
		}
	}

}
