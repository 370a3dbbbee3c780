/*
 * New-house list query: city, sort type, load time and paging, plus a nested QueryParam of filters
 * such as features, room count, price, status, district and typed text.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class ListHouseNewRequest {
    private QueryParam queryParam;
    private String sortType;
    private String loadTime;
    private int pageSize;
    private int pageNo;
    private String cityCode;
    private class QueryParam {
        private List<String> feature;
        private String roomNum;
        private String saleStatus;
        private String avgPrice;
        private String openState;
        private String propertyType;
        private String districtCode;
        private String inputTxt;

    }
}
