/*
 * Builder-style share dialog. builder() inflates the layout and creates the Dialog, and the
 * chained setters then attach handlers to its share entries before show() is called. Every setter,
 * and show, relies on fields that builder() creates, so builder() must be called first. Each share
 * handler runs the caller's listener and then dismisses the dialog.
 */
package com.galveto.maitian.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;

public class ShareDialog {
    private Context context;
    private Dialog dialog;
    private Display display;

    private LinearLayout layout_share,layout_char,layout_wx_friends,layout_wx_moments,layout_sina;
    private TextView tv_share_tit;
    private ImageView img_share_delect;

    /**
     * Only keeps the context and the default display; builder() later uses the display width to
     * size the dialog.
     */
    public ShareDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }
    public ShareDialog builder() {
        // 获取Dialog布局
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_share, null);
        // 获取自定义Dialog布局中的控件
        layout_share = (LinearLayout) dialogView
                .findViewById(R.id.layout_share);
        layout_char = (LinearLayout) dialogView.findViewById(R.id.layout_char);
        layout_wx_friends = (LinearLayout) dialogView
                .findViewById(R.id.layout_wx_friends);
        layout_wx_moments = (LinearLayout) dialogView
                .findViewById(R.id.layout_wx_moments);
        layout_sina = (LinearLayout) dialogView
                .findViewById(R.id.layout_sina);
        tv_share_tit = (TextView) dialogView.findViewById(R.id.tv_share_tit);
        img_share_delect = (ImageView)dialogView.findViewById(R.id.img_share_delect);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(dialogView);
        // The close icon dismisses without calling any share listener.
        img_share_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //调整dialog背景大小
        layout_share.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }
public ShareDialog setTitle(String title) {
    // Only the exact empty string keeps the layout's title; any other value, null included, goes
    // to setText.
    if (!"".equals(title)) {
        tv_share_tit.setText(title);
    }
    return this;
}

    public ShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }
    /**
     *分享短信
     */
    public ShareDialog setShareChar(final View.OnClickListener listener) {

        // Unlike the other entry setters, this one also makes the SMS entry visible; the listener
        // must be non-null and runs before the dismiss.
        layout_char.setVisibility(View.VISIBLE);
        layout_char.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 分享微信好友
     */
    public ShareDialog setShareWXFriends(final View.OnClickListener listener) {
        // Attaches the listener only; the entry's visibility stays as the layout defines it.
        layout_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 分享朋友圈
     */
    public ShareDialog setShareWXMoment(final View.OnClickListener listener) {
        layout_wx_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }
    /**
     * 分享新浪微博
     */
    public ShareDialog setShareSina(final View.OnClickListener listener) {
        layout_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }
    /**
     * 显示
     */
    public void show() {
        dialog.show();
    }
}
