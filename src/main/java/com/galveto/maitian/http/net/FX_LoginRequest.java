/*
 * Login request carrying password, mobile and area key and value on top of the common fields.
 */
package com.galveto.maitian.http.net;

public class FX_LoginRequest extends FX_GRZXBaseRequest {
	
	private String pwd;
	private String mobile;
	private String AreaKey;
	private String AreaValue;
	
	
	/**
	 * pwd and mobile need this. because the parameter names match the fields. AreaKey and
	 * AreaValue differ from areaKey and areaValue by case, so plain assignment reaches the fields.
	 */
	public FX_LoginRequest(String pwd, String mobile, String areaKey, String areaValue) {
		super();
		this.pwd = pwd;
		this.mobile = mobile;
		AreaKey = areaKey;
		AreaValue = areaValue;
	}
	public String getAreaKey() {
		return AreaKey;
	}
	public void setAreaKey(String areaKey) {
		AreaKey = areaKey;
	}
	public String getAreaValue() {
		return AreaValue;
	}
	public void setAreaValue(String areaValue) {
		AreaValue = areaValue;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
