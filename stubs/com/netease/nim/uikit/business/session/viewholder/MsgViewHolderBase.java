package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in for the NetEase UI kit's MsgViewHolderBase: one row of the chat message list. The
 * frame (time label, avatars on the sender's side, bubble, read/failed label) is built in code;
 * the subclass gives the bubble's layout (getContentResId, 0 = none), finds its views
 * (inflateContentView) and fills them for the message (bindContentView).
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;
    protected FrameLayout contentContainer;
    protected TextView timeTextView;
    private LinearLayout row;
    private ImageView avatarLeft;
    private ImageView avatarRight;
    private TextView stateTextView;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /**
     * Builds the row's views once, for its first message (the list reuses them for other messages
     * of the same kind and direction).
     */
    public View createView(Context context, ViewGroup parent, IMMessage message) {
        this.context = context;
        this.message = message;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = ScreenUtil.dip2px(6);
        root.setPadding(pad, pad, pad, pad);
        timeTextView = new TextView(context);
        timeTextView.setTextColor(Color.GRAY);
        timeTextView.setTextSize(12);
        timeTextView.setGravity(Gravity.CENTER);
        root.addView(timeTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = ScreenUtil.dip2px(40);
        avatarLeft = newAvatar(context);
        avatarRight = newAvatar(context);
        contentContainer = new FrameLayout(context);
        row.addView(avatarLeft, new LinearLayout.LayoutParams(size, size));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = pad;
        row.addView(contentContainer, lp);
        row.addView(avatarRight, new LinearLayout.LayoutParams(size, size));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stateTextView = new TextView(context);
        stateTextView.setTextColor(Color.GRAY);
        stateTextView.setTextSize(11);
        stateTextView.setGravity(Gravity.END);
        root.addView(stateTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view = root;
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();
        return root;
    }

    private ImageView newAvatar(final Context context) {
        ImageView avatar = new ImageView(context);
        // Grey circle placeholder; a tap or long press still goes to the session listener.
        GradientDrawable face = new GradientDrawable();
        face.setShape(GradientDrawable.OVAL);
        face.setColor(Color.rgb(0xbd, 0xbd, 0xbd));
        avatar.setImageDrawable(face);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NimUIKit.getSessionListener() != null) {
                    NimUIKit.getSessionListener().onAvatarClicked(context, message);
                }
            }
        });
        avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (NimUIKit.getSessionListener() != null) {
                    NimUIKit.getSessionListener().onAvatarLongClicked(context, message);
                }
                return true;
            }
        });
        return avatar;
    }

    /** Shows the message in this row; showTime puts its time label above it. */
    public void bind(IMMessage message, boolean showTime) {
        this.message = message;
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.START : Gravity.END));
        avatarLeft.setVisibility(!middle && received && isShowHeadImage() ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received && isShowHeadImage() ? View.VISIBLE : View.GONE);
        contentContainer.setBackgroundResource(middle ? 0 : (received ? leftBackground() : rightBackground()));
        String state = "";
        if (!middle && !received) {
            if (message.getStatus() == MsgStatusEnum.fail) {
                state = "发送失败";
            } else if (shouldDisplayReceipt() && message.isRemoteRead()) {
                state = "已读";
            }
        }
        stateTextView.setText(state);
        stateTextView.setVisibility(state.length() == 0 ? View.GONE : View.VISIBLE);
        bindContentView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /** Tips and notices sit in the middle of the list without avatar or bubble. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean shouldDisplayReceipt() {
        return true;
    }

    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }
}
