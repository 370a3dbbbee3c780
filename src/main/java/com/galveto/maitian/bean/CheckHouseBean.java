/*
 * Record of one picked house. Its source flag, image and id are fixed by the constructor and only
 * read afterwards.
 */
package com.galveto.maitian.bean;

/**
 * 发送房源时已选中的房源
 */
public class CheckHouseBean {

    /** 1 来自搜索结果之外，2 来自搜索结果列表 */
    private int isSearch;
    private String houseImg;
    private String houseId;

    public CheckHouseBean(int isSearch, String houseImg, String houseId) {
        this.isSearch = isSearch;
        this.houseImg = houseImg;
        this.houseId = houseId;
    }

    public int getIsSearch() {
        return isSearch;
    }

    public String getHouseImg() {
        return houseImg;
    }

    public String getHouseId() {
        return houseId;
    }
}
