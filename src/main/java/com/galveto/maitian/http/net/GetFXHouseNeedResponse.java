/*
 * Holds one set of query conditions as ten public string fields in an inner data object; there are
 * no accessors, so unset fields read as null.
 */
package com.galveto.maitian.http.net;

/**
 * 房讯所有条件查询结果接口
 */

public class GetFXHouseNeedResponse extends BaseResponse {
    public FXHouseNeedData data;
    public class FXHouseNeedData {
        public String HouseType;
        public String TurnTowards;
        public String Decoration;
        public String Elevator;
        public String Tag;
        public String PriceInterval;
        public String AreaInterval;
        public String RegionName;
        public String CycleName;
        public String RentMode;

    }
}
