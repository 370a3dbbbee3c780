/*
 * Models a broker-lookup response: the inherited BaseResponse part plus one data object that nests
 * a broker id, a block of sale statistics and a profile. BrokerData points to one BrokerSaleData
 * and one BrokerInfo, and BrokerInfo carries a list of ServiceCycles entries, so a reader walks
 * getData(), then getBrokerSaleData() or getBrokerInfo(), then getServiceCycles(). Every accessor
 * just stores or returns its field with no checks, so a missing part shows up as null at whichever
 * step it is absent, and each step needs its own null check. The four nested classes are inner
 * (non-static) classes, so building one with new needs an enclosing GetBrokerInfoResponse
 * instance.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class GetBrokerInfoResponse extends BaseResponse {

    /**
     * Null until setData is called; nothing here creates a default BrokerData.
     */
    private BrokerData data;

    public BrokerData getData() {
        return data;
    }

    public void setData(BrokerData data) {
        this.data = data;
    }

    /**
     * Groups the three parts of one broker; BrokerID appears here and again inside BrokerInfo, and
     * nothing keeps the two values equal.
     */
    public class BrokerData {

        private String BrokerID;
        /**
         * The field has the same name as its type; in type positions Java still resolves the name
         * to the BrokerSaleData class, so renaming one does not rename the other.
         */
        private BrokerSaleData BrokerSaleData;
        private BrokerInfo BrokerInfo;

        public String getBrokerID() {
            return BrokerID;
        }

        public void setBrokerID(String BrokerID) {
            this.BrokerID = BrokerID;
        }

        public BrokerSaleData getBrokerSaleData() {
            return BrokerSaleData;
        }

        public void setBrokerSaleData(BrokerSaleData BrokerSaleData) {
            this.BrokerSaleData = BrokerSaleData;
        }

        public BrokerInfo getBrokerInfo() {
            return BrokerInfo;
        }

        public void setBrokerInfo(BrokerInfo BrokerInfo) {
            this.BrokerInfo = BrokerInfo;
        }


    }

    /**
     * Counters are held as double, so a count of 12 reads back as 12.0 and needs formatting or a
     * cast before it is shown as a whole number; the range fields are free text and are not parsed
     * here.
     */
    public class BrokerSaleData {

        /**
         * Primitive doubles default to 0.0, so an unset counter cannot be told apart from a real
         * zero.
         */
        private double WaitRentCount;
        private double WaitSellCount;
        private double CustomerTransactions;
        private double CustomerTransactionsRent;
        private double FollowCount;
        private double BrokerFans;
        private double BrokersEntrust;
        private double BrokersLevel;
        /**
         * The six range values are plain strings; any bounds inside them must be parsed by the
         * caller.
         */
        private String PriceRange;
        private String RentPriceRange;
        private String HistoryPriceRange;
        private String AreaRange;
        private String RentAreaRange;
        private String HistoryAreaRange;

        public double getWaitSellCount() {
            return WaitSellCount;
        }

        /**
         * Like every setter in this class it only assigns, so negative or fractional values are
         * stored exactly as given.
         */
        public void setWaitSellCount(double waitSellCount) {
            WaitSellCount = waitSellCount;
        }

        public double getWaitRentCount() {
            return WaitRentCount;
        }

        public void setWaitRentCount(double waitRentCount) {
            WaitRentCount = waitRentCount;
        }

        public double getCustomerTransactions() {
            return CustomerTransactions;
        }

        public void setCustomerTransactions(double customerTransactions) {
            CustomerTransactions = customerTransactions;
        }

        public double getCustomerTransactionsRent() {
            return CustomerTransactionsRent;
        }

        public void setCustomerTransactionsRent(double customerTransactionsRent) {
            CustomerTransactionsRent = customerTransactionsRent;
        }

        public double getFollowCount() {
            return FollowCount;
        }

        public void setFollowCount(double FollowCount) {
            this.FollowCount = FollowCount;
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

        public String getPriceRange() {
            return PriceRange;
        }

        public void setPriceRange(String PriceRange) {
            this.PriceRange = PriceRange;
        }

        public String getRentPriceRange() {
            return RentPriceRange;
        }

        public void setRentPriceRange(String RentPriceRange) {
            this.RentPriceRange = RentPriceRange;
        }

        public String getHistoryPriceRange() {
            return HistoryPriceRange;
        }

        public void setHistoryPriceRange(String HistoryPriceRange) {
            this.HistoryPriceRange = HistoryPriceRange;
        }

        public String getAreaRange() {
            return AreaRange;
        }

        public void setAreaRange(String AreaRange) {
            this.AreaRange = AreaRange;
        }

        public String getRentAreaRange() {
            return RentAreaRange;
        }

        public void setRentAreaRange(String RentAreaRange) {
            this.RentAreaRange = RentAreaRange;
        }

        public String getHistoryAreaRange() {
            return HistoryAreaRange;
        }

        public void setHistoryAreaRange(String HistoryAreaRange) {
            this.HistoryAreaRange = HistoryAreaRange;
        }
    }

    /**
     * Profile of one broker: text details, a seniority figure, three int fields and the list of
     * service cycles.
     */
    public class BrokerInfo {

        private String BrokerID;
        private String BrokerNo;
        private String BrokerName;
        private String BrokerPhone;
        private String BrokerPic;
        private String BrokerQRCodePic;
        private String BrokerMark;
        /**
         * Seniority is a double, so a fractional value such as 2.5 is kept as is.
         */
        private double BrokerSeniority;
        /**
         * These three ints default to 0 when never set; the class gives no meaning to any value
         * and does not restrict them.
         */
        private int HaveComment;
        private int HaveHouseSecond;
        private int HaveHouseRent;
        private String Status;
        /**
         * The element type is written fully qualified; it is the ServiceCycles inner class
         * declared further down in this file.
         */
        private List<com.galveto.maitian.http.net.GetBrokerInfoResponse.ServiceCycles> ServiceCycles;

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

        public String getBrokerMark() {
            return BrokerMark;
        }

        public void setBrokerMark(String BrokerMark) {
            this.BrokerMark = BrokerMark;
        }

        public double getBrokerSeniority() {
            return BrokerSeniority;
        }

        public void setBrokerSeniority(double BrokerSeniority) {
            this.BrokerSeniority = BrokerSeniority;
        }

        public int getHaveComment() {
            return HaveComment;
        }

        public void setHaveComment(int HaveComment) {
            this.HaveComment = HaveComment;
        }

        public int getHaveHouseSecond() {
            return HaveHouseSecond;
        }

        public void setHaveHouseSecond(int HaveHouseSecond) {
            this.HaveHouseSecond = HaveHouseSecond;
        }

        public int getHaveHouseRent() {
            return HaveHouseRent;
        }

        public void setHaveHouseRent(int HaveHouseRent) {
            this.HaveHouseRent = HaveHouseRent;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        /**
         * Returns the stored list reference itself, so changes a caller makes to it are visible
         * through this BrokerInfo; it is null when never set, and an empty list stays empty.
         */
        public List<com.galveto.maitian.http.net.GetBrokerInfoResponse.ServiceCycles> getServiceCycles() {
            return ServiceCycles;
        }

        public void setServiceCycles(List<com.galveto.maitian.http.net.GetBrokerInfoResponse.ServiceCycles> ServiceCycles) {
            this.ServiceCycles = ServiceCycles;
        }

    }

    /**
     * One entry per service cycle, pairing a region id and name with a cycle id and name; all four
     * are strings and may be null.
     */
    public class ServiceCycles {

        private String RegionID;
        private String RegionName;
        private String CycleID;
        private String CycleName;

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
}
