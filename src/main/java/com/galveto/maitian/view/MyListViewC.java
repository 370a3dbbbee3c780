/*
 * A ListView subclass that only forwards the three standard view constructors to ListView and adds
 * no behavior of its own.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListViewC extends ListView {
	public MyListViewC(Context context) {
		super(context);
	}
	public MyListViewC(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyListViewC(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
