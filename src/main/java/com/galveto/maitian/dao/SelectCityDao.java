/*
 * Keeps the server's city list as a CityInterfaceResponse parsed from JSON, and keeps it in step
 * with the network. The constructor restores the list from the "system_city" preference string.
 * systemCitySwitch fetches a fresh list, caches its raw JSON, sets the current city constants, and
 * copies per-city server addresses into static HttpClientConfig fields. It then posts to the
 * Handler, whose toDeal starts an account-status check and the follow-up syncs for second-hand,
 * rent, new-house and constant data. getListCitys and getCityByAreaKey read whatever list is held
 * at the time.
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CityInterfaceResponse;
import com.galveto.maitian.http.net.FX_AccountDeactivateResponse;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SignCheckUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;

public class SelectCityDao {
	
	/**
	 * Used for every preference read and write, for the dao constructors in toDeal, and for
	 * starting MainActivity.
	 */
	private Context context;
	/**
	 * Raw JSON of the list last loaded: set from the cache in the constructor and from the
	 * response body on a successful fetch.
	 */
	private String mContent;
	Gson gson = new Gson();
	/**
	 * Null until the cached JSON parses or a fetch succeeds; it is written from the HTTP callback
	 * and read by getListCitys.
	 */
	public CityInterfaceResponse mResponse;
	private static final String TAG = SelectCityDao.class.getSimpleName();
	/**
	 * These dao fields stay null until toDeal creates them, which happens only after a successful
	 * fetch.
	 */
	private SelectSecondDao secondDao;
	private SelectSecondFXDao secondDaoFz;
	private SelectSecondFXDao secondDaoXm;
	private SelectRentDao rentDao;
	private SelectHouseNewDao houseNewDao;
	private SelectConstantDao constantDao;
	
	public SelectCityDao(Context context) {
		super();
		this.context = context;
		try {
			if(mResponse == null){
				// An empty string here means nothing has been cached yet, and mResponse then stays
				// null.
				MyPerference mp=new MyPerference(context);
				String mCity = mp.getString("system_city", "");
				if(!TextUtils.isEmpty(mCity)){
					mContent = mCity;
					mResponse = gson.fromJson(mContent, CityInterfaceResponse.class);
				}
			}
		} catch (Exception e) {
			// Malformed cached JSON ends up here and leaves mResponse null; the error is only
			// printed.
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取城市列表
	 */
	public List<CityInterfaceResponse.CityInterfaceDomain> getListCitys(){
		// With no list loaded, mResponse is null; the NullPointerException is caught and null is
		// returned, so callers must check for null.
		try {
			return mResponse.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * Linear search on the interface area key, where the first match wins. With no list loaded,
	 * with no match, or with a null key and a non-empty list, it returns null. Example: a key
	 * equal to the second entry's key returns list.get(1).
	 */
	public CityInterfaceResponse.CityInterfaceDomain getCityByAreaKey(String key){
		try {
			List<CityInterfaceResponse.CityInterfaceDomain> list = getListCitys();
			for (int i = 0; i < list.size(); i++) {
				if(key.equals(list.get(i).getInterfaceAreaKey())){
					return list.get(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	

	public void systemCitySwitch() {

		// The response arrives asynchronously. onFailure does nothing, so a failed request leaves
		// the held list and the cache as they were.
		APIClient.getCitySwitch(-1.0,-1.0,null,new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				try {
					Log.e("Tag", arg2);
					CityInterfaceResponse mCis = gson.fromJson(arg2, CityInterfaceResponse.class);
					// Only a success flag together with a non-null data list replaces mResponse
					// and the cached JSON; any other response changes nothing.
					if (mCis.isSuccess()) {
						if(mCis.getData()!=null){
							mResponse = mCis;
							MyPerference mp=new MyPerference(context);
							mp.saveString("system_city", arg2);
							mContent = arg2;
							MyPerference myPerference = new MyPerference(context);
							// An empty default makes a missing account type take the non-broker
							// path.
							String accountType = myPerference.getString("user", "");
							// Broker accounts keep their current city constants. Other accounts
							// keep the current city (the located or chosen one) with the list's
							// data for it, or switch to the first city in the list when the list
							// lacks it. If the list is empty, get(0) throws, and everything after
							// it is skipped, including the follow-up syncs. The cache has already
							// been saved by then.
							if(!accountType.equals("broker")){
								// mResponse was set to mCis just above, so this lookup searches
								// the fresh list rather than the old one.
								CityInterfaceResponse.CityInterfaceDomain city = getCityByAreaKey(Constants.CITY_CODE_CURRENT);
								if (city == null) {
									city = mCis.getData().get(0);
								}
								Constants.changeCityConstant(city);
								Constants.saveCityConstant(city);
							}
							// FZ and XM addresses are cleared first, so a list without those
							// cities leaves them null. BJ fields are not cleared and keep their
							// earlier values.
							HttpClientConfig.FZ_SERVER_URL = null;
							HttpClientConfig.XM_SERVER_URL = null;
							// Entries whose key matches none of the three codes are skipped. If a
							// key repeats, the later entry's values overwrite the earlier one's.
							for(int i = 0;i<mCis.getData().size();i++){
								if(Constants.BJ_CODE.equals(mCis.getData().get(i).getInterfaceAreaKey())) {
									HttpClientConfig.BJ_SERVER_URL = mCis.getData().get(i).getInterfaceAddress();
									HttpClientConfig.BJ_PIC_URL = mCis.getData().get(i).getImageHost();
									HttpClientConfig.BJ_USER_URL = mCis.getData().get(i).getUserCenterAddress();
									HttpClientConfig.BJ_SERVER_TRADE_URL = mCis.getData().get(i).getJiaoYiServiceHost();
									HttpClientConfig.BJ_CONTRACT_PDF_URL = mCis.getData().get(i).getContractPdfUrl();
									HttpClientConfig.BJ_SERVICE_PDF_URL = mCis.getData().get(i).getServiceContractPdfUrl();
									HttpClientConfig.IS_SHOW_VR_LOOK_BJ = mCis.getData().get(i).isShowVrLook();
									myPerference.saveBoolean("mp_key_show_vr_look_bj",mCis.getData().get(i).isShowVrLook());
									new MyPerference(context).save("mp_city_trade_bj", mCis.getData().get(i).getJiaoYiServiceHost());
									new MyPerference(context).save("BrokerReplyCountBj", mCis.getData().get(i).getBrokerReplyCount());//经纪人的回复数 北京

									// Both checks must pass. If either check() returns false,
									// System.exit(0) ends the process before the remaining entries
									// and the follow-up syncs run.
									SignCheckUtil signCheckUtilMD5 = new SignCheckUtil(context, "MD5", mCis.getData().get(i).getVmd5());
									SignCheckUtil signCheckUtilSHA1 = new SignCheckUtil(context, "SHA1", mCis.getData().get(i).getVsha1());
									if(!signCheckUtilMD5.check() || !signCheckUtilSHA1.check()) {
										System.exit(0);
									}
								} else if(Constants.FZ_CODE.equals(mCis.getData().get(i).getInterfaceAreaKey())) {
									HttpClientConfig.FZ_SERVER_URL = mCis.getData().get(i).getInterfaceAddress();
									HttpClientConfig.FZ_PIC_URL = mCis.getData().get(i).getImageHost();
									HttpClientConfig.FZ_USER_URL = mCis.getData().get(i).getUserCenterAddress();
									HttpClientConfig.IS_SHOW_VR_LOOK_FZ = mCis.getData().get(i).isShowVrLook();
									myPerference.saveBoolean("mp_key_show_vr_look_fz",mCis.getData().get(i).isShowVrLook());
									new MyPerference(context).save("BrokerReplyCountFz", mCis.getData().get(i).getBrokerReplyCount());//经纪人的回复数 福州
									new MyPerference(context).save("LicenseUrl", mCis.getData().get(i).getLicenseUrl());
									new MyPerference(context).save("PublicNumber", mCis.getData().get(i).getPublicNumber());//福州的公众号

								} else if(Constants.XM_CODE.equals(mCis.getData().get(i).getInterfaceAreaKey())) {
									HttpClientConfig.XM_SERVER_URL = mCis.getData().get(i).getInterfaceAddress();
									HttpClientConfig.XM_PIC_URL = mCis.getData().get(i).getImageHost();
									HttpClientConfig.XM_USER_URL = mCis.getData().get(i).getUserCenterAddress();
									HttpClientConfig.IS_SHOW_VR_LOOK_XM = mCis.getData().get(i).isShowVrLook();
									myPerference.saveBoolean("mp_key_show_vr_look_xm",mCis.getData().get(i).isShowVrLook());
									new MyPerference(context).save("BrokerReplyCountXm", mCis.getData().get(i).getBrokerReplyCount());//经纪人的回复数 厦门
								}
							}
							// Posted only after every entry has been processed, so toDeal runs
							// once the static addresses above are set.
							handler.sendEmptyMessage(0);
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this dao, so that
	 * thread must have one; toDeal then runs on it.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			/**
			 * 以下方法均为 网络请求方法 全部放到访问网络成功之后处理
			 */
			toDeal();
		}
	};
	/**
	 * The account check is asynchronous and returns at once; the syncs below are started after it
	 * without waiting for its result.
	 */
	private void toDeal() {
		//检查账户是否已经注销
		IsAccountDeactivated();
		//二手房所有 维护
		secondDao = new SelectSecondDao(context);
		//二手房分销 维护 福州
		secondDaoFz = new SelectSecondFXDao(context,Constants.FZ_CODE);
		//二手房分销 维护 厦门
		secondDaoXm = new SelectSecondFXDao(context,Constants.XM_CODE);
		//租房 维护
		rentDao = new SelectRentDao(context);
		//新房北京 维护
		houseNewDao = new SelectHouseNewDao(context,Constants.BJ_CODE_VALUE);
		// Each new-house dao starts its sync before the field is reassigned, so all three cities
		// sync, and the field ends up holding the XM_CODE_VALUE instance.
		houseNewDao.systemHouseHouseNew();
		//新房福州 维护
		houseNewDao = new SelectHouseNewDao(context,Constants.FZ_CODE_VALUE);
		houseNewDao.systemHouseHouseNew();
		//新房厦门 维护
		houseNewDao = new SelectHouseNewDao(context,Constants.XM_CODE_VALUE);
		houseNewDao.systemHouseHouseNew();

		// Constants are synced last, after rent and the three second-hand syncs have been started.
		constantDao = new SelectConstantDao(context);
		rentDao.systemHouseRent();
		secondDao.systemHouseSecond();
		secondDaoFz.systemHouseSecondFx();
		secondDaoXm.systemHouseSecondFx();
		constantDao.systemConstant();
	}


	/**
	 * 是否账户已注销
	 */
	private void IsAccountDeactivated() {
		try {
			// Does nothing when no "hxusername" is stored or when MyNetUtils.isConnected(context,
			// 0) reports no connection.
			MyPerference myPerference = new MyPerference(context);
			String mUserName = myPerference.getString("hxusername", "");
			//环信id
			if (!TextUtils.isEmpty(mUserName) && MyNetUtils.isConnected(context, 0)) {
				APIClient.IsAccountDeactivate(mUserName,new TextHttpResponseHandler() {
					@Override
					public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
					try {
						FX_AccountDeactivateResponse accountDeactivateResponse = new Gson().fromJson(response, FX_AccountDeactivateResponse.class);
						// Only a success response whose data status is exactly "deactivate" logs
						// the user out; a null data object throws and is caught.
						if(accountDeactivateResponse.isSuccess() && "deactivate".equals(accountDeactivateResponse.getData().getStatus())){

							EventBus.getDefault().post(new LookHouseEvent(6));
							// NEW_TASK is needed because context need not be an Activity.
							// CLEAR_TOP, together with the "account_removed" extra, brings
							// MainActivity forward to handle the removal.
							Intent mIntent = new Intent(context,MainActivity.class);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mIntent.putExtra("account_removed", true);
							context.startActivity(mIntent);
							MyPerference.getInstance(context);
							MyPerference.clearUserInfo();
							System.gc();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
				});
			}
		}catch (Exception e){e.printStackTrace();}
	}

}
