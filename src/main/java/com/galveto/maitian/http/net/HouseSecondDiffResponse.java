/*
 * Wraps a list of HouseInfoResponse.Data records as the data payload, stored and returned by
 * reference without checks.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class HouseSecondDiffResponse extends BaseResponse {
    private List<HouseInfoResponse.Data> data;

    public List<HouseInfoResponse.Data> getData() {
        return data;
    }

    public void setData(List<HouseInfoResponse.Data> data) {
        this.data = data;
    }
}
