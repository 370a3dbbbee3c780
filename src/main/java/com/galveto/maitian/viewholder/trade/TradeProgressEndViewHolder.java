/*
 * Binds the end node of the trade progress: a tip text whose trailing phone number is a tappable
 * span that opens a dialog through SystemUtils.unusualShowPhoneDialog. The constructor shows
 * v_space and ll_content only for the first tradeType ID and hides them otherwise. setData ignores
 * its node and rebuilds the same text from resources and constants each time.
 */
package com.galveto.maitian.viewholder.trade;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.bean.TreeNodeBean;
import com.galveto.maitian.util.SystemUtils;

public class TradeProgressEndViewHolder implements OnClickListener {

	// 联系方式
	private TextView tv_tip_end;
	private View v_space;
	private View ll_content;

	/**
	 * Visibility is fixed here at construction; setData never changes it.
	 */
	public TradeProgressEndViewHolder(View v, String tradeType) {
		tv_tip_end = (TextView) v.findViewById(R.id.tv_tip_end);
		v_space = v.findViewById(R.id.v_space);
		ll_content = v.findViewById(R.id.ll_content);
		if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(tradeType)) {
			v_space.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.VISIBLE);
		} else {
			v_space.setVisibility(View.GONE);
			ll_content.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the text as contactTip, then sendSmsLine (a newline plus the SMS prompt), then the
	 * phone number. Only the number is clickable and has a background.
	 */
	private void setTv_tip(final Context context, TextView tv_tip) {

		final String contactTip = context.getString(R.string.trade_contact_tip);
		final String sendSmsLine = "\n" + context.getString(R.string.trade_send_tell);
		final String phoneNumber = Constants.BJ_PHONE;
		SpannableStringBuilder style = new SpannableStringBuilder(contactTip);
		style.append(sendSmsLine);
		style.append(phoneNumber);

		// The span acts only when context is an Activity, because the dialog call takes an
		// Activity; with any other Context a tap does nothing.
		final ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(final View widget) {
				if (context instanceof Activity) {
					SystemUtils.unusualShowPhoneDialog((Activity) context,
							Constants.BJ_PHONE,
							Constants.CITY_PHONE_CURRENT,
							Constants.YM_HOME_FREGMENT_TEL);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(context.getResources().getColor(R.color.color_f56140));
				ds.setUnderlineText(false);
			}
		};

		final ClickableSpan clickableSpan2 = new ClickableSpan() {
			@Override
			public void onClick(final View widget) {
				if (context instanceof Activity) {
					SystemUtils.unusualShowPhoneDialog((Activity) context,
							Constants.FZ_PHONE, Constants.FZ_PHONE,
							Constants.YM_HOME_FREGMENT_TEL);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(context.getResources().getColor(R.color.color_f56140));
				ds.setUnderlineText(false);
			}
		};

		// 背景色
		BackgroundColorSpan backColorSpan2 = new BackgroundColorSpan(context
				.getResources().getColor(R.color.white));
		// The range covers exactly phoneNumber: if contactTip is 10 chars and sendSmsLine is 6, the
		// number runs from 16 to 16 plus its length.
		style.setSpan(clickableSpan, contactTip.length() + sendSmsLine.length(), contactTip
				.length()
				+ sendSmsLine.length() + phoneNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(backColorSpan2, contactTip.length() + sendSmsLine.length(), contactTip
				.length()
				+ sendSmsLine.length() + phoneNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_tip.setText(style);
		// LinkMovementMethod lets the ClickableSpan receive taps; without it the span would only
		// be styled.
		tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * nodeBean is not read; the text comes from resources and constants only.
	 */
	public void setData(Context context, TreeNodeBean nodeBean) {
		setTv_tip(context, tv_tip_end);
	}

	private OnTradeProgressClickListener onTradeProgressClickListener;

	public void setOnTradeProgressClickListener(
			OnTradeProgressClickListener onTradeProgressClickListener) {
		this.onTradeProgressClickListener = onTradeProgressClickListener;
	}

	/**
	 * Reports the whole tip text, not just the number, to onTradeEndClick.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tip_end:
			if (onTradeProgressClickListener != null) {
				onTradeProgressClickListener.onTradeEndClick(v,
						tv_tip_end.getText().toString());
			}
			break;
		}

	}

}
