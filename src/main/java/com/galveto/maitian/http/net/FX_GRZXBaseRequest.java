/*
 * Supplies shared request fields for client, format, version, device, platform and app ID; all
 * except deviceId are static, so they are shared by every request object.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.App;
import com.galveto.maitian.Constants;

public class FX_GRZXBaseRequest {

	public static String clienttype = "android";
	public static String style = "json";
	public static String versionName = App.getVersionName();
	public static String versionCode = App.getVersionCode();

	public static String channelId = App.getChannelId();
	public static String model = App.getModel();
	public static String systemVersion = App.getSystemVersion();
	public static String platform = App.getPlatform();

	public static String appid = Constants.CITY_APPID_CURRENT;

	/**
	 * An instance field, so App.getDeviceId_2() runs again for each new request. The public
	 * statics above are read once at class initialization and apply to all requests until some
	 * code reassigns them.
	 */
	public String deviceId = App.getDeviceId_2();

}
