/*
 * Serializable holder for a list of YXFYHouseList entries nested in CommInfoResponse. The list is
 * read and replaced whole through its getter and setter.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.CommInfoResponse;

import java.io.Serializable;
import java.util.List;

public class HouseMoreBean implements Serializable{
    private List<CommInfoResponse.Data.CommunityInfo.YXFYHouseList> list;

    public List<CommInfoResponse.Data.CommunityInfo.YXFYHouseList> getList() {
        return list;
    }

    public void setList(List<CommInfoResponse.Data.CommunityInfo.YXFYHouseList> list) {
        this.list = list;
    }
}
