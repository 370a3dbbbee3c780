/*
 * Holds a list of SellHouseResponse.HouseInfo entries. Unlike the list holders above, it does not
 * implement Serializable.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.SellHouseResponse;

import java.util.List;

public class SendHouseBean{
    private List<SellHouseResponse.HouseInfo> houseInfo;

    public List<SellHouseResponse.HouseInfo> getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(List<SellHouseResponse.HouseInfo> houseInfo) {
        this.houseInfo = houseInfo;
    }
}
