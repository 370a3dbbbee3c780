/*
 * Request naming a bizFlag and an image size, with clientId taken from the device ID.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.App;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class FX_GetAuthCodeImageRequest extends FX_GRZXBaseRequest {

	public String bizFlag;
	public String clientId = App.getDeviceId_2();
	/**
	 * dip2px converts dp to pixels for the current screen, so the size depends on density; e.g. at
	 * density 2 the width is about 124.
	 */
	public int width = ScreenUtil.dip2px(62);
	public int height = ScreenUtil.dip2px(24);


	public FX_GetAuthCodeImageRequest(String bizFlag) {
		this.bizFlag = bizFlag;
	}
}
