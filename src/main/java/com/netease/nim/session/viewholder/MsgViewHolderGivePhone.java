/*
 * Displays the reply message that carries a shared phone number as a plain text bubble.
 * bindContentView clears the text and casts the attachment. It styles the bubble for the incoming
 * or outgoing side and then shows the conten string from the attachment's GivePhoneBean when it is
 * non-empty.
 */
package com.netease.nim.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.GivePhoneBean;
import com.netease.nim.session.extension.GivePhoneAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public class MsgViewHolderGivePhone extends MsgViewHolderBase implements
		View.OnClickListener {

	private TextView bodyTextView;
	private GivePhoneAttachment attachment;
	private String areaKey;

	public MsgViewHolderGivePhone(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void inflateContentView() {
		bodyTextView = findViewById(R.id.nim_message_item_text_body);
	}

	@Override
	protected void bindContentView() {
		// The text is cleared first because the holder is reused; a missing attachment, empty
		// data, missing extension, null bean or empty conten leaves the bubble blank.
		bodyTextView.setText("");
		if (message.getAttachment() == null)
			return;
		attachment = (GivePhoneAttachment) message.getAttachment();
		if (attachment == null || TextUtils.isEmpty(attachment.getData()))
			return;

		// Styling runs before the remote-extension check, so a message without an extension still
		// gets the side-specific background, text color and padding.
		layoutDirection();
		if (message.getRemoteExtension() == null) {
			return;
		}
		GivePhoneBean dataBean = attachment.getDataBean();
		// areaKey is stored from the bean but is not used when rendering the text.
		if (dataBean != null) {
			areaKey = dataBean.areaKey;
			String conten = dataBean.conten;
			if (conten != null && !"".equals(conten)) {
				bodyTextView.setText(conten);
			}

		}

	}

	@Override
	public void onClick(View v) {
		message.getRemoteExtension();

	}

	@Override
	protected int getContentResId() {
		return R.layout.nim_message_item_text;
	}

	@Override
	protected int leftBackground() {
		return 0;
	}

	/**
	 * Received messages get the left background resource from the UI kit options, black text and
	 * 15dp padding on the left. Sent messages get the right resource, white text and 15dp padding
	 * on the right. Both use 8dp top and bottom padding.
	 */
	private void layoutDirection() {
		boolean isReceivedMessage = isReceivedMessage();
		if (isReceivedMessage) {
			bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
			bodyTextView.setTextColor(Color.BLACK);
			bodyTextView.setPadding(ScreenUtil.dip2px(15),
					ScreenUtil.dip2px(8), ScreenUtil.dip2px(10),
					ScreenUtil.dip2px(8));
		} else {
			bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
			bodyTextView.setTextColor(Color.WHITE);
			bodyTextView.setPadding(ScreenUtil.dip2px(10),
					ScreenUtil.dip2px(8), ScreenUtil.dip2px(15),
					ScreenUtil.dip2px(8));
		}
	}

	@Override
	protected int rightBackground() {
		return 0;
	}
}
