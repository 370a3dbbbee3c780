/*
 * Row of the xUtils table "select_rent" that pairs an integer id with one string of rent selection
 * content; the empty constructor lets the ORM build rows.
 */
package com.galveto.maitian.dao.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "select_rent")
public class SelectRentModel {
	@Id
	@NoAutoIncrement
	private int uid;
	private String rentContent;
	public SelectRentModel(int uid,String rentContent){
		this.uid = uid;
		this.rentContent = rentContent;
	}
	public SelectRentModel(){}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getRentContent() {
		return rentContent;
	}
	public void setRentContent(String rentContent) {
		this.rentContent = rentContent;
	}
	
	
}
