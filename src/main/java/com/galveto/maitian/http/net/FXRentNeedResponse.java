/*
 * Holds a response whose data field points to a DataBean of String fields only, each left null
 * when unset. DataBean is a static nested class, so new FXRentNeedResponse.DataBean() works
 * without an outer instance.
 */
package com.galveto.maitian.http.net;

public class FXRentNeedResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String CompanyId;
        public String CreateTime;
        public String UpdateTime;
        public String ID;
        public String RegionName;
        public String CycleName;
        public String AreaInterval;
        public String PriceInterval;
        public String TurnTowards;
        public String HouseType;
        public String Elevator;
        public String Decoration;
        public String MachineID;
        public String PlatForm;
        public String MemberID;
        public String Tag;
        public String RentMode;
    }

}
