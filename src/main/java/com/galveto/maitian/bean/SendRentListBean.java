/*
 * Wraps a list of RentHouseInfo in sendHouseList, with a plain getter and setter and no copying.
 */
package com.galveto.maitian.bean;

import java.util.List;

public class SendRentListBean {

    private List<RentHouseInfo> sendHouseList;

    public List<RentHouseInfo> getSendHouseList() {
        return sendHouseList;
    }

    public void setSendHouseList(List<RentHouseInfo> sendHouseList) {
        this.sendHouseList = sendHouseList;
    }
}
