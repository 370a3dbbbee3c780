/*
 * Serializable adviser profile; every field, counts and star level included, is a String, so
 * numeric use needs parsing.
 */
package com.galveto.maitian.bean.newhouse;

import java.io.Serializable;

public class StageAdviserBean implements Serializable {

	public String nimId;
	public String seniority;
	public String brokerPic;
	public String oldUserId;
	public String postName;
	public String userCopy;
	public String starLevel;
	public String userId;
	public String brokerCardPic;
	public String storeLicPic;
	public String phone;
	public String userName;
	public String followCount;
}
