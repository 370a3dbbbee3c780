/*
 * Builds and shows popups tied to an activity: a fixed two-row menu with settings and quit, a list
 * menu generated from a string array, and a centered four-option report panel. All three store
 * their popup in the one shared field mPopupWindow. They dim the activity window to 0.8 alpha
 * while shown and restore it to 1 on dismiss. An outside touch closes them through hide(). Taps on
 * rows of the list and report popups go to the listener set with setListener, which must be set
 * before such a tap because the handlers call it without a null check.
 */
package com.galveto.maitian.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.SettingActivity;

public class MoreMenu implements OnClickListener {

	private TextView seting,quit;
	private Activity mContext = null;
	/**
	 * The one popup shared by show(), showList() and showListReport(); each of them replaces it,
	 * and hide() sets it back to null.
	 */
	private volatile PopupWindow mPopupWindow = null;
	@SuppressWarnings("unused")
	private boolean mIsShowing = false;
	/**
	 * Receives zero-based row positions from showList and showListReport; show() does not use it.
	 */
	private onItemClickListener listener= null;

	public void setListener(onItemClickListener listener){
		this.listener = listener;
	}
	public MoreMenu(Activity context) {
		this.mContext = context;
	}
	/**
	 * Returns null and shows nothing while a tracked popup is still showing. A tracked popup that
	 * was already dismissed, by hide() or otherwise, lets the next show() build a new popup.
	 */
	public PopupWindow show(View view) {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			return null;
		}
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay();
		LayoutInflater inflater = mContext.getLayoutInflater();
		View popupView = inflater.inflate(R.layout.menu_more, null);
		seting = (TextView) popupView.findViewById(R.id.menu_more_seting);
		quit=(TextView) popupView.findViewById(R.id.menu_more_quit);
 
		seting.setOnClickListener(this);
		quit.setOnClickListener(this);
		// Width comes from a dimension resource and height wraps the inflated content; the last
		// argument makes the popup focusable.
		mPopupWindow = new PopupWindow(popupView, (int) mContext.getResources().getDimension(R.dimen.base_more_width), LayoutParams.WRAP_CONTENT, true);
		ColorDrawable drawable = new ColorDrawable(0x00000000);
		mPopupWindow.setBackgroundDrawable(drawable);
		// The dim is undone only by the dismiss listener below, so every dismissal path (hide(),
		// outside touch, back key) returns the window to full opacity.
		backgroundAlpha(mContext,0.8f);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(mContext,1f);
			}
		});
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// An ACTION_OUTSIDE touch goes through hide() rather than a plain dismiss, so the shared
		// field is cleared as well. Every other event returns false and reaches the popup as
		// usual.
		mPopupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					hide();
					return true;
				}
				return false;
			}
		});
		mPopupWindow.showAsDropDown(view);
		return mPopupWindow;
	}
	/**
	 * Reads the window's current attributes, changes only alpha, and writes them back, because the
	 * new alpha takes effect only through setAttributes.
	 */
	public void backgroundAlpha(Activity activity, float bga) {
		LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bga; // 0.0-1.0
		activity.getWindow().setAttributes(lp);
	}
	/**
	 * Replaces the alpha-restoring listener set by the show methods, so a caller using it must
	 * restore the window alpha itself. It needs a popup to be held, not one already cleared by
	 * hide().
	 */
	public void setOnDismissListener(OnDismissListener onDismissListener){
		mPopupWindow.setOnDismissListener(onDismissListener);
		
	}
	public interface onItemClickListener {
		/**
		 * position is the index into menuItem for showList, and 0 to 3 for showListReport.
		 */
		void onItemClick(int position);
	}
	@SuppressWarnings("deprecation")
	public PopupWindow showList(View view, String[] menuItem, boolean isCourt) {
		WindowManager wm = (WindowManager) mContext.getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay();

		LayoutInflater inflater = mContext.getLayoutInflater();
		LinearLayout menuView = (LinearLayout) inflater.inflate(
				R.layout.menu_more_list, null);
		for (int i = 0; i < menuItem.length; i++) {
			TextView menuText = (TextView) mContext.getLayoutInflater().inflate(
					R.layout.more_textview, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) mContext.getResources()
							.getDimension(R.dimen.select_item_height));
			menuText.setLayoutParams(lp);
			menuText.setText(menuItem[i]);
			// The row's view id is its array index, so the click handler recovers the position
			// from v.getId().
			menuText.setId(i);
			menuText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides before notifying, so the listener sees the popup already closed and
					// the window alpha already restored.
					hide();
					listener.onItemClick(v.getId());
				}
			});
			menuView.addView(menuText);

			// No line after the last row, so n items get n-1 separators.
			if (i != menuItem.length-1) {
				LinearLayout lineView = new LinearLayout(mContext);
				LinearLayout.LayoutParams lineViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
				int line_bg = mContext.getResources().getColor(
						R.color.black_20);
				lineView.setBackgroundColor(line_bg);
				lineView.setLayoutParams(lineViewLayoutParams);
				menuView.addView(lineView);
			}

		}
		
		int width = (int) mContext.getResources().getDimension(R.dimen.base_more_width);
		
		
		mPopupWindow = new PopupWindow(menuView, width, LayoutParams.WRAP_CONTENT, true);
		ColorDrawable drawable = new ColorDrawable(0x00000000);
		mPopupWindow.setBackgroundDrawable(drawable);
		backgroundAlpha(mContext, 0.8f);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(mContext, 1f);
			}
		});
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					hide();
					return true;
				}
				return false;
			}
		});
		mPopupWindow.showAsDropDown(view);
		
		return mPopupWindow;
	}
	
	/**
	 * Shown centered over the window rather than below the anchor. menuItem must hold at least
	 * four entries, because index 3 is read unconditionally.
	 */
	public PopupWindow showListReport(View view, String[] menuItem) {

		LayoutInflater inflater = mContext.getLayoutInflater();
		LinearLayout menuView = (LinearLayout) inflater.inflate(
				R.layout.dialog_consultant_report, null);
		ImageView delet = (ImageView) menuView.findViewById(R.id.dialog_consultant_report_title_delet);
		OnClickListener listhener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Maps the four row ids to positions 0 to 3. The close image matches no case, so
				// tapping it only hides the popup.
				switch (v.getId()) {
				case R.id.dialog_consultant_report_text1:
					listener.onItemClick(0);
					break;
				case R.id.dialog_consultant_report_text2:
					listener.onItemClick(1);
					break;
				case R.id.dialog_consultant_report_text3:
					listener.onItemClick(2);
					break;
				case R.id.dialog_consultant_report_text4:
					listener.onItemClick(3);
					break;
				}
				hide();
				
			}
		};
		delet.setOnClickListener(listhener);
		TextView one = (TextView) menuView.findViewById(R.id.dialog_consultant_report_text1);
		one.setOnClickListener(listhener);
		TextView two = (TextView) menuView.findViewById(R.id.dialog_consultant_report_text2);
		TextView three = (TextView) menuView.findViewById(R.id.dialog_consultant_report_text3);
		TextView four = (TextView) menuView.findViewById(R.id.dialog_consultant_report_text4);
        two.setOnClickListener(listhener);
        three.setOnClickListener(listhener);
        // The fourth row is wired and made visible, together with its line, only when its label is
        // not the empty string. Otherwise it keeps the visibility from the layout and gets no
        // click handler.
        if (!"".equals(menuItem[3])) {
        	four.setOnClickListener(listhener);
        	View line4 = menuView.findViewById(R.id.dialog_consultant_line_4);
        	four.setVisibility(View.VISIBLE);
        	line4.setVisibility(View.VISIBLE);
		}
        one.setText(menuItem[0]);
        two.setText(menuItem[1]);
        three.setText(menuItem[2]);
        four.setText(menuItem[3]);
		
		int width = (int) mContext.getResources().getDimension(R.dimen.base_dialog_width);
		mPopupWindow = new PopupWindow(menuView, width, LayoutParams.WRAP_CONTENT, true);
		ColorDrawable drawable = new ColorDrawable(0x00000000);
		mPopupWindow.setBackgroundDrawable(drawable);
		backgroundAlpha(mContext, 0.8f);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(mContext, 1f);
			}
		});
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					hide();
					return true;
				}
				return false;
			}
		});
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		return mPopupWindow;
	}
	
	
	/**
	 * dismiss() fires the dismiss listener, which restores the window alpha. Clearing the field
	 * lets the next show() build a new popup, and a second call does nothing.
	 */
	public void hide() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_more_seting:
			mContext.startActivity(new Intent(mContext,SettingActivity.class));
			hide();
			break;
		case R.id.menu_more_quit:
			new AlertDialog(mContext).builder().setTitle("提示")
			.setMsg("您确定要退出麦田吗？").setButtonColor(R.color.black)
			.setPositiveButton("", new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.exit(0);
				}
			}).setNegativeButton("",this).show();
			hide();
			break;
		
		default:
			hide();
			break;
		}
	}

}
