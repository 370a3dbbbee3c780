/*
 * Reads the house-search choices saved in MyPerference as a comma-separated string and sends them
 * to the server. toSaveData splits that string and builds two request objects from the same
 * fields. It then picks one by the second field: "1" goes to AddMemberBuyHouses and any other
 * value goes to AddMemberRentHouses. Both calls run asynchronously through APIClient, and their
 * callbacks only log or parse. The constructor's Context is kept in a static field and is used for
 * the login check.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_AddOrUpdateBuyHouseResponse;
import com.galveto.maitian.http.net.FX_BJAddMemberBuyHouseRequest;
import com.galveto.maitian.http.net.FX_BJ_AddMemberBuyHouseRequest;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 是否是用户登录后的第一次绑定传值
 * 
 */
public class IsFirstBand {

	/**
	 * Static, so the most recently built IsFirstBand sets it for every instance.
	 */
	static Context context;
	
	static String[] saveInfos = null;

	public IsFirstBand(Context context) {
		IsFirstBand.context = context;
	}

	/**
	 * Needs at least six fields, with fields 2 to 5 holding integers; otherwise an index exception
	 * or NumberFormatException escapes. An empty saved string returns at once. Example:
	 * "1,1,12,3,2,4" passes the first check, and because field 1 is "1" it sends area 12, price
	 * interval 3, house type 2 and house year 4 as a buy request.
	 */
	public void toSaveData() {
		String saveInfo = MyPerference.getGuiDeData();
		if(StringUtils.isEmpty(saveInfo)){
			return;
		}else{
			saveInfos = toSplitString(saveInfo);// [0]:是否筛选过：1:筛选 0：没有 
			                                    // [1]:筛选的是购房还是租房 1：购房 其他：租房 
			                                    // [2]:城市id [3]:价格区间 [4]:房型 [5]:房龄
			if(saveInfos[0].equals("1")){
				FX_BJ_AddMemberBuyHouseRequest request = new FX_BJ_AddMemberBuyHouseRequest(
						Constants.BJ_CODE, Constants.BJ_CODE_VALUE,
						Integer.parseInt(saveInfos[2]),
						0, 
						Integer.parseInt(saveInfos[3]),
						0,
						Integer.parseInt(saveInfos[4]),
						Integer.parseInt(saveInfos[5]),
						0,0,0,MyPerference.getDeviceID(),0,0);
				// A logged-out user gets an empty member id instead of the stored one, while the
				// device id is set on both requests either way.
				if (new IsLogin(context).isLogin()) {
					request.setMemberID(MyPerference.getUserId());
				}else{
					request.setMemberID("");
				}
				request.setTag("");
				
				FX_BJAddMemberBuyHouseRequest request_bj = new FX_BJAddMemberBuyHouseRequest();
				request_bj.setAreaKey(Constants.BJ_CODE);
				request_bj.setAreaValue(Constants.BJ_CODE_VALUE);
				request_bj.setAreaID(Integer.parseInt(saveInfos[2]));
				request_bj.setRegionID(0);
				request_bj.setPriceInterval(Integer.parseInt(saveInfos[3]));
				request_bj.setAreaInterval(0);
				request_bj.setHouseType(Integer.parseInt(saveInfos[4]));				
				request_bj.setTurnTowards(0);
				request_bj.setMachineID(MyPerference.getDeviceID());
				if(saveInfos[1].equals("1")){
					// House year is set only on the buy request; the rent request receives field 5
					// through its constructor instead.
					request_bj.setHouseYear(Integer.parseInt(saveInfos[5]));
					AddMemberBuyHouses(request_bj);
					}
				else{
					AddMemberRentHouses(request);
					}
			
			}
		}
	}

	
	public void AddMemberBuyHouses(FX_BJAddMemberBuyHouseRequest request){
		APIClient.AddMemberBuyHouse(request, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				Log.i("tlj", "start-----------------");

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Log.i("tlj", "onFailure-----------------");

			}

			@Override
			public void onFinish() {
				super.onFinish();
				Log.i("tlj", "onFinish-----------------");

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String centent) {
				try {
					Log.i("tlj", centent);

					Gson gson = new Gson();
					// Any failure while parsing or reading the response, including a null Data, is
					// caught and dropped.
					FX_AddOrUpdateBuyHouseResponse response = gson.fromJson(
							centent, FX_AddOrUpdateBuyHouseResponse.class);
					if (response.isSuccess()) {
						//code 1：成功  0：失败
						if(response.getData().getCode().equals("1")){
							
							}
					}

				} catch (Exception e) {

				}
			}

		});
	}
	
public void AddMemberRentHouses(FX_BJ_AddMemberBuyHouseRequest request){
	APIClient.AddMemberRentHouse(request, new TextHttpResponseHandler() {

		@Override
		public void onStart() {
			super.onStart();
			Log.i("tlj", "start======================");

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String centent) {

		}

	});
}

	/**
	 * 将字符串以特定的标记拆分成数组
	 * @param stringO
	 * @return
	 */
	public static String[] toSplitString(String stringO){
		
		// String.split drops trailing empty fields, so "1,0,,,," yields only two elements and the
		// index reads in toSaveData then fail.
		return stringO.split(",");
	}
	
}
