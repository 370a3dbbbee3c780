/*
 * Serializable bundle passed to the comments page. It holds the comment list, the house code, a
 * broker to leave out, the house type, and the house details as JSON text for sending the house.
 * Each field is set through its setter and read back unchanged.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.HouseInfoResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情中的顾问点评，传给点评页
 */
public class CommentListBean implements Serializable {

    private List<HouseInfoResponse.CommentList> list;
    private String houseCode;
    /** 点评页不显示的经纪人 */
    private String excludeBrokerId;
    /** 1 二手房，2 租房 */
    private String houseType;
    /** 房源信息（json），发送房源时使用 */
    private String houseInfo;

    public List<HouseInfoResponse.CommentList> getList() {
        return list;
    }

    public void setList(List<HouseInfoResponse.CommentList> list) {
        // Stores a copy in an ArrayList, so a subList view can still be serialized and later
        // changes to the source do not reach it. null stays null.
        this.list = list == null ? null : new ArrayList<HouseInfoResponse.CommentList>(list);
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getExcludeBrokerId() {
        return excludeBrokerId;
    }

    public void setExcludeBrokerId(String excludeBrokerId) {
        this.excludeBrokerId = excludeBrokerId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(String houseInfo) {
        this.houseInfo = houseInfo;
    }
}
