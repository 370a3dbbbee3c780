/*
 * Holds the data for one community page as a plain value object: the community's descriptive
 * fields, a broker contact and four lists (price changes, nearby communities, plain strings, and
 * full broker entries). The three nested classes ChangePrice, CommunityList and
 * ExcellentBrokerList describe the list elements. Like the outer class, they only store and return
 * values through getters and setters. Nothing here computes, validates or converts data, so every
 * field reads as null, 0 or 0.0 until something assigns it.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.http.net.HouseInfoResponse;

import java.util.List;

/*
小区页面所有数据
* */
public class VillageBean extends BaseBean{

    /**
     * Every descriptive field from here down is a String, including values that look numeric such
     * as BuildYear, PlotRatio, HouseTotal or PropertyFee. Callers must parse them and handle null
     * or unparsable text themselves, since no getter does so.
     */
    private String CommunityID;
    private String CommunityName;
    private String AsName;
    private String PropertyName;
    private String DevelopCompany;
    private String CityCode;
    private String CityName;
    private String RegionCode;
    private String RegionName;
    private String CycleCode;
    private String CycleName;
    private String Address;
    private String LoopLineDirection;
    private String LoopLineOption;
    private String BuildingType;
    private String RoomType;
    private String BuildYear;
    private String PlotRatio;
    private String GreeningRate;
    private String OccupyArea;
    private String BuildingArea;
    private String BuildingCount;
    private String HouseTotal;
    private String Spaces;
    private String PropertyFee;
    private String SecurityLevel;
    private String VideoCensorship;
    private String Alarm;
    private String KeepWatch;
    private String LobbyService;
    private String EntranceGuard;
    /**
     * CommunityX and CommunityY are kept as Strings like the rest, so any code that needs numbers
     * must convert them, and a null from an unset field reaches the caller unchanged.
     */
    private String CommunityX;
    private String CommunityY;
    private String Introduction;
    /**
     * BrokerID and BrokerName at this level are separate from the fields of the same names inside
     * ExcellentBrokerList entries, and setting one never changes the other.
     */
    private String BrokerID;
    private String BrokerName;
    private String PicLocation;
    private String Phone;

    /**
     * The field shares its name with the nested class ChangePrice. Java resolves the name by
     * position, so in type positions such as List<ChangePrice> it means the class, and in
     * expressions it means this field.
     */
    private List<ChangePrice> ChangePrice;

    /**
     * Unlike ExcellentBrokerList, this list holds bare Strings, and no code here relates its items
     * to the ExcellentBrokerList entries.
     */
    private List<String> ExcellentBroker;

    /**
     * CommunityList and ExcellentBrokerList follow the same field-named-like-its-class pattern.
     * Each holds instances of the nested class of that name, or null if never set.
     */
    private List<CommunityList> CommunityList;

    private List<ExcellentBrokerList> ExcellentBrokerList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's list directly. The same holds for every list getter in this class.
     */
    public List<ExcellentBrokerList> getExcellentBrokerList() {
        return ExcellentBrokerList;
    }

    public void setExcellentBrokerList(List<ExcellentBrokerList> excellentBrokerList) {
        ExcellentBrokerList = excellentBrokerList;
    }

    /**
     * ChangePrice is an inner (non-static) class, so creating one with new needs an enclosing
     * VillageBean instance, as in villageBean.new ChangePrice(), and the same holds for
     * CommunityList and ExcellentBrokerList. Its three values are Strings, so any date or numeric
     * use must parse them first.
     */
    public class ChangePrice {
        private String ChangeDate;
        private String ChangeSecondPrice;
        private String ChangeRentPrice;

        public String getChangeDate() {
            return ChangeDate;
        }

        public void setChangeDate(String changeDate) {
            ChangeDate = changeDate;
        }

        public String getChangeSecondPrice() {
            return ChangeSecondPrice;
        }

        public void setChangeSecondPrice(String changeSecondPrice) {
            ChangeSecondPrice = changeSecondPrice;
        }

        public String getChangeRentPrice() {
            return ChangeRentPrice;
        }

        public void setChangeRentPrice(String changeRentPrice) {
            ChangeRentPrice = changeRentPrice;
        }
    }

    public class CommunityList {
        /**
         * These CommunityID and CommunityName fields shadow the outer class's fields of the same
         * names inside this class. Unqualified use here refers to the nested community's values,
         * and the outer ones are reached only through VillageBean.this.
         */
        private String CommunityID;
        private String CommunityName;
        private String CommunityPicUrl;
        /**
         * SecondAveragePrice is a double and CommunityDistance an int, unlike the outer String
         * fields. An unset entry therefore reads as 0.0 and 0 rather than null, and a caller
         * cannot tell a missing value from a real zero.
         */
        private double SecondAveragePrice;
        private int CommunityDistance;

        public String getCommunityID() {
            return CommunityID;
        }

        public void setCommunityID(String communityID) {
            CommunityID = communityID;
        }

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String communityName) {
            CommunityName = communityName;
        }

        public String getCommunityPicUrl() {
            return CommunityPicUrl;
        }

        public void setCommunityPicUrl(String communityPicUrl) {
            CommunityPicUrl = communityPicUrl;
        }

        public double getSecondAveragePrice() {
            return SecondAveragePrice;
        }

        public void setSecondAveragePrice(double secondAveragePrice) {
            SecondAveragePrice = secondAveragePrice;
        }

        public int getCommunityDistance() {
            return CommunityDistance;
        }

        public void setCommunityDistance(int communityDistance) {
            CommunityDistance = communityDistance;
        }
    }

    /**
     * Each entry describes one broker. BrokerID and BrokerName here shadow the outer fields of the
     * same names, so inside this class they refer to the entry's own values.
     */
    public class ExcellentBrokerList {
        private String BrokerID;
        private String BrokerNo;
        private String BrokerName;
        private String BrokerPhone;
        private String BrokerPic;
        private String BrokerQRCodePic; //头像二维码
        /**
         * BrokerSeniority is a primitive double, so it reads 0.0 when never assigned.
         */
        private double BrokerSeniority;
        private String BrokerMark;
        /**
         * The three Have flags are Strings, so checks must compare text such as "1" rather than
         * numbers, and a null flag matches neither of the listed values.
         */
        private String HaveComment; // 是否有评论 0-无 1-有
        private String HaveHouseSecond; // 是否有在售房源 0-无 1-有
        private String HaveHouseRent; // 是否有在租房源 0-无 1-有
        /**
         * ServiceCycles and BrokerSales reuse nested types from BrokerInfobean and
         * HouseInfoResponse, so changes to those types change the shape of this entry too.
         */
        private List<BrokerInfobean.Data.BrokerInfo.ServiceCycles> ServiceCycles; // 服务小区
        private HouseInfoResponse.BrokerSaleData BrokerSales; // 经纪人销售数据信息

        /**
         * These three fields are public and have no getters or setters, so code reads and writes
         * them directly, unlike the private fields above.
         */
        public String BrokerIDCardPic;
        public String PositionName; //职称名称
        public StoreBean Store;  //门店信息

        public String getBrokerID() {
            return BrokerID;
        }

        public void setBrokerID(String brokerID) {
            BrokerID = brokerID;
        }

        public String getBrokerNo() {
            return BrokerNo;
        }

        public void setBrokerNo(String brokerNo) {
            BrokerNo = brokerNo;
        }

        public String getBrokerName() {
            return BrokerName;
        }

        public void setBrokerName(String brokerName) {
            BrokerName = brokerName;
        }

        public String getBrokerPhone() {
            return BrokerPhone;
        }

        public void setBrokerPhone(String brokerPhone) {
            BrokerPhone = brokerPhone;
        }

        public String getBrokerPic() {
            return BrokerPic;
        }

        public void setBrokerPic(String brokerPic) {
            BrokerPic = brokerPic;
        }

        public String getBrokerQRCodePic() {
            return BrokerQRCodePic;
        }

        public void setBrokerQRCodePic(String brokerQRCodePic) {
            BrokerQRCodePic = brokerQRCodePic;
        }

        public double getBrokerSeniority() {
            return BrokerSeniority;
        }

        public void setBrokerSeniority(double brokerSeniority) {
            BrokerSeniority = brokerSeniority;
        }

        public String getBrokerMark() {
            return BrokerMark;
        }

        public void setBrokerMark(String brokerMark) {
            BrokerMark = brokerMark;
        }

        public String getHaveComment() {
            return HaveComment;
        }

        public void setHaveComment(String haveComment) {
            HaveComment = haveComment;
        }

        public String getHaveHouseSecond() {
            return HaveHouseSecond;
        }

        public void setHaveHouseSecond(String haveHouseSecond) {
            HaveHouseSecond = haveHouseSecond;
        }

        public String getHaveHouseRent() {
            return HaveHouseRent;
        }

        public void setHaveHouseRent(String haveHouseRent) {
            HaveHouseRent = haveHouseRent;
        }

        public List<BrokerInfobean.Data.BrokerInfo.ServiceCycles> getServiceCycles() {
            return ServiceCycles;
        }

        public void setServiceCycles(List<BrokerInfobean.Data.BrokerInfo.ServiceCycles> serviceCycles) {
            ServiceCycles = serviceCycles;
        }

        public HouseInfoResponse.BrokerSaleData getBrokerSales() {
            return BrokerSales;
        }

        public void setBrokerSales(HouseInfoResponse.BrokerSaleData brokerSales) {
            BrokerSales = brokerSales;
        }
    }

    /**
     * All outer getters and setters below only return or assign the named field, and none checks
     * for null or copies values.
     */
    public String getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(String communityID) {
        CommunityID = communityID;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String communityName) {
        CommunityName = communityName;
    }

    public String getAsName() {
        return AsName;
    }

    public void setAsName(String asName) {
        AsName = asName;
    }

    public String getPropertyName() {
        return PropertyName;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public String getDevelopCompany() {
        return DevelopCompany;
    }

    public void setDevelopCompany(String developCompany) {
        DevelopCompany = developCompany;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getCycleCode() {
        return CycleCode;
    }

    public void setCycleCode(String cycleCode) {
        CycleCode = cycleCode;
    }

    public String getCycleName() {
        return CycleName;
    }

    public void setCycleName(String cycleName) {
        CycleName = cycleName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLoopLineDirection() {
        return LoopLineDirection;
    }

    public void setLoopLineDirection(String loopLineDirection) {
        LoopLineDirection = loopLineDirection;
    }

    public String getLoopLineOption() {
        return LoopLineOption;
    }

    public void setLoopLineOption(String loopLineOption) {
        LoopLineOption = loopLineOption;
    }

    public String getBuildingType() {
        return BuildingType;
    }

    public void setBuildingType(String buildingType) {
        BuildingType = buildingType;
    }

    public String getRoomType() {
        return RoomType;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }

    public String getBuildYear() {
        return BuildYear;
    }

    public void setBuildYear(String buildYear) {
        BuildYear = buildYear;
    }

    public String getPlotRatio() {
        return PlotRatio;
    }

    public void setPlotRatio(String plotRatio) {
        PlotRatio = plotRatio;
    }

    public String getGreeningRate() {
        return GreeningRate;
    }

    public void setGreeningRate(String greeningRate) {
        GreeningRate = greeningRate;
    }

    public String getOccupyArea() {
        return OccupyArea;
    }

    public void setOccupyArea(String occupyArea) {
        OccupyArea = occupyArea;
    }

    public String getBuildingArea() {
        return BuildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        BuildingArea = buildingArea;
    }

    public String getBuildingCount() {
        return BuildingCount;
    }

    public void setBuildingCount(String buildingCount) {
        BuildingCount = buildingCount;
    }

    public String getHouseTotal() {
        return HouseTotal;
    }

    public void setHouseTotal(String houseTotal) {
        HouseTotal = houseTotal;
    }

    public String getSpaces() {
        return Spaces;
    }

    public void setSpaces(String spaces) {
        Spaces = spaces;
    }

    public String getPropertyFee() {
        return PropertyFee;
    }

    public void setPropertyFee(String propertyFee) {
        PropertyFee = propertyFee;
    }

    public String getSecurityLevel() {
        return SecurityLevel;
    }

    public void setSecurityLevel(String securityLevel) {
        SecurityLevel = securityLevel;
    }

    public String getVideoCensorship() {
        return VideoCensorship;
    }

    public void setVideoCensorship(String videoCensorship) {
        VideoCensorship = videoCensorship;
    }

    public String getAlarm() {
        return Alarm;
    }

    public void setAlarm(String alarm) {
        Alarm = alarm;
    }

    public String getKeepWatch() {
        return KeepWatch;
    }

    public void setKeepWatch(String keepWatch) {
        KeepWatch = keepWatch;
    }

    public String getLobbyService() {
        return LobbyService;
    }

    public void setLobbyService(String lobbyService) {
        LobbyService = lobbyService;
    }

    public String getEntranceGuard() {
        return EntranceGuard;
    }

    public void setEntranceGuard(String entranceGuard) {
        EntranceGuard = entranceGuard;
    }

    public String getCommunityX() {
        return CommunityX;
    }

    public void setCommunityX(String communityX) {
        CommunityX = communityX;
    }

    public String getCommunityY() {
        return CommunityY;
    }

    public void setCommunityY(String communityY) {
        CommunityY = communityY;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    /**
     * Returns the list reference held by the bean, or null if setCommunityList was never called,
     * so callers iterating it need a null check first.
     */
    public List<CommunityList> getCommunityList() {
        return CommunityList;
    }

    public void setCommunityList(List<CommunityList> communityList) {
        CommunityList = communityList;
    }

    public List<ChangePrice> getChangePrice() {
        return ChangePrice;
    }

    public void setChangePrice(List<ChangePrice> changePrice) {
        ChangePrice = changePrice;
    }

    public List<String> getExcellentBroker() {
        return ExcellentBroker;
    }

    public void setExcellentBroker(List<String> excellentBroker) {
        ExcellentBroker = excellentBroker;
    }

    public String getBrokerID() {
        return BrokerID;
    }

    public void setBrokerID(String brokerID) {
        BrokerID = brokerID;
    }

    public String getBrokerName() {
        return BrokerName;
    }

    public void setBrokerName(String brokerName) {
        BrokerName = brokerName;
    }

    public String getPicLocation() {
        return PicLocation;
    }

    public void setPicLocation(String picLocation) {
        PicLocation = picLocation;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
