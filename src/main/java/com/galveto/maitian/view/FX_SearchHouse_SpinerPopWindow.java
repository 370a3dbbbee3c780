/*
 * Dropdown-style popup that lists strings through a FX_SearchHouse_NormalSpinerAdapter. It is
 * built once, filled with refreshData, and placed under an anchor view by show, whose width it
 * copies.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_SearchHouse_NormalSpinerAdapter;

import java.util.List;

public class FX_SearchHouse_SpinerPopWindow extends PopupWindow {
	private Context mContext;
	private ListView mListView;
	private FX_SearchHouse_NormalSpinerAdapter mAdapter;
	private LinearLayout layout_popwind;

	public FX_SearchHouse_SpinerPopWindow(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
        // 初始化view
		View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		// 设置宽高
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置ByTouch
		setOutsideTouchable(true);
		setInputMethodMode(INPUT_METHOD_NEEDED);
		// 设置Background
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mListView = (ListView) view.findViewById(R.id.listview);
		layout_popwind = (LinearLayout) view.findViewById(R.id.layout_popwind);
		// 设置Adapter
		mAdapter = new FX_SearchHouse_NormalSpinerAdapter(mContext);
		mListView.setAdapter(mAdapter);

	}

	/**
	 * 在view下方显示
	 */
	public void show(View view) {
		// 设置宽度
		setWidth(view.getWidth());
		// 显示位置
		if(android.os.Build.VERSION.SDK_INT >= 24){
			// On API 24 and above the popup is placed by hand at the anchor's window position,
			// shifted down by the anchor's height; for example, an anchor at (0, 300) that is 120
			// px high puts the popup at (0, 420). Older versions use showAsDropDown.
			try {
				int [] location = new int[2];
				view.getLocationInWindow(location);
				showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]+ view.getHeight());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			showAsDropDown(view);
		}
	}

	public void refreshData(List<String> list, int selIndex) {
		// A null list is ignored and the current rows stay; selIndex is passed on to the adapter
		// as given.
		if (list != null) {
			mAdapter.notifyDataSetChanged();
			mAdapter.refreshData(list, selIndex);
		}
	}

}
