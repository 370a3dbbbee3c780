/*
 * Models a response that holds a list of house entries. Each entry is a HouseInfo carrying plain
 * values, string lists, a list of Display tags and two nested objects, RequestCount and
 * HouseSecondToComment. Data goes in through setters or the two public fields and comes out
 * through getters. Nothing here computes, checks or converts, so each getter returns exactly the
 * reference or number last stored. Fields start with a capital letter, but the accessors follow
 * bean naming, so getIsVilla yields the property isVilla, not IsVilla. HouseInfo and Display are
 * static nested classes, while RequestCount and HouseSecondToComment are inner classes that need
 * an enclosing SellHouseResponse instance.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps the house list in data alongside whatever BaseResponse holds; data stays null until
 * setData is called, so callers must check it before iterating.
 */
public class SellHouseResponse extends BaseResponse {
    private List<HouseInfo> data;

    /**
     * Returns the held list itself rather than a copy, so changes a caller makes to it show up in
     * this response too.
     */
    public List<HouseInfo> getData() {
        return data;
    }

    /**
     * Stores the reference as given; a null argument is kept and later returned by getData.
     */
    public void setData(List<HouseInfo> data) {
        this.data = data;
    }

    /**
     * A single listing entry; being static, it can be created without a SellHouseResponse, unlike
     * RequestCount and HouseSecondToComment below.
     */
    public static class HouseInfo {

        private String IsVilla;
        private String DesignSubUseId;
        private String CommunityName;
        /**
         * The field and its type share the name HouseSecondToComment, so the accessors below spell
         * the type fully qualified.
         */
        private HouseSecondToComment HouseSecondToComment;
        /**
         * Same pattern: the field name matches its inner class RequestCount.
         */
        private RequestCount RequestCount;
        /**
         * The four NOWithEqual strings are stored apart from PriceTotal, AreaSize, Layout and
         * Direction; setting one never updates the other.
         */
        private String PriceTotalNOWithEqual;
        private String AreaSizeNOWithEqual;
        private String LayoutNOWithEqual;
        private String DirectionNOWithEqual;
        private String RoomNumberID;
        private String HouseCode;
        private String CommunityID;
        /**
         * PriceTotal is a double, while its unit, single price and payment values below are
         * strings; when unset it reads 0.0, which cannot be told apart from a stored zero.
         */
        private double PriceTotal;
        private String PriceTotalUnit;
        private String Bussiness_State;
        private String PriceSingle;
        private String CommunityOrderNO;
        private String FirstPay;
        private String MonthlyPay;
        /**
         * Like PriceTotal, AreaSize and Rank are doubles that default to 0.0, while Floor and
         * Direction stay strings.
         */
        private double AreaSize;
        /**
         * Layout and Tag are string lists and DisplayTag holds Display objects; each stays null
         * until a setter stores a list.
         */
        private List<String> Layout;
        private String Direction;
        private String Floor;
        private List<String> Tag;
        private List<Display> DisplayTag;
        private String BrokerID;
        private double Rank;
        private String Status;
        private String Title;
        private String HouseImg;
        /**
         * VrId and VrFlag are public and have no accessors, so code reads and writes them
         * directly, and a bean introspector working from accessors alone does not list them.
         */
        public String VrId;
        public String VrFlag;

        public String getIsVilla() {
            return IsVilla;

        }

        /**
         * Setters here assign without checks, so null or empty strings are stored as given.
         */
        public void setIsVilla(String isVilla) {
        IsVilla = isVilla;
    }

        public String getDesignSubUseId() {
            return DesignSubUseId;
        }

        public void setDesignSubUseId(String designSubUseId) {
            DesignSubUseId = designSubUseId;
        }

        public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String communityName) {
        CommunityName = communityName;
    }

    /**
     * Returns the stored inner object, which is null unless set; check it before reading its
     * fields.
     */
    public com.galveto.maitian.http.net.SellHouseResponse.HouseSecondToComment getHouseSecondToComment() {
            return HouseSecondToComment;
        }

        public void setHouseSecondToComment(com.galveto.maitian.http.net.SellHouseResponse.HouseSecondToComment houseSecondToComment) {
            HouseSecondToComment = houseSecondToComment;
        }

        /**
         * Same null rule: this is null until setRequestCount stores one.
         */
        public com.galveto.maitian.http.net.SellHouseResponse.RequestCount getRequestCount() {
        return RequestCount;
    }

    public void setRequestCount(com.galveto.maitian.http.net.SellHouseResponse.RequestCount requestCount) {
        RequestCount = requestCount;
    }

    public String getPriceTotalNOWithEqual() {
        return PriceTotalNOWithEqual;
    }

    public void setPriceTotalNOWithEqual(String priceTotalNOWithEqual) {
        PriceTotalNOWithEqual = priceTotalNOWithEqual;
    }

    public String getAreaSizeNOWithEqual() {
        return AreaSizeNOWithEqual;
    }

    public void setAreaSizeNOWithEqual(String areaSizeNOWithEqual) {
        AreaSizeNOWithEqual = areaSizeNOWithEqual;
    }

    public String getLayoutNOWithEqual() {
        return LayoutNOWithEqual;
    }

    public void setLayoutNOWithEqual(String layoutNOWithEqual) {
        LayoutNOWithEqual = layoutNOWithEqual;
    }

    public String getDirectionNOWithEqual() {
        return DirectionNOWithEqual;
    }

    public void setDirectionNOWithEqual(String directionNOWithEqual) {
        DirectionNOWithEqual = directionNOWithEqual;
    }

    public String getRoomNumberID() {
            return RoomNumberID;
        }

        public void setRoomNumberID(String roomNumberID) {
            RoomNumberID = roomNumberID;
        }

        public String getHouseCode() {
            return HouseCode;
        }

        public void setHouseCode(String houseCode) {
            HouseCode = houseCode;
        }

        public String getCommunityID() {
            return CommunityID;
        }

        public void setCommunityID(String communityID) {
            CommunityID = communityID;
        }

        /**
         * Returns 0.0, the primitive default, when no price was set.
         */
        public double getPriceTotal() {
            return PriceTotal;
        }

        public void setPriceTotal(double priceTotal) {
            PriceTotal = priceTotal;
        }

        public String getPriceTotalUnit() {
            return PriceTotalUnit;
        }

        public void setPriceTotalUnit(String priceTotalUnit) {
            PriceTotalUnit = priceTotalUnit;
        }

        public String getPriceSingle() {
            return PriceSingle;
        }

        public void setPriceSingle(String priceSingle) {
            PriceSingle = priceSingle;
        }

        public String getCommunityOrderNO() {
            return CommunityOrderNO;
        }

        public void setCommunityOrderNO(String communityOrderNO) {
            CommunityOrderNO = communityOrderNO;
        }

        public String getFirstPay() {
            return FirstPay;
        }

        public void setFirstPay(String firstPay) {
            FirstPay = firstPay;
        }

        public String getMonthlyPay() {
            return MonthlyPay;
        }

        public void setMonthlyPay(String monthlyPay) {
            MonthlyPay = monthlyPay;
        }

        public double getAreaSize() {
            return AreaSize;
        }

        public void setAreaSize(double areaSize) {
            AreaSize = areaSize;
        }

        /**
         * Returns the list held, not a copy; adding to it changes this entry.
         */
        public List<String> getLayout() {
            return Layout;
        }

        public void setLayout(List<String> layout) {
            Layout = layout;
        }

        public String getDirection() {
            return Direction;
        }

        public void setDirection(String direction) {
            Direction = direction;
        }

        public String getFloor() {
            return Floor;
        }

        public void setFloor(String floor) {
            Floor = floor;
        }

        public List<String> getTag() {
            return Tag;
        }

        public void setTag(List<String> tag) {
            Tag = tag;
        }

        public List<Display> getDisplayTag() {
            return DisplayTag;
        }

        public void setDisplayTag(List<Display> displayTag) {
            DisplayTag = displayTag;
        }

        public String getBrokerID() {
            return BrokerID;
        }

        public void setBrokerID(String brokerID) {
            BrokerID = brokerID;
        }

        public double getRank() {
            return Rank;
        }

        public void setRank(double rank) {
            Rank = rank;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        /**
         * The accessors keep the underscore, so the bean property is bussiness_State.
         */
        public String getBussiness_State() {
            return Bussiness_State;
        }

        public void setBussiness_State(String bussiness_State) {
            this.Bussiness_State = bussiness_State;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getHouseImg() {
            return HouseImg;
        }

        public void setHouseImg(String houseImg) {
            HouseImg = houseImg;
        }

        /**
         * Implements Serializable, so a Display and its two strings can be written through Java
         * serialization.
         */
        public static class Display implements Serializable {
            private String TagName;
            private String TagStyle;

            public String getTagName() {
                return TagName;
            }

            public void setTagName(String tagName) {
                TagName = tagName;
            }

            public String getTagStyle() {
                return TagStyle;
            }

            public void setTagStyle(String tagStyle) {
                TagStyle = tagStyle;
            }
        }
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing instance, as in response.new
     * RequestCount(); its counts are ints that read 0 when unset.
     */
    public class RequestCount {
        private int SumCount;
        private int WeekCount;
        private String houseno;

        public String getHouseno() {
            return houseno;
        }

        public void setHouseno(String houseno) {
            this.houseno = houseno;
        }

        public int getWeekCount() {
            return WeekCount;
        }

        public void setWeekCount(int weekCount) {
            WeekCount = weekCount;
        }

        public int getSumCount() {
            return SumCount;
        }

        /**
         * Stores any int, negatives included; nothing ties SumCount to WeekCount.
         */
        public void setSumCount(int sumCount) {
            SumCount = sumCount;
        }
    }

    /**
     * Also an inner class needing a SellHouseResponse instance; HSSTATUS and ISCOMMENT are ints,
     * not booleans, and default to 0.
     */
    public class HouseSecondToComment {
        private String INTHOUSENO;
        private int HSSTATUS;
        private int ISCOMMENT;

        /**
         * Because the name's first two letters are upper case, decapitalization leaves it alone
         * and the bean property stays INTHOUSENO.
         */
        public String getINTHOUSENO() {
            return INTHOUSENO;
        }

        public void setINTHOUSENO(String INTHOUSENO) {
            this.INTHOUSENO = INTHOUSENO;
        }

        public int getHSSTATUS() {
            return HSSTATUS;
        }

        /**
         * Accepts any int; no code here limits HSSTATUS to a set of values.
         */
        public void setHSSTATUS(int HSSTATUS) {
            this.HSSTATUS = HSSTATUS;
        }

        public int getISCOMMENT() {
            return ISCOMMENT;
        }

        public void setISCOMMENT(int ISCOMMENT) {
            this.ISCOMMENT = ISCOMMENT;
        }
    }
}
