/*
 * Callback for a phone call request, given the phone number and broker name.
 */
package com.galveto.maitian.view.whellview;

public interface OnClickPhoneListener {
	// 拨打电话
	void clickPhone(String phonenum,String brokerName);


}
