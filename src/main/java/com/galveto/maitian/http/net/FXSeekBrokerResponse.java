/*
 * Holds a reply whose data gives a Count and a List of broker records (ListBean), read as public
 * fields. BusinessType is an Object, and BrokerTags and ServiceCycles are wildcard lists, so
 * callers must check element types before casting.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FXSeekBrokerResponse extends BaseResponse {

    public DataBean data;

    public class DataBean {

        public int Count;
        public List<ListBean> List;


    }

    public class ListBean {

        public String BrokerID;
        public String BrokerName;
        public String BrokerPhone;
        public String NimId;
        public String EmobUserName;
        public String PerHouNum;
        public String BrokerSeniority;
        public String BrokerPlanlookNum;
        public Object BusinessType;
        public int RentNum;
        public String PerStarLevel;
        public String BrokerRegularCustomer;
        public String BusinessReName;
        public String BusinessPalteName;
        public String BusinessPalteNameAPP;
        public String BrokerSelfEveluation;
        public String BrokerPic;
        public List<?> BrokerTags;
        public List<?> ServiceCycles;

    }
}
