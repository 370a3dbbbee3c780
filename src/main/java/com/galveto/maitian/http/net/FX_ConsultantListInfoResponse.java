/*
 * Holds a consultant list reply as plain nested data. The response carries one DataDomain, which
 * carries an int Count and a list of ConsultantListBean entries. Each entry carries its own lists
 * of BrokerTagsInfo and ServiceCyclesInfo. No member computes or checks anything: every getter
 * returns the stored reference and every setter overwrites it, so a list is shared between whoever
 * set it and whoever reads it. All nested classes are non-static inner classes, so each one can
 * only be created through an instance of the class that encloses it.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FX_ConsultantListInfoResponse extends BaseResponse {

       /**
        * Lower-case name, unlike the capitalised Data fields of the FX_GRZXBaseResponse
        * subclasses; it stays null until setData is called.
        */
       private DataDomain data;

        public DataDomain getData() {

            return data;
        }

        public void setData(DataDomain data) {
            this.data = data;
        }

        /**
         * Non-static inner class, so creating one by hand needs a response instance, as in
         * response.new DataDomain().
         */
        public class  DataDomain{
             /**
              * Primitive int, so it reads 0 rather than null when never set; nothing here ties it
              * to List, so it can differ from List.size().
              */
             private int Count;

             /**
              * The field is named List, like its type; Java keeps variable and type names apart,
              * so List<ConsultantListBean> in the accessors below still means java.util.List.
              */
             private List<ConsultantListBean> List;

            public int getCount() {
                return Count;
            }

            public void setCount(int count) {
                Count = count;
            }

            public List<ConsultantListBean> getList() {
                return List;
            }

            public void setList(List<ConsultantListBean> list) {
                List = list;
            }
            /**
             * One consultant entry. Every scalar field is a String except RentNum, so counts such
             * as PerHouNum and BrokerPlanlookNum must be parsed by the caller, while RentNum reads
             * 0 when never set.
             */
            public class ConsultantListBean{

                private String BrokerID;
                private String BrokerPhone;
                private String BrokerName;
                private String BrokerPic;
                private String BusinessReName;
                private String BusinessPalteName;
                private String PerStarLevel;
                private String PerHouNum;
                private int RentNum;

                private String BrokerPlanlookNum;

                private String EmobUserName;

                /**
                 * NimId and EmobUserName are separate string identifiers with independent
                 * accessors; setting one leaves the other unchanged.
                 */
                private String NimId;

                private String BrokerSelfEveluation;

                private String BrokerRegularCustomer;

                public String getNimId() {
                    return NimId;
                }

                public void setNimId(String nimId) {
                    NimId = nimId;
                }

                public List<ServiceCyclesInfo> getServiceCycles() {
                    return ServiceCycles;
                }

                public void setServiceCycles(List<ServiceCyclesInfo> serviceCycles) {
                    ServiceCycles = serviceCycles;
                }

                /**
                 * Declared after its accessors, which compiles because members may refer to fields
                 * declared later; with no initializer it is null until setServiceCycles runs.
                 */
                private List<ServiceCyclesInfo>ServiceCycles;

                public List<BrokerTagsInfo> getBrokerTags() {
                    return BrokerTags;
                }

                public void setBrokerTags(List<BrokerTagsInfo> brokerTags) {
                    BrokerTags = brokerTags;
                }

                private List<BrokerTagsInfo> BrokerTags;

                public String getBrokerPhone() {
                    return BrokerPhone;
                }

                public void setBrokerPhone(String brokerPhone) {
                    BrokerPhone = brokerPhone;
                }

                public String getBrokerSeniority() {
                    return BrokerSeniority;
                }

                public void setBrokerSeniority(String brokerSeniority) {
                    BrokerSeniority = brokerSeniority;
                }

                public String getBrokerRegularCustomer() {
                    return BrokerRegularCustomer;
                }

                public void setBrokerRegularCustomer(String brokerRegularCustomer) {
                    BrokerRegularCustomer = brokerRegularCustomer;
                }

                public String getBusinessReName() {
                    return BusinessReName;
                }

                public void setBusinessReName(String businessReName) {
                    BusinessReName = businessReName;
                }

                public String getBrokerSelfEveluation() {
                    return BrokerSelfEveluation;
                }

                public void setBrokerSelfEveluation(String brokerSelfEveluation) {
                    BrokerSelfEveluation = brokerSelfEveluation;
                }

                /**
                 * Placed after getBrokerSeniority and setBrokerSeniority; position has no effect
                 * because no field here has an initializer.
                 */
                private String BrokerSeniority;

                public String getEmobUserName() {
                    return EmobUserName;
                }

                public void setEmobUserName(String emobUserName) {
                    EmobUserName = emobUserName;
                }

                public String getBrokerPlanlookNum() {
                    return BrokerPlanlookNum;
                }

                public void setBrokerPlanlookNum(String brokerPlanlookNum) {
                    BrokerPlanlookNum = brokerPlanlookNum;
                }

                public String getBrokerID() {
                    return BrokerID;
                }

                public void setBrokerID(String brokerID) {
                    BrokerID = brokerID;
                }

                public String getBrokerPic() {
                    return BrokerPic;
                }

                public void setBrokerPic(String brokerPic) {
                    BrokerPic = brokerPic;
                }

                public String getBrokerName() {
                    return BrokerName;
                }

                public void setBrokerName(String brokerName) {
                    BrokerName = brokerName;
                }

                public String getPerStarLevel() {
                    return PerStarLevel;
                }

                public void setPerStarLevel(String perStarLevel) {
                    PerStarLevel = perStarLevel;
                }

                public String getPerHouNum() {
                    return PerHouNum;
                }

                public void setPerHouNum(String perHouNum) {
                    PerHouNum = perHouNum;
                }

                public int getRentNum() {
                    return RentNum;
                }

                public void setRentNum(int rentNum) {
                    RentNum = rentNum;
                }

                public String getBusinessPalteName() {
                    return BusinessPalteName;
                }

                public void setBusinessPalteName(String businessPalteName) {
                    BusinessPalteName = businessPalteName;
                }
                /**
                 * Tag entry under a consultant. Its three strings are stored and returned exactly
                 * as given, with no check on BrokerTagStyle values, and creating one needs a
                 * ConsultantListBean instance.
                 */
                public class BrokerTagsInfo{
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
                 * Pairs a region ID and name with a cycle ID and name; the IDs are strings, so
                 * compare them with equals rather than ==.
                 */
                public class ServiceCyclesInfo{
                    private String RegionID;
                    private String RegionName;
                    private String CycleID;
                    private String CycleName;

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
                }

            }

    }
}
