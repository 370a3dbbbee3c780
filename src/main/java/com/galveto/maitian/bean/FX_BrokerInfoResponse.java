/*
 * Holds the broker-profile payload of a server response: the inherited BaseResponse part plus one
 * Data object reached through getData. Data carries the broker's identity, contact, rating and
 * count values, mostly as strings, and two lists whose element types are inner classes of Data:
 * tag entries and region-with-cycle entries. The classes only store and return values with no
 * checks or conversions. The one exception is the trade registration number, which reads back as
 * an empty string when unset.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class FX_BrokerInfoResponse extends BaseResponse {

    /**
     * Stays null until setData assigns it, so getData can return null and callers should check
     * before reading fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance is bound to an enclosing
     * FX_BrokerInfoResponse; creating one by hand needs an outer instance, as in outer.new Data().
     */
    public class Data {

        /**
         * Every field except RentNum is a String, so star levels, house counts and similar values
         * come and go as text and must be parsed before arithmetic or numeric sorting.
         */
        private String BrokerID;
        private String BrokerPic;
        private String BrokerName;
        private String PerStarLevel;
        private String PerHouNum;
        private String BrokerPhone;
        private String BrokerSeniority;
        private String BrokerPlanlookNum;
        /**
         * The only primitive field; it defaults to 0 when never set, so an absent count cannot be
         * told apart from a real zero.
         */
        private int RentNum;
        private String BusinessPalteName;
        private String BusinessReName;
        private String BrokerSelfEveluation;
        /**
         * Both lists stay null when unset rather than empty, so iterate only after a null check.
         */
        private List<BrokerTags> BrokerTags;
        private List<ServiceCyclesInfo> ServiceCycles;
        private String EmobUserName;
        private String BrokerRegularCustomer;
        private String NimId;
        private String BusinessType;

        /**
         * Declared apart from the other fields, but stored and accessed the same way.
         */
        private String TradeRegNum;

        /**
         * Unlike every other getter here, maps null to an empty string so the result can go
         * straight into text; a value deliberately set to "" reads back the same as one never set.
         */
        public String getTradeRegNum() {
            return TradeRegNum==null?"":TradeRegNum;
        }

        public void setTradeRegNum(String tradeRegNum) {
            TradeRegNum = tradeRegNum;
        }

        public String getBusinessType() {
            return BusinessType;
        }

        public void setBusinessType(String businessType) {
            BusinessType = businessType;
        }

        public String getNimId() {
            return NimId;
        }

        public void setNimId(String nimId) {
            NimId = nimId;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this object's state; the same holds for getBrokerTags and for setters that keep the
         * caller's list.
         */
        public List<ServiceCyclesInfo> getServiceCycles() {
            return ServiceCycles;
        }

        public void setServiceCycles(List<ServiceCyclesInfo> serviceCycles) {
            ServiceCycles = serviceCycles;
        }

        public String getEmobUserName() {
            return EmobUserName;
        }

        public void setEmobUserName(String emobUserName) {
            EmobUserName = emobUserName;
        }

        public String getBrokerRegularCustomer() {
            return BrokerRegularCustomer;
        }

        public void setBrokerRegularCustomer(String brokerRegularCustomer) {
            BrokerRegularCustomer = brokerRegularCustomer;
        }

        public List<BrokerTags> getBrokerTags() {
            return BrokerTags;
        }

        public void setBrokerTags(List<BrokerTags> brokerTags) {
            BrokerTags = brokerTags;
        }

        public String getBrokerSelfEveluation() {
            return BrokerSelfEveluation;
        }

        public void setBrokerSelfEveluation(String brokerSelfEveluation) {
            BrokerSelfEveluation = brokerSelfEveluation;
        }

        public String getBrokerID() {
            return BrokerID;
        }

        public void setBrokerID(String BrokerID) {
            this.BrokerID = BrokerID;
        }

        public String getBrokerPic() {
            return BrokerPic;
        }

        public void setBrokerPic(String BrokerPic) {
            this.BrokerPic = BrokerPic;
        }

        public String getBrokerName() {
            return BrokerName;
        }

        public void setBrokerName(String BrokerName) {
            this.BrokerName = BrokerName;
        }

        public String getPerStarLevel() {
            return PerStarLevel;
        }

        public void setPerStarLevel(String PerStarLevel) {
            this.PerStarLevel = PerStarLevel;
        }

        public String getPerHouNum() {
            return PerHouNum;
        }

        public void setPerHouNum(String PerHouNum) {
            this.PerHouNum = PerHouNum;
        }

        public String getBrokerPhone() {
            return BrokerPhone;
        }

        public void setBrokerPhone(String BrokerPhone) {
            this.BrokerPhone = BrokerPhone;
        }

        public String getBrokerSeniority() {
            return BrokerSeniority;
        }

        public void setBrokerSeniority(String BrokerSeniority) {
            this.BrokerSeniority = BrokerSeniority;
        }

        public String getBrokerPlanlookNum() {
            return BrokerPlanlookNum;
        }

        public void setBrokerPlanlookNum(String BrokerPlanlookNum) {
            this.BrokerPlanlookNum = BrokerPlanlookNum;
        }

        /**
         * Returns the primitive directly, so there is no null case to handle here, unlike the
         * String getters.
         */
        public int getRentNum() {
            return RentNum;
        }

        public void setRentNum(int RentNum) {
            this.RentNum = RentNum;
        }

        public String getBusinessPalteName() {
            return BusinessPalteName;
        }

        public void setBusinessPalteName(String BusinessPalteName) {
            this.BusinessPalteName = BusinessPalteName;
        }

        public String getBusinessReName() {
            return BusinessReName;
        }

        public void setBusinessReName(String BusinessReName) {
            this.BusinessReName = BusinessReName;
        }

        /**
         * One tag on the broker profile, kept as three raw strings for its field, name and style.
         * As an inner class it holds an implicit reference to its enclosing Data, which Java
         * serialization also tries to write.
         */
        public class BrokerTags implements Serializable {
            private String BrokerTagFiled;
            private String BrokerTagName;
            private String BrokerTagStyle;

            public String getBrokerTagFiled() {
                return BrokerTagFiled;
            }

            public void setBrokerTagFiled(String brokerTagFiled) {
                BrokerTagFiled = brokerTagFiled;
            }

            public String getBrokerTagName() {
                return BrokerTagName;
            }

            public void setBrokerTagName(String brokerTagName) {
                BrokerTagName = brokerTagName;
            }

            public String getBrokerTagStyle() {
                return BrokerTagStyle;
            }

            public void setBrokerTagStyle(String brokerTagStyle) {
                BrokerTagStyle = brokerTagStyle;
            }
        }

        /**
         * Pairs a region, by ID and name, with a cycle, by ID and name, as four independent
         * strings; nothing here checks that the cycle belongs to the region.
         */
        public class ServiceCyclesInfo implements Serializable {
            private String RegionID;
            private String RegionName;

            public String getRegionID() {
                return RegionID;
            }

            public void setRegionID(String regionID) {
                RegionID = regionID;
            }

            public String getRegionName() {
                return RegionName;
            }

            public void setRegionName(String regionName) {
                RegionName = regionName;
            }

            public String getCycleID() {
                return CycleID;
            }

            public void setCycleID(String cycleID) {
                CycleID = cycleID;
            }

            public String getCycleName() {
                return CycleName;
            }

            public void setCycleName(String cycleName) {
                CycleName = cycleName;
            }

            /**
             * Declared after their accessors, but field order has no effect on them; these fields
             * behave like the other two.
             */
            private String CycleID;
            private String CycleName;
        }
    }
}
