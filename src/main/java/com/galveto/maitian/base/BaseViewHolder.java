/*
 * Lookup helpers for an item holder that resolve views, strings, colors and dimensions through the
 * public context and view fields, plus a toast that is reused. Callers must assign both fields
 * before using any helper, since every lookup dereferences them.
 */
package com.galveto.maitian.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.R;
import com.umeng.analytics.MobclickAgent;

public class BaseViewHolder {
	// 上下文
	public Context context;
	public View view;
	private Toast mToast;

	public static void toYMCustomEvent(Context context, String vent) {
		MobclickAgent.onEvent(context, vent);
	}

	@SuppressWarnings("unchecked")
	public final <E extends View> E getView(int id) {
		try {
			return (E) view.findViewById(id);
		} catch (ClassCastException ex) {
			throw ex;
		}
	}

	public String getString(int id) {
		return context.getString(id);
	}

	public int getResCoclor(int id) {
		return context.getResources().getColor(id);
	}

	public Float getDimens(int id) {
		return context.getResources().getDimension(id);
	}

	/**
	 * Every child must be a TextView because each one is cast without a check; an empty layout is
	 * left as is.
	 */
	protected void setLayoutColor(LinearLayout layout) {
		if (layout.getChildCount() != 0) {
			for (int i = 0; i < layout.getChildCount(); i++) {
				TextView tv = (TextView) layout.getChildAt(i);
				tv.setTextColor(getResCoclor(R.color.black_40));
			}
		}
	}

	protected int getDimensInt(int id) {
		return context.getResources().getDimensionPixelSize(id);
	}

	/**
	 * One toast is created on first use and reused afterwards, so a new message replaces the text
	 * shown instead of queuing a second toast.
	 */
	protected void showToast(final String text) {
		try {
			if (mToast == null) {
				mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
			}
			mToast.setText(text);
			mToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
