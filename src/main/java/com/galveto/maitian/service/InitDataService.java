/*
 * When bound, this service checks whether the stored account has been deactivated and starts a
 * city table reload. The check runs only when a user name is stored and the device is connected.
 * If a successful response has status deactivate, the service posts an event, starts MainActivity
 * with an account_removed flag and clears the stored user info. The city fetch starts right after
 * the check request is sent, without waiting for its reply.
 */
package com.galveto.maitian.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_AccountDeactivateResponse;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 处理首递数据的service，比如加载系统的配置表
 * 初始化一些首页的数据
 * 
 */
@Deprecated
public class InitDataService extends Service {

    private SelectCityDao cityDao;
    
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Work starts on bind, not on create. Returning null gives clients no interface to call.
        toInitCityData();
        return null;
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
       return super.onUnbind(intent);
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 判断经纪人账号是否已停用
     */
    private void IsAccountDeactivated() {
    	try{  			
			final String userName = new MyPerference(getApplicationContext())
    				.getString("hxusername", "");//需要登录用户信息
			// With an empty or missing user name, no request is sent.
			if (!TextUtils.isEmpty(userName)) {
				// 新增判断--判断经纪人是否被停用-状态为deactivate代表已被停用---停用后返回首页
				if (MyNetUtils.isConnected(getApplicationContext(), 0)) {	
					APIClient.IsAccountDeactivate(userName, new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, String dataString) {
							try {
								FX_AccountDeactivateResponse data = new Gson().fromJson(dataString,
		    							FX_AccountDeactivateResponse.class);
								// A JSON parse failure or a missing data object is caught below
								// and ignored.
								if (data.isSuccess() == true) {
									
									if("deactivate".equals(data.getData().getStatus())){
										
					                    EventBus.getDefault().post(new LookHouseEvent(6));
										Intent intent = new Intent(getApplicationContext(), MainActivity.class);
										// NEW_TASK is required because the activity is started
										// from an application context. CLEAR_TOP removes
										// activities above an existing MainActivity.
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("account_removed", true);
										getApplicationContext().startActivity(intent);
										
										MyPerference.getInstance(getApplicationContext());
										MyPerference.clearUserInfo();
										System.gc();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// A failed request changes nothing, and the stored user info stays as it
						// is.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
						}
					});

				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}

    private void toInitCityData() {
        
        IsAccountDeactivated();
        // The DAO is kept in a field, and each call replaces the earlier one.
        cityDao = new SelectCityDao(getApplicationContext());
        cityDao.systemCitySwitch();
    }


}
