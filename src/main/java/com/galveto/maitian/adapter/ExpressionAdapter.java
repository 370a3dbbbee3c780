/*
 * Shows each expression name as an image by resolving a drawable of that name in the app's own
 * package.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情网格：每格显示与名字同名的drawable（如ee_1、delete_expression）。
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is; a new one is built in code as a square image.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// 40dp in pixels, truncated: density 2.0 gives 80 and density 1.5 gives 60.
			int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
			imageView = new ImageView(getContext());
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		String filename = getItem(position);
		// getIdentifier returns 0 when no drawable has that name.
		int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
		imageView.setImageResource(resId);
		return imageView;
	}
}
