package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * Stand-in for the NetEase UI kit's MsgViewHolderText: a text message's bubble; also the row of
 * any message with no view holder registered (then its kind, e.g. "[自定义消息]").
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // No layout id in this stub, unlike the NetEase UI kit, where the holder returns its item
        // layout; here inflateContentView builds the text view in code.
        return 0;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = new TextView(context);
        bodyTextView.setTextColor(Color.BLACK);
        bodyTextView.setTextSize(16);
        bodyTextView.setMaxWidth((int) (ScreenUtil.getScreenWidth() * 0.65));
        int pad = ScreenUtil.dip2px(8);
        bodyTextView.setPadding(pad, pad, pad, pad);
        contentContainer.addView(bodyTextView);
    }

    @Override
    protected void bindContentView() {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.text || type == MsgTypeEnum.tip) {
            bodyTextView.setText(message.getContent());
        } else if (type == MsgTypeEnum.file) {
            bodyTextView.setText("[文件]");
        } else {
            bodyTextView.setText("[自定义消息]");
        }
    }
}
