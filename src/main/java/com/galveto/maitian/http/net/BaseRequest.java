/*
 * Plain request fields describing device and app; appid copies Constants.CITY_APPID_CURRENT at
 * construction, so later changes skip existing instances.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.local.Constants;

public class BaseRequest {
    public String deviceId;
    public String model;
    public String systemVersion;
    public String HtmlIFiveVersion="";
    public String appid=Constants.CITY_APPID_CURRENT;
    public String platform = "Android";
    public String versionCode;
    public String versionName;
    public String channelId;

}
