/*
 * Checks for a signed-in user by whether MyPerference holds a non-empty user id. When none is
 * found, showDialog shows an AlertDialog asking the user to log in and returns false. Otherwise it
 * returns true without showing a dialog.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.view.View;

import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;

public class IsRegister {
	
	static private IsRegister isRegister=null;

 public IsRegister() {
	}
 
 
 /**
  * Synchronized so two threads cannot each create an instance here, though the public constructor
  * still allows more.
  */
 public static synchronized IsRegister getInstance() {
		if (isRegister == null) {
			isRegister = new IsRegister();
		}
		return isRegister;
	}
 
 
/**
 * 
 * return 用户已经登录时返回true；否则弹出登录提示框并返回false
 */
 public boolean showDialog( final Context context){
	 
	 	if (StringUtils.isEmpty(MyPerference.getUserId())) {
	 		new AlertDialog(context).builder().setTitle("提示").setMsg("请先登陆")
				.setPositiveButton("马上登陆", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				}).show();
	 		return false;
		}else{
			return true;
		}
 	}
}
