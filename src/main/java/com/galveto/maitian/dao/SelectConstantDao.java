/*
 * Keeps one process-wide copy of the system constants response. The constructor fills the static
 * mResponse from the cached JSON in preferences when nothing is loaded yet. systemConstant
 * refreshes it from the server and rewrites that cache, and getListRegionBean reads the region
 * list from it. Each finished request, successful or not, posts GuideFinishEvent(9).
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.event.GuideFinishEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SystemHousesecondResponse;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;

public class SelectConstantDao {
	Gson gson = new Gson();
	/**
	 * Static, so all instances share it; it stays null until a cached or fetched response has been
	 * parsed.
	 */
	public static SystemHousesecondResponse mResponse;
	private Context context;
	private static final String TAG = SelectConstantDao.class
			.getSimpleName();

	public SelectConstantDao(Context context) {
		this.context = context;
		try {
			// Preferences are read only while nothing is loaded, so later instances reuse the
			// parsed object.
			if (mResponse == null){

				String content = new MyPerference(context).getString("system_house_constant", "");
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


	public List<ListRegionBean> getListRegionBean(){
		// Requires mResponse and its data to be present; unlike the other daos, no exception is
		// caught here.
		return mResponse.getData().getListRegion();
	}

	

	public void systemConstant(){
		
		 APIClient.systemConstant(MyPerference.getUserId(), new TextHttpResponseHandler() {
		        @Override
				public void onStart() {
					super.onStart();
				}

		        @Override
		        public void onSuccess(int statusCode, Header[] headers, String responseString) {
		            try {
		            	SystemHousesecondResponse back = gson.fromJson(responseString,
								SystemHousesecondResponse.class);
						if (back.isSuccess()){
							if (back.getData()!=null){
								mResponse = back;
								new MyPerference(context).saveString("system_house_constant", responseString);
								mContent = responseString;
							}
						}
					} catch (Exception e) {
					}
		        // Posted after the try block, so it fires even when parsing fails or the server
		        // flags no success; in those cases the cache stays unchanged.
		        EventBus.getDefault().post(new GuideFinishEvent(9));
		        }

		        @Override
		        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		        	EventBus.getDefault().post(new GuideFinishEvent(9));
		        }
		    });
	}
	
}
