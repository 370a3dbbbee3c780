/*
 * Login-state helpers backed by MyPerference. isLogin treats a stored uid as logged in, toLogin
 * prompts before opening FX_LoginActivity, and isMySelf compares a username with the stored
 * hxusername. The constructor writes context into a static field, so the most recently constructed
 * IsLogin decides the context for every instance.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.view.AlertDialog;

public class IsLogin {
	private static Context context;
	static MyPerference mp;

	public IsLogin(Context context) {
		// Overwrites the shared static context and mp for all instances.
		IsLogin.context = context;
		mp = new MyPerference(context);
	}

	public boolean isLogin() {
		// 根据SharePreference中保存的uid判断是否已登录
		String userName = new MyPerference(context).getString("uid", null);
		// The stored uid defaults to null when absent, and that null goes to StringUtils.isEmpty.
		if (StringUtils.isEmpty(userName)) {
			return false;
		} else {
			return true;
		}
	}

	public void toLogin() {
		new AlertDialog(context).builder().setTitle("登录提示").setMsg("您尚未登录，赶快去登录吧！")
				.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts the login screen from the shared static context; the cancel
						// button only closes the dialog.
						context.startActivity(new Intent(context, FX_LoginActivity.class));
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).setCancelable(true).show();
	}

	public static boolean isMySelf(Context context, String hxusername) {
		if (TextUtils.isEmpty(hxusername)) {
			// An empty username counts as the user themselves, and no toast is shown.
			return true;
		}
		String myUsername = new MyPerference(context).getString("hxusername", "");
		if (myUsername.equals(hxusername)) {
			// The toast is wrapped so that a failure there still returns true.
			try {
				ToastUtil.show(context, context.getString(R.string.tip_consultants_can_not_talk_to_themselves));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		return false;
	}
}
