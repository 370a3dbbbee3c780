/*
 * Renders a custom chat card that asks the user to share a phone number and, when the user taps
 * agree, replies in the same session with a message carrying that number. bindContentView resets
 * the card and reads the GetPhoneBean from the attachment. It then shows either the no-phone text
 * or the existing-phone text with a masked stored number, and shows the agree button only in the
 * second case. It keeps areaKey and givePhoneEdition from the bean in fields. onClick later uses
 * them to build a GivePhoneBean, serializes it with Gson into a GivePhoneAttachment and sends it
 * through the container's proxy. onClick therefore depends on bindContentView having run for the
 * same message.
 */
package com.netease.nim.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.bean.GetPhoneBean;
import com.galveto.maitian.bean.GivePhoneBean;
import com.galveto.maitian.util.MyPerference;
import com.netease.nim.session.extension.GetPhoneAttachment;
import com.netease.nim.session.extension.GivePhoneAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderGetPhone extends MsgViewHolderBase implements
		View.OnClickListener {

	private TextView tvTitle;
	private TextView tvDes;
	private TextView tvAgree;
	private GetPhoneAttachment attachment;
	private String areaKey;
	private String givePhoneEdition;
	private View tvLine;

	public MsgViewHolderGetPhone(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void inflateContentView() {
		tvTitle = findViewById(R.id.tv_title);
		tvDes = findViewById(R.id.tv_des);
		tvLine = findViewById(R.id.tv_line);
		tvAgree = findViewById(R.id.tv_agree);
		tvAgree.setOnClickListener(this);
	}

	@Override
	protected void bindContentView() {
		// Every view is cleared first because view holders are reused, so each early return below
		// leaves an empty card with no agree button.
		tvTitle.setText("");
		tvDes.setText("");
		tvAgree.setVisibility(View.GONE);
		tvLine.setVisibility(View.GONE);
		if (message.getAttachment() == null)
			return;
		attachment = (GetPhoneAttachment) message.getAttachment();
		if (attachment == null || TextUtils.isEmpty(attachment.getData()))
			return;
		// A message without a remote extension shows nothing, even when its attachment data is
		// present.
		if (message.getRemoteExtension() == null) {
			return;
		}
		GetPhoneBean dataBean = attachment.getDataBean();
		if (dataBean == null)
			return;
		this.areaKey = dataBean.areaKey;
		this.givePhoneEdition = dataBean.givePhoneEdition;
		tvTitle.setText(dataBean.cardTitle);
		MyPerference myPerference = new MyPerference(context);
		String phoneNum = myPerference.getString("phoneNum", "");
		// Only an 11-character stored number counts as present; the empty default or any other
		// length shows the no-phone text and keeps the agree button hidden.
		if (phoneNum == null || "".equals(phoneNum) || phoneNum.length() != 11) {
			tvDes.setText(dataBean.noPhoneEdition);
		} else {
			// Keeps the first three and last four characters and masks the middle, e.g.
			// 12345678901 becomes 123****8901, which then replaces the "##" placeholder in
			// existPhoneEdition.
			StringBuffer sb = new StringBuffer();
			sb.append(phoneNum.substring(0, 3)).append("****")
					.append(phoneNum.substring(7, phoneNum.length()));
			String replace = dataBean.existPhoneEdition.replace("##",
					sb.toString());
			tvDes.setText(replace);
			tvAgree.setVisibility(View.VISIBLE);
			tvLine.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		message.getRemoteExtension();
		if (R.id.tv_agree == v.getId()) {
			try {
				MyPerference myPerference = new MyPerference(context);
				// The stored number is read again at click time, so the reply carries the full
				// unmasked number rather than the masked text shown on the card.
				String phoneNum = myPerference.getString("phoneNum", "");

				// Account and session type come from the adapter's container, so the reply goes to
				// the conversation this card is displayed in.
				SessionTypeEnum sessionType = getMsgAdapter().getContainer().sessionType;
				String account = getMsgAdapter().getContainer().account;
				GivePhoneAttachment attachment = new GivePhoneAttachment();
				// The same filled-in text goes into both the attachment's message and the bean's
				// conten field; the bean is then serialized as the attachment's data.
				attachment.setMsg(givePhoneEdition.replace("##", phoneNum));
				GivePhoneBean bean = new GivePhoneBean();
				bean.areaKey = areaKey;
				bean.conten = givePhoneEdition.replace("##", phoneNum);
				bean.phoneNun = phoneNum;
				String json = new Gson().toJson(bean);
				attachment.setData(json);
				IMMessage message = MessageBuilder.createCustomMessage(account,
						sessionType, attachment);
				// 发送自定义消息
				getMsgAdapter().getContainer().proxy.sendMessage(message);
			} catch (Exception e) {
				// Any exception while building or sending, such as a null givePhoneEdition when
				// binding returned early, is only printed and nothing is sent.
				e.printStackTrace();
			}

		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.item_get_pnone_card;
	}

	@Override
	protected int leftBackground() {
		return 0;
	}

	@Override
	protected int rightBackground() {
		return 0;
	}
}
