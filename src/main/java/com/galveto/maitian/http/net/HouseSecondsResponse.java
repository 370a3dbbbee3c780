/*
 * Carries a list of com.galveto.maitian.bean.HouseList as its data, stored and returned by
 * reference.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.HouseList;

import java.util.List;

public class HouseSecondsResponse extends BaseResponse {

    private List<HouseList> data;

    public List<HouseList> getData() {
        return data;
    }

    public void setData(List<HouseList> data) {
        this.data = data;
    }

}
