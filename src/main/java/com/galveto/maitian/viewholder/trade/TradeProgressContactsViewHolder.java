/*
 * Binds a contact-person node (TradeProgressPersonList) to its row and routes taps on the row and
 * its icons to OnTradeProgressClickListener. setData stores the child position as the tag of the
 * contacts toggle, and the person as the tag of the row and each of the three action icons.
 * onClick reads those tags back, so a tap reports whatever was bound last. Whether the whole row
 * is clickable depends on tradeType, the person's position, clickState and dimission.
 */
package com.galveto.maitian.viewholder.trade;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.TreeNodeBean;
import com.galveto.maitian.bean.newhouse.TradeProgressPersonList;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.view.ConsultantRoundImageView;

public class TradeProgressContactsViewHolder implements OnClickListener {
	private LinearLayout ll_trade_contast;
	private ImageView img_trade_im;
	private ImageView img_trade_phone;
	private ImageView img_trade_msg;

	private ImageView img_open_contacts;
	private ConsultantRoundImageView img_phote;
	private TextView tv_contacts_name;
	private TextView tv_contacts_post;
	private TextView tv_contacts_group;

	public TradeProgressContactsViewHolder(View v) {
		ll_trade_contast = (LinearLayout) v.findViewById(R.id.ll_trade_contast);
		img_trade_im = (ImageView) v.findViewById(R.id.img_trade_im);
		img_trade_phone = (ImageView) v.findViewById(R.id.img_trade_phone);
		img_trade_msg = (ImageView) v.findViewById(R.id.img_trade_msg);
		img_open_contacts = (ImageView)v.findViewById(R.id.img_open_contacts);
		img_phote = (ConsultantRoundImageView)v.findViewById(R.id.img_phote);
		tv_contacts_name = (TextView)v.findViewById(R.id.tv_contacts_name);
		tv_contacts_post = (TextView)v.findViewById(R.id.tv_contacts_post);
		tv_contacts_group = (TextView)v.findViewById(R.id.tv_contacts_group);

		// The toggle and the three icons are wired once here. The row's listener is set or removed
		// in setData, because whether the row is clickable depends on the data.
		img_open_contacts.setOnClickListener(this);
		img_trade_im.setOnClickListener(this);
		img_trade_phone.setOnClickListener(this);
		img_trade_msg.setOnClickListener(this);
	}

	/**
	 * Clearing the tags makes onClick ignore taps on a row that holds no person, because its
	 * instanceof checks then fail.
	 */
	private void setDefaultView() {
		tv_contacts_name.setText("");
		tv_contacts_post.setText("");
		tv_contacts_group.setText("");
		ll_trade_contast.setTag(null);
		img_trade_im.setTag(null);
		img_trade_phone.setTag(null);
		img_trade_msg.setTag(null);
	}

	public void setData(Context context, TreeNodeBean nodeBean,
			int childPostion, Long cacheKey, String tradeType) {
		// Set before any type check, so the toggle reports its position even when the node holds
		// no person.
		img_open_contacts.setTag(childPostion);
		// 要判断是哪种签约合同,做不同的事情
		if (nodeBean.getObject() instanceof TradeProgressPersonList) {
			TradeProgressPersonList personesBean = (TradeProgressPersonList) nodeBean
					.getObject();
			// Under the first ID the row is clickable only for a person whose position equals
			// R.string.trade_adviser and whose dimission is false.
			if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(tradeType)) {
				if (context.getString(R.string.trade_adviser).equals(
						personesBean.position)) {
					if (!personesBean.dimission) {
						ll_trade_contast.setOnClickListener(this);
					} else {
						ll_trade_contast.setOnClickListener(null);
					}
				} else {
					ll_trade_contast.setOnClickListener(null);
				}
			} else if ("69B304CDBCE24587A0BB05A34E01C751".equals(tradeType)) {
				if (personesBean.clickState) {
					img_trade_im.setVisibility(View.VISIBLE);
					if (!personesBean.dimission) {
						ll_trade_contast.setOnClickListener(this);
					} else {
						ll_trade_contast.setOnClickListener(null);
					}
				} else {
					img_trade_im.setVisibility(View.INVISIBLE);
					ll_trade_contast.setOnClickListener(null);
				}
			}
		} else {
			ll_trade_contast.setOnClickListener(null);
		}
		// GONE removes the toggle from the layout instead of leaving an empty gap.
		if (nodeBean.isHidContactsbtn()) {
			img_open_contacts.setVisibility(View.GONE);
		}else{
			img_open_contacts.setVisibility(View.VISIBLE);
		}
		if (nodeBean.getObject() instanceof TradeProgressPersonList) {
			TradeProgressPersonList personesBean = (TradeProgressPersonList) nodeBean
					.getObject();
			// The image URL is headUrl plus "&" plus cacheKey: a headUrl ending "?id=7" with key
			// 42 requests "...?id=7&42", so the URL changes with cacheKey.
			HttpClientConfig.finalBitmap(personesBean.headUrl + "&" + cacheKey, img_phote,
					R.drawable.defalut_counselor);
			tv_contacts_name.setText(personesBean.person);
			tv_contacts_post.setText(personesBean.position);
			ll_trade_contast.setTag(personesBean);
			img_trade_im.setTag(personesBean);
			img_trade_phone.setTag(personesBean);
			img_trade_msg.setTag(personesBean);
			tv_contacts_group.setText(personesBean.orgName);
			// Shows the close icon when the parent node also holds a TradeProgressPersonList, and
			// the open icon otherwise; getParent() must not return null here.
			if(nodeBean.getParent().getObject() instanceof TradeProgressPersonList){
				img_open_contacts.setImageResource(R.drawable.icon_trade_contacts_close);
			}else{
				img_open_contacts.setImageResource(R.drawable.icon_trade_contacts_open);
			}
		} else {
			setDefaultView();
		}
	}

	private OnTradeProgressClickListener onTradeProgressClickListener;

	public void setOnTradeProgressClickListener(
			OnTradeProgressClickListener onTradeProgressClickListener) {
		this.onTradeProgressClickListener = onTradeProgressClickListener;
	}

	/**
	 * Dispatches on view id. Every branch does nothing when the tag has the wrong type or no
	 * listener is set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The tag is the Integer child position from setData, passed on unboxed.
		case R.id.img_open_contacts:
			if (v.getTag() instanceof Integer) {
				if (onTradeProgressClickListener != null) {
					onTradeProgressClickListener.onOpenContactsClick(v,
							((Integer) v.getTag()).intValue());
				}
			}
			break;
		case R.id.ll_trade_contast:
			if (v.getTag() instanceof TradeProgressPersonList) {
				if (onTradeProgressClickListener != null) {
					TradeProgressPersonList personesBean = (TradeProgressPersonList) v
							.getTag();
					onTradeProgressClickListener.onTradeContastClick(v,
							personesBean);
				}
			}
			break;
		// The IM, phone and message icons send the same callback and person as the row; the
		// listener can tell them apart only by v.
		case R.id.img_trade_im:
			if (v.getTag() instanceof TradeProgressPersonList) {
				if (onTradeProgressClickListener != null) {
					TradeProgressPersonList personesBean = (TradeProgressPersonList) v
							.getTag();
					onTradeProgressClickListener.onTradeContastClick(v,
							personesBean);
				}
			}
			break;
		case R.id.img_trade_phone:
			if (v.getTag() instanceof TradeProgressPersonList) {
				if (onTradeProgressClickListener != null) {
					TradeProgressPersonList personesBean = (TradeProgressPersonList) v
							.getTag();
					onTradeProgressClickListener.onTradeContastClick(v,
							personesBean);
				}
			}
			break;
		case R.id.img_trade_msg:
			if (v.getTag() instanceof TradeProgressPersonList) {
				if (onTradeProgressClickListener != null) {
					TradeProgressPersonList personesBean = (TradeProgressPersonList) v
							.getTag();
					onTradeProgressClickListener.onTradeContastClick(v,
							personesBean);
				}
			}
			break;
		}
	}
}
