/*
 * Builds dialogs in code, without layout files. builder assembles a white rounded panel with a
 * title, two message lines, a divider and a two-button row; the title, messages and buttons start
 * hidden. The setters fill in text and record which parts were set, and builder must run before
 * any setter because the setters write to the views it creates. show turns the recorded flags into
 * visibility. reportDialog builds a separate list panel that replaces the dialog field.
 */
package com.galveto.maitian.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中的提示框：builder()建好界面后链式设置标题、内容、左右按钮再show()；
 * reportDialog弹出举报原因列表，各原因的View id依次为1、2、3……
 * 按钮文字为空时分别显示“确定”“取消”；点按钮后关闭（setPositiveButton(1, ...)的按钮点后不关闭）。
 */
public class AlertDialog {

	private final Context context;
	private Dialog dialog;
	private LinearLayout root;
	private TextView txt_title, txt_msg, txt_msg2;
	private View line_h;
	private LinearLayout btnLayout;
	private TextView btn_neg, btn_pos;
	private View line_v;
	/**
	 * Set by the setters and read only in show, which decides visibility from them.
	 */
	private boolean showTitle, showMsg, showMsg2, showPosBtn, showNegBtn;
	private final float density;

	public AlertDialog(Context context) {
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	private int dp(float v) {
		// Rounds dp to pixels: with density 2.75, dp(15) is 41.25 + 0.5, truncated to 41.
		return (int) (v * density + 0.5f);
	}

	private Dialog newDialog(View content) {
		Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(content);
		Window window = d.getWindow();
		if (window != null) {
			// The transparent window background lets the panel's rounded white drawable show as
			// the dialog's shape.
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		return d;
	}

	private TextView newText(float sp, int color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private View newLine(int w, int h) {
		View v = new View(context);
		v.setBackgroundColor(0xffdddddd);
		v.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		return v;
	}

	private LinearLayout newPanel() {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(8));
		panel.setBackgroundDrawable(bg);
		// Panels are at least 80% of the screen width, for example 864 px on a 1080 px wide
		// screen.
		panel.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
		return panel;
	}

	/** 建好提示框界面，之后用set方法填内容 */
	public AlertDialog builder() {
		root = newPanel();
		int pad = dp(15);
		txt_title = newText(18, Color.BLACK);
		txt_title.setPadding(pad, pad, pad, 0);
		txt_title.setVisibility(View.GONE);
		txt_msg = newText(16, 0xff333333);
		txt_msg.setPadding(pad, pad, pad, 0);
		txt_msg.setVisibility(View.GONE);
		txt_msg2 = newText(14, 0xff666666);
		txt_msg2.setPadding(pad, dp(5), pad, 0);
		txt_msg2.setVisibility(View.GONE);
		line_h = newLine(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		((LinearLayout.LayoutParams) line_h.getLayoutParams()).topMargin = pad;
		btnLayout = new LinearLayout(context);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btn_neg = newText(16, 0xff333333);
		btn_pos = newText(16, 0xffe53935);
		line_v = newLine(1, ViewGroup.LayoutParams.MATCH_PARENT);
		// Zero width with weight 1 makes the two buttons split the row equally around the 1 px
		// divider.
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(0, dp(45), 1);
		btnLayout.addView(btn_neg, btnLp);
		btnLayout.addView(line_v);
		btnLayout.addView(btn_pos, new LinearLayout.LayoutParams(0, dp(45), 1));
		btn_neg.setVisibility(View.GONE);
		btn_pos.setVisibility(View.GONE);
		line_v.setVisibility(View.GONE);
		root.addView(txt_title);
		root.addView(txt_msg);
		root.addView(txt_msg2);
		root.addView(line_h);
		root.addView(btnLayout);
		dialog = newDialog(root);
		return this;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public AlertDialog setTitle(String title) {
		showTitle = true;
		txt_title.setText(title);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		showMsg = true;
		txt_msg.setText(msg);
		return this;
	}

	/** 第二行内容（如版本的发布时间） */
	public AlertDialog setMsg2(String msg) {
		showMsg2 = true;
		txt_msg2.setText(msg);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/** 两个按钮的文字颜色 */
	public AlertDialog setButtonColor(int colorRes) {
		// colorRes is a color resource id, not a color value; it is resolved here before being
		// applied.
		int color = context.getResources().getColor(colorRes);
		btn_pos.setTextColor(color);
		btn_neg.setTextColor(color);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		return setPositiveButton(0, text, listener);
	}

	/** keepOpen为1时点了按钮不关闭提示框（如下载更新时按钮改为等待） */
	public AlertDialog setPositiveButton(final int keepOpen, String text, final View.OnClickListener listener) {
		showPosBtn = true;
		btn_pos.setText(TextUtils.isEmpty(text) ? "确定" : text);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// The listener runs before dismiss, so it can still use the dialog's views. Any
				// keepOpen other than 1, including the default 0, closes the dialog.
				if (keepOpen != 1) {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		btn_neg.setText(TextUtils.isEmpty(text) ? "取消" : text);
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	/** 改右边（确定）按钮的文字 */
	public AlertDialog setRightButton(int textRes) {
		// Only changes the text; visibility and click handling still come from setPositiveButton.
		btn_pos.setText(textRes);
		return this;
	}

	/** 改右边按钮的文字，disable为true时按钮不能再点 */
	public AlertDialog setRightButton(int textRes, boolean disable) {
		btn_pos.setText(textRes);
		btn_pos.setEnabled(!disable);
		return this;
	}

	public void show() {
		txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
		txt_msg2.setVisibility(showMsg2 ? View.VISIBLE : View.GONE);
		// With no button set, a positive button with its default text is added whose click only
		// dismisses, so the flags below show it.
		if (!showPosBtn && !showNegBtn) {
			setPositiveButton("", null);
		}
		btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		// The vertical divider appears only when both buttons are shown.
		line_v.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** 举报：title下依次列出原因，点中的原因View的id为它的序号（从1起），点后关闭 */
	public void reportDialog(String title, String s1, String s2, String s3, View.OnClickListener listener) {
		report(listener, title, s1, s2, s3);
	}

	public void reportDialog(String title, String s1, String s2, String s3, String s4, View.OnClickListener listener) {
		report(listener, title, s1, s2, s3, s4);
	}

	public void reportDialog(String title, String s1, String s2, String s3, String s4, String s5, View.OnClickListener listener) {
		report(listener, title, s1, s2, s3, s4, s5);
	}

	private void report(final View.OnClickListener listener, String title, String... items) {
		LinearLayout panel = newPanel();
		TextView tvTitle = newText(18, Color.BLACK);
		tvTitle.setText(title);
		panel.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
		final Dialog d = newDialog(panel);
		// Each reason is preceded by a divider line. Ids start at 1 so the listener can tell items
		// apart by v.getId(); the third string, for example, gets id 3.
		for (int i = 0; i < items.length; i++) {
			panel.addView(newLine(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			TextView item = newText(16, 0xff333333);
			item.setId(i + 1);
			item.setText(items[i]);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed first, so the listener runs after the report list
					// has been asked to close.
					d.dismiss();
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});
			panel.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		}
		// Stored in dialog so that dismiss() and getDialog() act on this report dialog; any dialog
		// made by builder is no longer referenced.
		dialog = d;
		d.setCanceledOnTouchOutside(true);
		d.show();
	}
}
