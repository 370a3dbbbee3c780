/*
 * Drives a custom toolbar layout through a Toolbar-like API. The constructor finds the toolbar
 * root through NIMUI.findView and, only when that root exists, the title, subtitle, navigation and
 * right-options views by their fixed ids. The setters null-check their view, so on a screen
 * without these views the calls have no effect. A subtitle makes its view visible and moves the
 * title toward the bottom; show and hide switch the root between VISIBLE and GONE.
 */
package com.netease.nim.uikit.common.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galveto.maitian.R;

public class ToolbarHelper {
	private View parentView;

	private TextView titleView;
	private TextView subTitleView;

	private ImageView navigateView;
	private LinearLayout rightOptionView;

	public ToolbarHelper(NIMUI nimui, int toolbarId) {
		this.parentView = nimui.findView(toolbarId);
		// When the root is missing, the child fields stay null and each later call does nothing.
		if (parentView != null) {
			titleView = nimui.findView(R.id.custom_toolbar_title_view);
			subTitleView = nimui.findView(R.id.custom_toolbar_subtitle_view);
			navigateView = nimui.findView(R.id.custom_toolbar_navigate_view);
			rightOptionView = nimui.findView(R.id.custom_toolbar_rightoptions_view);
		}
	}

	public void setTitle(int id) {
		if (titleView != null) {
			titleView.setText(id);
		}
	}

	public void setTitle(CharSequence cs) {
		if (titleView != null) {
			titleView.setText(cs);
		}
	}

	public void setSubtitle(int id) {

		if (subTitleView != null) {
			subTitleView.setText(id);
			subTitleView.setVisibility(View.VISIBLE);
			if(titleView!=null)
			{
				// Drops the title toward the bottom, centered horizontally, once a subtitle shows;
				// nothing here restores it.
				titleView.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
			}
		}
	}

	public void setSubtitle(String cs) {

		// Unlike the int overload, a null or empty string is skipped, leaving the earlier text and
		// visibility.
		if (subTitleView != null&& !TextUtils.isEmpty(cs)) {
			subTitleView.setText(cs);
			subTitleView.setVisibility(View.VISIBLE);
			if(titleView!=null)
			{
				titleView.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
			}
		}
	}

	public void setLogo(int id) {

	}

	public void setNavigationIcon(int id) {
		if (navigateView != null) {
			navigateView.setImageResource(id);
		}
	}

	public void setNavigationOnClickListener(View.OnClickListener listener) {
		// A null listener is ignored, so an existing listener cannot be cleared this way.
		if (navigateView != null && listener != null) {
			navigateView.setOnClickListener(listener);
		}
	}

	public void setContentInsetStartWithNavigation(int size) {
	}

	public void addView(View view, Toolbar.LayoutParams params) {
		if (rightOptionView != null) {
			rightOptionView.addView(view);
		}
	}

	public void show() {
		if (parentView != null) {
			parentView.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (parentView != null) {
			parentView.setVisibility(View.GONE);
		}
	}
}
