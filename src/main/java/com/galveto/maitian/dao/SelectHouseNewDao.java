/*
 * Holds the new-house filter options for one city code. The constructor picks a preference key
 * from the code and parses any cached JSON into the static mResponse. Each getter reads one option
 * list from the first content entry of that response. systemHouseHouseNew fetches fresh data and,
 * when the parsed pager has content, replaces mResponse and rewrites the same city's cache; a
 * failed request only logs.
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.bean.newhouse.SystemHouseNewResponse;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.ModelUtil;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class SelectHouseNewDao {
	Gson gson = new Gson();
	/**
	 * Static and shared by all instances, so building a dao for another city code replaces the
	 * data every getter sees.
	 */
	public static SystemHouseNewResponse mResponse;
	private Context context;
	private static final String TAG = SelectHouseNewDao.class.getSimpleName();
	public SelectHouseNewDao(Context context, String cityCode) {
		this.context = context;
		this.cityCode = cityCode;
		try {

			String content ;

			// Code "1" uses the key ending _bj, "3" the key ending _fz, and any other code, null
			// included, the key ending _xm.
			if ("1".equals(cityCode)) {
				content = new MyPerference(context).getString("system_house_new_bj", "");
			}else if ("3".equals(cityCode)) {
				content = new MyPerference(context).getString("system_house_new_fz", "");
			}else {
				content = new MyPerference(context).getString("system_house_new_xm", "");
			}
			// This reloads on every construction, even when mResponse is already set; an empty
			// cache leaves the previous value in place.
			if (!TextUtils.isEmpty(content)) {
				mContent = content;
				mResponse = gson.fromJson(mContent,
						SystemHouseNewResponse.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private String mContent;

	/**
	 * Field initializers run before the constructor body, so this default is always replaced by
	 * the constructor argument.
	 */
	private String cityCode = "1";


	public List<SystemHouseNewResponse.PagerBean.ContentBean.DistrictListBean> getListAreaBean(){
		try {
			// Any null along the chain, or an empty content list where get(0) throws, is caught
			// and yields null; the other getters follow the same rule.
			return mResponse.getPager().getContent().get(0).getDistrictList();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	public List<SystemHouseNewResponse.PagerBean.ContentBean.AvgPriceListBean> getAvgPriceListBean(){
		try {
			return mResponse.getPager().getContent().get(0).getAvgPriceList();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	public List<SystemHouseNewResponse.PagerBean.ContentBean.TotalPriceListBean> getTotalPriceListBean(){
		try {
			return mResponse.getPager().getContent().get(0).getTotalPriceList();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	public List<SystemHouseNewResponse.PagerBean.ContentBean.SaleStatusBean> getSaleStatusBean(){
		try {
			return mResponse.getPager().getContent().get(0).getSaleStatus();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	public List<SystemHouseNewResponse.PagerBean.ContentBean.LayoutListBean> getLayoutListBean(){
		try {
			return mResponse.getPager().getContent().get(0).getLayoutList();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	public List<SystemHouseNewResponse.PagerBean.ContentBean.OpenStatusBean> getOpenStatusBean(){
		try {
			return mResponse.getPager().getContent().get(0).getOpenStatus();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	public List<SystemHouseNewResponse.PagerBean.ContentBean.SortListBean> getSortListBean(){
		try {
			return mResponse.getPager().getContent().get(0).getSortList();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	public List<SystemHouseNewResponse.PagerBean.ContentBean.TypeListBean> getTypeListBean(){
		try {
			return mResponse.getPager().getContent().get(0).getTypeList();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	public List<SystemHouseNewResponse.PagerBean.ContentBean.FeatureListBean> getFeatureListBean(){
		try {
			return mResponse.getPager().getContent().get(0).getFeatureList();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	

	
	public void systemHouseHouseNew(){
		APIClient.systemHouseNew(cityCode, new TextHttpResponseHandler() {
		        @Override
				public void onStart() {
					super.onStart();
				}

		        @Override
		        public void onSuccess(int statusCode, Header[] headers, String responseString) {
		            try {
		            	Gson gson = new Gson();
						// The choice rests on the global current city, not on this dao's cityCode.
						// The converted string is what gets cached, so the constructor can later
						// parse it without converting.
						if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)){
							responseString = ModelUtil.nHBeanToOldeBean(responseString);
						}
						SystemHouseNewResponse back = gson.fromJson(responseString,
								SystemHouseNewResponse.class);
						// A pager without content is ignored, and the old data and cache stay; a
						// null pager throws and is swallowed below.
						if (back.getPager().getContent()!=null){
							mResponse = back;
							if ("1".equals(cityCode)) {
							new MyPerference(context).saveString("system_house_new_bj", responseString);
							} else if ("3".equals(cityCode)) {
								new MyPerference(context).saveString("system_house_new_fz", responseString);
							}else {
								  new MyPerference(context).saveString("system_house_new_xm", responseString);
							}

							mContent = responseString;
						}
					} catch (Exception e) {
				   	}
		        }

		        @Override
		        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

					Log.i("zaixian","访问失败");
		        }
		    });
	}
	
}
