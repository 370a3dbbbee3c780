/*
 * Serves the rental filter options from a single process-wide response. The constructor loads the
 * cached JSON under system_house_rent into the static mResponse when nothing is loaded. Each
 * getter returns one list from the response data, and systemHouseRent refreshes both the object
 * and the cache. Every getter catches any exception and returns null, so callers must handle null
 * both before data arrives and when a list is absent.
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.HotTagBean;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListRentTypeBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.liElevatorBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SystemHousesecondResponse;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class SelectRentDao {
	Gson gson = new Gson();
	/**
	 * Separate from the static of the same type in SelectConstantDao, so the two never overwrite
	 * each other.
	 */
	public static SystemHousesecondResponse mResponse;
	private Context context;
	private static final String TAG = SelectRentDao.class
			.getSimpleName();
	public SelectRentDao(Context context) {
		this.context = context;
		try {
			// Only a construction made while nothing is loaded reads preferences; a corrupt cache
			// is caught and leaves mResponse null.
			if (mResponse == null){

				String content = new MyPerference(context).getString("system_house_rent", "");
				if (!TextUtils.isEmpty(content)) {
					mContent = content;
					mResponse = gson.fromJson(mContent,
							SystemHousesecondResponse.class);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private String mContent;


	public List<ListAreaBean> getListAreaBean(){
		try {
			return mResponse.getData().getListArea();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	public List<ListHouseTypeBean> getListHouseTypeBean(){
		try {
			return mResponse.getData().getListHouseType();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	public List<ListSubWayBean> getListSubWayBean(){
		try {
			return mResponse.getData().getListSubWay();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	public List<ListRegionBean> getListRegionBean(){
		try {
			return mResponse.getData().getListRegion();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	/**
	 * Returns the first region, in list order, whose name contains regionName as a substring; with
	 * names "East Lake" and "Lake", a query of "Lake" returns whichever comes first. An empty
	 * query matches the first region, and a null query or null region name throws, is caught and
	 * gives null.
	 */
	public ListRegionBean  getRegionBeanByName(String regionName){
		try {
			for (int i = 0; i < mResponse.getData().getListRegion().size(); i++) {
				if (mResponse.getData().getListRegion().get(i).getRegionName().contains(regionName)) {
					return mResponse.getData().getListRegion().get(i);
				}
			}
			// Reached when no name matches, including when the region list is empty.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	public List<ListPriceBean> getListPriceBean(){
		try {
			return mResponse.getData().getListPrice();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	
	public List<ListNormalBean> getListNormalBean(){
		try {
			return mResponse.getData().getListNormal();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	public List<ListTagBean> getListTagBean(){
		try {
			return mResponse.getData().getListTag();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	public List<ListRentTypeBean> getListRentTypeBean(){
		try {
			// Rent types come from the response's rent mode list, and the decoration options below
			// come from its item list.
			return mResponse.getData().getListRentMode();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	public List<ListDecorateBean> getListDecorateBean(){
		try {
			return mResponse.getData().getListItem();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	
	public List<HotRegionBean> getListHotRegion(){
		try {
			return mResponse.getData().getListHotRegion();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	public List<HotTagBean> getListHotTag(){
		try {
			return mResponse.getData().getListHotTag();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	public List<ListNearBean> getListNear(){
		try {
			return mResponse.getData().getListNear();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	public List<liElevatorBean> getliElevator(){
		try {
			return mResponse.getData().getLiElevator();
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
		
	}
	
	
	
	public void systemHouseRent(){
		APIClient.systemHouserent(MyPerference.getUserId(), new TextHttpResponseHandler() {
		        @Override
				public void onStart() {
					super.onStart();
				}

		        @Override
		        public void onSuccess(int statusCode, Header[] headers, String responseString) {
		            try {
		            	// This local Gson shadows the field; both are default instances and parse
		            	// the same way.
		            	Gson gson = new Gson();
						SystemHousesecondResponse back = gson.fromJson(responseString,
								SystemHousesecondResponse.class);
						// Data is replaced only when the server flags success and data is present;
						// otherwise, as on failure, the previous object and cache stay.
						if (back.isSuccess()){
							if (back.getData()!=null){
								mResponse = back;
								new MyPerference(context).saveString("system_house_rent", responseString);
							mContent = responseString;
							}
						}
					} catch (Exception e) {
				}
		        }

		        @Override
		        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		        }
		    });
	}
	

}
