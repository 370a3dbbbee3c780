/*
 * Opens PhotoBJActivity for a single image URL by wrapping it in a one-item PhotoListBean, passed
 * under "list" together with "count" 0 and the caller's type.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.content.Intent;

import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StartPhotoBJHandler {

	public static void startPhotoBJActivity(String photoUrl, Context context, int type ){
		// An empty URL or null context returns without starting anything, so callers need not
		// check first.
		if(StringUtils.isEmpty(photoUrl) || context==null){
			return;
		}
		PhotoListBean pictureListBean  = new PhotoListBean();
		List<PictureBean> pictureList  = new ArrayList<PictureBean>();
		PictureBean pictureBean = new PictureBean();
		pictureBean.setPicFullUrl(photoUrl);
		pictureList.add(pictureBean);
		pictureListBean.setList(pictureList);
		
		Intent intent = new Intent(context,PhotoBJActivity.class);
		intent.putExtra("list", pictureListBean);
		intent.putExtra("count", 0);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
}
