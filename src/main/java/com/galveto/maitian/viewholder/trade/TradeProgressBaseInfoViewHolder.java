/*
 * Binds a TreeNodeBean that holds a TradeProcessDetailResponse to the trade base-info card. The
 * constructor looks up every view once and saves the paid-amount text colours. setData then shows
 * or hides the collapsible section from node.isExpand() and fills the fields, choosing labels and
 * values by the tradeType ID string. A tap on the expand text goes to onMoreBaseInfoClick with the
 * node from the last setData. A tap on a receipt link goes to onBrokeragePayClick with the
 * buyOrSell value that setData stored. Nothing reaches the owner until
 * setOnTradeProgressClickListener has been called.
 */
package com.galveto.maitian.viewholder.trade;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.TreeNodeBean;
import com.galveto.maitian.bean.newhouse.TradeProcessDetailResponse;

public class TradeProgressBaseInfoViewHolder {
	/**
	 * Values of detailResponse.buyOrSell that pick the buy or sell icon; any other value leaves
	 * the image untouched.
	 */
	private final int TRADE_BUY = 1;
	private final int TRADE_SALE = 2;
	/**
	 * Side reported to onBrokeragePayClick. It is set only when a receipt link is shown and reset
	 * to 0 by setDefaultView.
	 */
	private int buyOrSell = 0;

	private ImageView img_trade_buy;
	private TextView tv_title_house;
	private TextView tv_house_price;
	private TextView tv_value_num;
	private TextView tv_value_date;
	private TextView tv_value_buy;
	private TextView tv_value_sale;

	private TextView tv_more;
	private RelativeLayout rl_more;
	private TextView tv_value_pay_type;
	private TextView tv_value_area;
	private TextView tv_key_fix_pay;
	private TextView tv_value_fix_pay;
	private TextView tv_key_first_pay;
	private TextView tv_value_first_pay;
	private TextView tv_key_brokerage_should;
	private TextView tv_value_brokerage_should;
	private TextView tv_key_brokerage_pay;
	private TextView tv_value_brokerage_pay;
	private TextView tv_key_electron_receipt;
	private TextView tv_value_electron_receipt;
	/**
	 * The node from the latest setData, handed to onMoreBaseInfoClick; it is null until setData
	 * first runs.
	 */
	private TreeNodeBean node;
	/**
	 * Colours of the paid-amount text as inflated. They are captured before any setData can turn
	 * the text blue, so clearBrokeragePayLink can restore them.
	 */
	private ColorStateList defaultBrokeragePayColors;

	public TradeProgressBaseInfoViewHolder(View v) {
		img_trade_buy = (ImageView) v.findViewById(R.id.img_trade_buy);
		tv_title_house = (TextView) v.findViewById(R.id.tv_title_house);
		tv_house_price = (TextView) v.findViewById(R.id.tv_house_price);
		tv_value_num = (TextView) v.findViewById(R.id.tv_value_num);
		tv_value_date = (TextView) v.findViewById(R.id.tv_value_date);
		tv_value_buy = (TextView) v.findViewById(R.id.tv_value_buy);
		tv_value_sale = (TextView) v.findViewById(R.id.tv_value_sale);
		tv_more = (TextView) v.findViewById(R.id.tv_more);
		rl_more = (RelativeLayout) v.findViewById(R.id.rl_more);

		tv_value_pay_type = (TextView) v.findViewById(R.id.tv_value_pay_type);
		tv_value_area = (TextView) v.findViewById(R.id.tv_value_area);
		tv_key_fix_pay = (TextView) v.findViewById(R.id.tv_key_fix_pay);
		tv_value_fix_pay = (TextView) v.findViewById(R.id.tv_value_fix_pay);
		tv_key_first_pay = (TextView) v.findViewById(R.id.tv_key_first_pay);
		tv_value_first_pay = (TextView) v.findViewById(R.id.tv_value_first_pay);
		tv_key_brokerage_should = (TextView) v
				.findViewById(R.id.tv_key_brokerage_should);
		tv_value_brokerage_should = (TextView) v
				.findViewById(R.id.tv_value_brokerage_should);
		tv_key_brokerage_pay = (TextView) v
				.findViewById(R.id.tv_key_brokerage_pay);
		tv_value_brokerage_pay = (TextView) v
				.findViewById(R.id.tv_value_brokerage_pay);
		defaultBrokeragePayColors = tv_value_brokerage_pay.getTextColors();

		tv_key_electron_receipt = (TextView) v
				.findViewById(R.id.tv_key_electron_receipt);
		tv_value_electron_receipt = (TextView) v
				.findViewById(R.id.tv_value_electron_receipt);
		// The toggle only reports the tap. rl_more and the toggle label change only when setData
		// runs again and reads node.isExpand().
		tv_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onTradeProgressClickListener != null) {
					onTradeProgressClickListener.onMoreBaseInfoClick(v, node);
				}
			}
		});
	}

	/**
	 * Blanks the card when the node holds no TradeProcessDetailResponse, so a reused view shows
	 * nothing from earlier data; a resource id of 0 leaves no image.
	 */
	private void setDefaultView() {
		img_trade_buy.setImageResource(0);
		tv_title_house.setText("");
		tv_house_price.setText("");
		tv_value_num.setText("");
		tv_value_date.setText("");
		tv_value_buy.setText("");
		tv_value_sale.setText("");
		tv_value_pay_type.setText("");
		tv_value_area.setText("");
		tv_value_fix_pay.setText("");
		tv_value_first_pay.setText("");
		tv_value_brokerage_should.setVisibility(View.GONE);
		tv_key_brokerage_should.setVisibility(View.GONE);
		tv_key_brokerage_pay.setVisibility(View.GONE);
		tv_value_brokerage_pay.setVisibility(View.GONE);
		buyOrSell = 0;
	}

	/** The paid amount as plain text: no receipt listener, no underline, the layout's colour. */
	private void clearBrokeragePayLink() {
		tv_value_brokerage_pay.setOnClickListener(null);
		// Clears only the underline bit and keeps the other paint flags.
		tv_value_brokerage_pay.setPaintFlags(tv_value_brokerage_pay.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		tv_value_brokerage_pay.setTextColor(defaultBrokeragePayColors);
	}

	/**
	 * Expand state is applied first, for every node. After that the card is either filled from the
	 * detail response or fully reset.
	 */
	public void setData(Context context, TreeNodeBean node, String tradeType) {
		this.node = node;
		if (node.isExpand()) {
			rl_more.setVisibility(View.VISIBLE);
			tv_more.setText(R.string.trade_pack_up);
		} else {
			rl_more.setVisibility(View.GONE);
			tv_more.setText(R.string.trade_pack_down);
		}

		if (node.getObject() instanceof TradeProcessDetailResponse) {
			TradeProcessDetailResponse detailResponse = (TradeProcessDetailResponse) node
					.getObject();
			if (detailResponse.buyOrSell == TRADE_BUY) {
				img_trade_buy.setImageResource(R.drawable.icon_buy);
			} else if (detailResponse.buyOrSell == TRADE_SALE) {
				img_trade_buy.setImageResource(R.drawable.icon_sell);
			}
			tv_title_house.setText(detailResponse.propertyUnit);
			tv_house_price.setText(detailResponse.bidPrice);
			tv_value_num.setText(detailResponse.contractNo);
			tv_value_date.setText(detailResponse.signDate);
			tv_value_buy.setText(detailResponse.buyer);
			tv_value_sale.setText(detailResponse.seller);
			tv_value_pay_type.setText(detailResponse.payType);

			// The area always ends with R.string.ping exactly once: a bare "80" becomes "80" plus
			// that string, while a value that already contains it is shown as is.
			if (detailResponse.buildingArea.contains(context
					.getString(R.string.ping))) {
				tv_value_area.setText(detailResponse.buildingArea);
			} else {
				tv_value_area.setText(detailResponse.buildingArea
						+ context.getString(R.string.ping));
			}

			// Under the first ID the four key rows use trade_fix_pay, trade_first_pay,
			// trade_brokerage_should and trade_brokerage_pay, and the separate electronic-receipt
			// row is hidden. Here the receipt link sits on the paid amount instead.
			if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(tradeType)) {
				tv_key_fix_pay.setText(R.string.trade_fix_pay);
				tv_key_first_pay.setText(R.string.trade_first_pay);
				tv_key_brokerage_should
						.setText(R.string.trade_brokerage_should);
				tv_key_brokerage_pay.setText(R.string.trade_brokerage_pay);
				tv_key_electron_receipt.setVisibility(View.GONE);
				tv_value_electron_receipt.setVisibility(View.GONE);
				tv_value_fix_pay.setText(detailResponse.ernst);
				tv_value_first_pay.setText(detailResponse.firstPayed);
				// The due-brokerage row appears only when should is non-empty; TextUtils.isEmpty
				// treats null as empty.
				if (TextUtils.isEmpty(detailResponse.should)) {
					tv_value_brokerage_should.setVisibility(View.GONE);
					tv_key_brokerage_should.setVisibility(View.GONE);
				} else {
					tv_value_brokerage_should.setVisibility(View.VISIBLE);
					tv_key_brokerage_should.setVisibility(View.VISIBLE);
					tv_value_brokerage_should.setText(detailResponse.should);
				}
				// Cleared first so a reused view does not keep the receipt link when this data has no
				// receipt.
				clearBrokeragePayLink();
                // The paid row shows only when payed is non-empty. With a receipt, the amount gets
                // a ">" suffix, an underline, blue text and the receipt listener, and buyOrSell is
                // stored for that listener.
                if (TextUtils.isEmpty(detailResponse.payed)) {
                    tv_key_brokerage_pay.setVisibility(View.GONE);
                    tv_value_brokerage_pay.setVisibility(View.GONE);
                } else {
                    if (detailResponse.hasEleReceipt) {
                        tv_value_brokerage_pay.setOnClickListener(onHasEleReceiptClick);
                        tv_key_brokerage_pay.setVisibility(View.VISIBLE);
                        tv_value_brokerage_pay.setVisibility(View.VISIBLE);
                        tv_value_brokerage_pay.setText(detailResponse.payed + ">");
                        tv_value_brokerage_pay.getPaint().setFlags(
                                Paint.UNDERLINE_TEXT_FLAG);
                        tv_value_brokerage_pay.setTextColor(Color.BLUE);
                        buyOrSell = detailResponse.buyOrSell;
                    } else {
                        tv_key_brokerage_pay.setVisibility(View.VISIBLE);
                        tv_value_brokerage_pay.setVisibility(View.VISIBLE);
                        tv_value_brokerage_pay.setText(detailResponse.payed);
                    }
                }
			} else if ("69B304CDBCE24587A0BB05A34E01C751".equals(tradeType)) {
				tv_key_fix_pay.setText(R.string.trade_pay_house_bail);
				tv_key_first_pay.setText(R.string.trade_hand_house_bail);
				tv_key_brokerage_should
						.setText(R.string.trade_attach_house_bail);
				tv_key_brokerage_pay
						.setText(R.string.trade_headstream_house_bail);
				tv_value_fix_pay.setText(detailResponse.buyHouseBond);
				tv_value_first_pay.setText(detailResponse.handHouseBond);
				tv_value_brokerage_should.setText(detailResponse.subsiBond);
				tv_value_brokerage_should.setVisibility(View.VISIBLE);
				tv_key_brokerage_should.setVisibility(View.VISIBLE);
				tv_key_brokerage_pay.setVisibility(View.VISIBLE);
				tv_value_brokerage_pay.setVisibility(View.VISIBLE);
				// Removes any link left on the paid amount by an earlier bind under the first ID,
				// because here the amount is plain text.
				clearBrokeragePayLink();
				tv_value_brokerage_pay.setText(detailResponse.houseRegBond);
				// The receipt row's text and underline are set on every bind. The row is shown and
				// clickable only when hasEleReceipt is true; otherwise it is hidden and its
				// listener removed.
				tv_value_electron_receipt.setText(context
						.getString(R.string.trade_electron_receipt_look) + ">");
				tv_value_electron_receipt.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG);
				if (detailResponse.hasEleReceipt) {
					buyOrSell = detailResponse.buyOrSell;
					tv_key_electron_receipt.setVisibility(View.VISIBLE);
					tv_value_electron_receipt.setVisibility(View.VISIBLE);
					tv_value_electron_receipt
							.setOnClickListener(onHasEleReceiptClick);
				} else {
					tv_key_electron_receipt.setVisibility(View.GONE);
					tv_value_electron_receipt.setVisibility(View.GONE);
					tv_value_electron_receipt.setOnClickListener(null);
				}
			}
		} else {
			setDefaultView();
		}
	}

	/**
	 * Shared by the expand toggle and onHasEleReceiptClick; it may stay null, in which case taps
	 * do nothing.
	 */
	private OnTradeProgressClickListener onTradeProgressClickListener;

	public void setOnTradeProgressClickListener(
			OnTradeProgressClickListener onTradeProgressClickListener) {
		this.onTradeProgressClickListener = onTradeProgressClickListener;
	}

	/**
	 * One instance serves both receipt targets: the paid amount under the first ID and the receipt
	 * row under the second. It reads buyOrSell at tap time, so it reports the value from the
	 * latest setData.
	 */
	private OnClickListener onHasEleReceiptClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (onTradeProgressClickListener != null) {
				onTradeProgressClickListener.onBrokeragePayClick(v, buyOrSell);
			}
		}
	};
}
