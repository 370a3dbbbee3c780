/*
 * Response whose DataBean holds a page of FXRentInfoRespone.HouseRentsBean listings with page
 * index, size and total count.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FXBrokerRentResponse extends BaseResponse{

    public DataBean data;

    public class DataBean {
        public List<FXRentInfoRespone.HouseRentsBean> HouseRents;
        public int PageIndex;
        public int PageSize;
        public int TotalCount;
    }
}
