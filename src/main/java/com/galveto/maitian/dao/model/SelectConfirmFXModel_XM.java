/*
 * Maps rows of new_select_confirm_xm. Each row holds a center name and id and a right name and id
 * as strings, keyed by an int uid chosen by the caller. Objects start empty or with only a uid and
 * are completed through setters. SelectConfirmFXModel_FZ has identical columns but its own table,
 * so the two record sets never mix.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="new_select_confirm_xm")
public class SelectConfirmFXModel_XM {
	/**
	 * Explicit null initializers are the same as Java's default: every string column is null until
	 * set.
	 */
	@Column(name = "addressConstantcenterName")
    private String addressConstantcenterName = null;
    @Column(name = "addressConstantrightName")
    private String addressConstantrightName = null;
    @Column(name = "addressConstantaddressCenterid")
    private String  addressConstantaddressCenterid ;
    @Column(name = "addressConstantaddressRightid")
    private String addressConstantaddressRightid ;
    //顺位
    @Column(autoGen=false,isId=true,name = "uid")
    private int uid;
	/**
	 * Needed since the int constructor suppresses Java's implicit one; uid remains 0 until setUid.
	 */
	public SelectConfirmFXModel_XM() {
		
	}
	
	/**
	 * uid is the primary key with autoGen=false, so this value alone identifies the row and must
	 * differ between records; the other columns stay null.
	 */
	public SelectConfirmFXModel_XM(int uid) {
		super();
		this.uid = uid;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getAddressConstantcenterName() {
		return addressConstantcenterName;
	}
	public void setAddressConstantcenterName(String addressConstantcenterName) {
		this.addressConstantcenterName = addressConstantcenterName;
	}
	public String getAddressConstantrightName() {
		return addressConstantrightName;
	}
	public void setAddressConstantrightName(String addressConstantrightName) {
		this.addressConstantrightName = addressConstantrightName;
	}
	public String getAddressConstantaddressCenterid() {
		return addressConstantaddressCenterid;
	}
	/**
	 * The ids are kept as Strings, so callers compare and store them as text rather than as
	 * numbers.
	 */
	public void setAddressConstantaddressCenterid(
			String addressConstantaddressCenterid) {
		this.addressConstantaddressCenterid = addressConstantaddressCenterid;
	}
	public String getAddressConstantaddressRightid() {
		return addressConstantaddressRightid;
	}
	public void setAddressConstantaddressRightid(
			String addressConstantaddressRightid) {
		this.addressConstantaddressRightid = addressConstantaddressRightid;
	}
}
