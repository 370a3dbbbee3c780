/*
 * Builds a bottom-sheet dialog entirely in code. builder creates the view tree and the Dialog, and
 * must run before any setter or show, because they all use what it creates. From top to bottom the
 * tree is a hidden title, a scrollable list of option rows, a hidden custom-input row and a cancel
 * row. addSheetItem adds options, setOnSureLoanCilckListener reveals the input row, and show caps
 * the option list's height before displaying.
 */
package com.galveto.maitian.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 底部弹出的选择框（房贷计算器选利率）：标题、一组选项（点中回调其序号，从0起）、
 * 设了OnSureLoanCilckListener时多一行“自定义利率”输入框和确定按钮，最下面是取消。
 */
public class ActionSheetDialog {

	/** 点中第which项（从0起） */
	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/** 自定义利率的确定：loan为输入的文字，由调用方检查后关闭dialog */
	public interface OnSureLoanCilckListener {
		void onClick(Dialog dialog, String loan);
	}

	private final Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	private ScrollView sLayout_content;
	private LinearLayout ll_define;
	private EditText et_define;
	private OnSureLoanCilckListener sureListener;
	private final float density;

	public ActionSheetDialog(Context context) {
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Converts dp to pixels, rounded to the nearest pixel: 45dp at density 2.75 gives (int)124.25
	 * = 124.
	 */
	private int dp(float v) {
		return (int) (v * density + 0.5f);
	}

	/**
	 * Every row shares this look: 18sp centred text on white, full width and 45dp tall. Callers
	 * change the size or layout params afterwards where they need to.
	 */
	private TextView newItem(String text, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(18);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.WHITE);
		tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
		return tv;
	}

	private View newLine() {
		View line = new View(context);
		line.setBackgroundColor(0xffdddddd);
		line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return line;
	}

	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffeeeeee);
		// The minimum width is the screen width in pixels, so the sheet spans the screen.
		root.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

		txt_title = newItem("", 0xff888888);
		txt_title.setTextSize(14);
		txt_title.setVisibility(View.GONE);
		root.addView(txt_title);

		sLayout_content = new ScrollView(context);
		lLayout_content = new LinearLayout(context);
		lLayout_content.setOrientation(LinearLayout.VERTICAL);
		sLayout_content.addView(lLayout_content);
		root.addView(sLayout_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ll_define = new LinearLayout(context);
		ll_define.setOrientation(LinearLayout.HORIZONTAL);
		ll_define.setBackgroundColor(Color.WHITE);
		ll_define.setGravity(Gravity.CENTER_VERTICAL);
		ll_define.setPadding(dp(15), 0, 0, 0);
		et_define = new EditText(context);
		et_define.setHint("自定义利率（%）");
		et_define.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et_define.setSingleLine(true);
		ll_define.addView(et_define, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView btn_sure = newItem("确定", 0xffe53935);
		btn_sure.setLayoutParams(new LinearLayout.LayoutParams(dp(80), dp(45)));
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sureListener != null) {
					// The input is trimmed first; with no listener set, the button does nothing.
					sureListener.onClick(dialog, et_define.getText().toString().trim());
				}
			}
		});
		ll_define.addView(btn_sure);
		// The custom-rate row stays hidden until setOnSureLoanCilckListener shows it.
		ll_define.setVisibility(View.GONE);
		LinearLayout.LayoutParams defineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
		defineLp.topMargin = dp(8);
		root.addView(ll_define, defineLp);

		TextView txt_cancel = newItem("取消", 0xff333333);
		LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45));
		cancelLp.topMargin = dp(8);
		txt_cancel.setLayoutParams(cancelLp);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		root.addView(txt_cancel);

		// The click handlers read the dialog field only when clicked, which is after builder has
		// returned, so it exists by then.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		if (window != null) {
			// A transparent window background removes the default dialog frame so the grey root
			// shows. The gravity and zero offsets pin the window to the bottom-left, and
			// MATCH_PARENT makes it full width.
			window.setBackgroundDrawableResource(android.R.color.transparent);
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.x = 0;
			lp.y = 0;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
		}
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		// Any setTitle call shows the title row, even with an empty string.
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/** 加入一组选项，点中第i项回调onClick(i)并关闭 */
	public ActionSheetDialog addSheetItem(List<String> items, final OnSheetItemClickListener listener) {
		for (int i = 0; i < items.size(); i++) {
			// The index counts within this call's list, so the rows from a second addSheetItem
			// call also start at 0.
			final int which = i;
			// Checking the container's existing children puts a divider before every row except
			// the very first, including across separate calls.
			if (lLayout_content.getChildCount() > 0) {
				lLayout_content.addView(newLine());
			}
			TextView item = newItem(items.get(i), Color.BLACK);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(which);
					}
					// The dialog closes after the listener runs, and also when no listener was
					// given.
					dialog.dismiss();
				}
			});
			lLayout_content.addView(item);
		}
		return this;
	}

	/** 显示“自定义利率”一行，点确定时回调 */
	public ActionSheetDialog setOnSureLoanCilckListener(OnSureLoanCilckListener listener) {
		sureListener = listener;
		ll_define.setVisibility(View.VISIBLE);
		return this;
	}

	/** 自定义利率输入框的初始内容（上次确定的值，可为null） */
	public ActionSheetDialog setDefineLoan(String loan) {
		et_define.setText(loan == null ? "" : loan);
		et_define.setSelection(et_define.getText().length());
		return this;
	}

	public void show() {
		// 选项太多时列表最高半屏，可滚动
		int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
		// Measuring unconstrained gives the list's full natural height. On a 1920px-tall screen
		// the cap is 960, and eight 124px rows with seven 1px dividers measure 999, so the scroll
		// view is fixed at 960. Once capped, the height stays capped for later shows.
		lLayout_content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		if (lLayout_content.getMeasuredHeight() > maxHeight) {
			sLayout_content.getLayoutParams().height = maxHeight;
		}
		dialog.show();
	}
}
