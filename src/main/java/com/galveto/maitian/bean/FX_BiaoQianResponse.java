/*
 * Response type that extends BaseResponse with a list of DataInfo records, each holding community,
 * circle, person id, chat user name, company id, house type and price, all as strings.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.BaseResponse;

import java.util.List;

public class FX_BiaoQianResponse extends BaseResponse {


    /**
     * Null until setData is called; an empty reply and a missing list are both possible.
     */
    private List<DataInfo> data;

    public List<DataInfo> getData() {
        return data;
    }

    public void setData(List<DataInfo> data) {
        this.data = data;
    }



    /**
     * Non-static inner class, so each record is tied to an enclosing response. Its fields are
     * declared after their accessors, which Java allows.
     */
    public class DataInfo{

        private String CommunityName;

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String communityName) {
            CommunityName = communityName;
        }

        public String getCycleName() {
            return CycleName;
        }

        public void setCycleName(String cycleName) {
            CycleName = cycleName;
        }

        public String getPerId() {
            return PerId;
        }

        public void setPerId(String perId) {
            PerId = perId;
        }

        public String getPerEmobUserName() {
            return PerEmobUserName;
        }

        public void setPerEmobUserName(String perEmobUserName) {
            PerEmobUserName = perEmobUserName;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(String companyId) {
            CompanyId = companyId;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String houseType) {
            HouseType = houseType;
        }

        public String getPrice() {
            return Price;
        }

        /**
         * The price is kept as text, so callers must parse it before any arithmetic.
         */
        public void setPrice(String price) {
            Price = price;
        }

        /**
         * Every field starts as null and is only filled through the setters.
         */
        private String CycleName;
        private String PerId;
        private String PerEmobUserName;
        private String CompanyId;
        private String HouseType;
        private String Price;

    }

}
