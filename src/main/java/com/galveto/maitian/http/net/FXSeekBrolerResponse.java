/*
 * Holds a broker search result as a BaseResponse subclass whose data carries a count and a list of
 * broker entries, each a plain set of public fields.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * 描述 ：寻找经纪人
 */

public class FXSeekBrolerResponse extends BaseResponse {

    public DataBean data;

    /**
     * A non-static inner class, so each instance needs an enclosing FXSeekBrolerResponse.
     */
    public class DataBean {
        public int Count;
        public List<FXSeekBrolerResponse.ListBean> List;
    }

    public class ListBean {

        public String BrokerID;
        public String BrokerName;
        public String NimId;
        public String EmobUserName;
        public String BusinessPalteName;
        public String BusinessPalteNameAPP;
        public String BusinessReName;
        /**
         * Typed as Object, so no runtime type is fixed here.
         */
        public Object BusinessType;
        public String PerHouNum;
        public String BrokerPic;
        public String BrokerPlanlookNum;
        public String PerStarLevel;
        public int RentNum;
        public String BrokerSeniority;
        public String BrokerSelfEveluation;
        public String BrokerPhone;
        public String BrokerRegularCustomer;
        /**
         * Both lists use wildcards, leaving their element types open.
         */
        public List<?> BrokerTags;
        public List<?> ServiceCycles;
    }
}
