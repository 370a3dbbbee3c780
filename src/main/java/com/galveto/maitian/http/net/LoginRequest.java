/*
 * Login request carrying password, mobile number and machine ID, each readable and replaceable
 * through its own getter and setter.
 */
package com.galveto.maitian.http.net;

/**
 * 登录
 * 
 */
public class LoginRequest extends BaseRequest {
	public String getPassword() {
		return Password;
	}

	/**
	 * @param password
	 * @param mobile
	 * @param machineID
	 */
	public LoginRequest(String password, String mobile, String machineID) {
		// Arguments run password, mobile, machineID; all three are Strings, so a swapped pair
		// compiles unnoticed.
		super();
		Password = password;
		Mobile = mobile;
		MachineID = machineID;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getMachineID() {
		return MachineID;
	}

	public void setMachineID(String machineID) {
		MachineID = machineID;
	}

	private String Password;
	private String Mobile;
	private String MachineID;
}
