/*
 * A single constructor sets the user id, the numeric city code and the typed text.
 */
package com.galveto.maitian.http.net.newhouse;

import com.galveto.maitian.http.net.BaseRequest;

public class NHQueryAssociationRequest extends BaseRequest {

	public String userId;// 用户id
	/**
	 * Held as an int here, unlike the string city codes in the other requests.
	 */
	public int cityCode;// 城市编码
	public String inputTxt;// 输入框输入的文字

	public NHQueryAssociationRequest(String userId, int cityCode,
			String inputTxt) {
		super();
		this.userId = userId;
		this.cityCode = cityCode;
		this.inputTxt = inputTxt;
	}

}
