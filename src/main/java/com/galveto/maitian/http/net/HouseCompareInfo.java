/*
 * Response whose data is a list of HouseSecondInfoResponse.Data entries, stored and returned
 * unchanged by plain accessors.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class HouseCompareInfo extends BaseResponse{

    private List<HouseSecondInfoResponse.Data> data;

    public List<HouseSecondInfoResponse.Data> getData() {
        return data;
    }

    public void setData(List<HouseSecondInfoResponse.Data> data) {
        this.data = data;
    }
}
