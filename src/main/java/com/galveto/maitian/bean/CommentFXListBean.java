/*
 * Serializable bundle of a house's consultant comments and its code. setList stores a copy, so the
 * bean can be serialized even when given a subList.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.HouseSecondInfoResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二手房详情中的顾问点评，点"查看全部"时整个传给点评页
 */
public class CommentFXListBean implements Serializable {

    private List<HouseSecondInfoResponse.Data.CommentList> list;
    private String houseCode;
    /** 0 二手房，其他为别墅 */
    private int index;

    public List<HouseSecondInfoResponse.Data.CommentList> getList() {
        return list;
    }

    public void setList(List<HouseSecondInfoResponse.Data.CommentList> list) {
        // 复制一份，截取的子列表不能序列化
        this.list = list == null ? null : new ArrayList<HouseSecondInfoResponse.Data.CommentList>(list);
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    /**
     * index has no setter here, so a bean built in code keeps 0, the second-hand value.
     */
    public int getIndex() {
        return index;
    }
}
