/*
 * Holds the reply for a lookup of followed consultants. It carries a status and message plus a
 * Data block with a count and a list of broker entries. Each entry carries identity, phone,
 * picture, chat ids, store, newest comment and score, the circles served, and a nested BrokerSales
 * block of counts and price and area ranges. The classes only store values through getters,
 * setters and a few public fields.
 */
package com.galveto.maitian.bean;

import java.util.List;

/**
 * 查看被关注人信息
 */
public class ConsultantListInfoBean   {

    private String status;  //状态{1：成功}
    private String message; //提示信息
    /**
     * Null until setData is called, so callers must check it before reading the count or list.
     */
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Data instance belongs to an enclosing
     * ConsultantListInfoBean.
     */
    public class Data {

        /**
         * Stored separately from the list, and nothing here keeps it equal to the list's size.
         */
        private int Count;  //数目
        /**
         * Java keeps field names and type names apart, so a field named List can sit beside the
         * java.util.List type used in its own declaration.
         */
        private List<Lists> List;  //集合

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public List<Lists> getList() {
            return List;
        }

        public void setList(List<Lists> List) {
            this.List = List;
        }

        /**
         * One broker entry, nested inside Data and therefore tied to a Data instance.
         */
        public class Lists {

            private String BrokerID;
            private String BrokerNo;
            private String BrokerName;
            private String BrokerPhone;
            private String BrokerPic;
            private String BrokerQRCodePic;
            private double BrokerSeniority;
            private int BrokerFollowCount;
            private String EmobUserName;//聊天用户名
            /**
             * These three fields are public and have no accessors, so callers read and write them
             * directly.
             */
            public String BrokerIDCardPic;
            public String PositionName;
            public StoreBean Store;
            /**
             * Chat account id kept alongside EmobUserName; both are plain strings with no link
             * between them here.
             */
            private String NimId;

            /**
             * The score is held as a String, so any numeric use requires the caller to parse it.
             */
            private String NewestCOMMENTSCORE;

            public String getNewestCOMMENTSCORE() {
                return NewestCOMMENTSCORE;
            }

            /**
             * The parameter differs from the field only by case, which Java treats as a different
             * name, so the assignment needs no this prefix.
             */
            public void setNewestCOMMENTSCORE(String newestCOMMENTSCORE) {
                NewestCOMMENTSCORE = newestCOMMENTSCORE;
            }

            public String getNimId() {
                return NimId;
            }

            public void setNimId(String nimId) {
                NimId = nimId;
            }

            public String getEmobUserName() {
                return EmobUserName;
            }

            public void setEmobUserName(String emobUserName) {
                EmobUserName = emobUserName;
            }

            /**
             * 可服务商圈
             */
            private List<ServiceCycles> ServiceCycles;

            /**
             * Returns null when no circles were set, not an empty list.
             */
            public List<ServiceCycles> getServiceCycles() {
                return ServiceCycles;
            }

            public void setServiceCycles(List<ServiceCycles> serviceCycles) {
                ServiceCycles = serviceCycles;
            }

            /**
             * A region and circle pair, with an id and a name for each. The class name equals the
             * name of the field holding the list, which is allowed because the names live in
             * separate namespaces.
             */
            public class ServiceCycles {
                private String RegionID;    //行政区域编号
                private String RegionName;  //行政区域名称
                private String CycleID;     //商圈编号
                private String CycleName;   //商圈名称

                public String getRegionID() {
                    return RegionID;
                }

                public void setRegionID(String RegionID) {
                    this.RegionID = RegionID;
                }

                public String getRegionName() {
                    return RegionName;
                }

                public void setRegionName(String RegionName) {
                    this.RegionName = RegionName;
                }

                public String getCycleID() {
                    return CycleID;
                }

                public void setCycleID(String CycleID) {
                    this.CycleID = CycleID;
                }

                public String getCycleName() {
                    return CycleName;
                }

                public void setCycleName(String CycleName) {
                    this.CycleName = CycleName;
                }
            }

            public int getBrokerFollowCount() {
                return BrokerFollowCount;
            }

            public void setBrokerFollowCount(int BrokerFollowCount) {
                this.BrokerFollowCount = BrokerFollowCount;
            }

            public String getBrokerID() {
                return BrokerID;
            }

            public void setBrokerID(String BrokerID) {
                this.BrokerID = BrokerID;
            }

            public String getBrokerNo() {
                return BrokerNo;
            }

            public void setBrokerNo(String BrokerNo) {
                this.BrokerNo = BrokerNo;
            }

            public String getBrokerName() {
                return BrokerName;
            }

            public void setBrokerName(String BrokerName) {
                this.BrokerName = BrokerName;
            }

            public String getBrokerPhone() {
                return BrokerPhone;
            }

            public void setBrokerPhone(String BrokerPhone) {
                this.BrokerPhone = BrokerPhone;
            }

            public String getBrokerPic() {
                return BrokerPic;
            }

            public void setBrokerPic(String BrokerPic) {
                this.BrokerPic = BrokerPic;
            }

            public String getBrokerQRCodePic() {
                return BrokerQRCodePic;
            }

            public void setBrokerQRCodePic(String BrokerQRCodePic) {
                this.BrokerQRCodePic = BrokerQRCodePic;
            }

            /**
             * Stored as a double, so printing it through string concatenation shows a decimal
             * part, such as 3.0.
             */
            public double getBrokerSeniority() {
                return BrokerSeniority;
            }

            public void setBrokerSeniority(double BrokerSeniority) {
                this.BrokerSeniority = BrokerSeniority;
            }

            /**
             * 最新评论
             */
            private String NewestComment;

            public String getNewestComment() {
                return NewestComment;
            }

            public void setNewestComment(String newestComment) {
                NewestComment = newestComment;
            }

            /**
             * Null until set; the nested counts and ranges are reached only through this object.
             */
            private BrokerSales BrokerSales;



            public BrokerSales getBrokerSales() {
                return BrokerSales;
            }

            public void setBrokerSales(BrokerSales brokerSales) {
                BrokerSales = brokerSales;
            }

            /**
             * Sales figures for one broker. Counts are doubles and ranges are strings, and the
             * getters above refer to fields declared further down, which Java permits.
             */
            public class BrokerSales {
                public String getPriceRange() {
                    return PriceRange;
                }

                public void setPriceRange(String priceRange) {
                    PriceRange = priceRange;
                }

                public String getRentPriceRange() {
                    return RentPriceRange;
                }

                public void setRentPriceRange(String rentPriceRange) {
                    RentPriceRange = rentPriceRange;
                }

                public String getHistoryPriceRange() {
                    return HistoryPriceRange;
                }

                public void setHistoryPriceRange(String historyPriceRange) {
                    HistoryPriceRange = historyPriceRange;
                }

                public String getAreaRange() {
                    return AreaRange;
                }

                public void setAreaRange(String areaRange) {
                    AreaRange = areaRange;
                }

                public String getRentAreaRange() {
                    return RentAreaRange;
                }

                public void setRentAreaRange(String rentAreaRange) {
                    RentAreaRange = rentAreaRange;
                }

                public String getHistoryAreaRange() {
                    return HistoryAreaRange;
                }

                public void setHistoryAreaRange(String historyAreaRange) {
                    HistoryAreaRange = historyAreaRange;
                }

                /**
                 * Whole counts stored as doubles print as values like 12.0 when concatenated, so
                 * display code must format them.
                 */
                private double WaitSellCount;  //待售数目
                private double WaitRentCount;      //待租数目
                private double CustomerTransactions;      //客户成交数
                private double CustomerTransactionsRent;      //客户租赁成交数
                private double  BrokerFans;    //关注我的佣金量
                private double  BrokersEntrust;    //已委托
                private double  BrokersLevel;     //级别
                private String  PriceRange;     //销售价格
                private String  RentPriceRange;     //租赁价格（销售价格和租赁价格都显示，以/隔开）
                private String  HistoryPriceRange;     //历史销售价格(都显示，以/隔开)
                private String  AreaRange;     //销售面积
                private String  RentAreaRange; //租赁面积
                private String  HistoryAreaRange; //历史售面积

                /**
                 * Rent transactions are kept apart from CustomerTransactions; neither is derived
                 * from the other.
                 */
                public double getCustomerTransactionsRent() {
                    return CustomerTransactionsRent;
                }

                public void setCustomerTransactionsRent(double customerTransactionsRent) {
                    CustomerTransactionsRent = customerTransactionsRent;
                }

                public double getWaitSellCount() {
                    return WaitSellCount;
                }

                public void setWaitSellCount(double WaitSellCount) {
                    this.WaitSellCount = WaitSellCount;
                }

                public double getWaitRentCount() {
                    return WaitRentCount;
                }

                public void setWaitRentCount(double WaitRentCount) {
                    this.WaitRentCount = WaitRentCount;
                }

                public double getCustomerTransactions() {
                    return CustomerTransactions;
                }

                public void setCustomerTransactions(double CustomerTransactions) {
                    this.CustomerTransactions = CustomerTransactions;
                }

                public double getBrokerFans() {
                    return BrokerFans;
                }

                public void setBrokerFans(double BrokerFans) {
                    this.BrokerFans = BrokerFans;
                }

                public double getBrokersEntrust() {
                    return BrokersEntrust;
                }

                public void setBrokersEntrust(double BrokersEntrust) {
                    this.BrokersEntrust = BrokersEntrust;
                }

                public double getBrokersLevel() {
                    return BrokersLevel;
                }

                public void setBrokersLevel(double BrokersLevel) {
                    this.BrokersLevel = BrokersLevel;
                }
            }

        }
    }
}
