/*
 * Three-tab header bar that inflates left, right and center buttons. A click on any of them marks
 * it selected, clears the other two, and then reports its position (0 left, 1 right, 2 center) to
 * the optional listener. The center tab stays as the layout defines it until setTabCenterView
 * makes it visible.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.galveto.maitian.R;

public class FXTopTabButton extends FrameLayout {
	private Context context = null;

	public FXTopTabButton(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FXTopTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();

	}

	public FXTopTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public Button tabLeft = null;
	public Button tabRight = null;
	public Button tabCenter = null;
	private OnTextClickListener clickListener;

	public void setClickListener(OnTextClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface OnTextClickListener {
		void click(int position);
	}

	/**
	 * Swaps the right tab's background before showing the center tab.
	 */
	public void setTabCenterView() {
		tabRight.setBackgroundResource(R.drawable.selector_house_title_center);
		tabCenter.setVisibility(View.VISIBLE);
	}

	private void initView() {
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.title_top_tab_button, this);
		tabLeft = (Button) findViewById(R.id.contact_top_left);
		tabRight = (Button) findViewById(R.id.contact_top_right);
		tabCenter = (Button) findViewById(R.id.contact_top_center);
		tabCenter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selection is updated before the listener runs, so the callback already sees the
				// new state; the listener fires even when this tab was already selected.
				setBack(2);
				if (clickListener != null) {
					clickListener.click(2);
				}
			}
		});
		tabRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setBack(1);
				if (clickListener != null) {
					clickListener.click(1);
				}
			}
		});
		tabLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setBack(0);
				if (clickListener != null) {
					clickListener.click(0);
				}
			}

		});
	}

	/**
	 * Any position other than 0, 1 or 2 leaves all three selection states untouched.
	 */
	private void setBackColor(int position) {
		if (position == 0) {
			tabLeft.setSelected(true);
			tabRight.setSelected(false);
			tabCenter.setSelected(false);
		} else if (1 == position) {
			tabLeft.setSelected(false);
			tabRight.setSelected(true);
			tabCenter.setSelected(false);
		} else if (2 == position) {
			tabLeft.setSelected(false);
			tabRight.setSelected(false);
			tabCenter.setSelected(true);
		}
	}

	/**
	 * Lets callers preselect a tab without firing the listener.
	 */
	public void setBack(int position) {
		setBackColor(position);
	}

}
