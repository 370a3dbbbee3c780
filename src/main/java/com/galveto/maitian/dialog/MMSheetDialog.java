/*
 * Shows an action sheet docked at the bottom of the screen, with a cancel row and a list of text
 * rows. addSheetItem only queues name and listener pairs. The rows are built from that queue on
 * the first show, and the showTitle flag set by setTitle decides which background each row gets.
 * Tapping a row calls its listener with the row's 1-based position and then dismisses. Each
 * dismissal also notifies the optional dismiss listener.
 */
package com.galveto.maitian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galveto.maitian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog样式的ActionSheet
 */
public class MMSheetDialog extends BaseDialog {
    TextView txt_cancel;
    TextView txt_title;
    LinearLayout lLayout_content;
    ScrollView sLayout_content;
    private Context context;
    private Dialog dialog;

    private Display display;
    /**
     * Must be set before the first show, because backgrounds are chosen only then.
     */
    private boolean showTitle = false;
    private List<SheetItem> sheetItemList;
    /**
     * Cleared on the first show, so rows are built once and items queued afterwards are never
     * displayed.
     */
    private boolean isAddItem = true;

    public MMSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();


        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_actionsheet, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth() > display.getHeight() ? display.getWidth() : display.getHeight());

        // 获取自定义Dialog布局中的控件
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        lLayout_content = (LinearLayout) view
                .findViewById(R.id.lLayout_content);
        sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);

        // 默认情况下，点击取消按钮关闭Dialog
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 定义Dialog布局和参数
        setContentView(view);
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public MMSheetDialog setTitle(String title) {
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    // 设置条目布局
    public MMSheetDialog addSheetItem(String strItem,
                                      OnSheetItemClickListener listener) {
        // The list is created lazily; duplicate names are allowed and each gets its own row.
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }

        sheetItemList.add(new SheetItem(strItem, listener));
        return this;
    }

    private OnDissmisListener dissmisListener;

    public MMSheetDialog setDismiss(OnDissmisListener dissmissListener) {
        this.dissmisListener = dissmissListener;
        return this;
    }

    // 添加条目到容器
    private void setSheetItems() {
        // With nothing queued, no rows are built and the sheet shows only its title and cancel
        // row.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }

        int size = sheetItemList.size();

        // 调整高度
        if (size >= 7) {
            LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
            scrollParams.height = display.getHeight() / 2;
            sLayout_content.setLayoutParams(scrollParams);
        }

        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            SheetItem sheetItem = sheetItemList.get(i - 1);
            String strItem = sheetItem.name;
            final OnSheetItemClickListener itemClickListener = sheetItem.itemClickListener;

            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            // 背景图片
            if (size == 1) {
                if (showTitle) {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                if (showTitle) {
                    if (i >= 1 && i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                } else {
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }

            }

            // 字体颜色
            textView.setTextColor(context.getResources().getColor(R.color.black));

            // 高度
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45dp to pixels with rounding, e.g. density 2.0 gives 45*2 + 0.5 = 90.5,
            // truncated to 90.
            int height = (int) (45 * scale + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            textView.setLayoutParams(params);

            // 点击事件
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item listener runs before dismiss, so it sees the sheet still showing.
                    itemClickListener.onClick(index);
                    dismiss();
                }
            });

            lLayout_content.addView(textView);
        }
    }

    @Override
    public void show() {
        super.show();
        // Rows are added after super.show, and only on the first show.
        if (isAddItem) {
            isAddItem = false;
            setSheetItems();
        }
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Zero offsets keep the window flush at the bottom centre.
        wl.x = 0;
        wl.y = 0;
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        getWindow().setAttributes(wl);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dissmisListener != null) {
            dissmisListener.OnDismiss();
        }
    }
    public interface OnSheetItemClickListener {
        public void onClick(int position);
    }

    public interface OnDissmisListener {
        public void OnDismiss();
    }

    /**
     * Inner class holding one queued row until setSheetItems turns it into a TextView.
     */
    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;

        public SheetItem(String name, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.itemClickListener = itemClickListener;
        }
    }
}
