/*
 * On each broadcast received while the device is connected, reloads every configuration table
 * whose stored value is still empty. Tables missed during an offline start are therefore fetched
 * once the network returns. Each table has its own stored key and its own DAO call. A table whose
 * stored value is not empty is left alone, so repeated broadcasts do not refetch it.
 */
package com.galveto.maitian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveto.maitian.Constants;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.dao.SelectConstantDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;

/**
 * 接收网络状态改变的广播，从新加载配置表
 */
public class NetStateReceiver extends BroadcastReceiver
{
	/**
	 * Does nothing when there is no connection, so a broadcast reporting lost connectivity never
	 * starts a fetch.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		//如果网络可用的话则加载配置表，否则不加载
		if(MyNetUtils.isConnected(context))
		{
		    // Every stored value defaults to an empty string, so a missing key and an empty value
		    // both count as not loaded and lead to a fetch below.
		    final String cityCode = new MyPerference(context).getString("system_city", "");
            final String rent = new MyPerference(context).getString("system_house_rent", "");
            final String second = new MyPerference(context).getString("system_house_second", "");
            final String constant = new MyPerference(context).getString("system_house_constant", "");
		    
        	//二手房
        	final String fz = new MyPerference(context).getString("system_house_second_fz", "");
        	// The two city-specific second-hand tables use separate keys, so each one is reloaded
        	// on its own.
        	final String xm = new MyPerference(context).getString("system_house_second_xm", "");
        	
        	// 出租
        	if (TextUtils.isEmpty(rent)) {
        	    new SelectRentDao(context).systemHouseRent();
			}
        	//出售
        	if (TextUtils.isEmpty(second)) {
        	    new SelectSecondDao(context).systemHouseSecond();
            }
        	//常量字段
        	if (TextUtils.isEmpty(constant)) {
        	    new SelectConstantDao(context).systemConstant();
            }
        	//本地城市
        	if (TextUtils.isEmpty(fz)) {
        	    new SelectSecondFXDao(context, Constants.FZ_CODE).systemHouseSecondFx();
        	}
        	if (TextUtils.isEmpty(cityCode)) {
        	    new SelectCityDao(context).systemCitySwitch();
            }
        	if (TextUtils.isEmpty(fz)) {
        	    new SelectSecondFXDao(context, Constants.FZ_CODE).systemHouseSecondFx();
        	}
        	if (TextUtils.isEmpty(xm)) {
        	    // This call differs from the one above only in the city code passed to the DAO.
        	    new SelectSecondFXDao(context, Constants.XM_CODE).systemHouseSecondFx();
        	}

		}
	}
}
