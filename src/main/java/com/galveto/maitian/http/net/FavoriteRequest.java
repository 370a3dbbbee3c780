/*
 * Carries the fields of a favourite request. The member id and the device, platform, version and
 * city values are read by field initialisers when each instance is constructed, so a request built
 * earlier keeps the values read at that time.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.App;
import com.galveto.maitian.Constants;
import com.galveto.maitian.util.MyPerference;

public class FavoriteRequest {
	public String MemberID= MyPerference.getUserId();
	public String HouseCode;
	/**
	 * Type and AreaValue are ints and stay 0 if never set.
	 */
	public int Type;
	public String AreaKey;
	public int AreaValue;
	public String appid= Constants.CITY_APPID_CURRENT;
	public String channelId = App.getChannelId();
	public String deviceId = App.getDeviceId_2();
	public String deviceToken = "";
	public String model = App.getModel();
	public String platform = App.getPlatform();
	public String systemVersion = App.getSystemVersion();
	public String versionCode = App.getVersionCode();
	public String versionName = App.getVersionName();
}
