/*
 * Mutable holder for one point-to-point chat's user and listing details, where every field is a
 * String except the int identity flag and the boolean isSiXin flag. Each field has a plain getter
 * and setter with no validation. Implementing Serializable lets an instance travel through an
 * Intent extra or Bundle and be rebuilt on the other side. P2PSessionHelper keeps one such
 * instance for the whole process.
 */
package com.netease.nim.uikit.business.session.activity;

import java.io.Serializable;

public class P2PUserInfo implements Serializable {

    private String houseArr;
    private String stageId;
    private String houseType;
    /**
     * AreaKey, AreaValue and BorkerID begin with capitals, so their setters can assign without
     * this: the lowercase parameter names never shadow them.
     */
    private String AreaKey;
    private String AreaValue;


    /**
     * Starts at 1 rather than Java's default 0, so an instance whose setter is never called
     * reports 1; no range of values is enforced.
     */
    private int isPerIdentity=1;
    private String perId;
    private String secretaryLevel;
    private String secretaryId;
    private String account;
    private String BorkerID;
    private String brokersLevel;
    private String secretaryName;
    private String secretaryType;
    private String headerImg;
    private String userId;

    /**
     * Explicitly false, which matches the default; because the getter is isSiXin() and the setter
     * is setSiXin, JavaBeans naming treats the property as siXin.
     */
    private boolean isSiXin=false;


    public boolean isSiXin() {
        return isSiXin;
    }

    public void setSiXin(boolean siXin) {
        isSiXin = siXin;
    }

    /**
     * Setters store whatever reference they are given, null included, and any String field that
     * was never set reads back as null.
     */
    public String getHouseArr() {
        return houseArr;
    }

    public void setHouseArr(String houseArr) {
        this.houseArr = houseArr;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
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

    public int getIsPerIdentity() {
        return isPerIdentity;
    }

    public void setIsPerIdentity(int isPerIdentity) {
        this.isPerIdentity = isPerIdentity;
    }

    public String getPerId() {
        return perId;
    }

    public void setPerId(String perId) {
        this.perId = perId;
    }

    public String getSecretaryLevel() {
        return secretaryLevel;
    }

    public void setSecretaryLevel(String secretaryLevel) {
        this.secretaryLevel = secretaryLevel;
    }

    public String getSecretaryId() {
        return secretaryId;
    }

    public void setSecretaryId(String secretaryId) {
        this.secretaryId = secretaryId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBorkerID() {
        return BorkerID;
    }

    public void setBorkerID(String borkerID) {
        BorkerID = borkerID;
    }

    public String getBrokersLevel() {
        return brokersLevel;
    }

    public void setBrokersLevel(String brokersLevel) {
        this.brokersLevel = brokersLevel;
    }

    public String getSecretaryName() {
        return secretaryName;
    }

    public void setSecretaryName(String secretaryName) {
        this.secretaryName = secretaryName;
    }

    public String getSecretaryType() {
        return secretaryType;
    }

    public void setSecretaryType(String secretaryType) {
        this.secretaryType = secretaryType;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
