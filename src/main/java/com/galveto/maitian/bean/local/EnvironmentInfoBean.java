/*
 * Gathers environment, channel, version, platform, system version, device model, API id and
 * secret, and host as public strings, each null until set.
 */
package com.galveto.maitian.bean.local;

import com.galveto.maitian.abs.IBean;

public class EnvironmentInfoBean implements IBean {
   public String environmentId;
   public String channelId;
   public String versionCode;
   public String versionName;
   public String platform;
   public String systemVersion;
   public String model;
   public String apiId;
   public String apiSecret;
   public String host;
}
