/*
 * Static helpers that size views from the screen width or from the measured heights of their
 * adapter rows. ImageView and ViewPager sizes keep a given width:height ratio, scaled to the
 * screen width, or to the screen width minus 20 dp. The list and grid helpers build each row
 * through the adapter, measure it, and set the total as a fixed layout height. This lets the lists
 * sit inside a scrolling parent without scrolling on their own. dp and px conversions use the
 * display density from the context passed in.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.http.HttpClientConfig;

public class ViewUtils { 
	
	
	/**
	 * width and height give only the aspect ratio. For example, a 1080 px screen at density 3
	 * gives 1080 - 60 = 1020 px wide, and an 800x400 ratio then gives 510 px high. A zero in
	 * either value leaves the view untouched, which also avoids dividing by zero.
	 */
	public static void setLLImageView(ImageView imageView,int width,int height) {
		if(width!=0&&height!=0){
			// LinearLayout params, so the ImageView's parent must be a LinearLayout;
			// setRLImageView below is the RelativeLayout variant.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(getWidth(), getHeight(width,height));
				 imageView.setLayoutParams(linearParams);
				 imageView.setBackgroundColor(0xFF777777); //灰色背景
		  }
		 
	}
	public static void setRLImageView(ImageView imageView,int width,int height) {
		if(width!=0&&height!=0){
			RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(getWidth(), getHeight(width,height));
				 imageView.setLayoutParams(linearParams);
				 imageView.setBackgroundColor(0xFF777777); //灰色背景
		  }
		 
	}
	public static void setViewPager(ViewPager vp,int width,int height){
		// Uses the full screen width, not the width minus 20 dp, for the height ratio; there is no
		// zero check here.
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ViewUtils.getCustomHeight(width, height));
		vp.setLayoutParams(linearParams);
		vp.setBackgroundResource(R.drawable.no_pic);
	} 
	public static int getHeight(int width,int height) {
		int a = HFUtil.getScreenResolutionWidth()-dip2px(App.getContext(),20);
		return a*height/width;
	}
	public static int getWidth() {
		return   HFUtil.getScreenResolutionWidth()-dip2px(App.getContext(),20);
	}
	public static int getCustomHeight(int width,int height) {
		int a = HFUtil.getScreenResolutionWidth();
		return a*height/width;
	}
	/**
	 * Each row is inflated fresh (convertView null) and measured with measure(0, 0), which is an
	 * unspecified spec, so rows get their natural height. One divider height is added per gap
	 * between rows. Any exception is printed, and the layout is then left unchanged.
	 */
	public static void setExListViewHeight(ExpandableListView listView) {   
	    try {  
	        if (listView.getAdapter() == null) {   
	            return;   
	        }   
	        int totalHeight = 0;   
	        for (int i = 0, len = listView.getAdapter().getCount(); i < len; i++) {   
	            View listItem = listView.getAdapter().getView(i, null, listView);  
	            if (listItem!=null) {
	            	listItem.measure(0, 0);
	            	totalHeight += listItem.getMeasuredHeight();
				}
	        }   
	        ViewGroup.LayoutParams params = listView.getLayoutParams();   
	        params.height = totalHeight   
	                + (listView.getDividerHeight() * (listView.getAdapter()   
	                        .getCount() - 1));   
	        listView.setLayoutParams(params);   
	    }catch (Exception e) {
	    	e.printStackTrace();
		}
	}  
	     
	public static void setListViewHeight(ListView listView) {
	    try {  
	        if (listView.getAdapter() == null) {   
	            return;   
	        }   
	        int totalHeight = 0;   
	        for (int i = 0, len = listView.getAdapter().getCount(); i < len; i++) {   
	            View listItem = listView.getAdapter().getView(i, null, listView);   
	        	if (listItem!=null) {
		            listItem.measure(0, 0);   
		           
					totalHeight += listItem.getMeasuredHeight();   
				}
	        }   
	        ViewGroup.LayoutParams params = listView.getLayoutParams();   
	        params.height = totalHeight   
	                + (listView.getDividerHeight() * (listView.getAdapter()   
	                        .getCount() - 1));   
	        listView.setLayoutParams(params);   
	    }catch (Exception e) {
	    	e.printStackTrace();
		}
	}  
	/**
	 * All rows are assumed to be as tall as the first item. The row count is the item count
	 * divided by itemCount, rounded up: 7 items with itemCount 3 give 2 + 1 = 3 rows. 20 px is
	 * added to both dimensions, and the width always assumes three columns whatever itemCount is.
	 */
	public static void setGridViewHeight(GridView grid, int itemCount) {
	    
		try {
			ListAdapter listAdapter = grid.getAdapter(); 
			int count = listAdapter.getCount(); 
			if (count > 0) { 
				View listItem = listAdapter.getView(0, null, grid); 
				listItem.measure(0, 0); 
				int totalHeight = listItem.getMeasuredHeight(); 
				int totalWith=listItem.getMeasuredWidth();
				
				int h;
				if (count<=itemCount) {
					 h=1; 
				}else{
					 h = (count/itemCount)+((count%itemCount)==0?0:1);  
				}
				
				ViewGroup.LayoutParams params = grid.getLayoutParams(); 
				
				params.height = totalHeight*h+20;
				params.width = totalWith*3+20;
				
				grid.setLayoutParams(params); 
				
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	} 
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 15 dp at
		// density 1.5 gives 22.5 + 0.5, so 23.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: 100 px at density 3 gives 33.33 + 0.5, so 33.
		return (int) (pxValue / scale + 0.5f);
	}
	
    /**
     * Gives the ListView new LinearLayout params of full width and the summed row height, and
     * gives the ViewPager that height plus one divider height. It returns the same value. Unlike
     * the helpers above, a null row view here is not skipped.
     */
    public static int setListViewHeightBasedOnChildren1(ListView listView,ViewPager vp) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
        listView.setLayoutParams(params);    
        ViewGroup.LayoutParams lparams = vp.getLayoutParams();
        lparams.height =listView.getDividerHeight()+totalHeight;
        vp.setLayoutParams(lparams);    
        return totalHeight+listView.getDividerHeight();
    } 
    public static  ImageView  getImageView(Context context,String url){
    	// The root of view_banner is cast straight to ImageView, so that layout's root element
    	// must be one; the image URL is handed to HttpClientConfig.finalBitmap with this view.
    	ImageView imgView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
    	 HttpClientConfig.finalBitmap(url, imgView) ;
    	return imgView;
    }
}
