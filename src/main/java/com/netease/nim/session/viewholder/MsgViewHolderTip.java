/*
 * Builds a single grey, centred TextView in code and fills it on each bind. The three boolean
 * overrides tell the base holder how to lay out this row.
 */
package com.netease.nim.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.Map;

/**
 * 提示消息：居中的灰色文字，内容取远程扩展里的 content，没有时取消息正文
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView notificationTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = new TextView(context);
        notificationTextView.setTextColor(Color.GRAY);
        notificationTextView.setTextSize(12);
        notificationTextView.setGravity(Gravity.CENTER);
        int pad = ScreenUtil.dip2px(6);
        notificationTextView.setPadding(pad, pad, pad, pad);
        contentContainer.addView(notificationTextView);
    }

    @Override
    protected void bindContentView() {
        String text = message.getContent();
        Map<String, Object> content = message.getRemoteExtension();
        // The extension value must be a String; any other type, for example the number 5, is
        // ignored and the message body is used. A null or empty result shows empty text rather
        // than "null".
        if (content != null && content.get("content") instanceof String) {
            text = (String) content.get("content");
        }
        notificationTextView.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
