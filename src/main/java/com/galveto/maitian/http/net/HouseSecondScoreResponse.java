/*
 * Models a scored second-hand house response as a BaseResponse with one HouseSecond payload, which
 * holds an EmobInfoData block, a push flag, a count and two lists of HouseList items. Unlike the
 * flat entries of HouseSecondScoreFXResponse, each HouseList here pairs a Score string with a
 * nested HouseDetail. Every nested class is a non-static inner class of the response, so each
 * instance is tied to an enclosing HouseSecondScoreResponse. Accessors store and return values as
 * given, with no copying or checks.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class HouseSecondScoreResponse extends BaseResponse {
    private HouseSecond data;

    public HouseSecond getData() {
        return data;
    }

    public void setData(HouseSecond data) {
        this.data = data;
    }
    /**
     * Inner class, so creating one directly needs a response instance, e.g. response.new
     * HouseSecond().
     */
    public class HouseSecond{
        private EmobInfoData EmobInfo;
        private boolean IsPushMsg;

        private List<HouseList> ListRecommendHouseSecond;
        /**
         * Count is not derived from either list; it holds whatever was set.
         */
        private int Count;
        /**
         * The field is named List, the same as its type; in expressions inside HouseSecond the
         * name resolves to this field, so a call such as List.of() there would not reach
         * java.util.List, though in type positions List still means java.util.List.
         */
        private List<HouseList> List;

        public EmobInfoData getEmobInfo() {
            return EmobInfo;
        }

        public void setEmobInfo(EmobInfoData emobInfo) {
            EmobInfo = emobInfo;
        }

        /**
         * isIsPushMsg keeps the field's Is prefix and adds the usual boolean is prefix; IsPushMsg
         * defaults to false.
         */
        public boolean isIsPushMsg() {
            return IsPushMsg;
        }

        public void setIsPushMsg(boolean isPushMsg) {
            IsPushMsg = isPushMsg;
        }

        public List<HouseList> getListRecommendHouseSecond() {
            return ListRecommendHouseSecond;
        }

        public void setListRecommendHouseSecond(List<HouseList> listRecommendHouseSecond) {
            ListRecommendHouseSecond = listRecommendHouseSecond;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public List<HouseList> getList() {
            return List;
        }

        public void setList(List<HouseList> list) {
            List = list;
        }
    }

    /**
     * This is the inner HouseList of this response, not com.galveto.maitian.bean.HouseList used by
     * HouseSecondsResponse. The two are not interchangeable.
     */
    public class HouseList{
        /**
         * The field and its type share the name HouseDetail, so within HouseList an unqualified
         * HouseDetail in an expression means this field.
         */
        private HouseDetail HouseDetail;
        /**
         * Score is a String, so ordering items by it means parsing it in the caller.
         */
        private String Score;

        public HouseDetail getHouseDetail() {
            return HouseDetail;
        }

        public void setHouseDetail(HouseDetail houseDetail) {
            HouseDetail = houseDetail;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String score) {
            Score = score;
        }
    }

    /**
     * An inner class of the response, not of HouseList, so creating a HouseDetail needs only a
     * response instance.
     */
    public class HouseDetail {
        private double AreaSize;
        private String Bussiness_State;
        private String CityName;
        private String CityCode;
        private String CommunityID;
        private String RegionCode;
        private String RegionName;
        private String CycleCode;
        private String CycleName;
        private String CommunityName;
        private String DesignSubUseId;
        /**
         * Direction, IsVilla, the Vr fields and isShowVrLook are public with no accessors and are
         * used directly.
         */
        public String Direction;
        /**
         * Reuses the Display element type of SellHouseResponse.HouseInfo, so this list and that
         * response share one tag class, and a change there affects both.
         */
        private List<SellHouseResponse.HouseInfo.Display> DisplayTag;
        private String HouseCode;
        private String HouseImg;
        public String IsVilla;
        private List<String> Layout;
        private String PriceSingle;
        private double PriceTotal;
        private String PriceTotalUnit;
        private String RoomNumberID;
        private String Status;
        private String Title;
        public String VrFlag;
        public String VrHouseUrl;
        public String VrId;
        public String VrLookFlag;
        public String isShowVrLook;
        /**
         * houseTypes starts as "1", checkbox as 0 and isChoose as false; each keeps that value
         * until its setter runs.
         */
        private String houseTypes ="1";
        /**
         * checkbox (an int) and isChoose (a boolean) are separate; setting one does not change the
         * other.
         */
        private int checkbox=0;
        private String url;
        private boolean isChoose=false;
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String cityCode) {
            CityCode = cityCode;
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

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String communityName) {
            CommunityName = communityName;
        }

        public String getDesignSubUseId() {
            return DesignSubUseId;
        }

        public void setDesignSubUseId(String designSubUseId) {
            DesignSubUseId = designSubUseId;
        }
        public String getHouseTypes() {
            return houseTypes;
        }

        public void setHouseTypes(String houseTypes) {
            this.houseTypes = houseTypes;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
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

        public double getAreaSize() {
            return AreaSize;
        }

        public void setAreaSize(double areaSize) {
            AreaSize = areaSize;
        }

        public List<String> getLayout() {
            return Layout;
        }

        public void setLayout(List<String> layout) {
            Layout = layout;
        }

        /**
         * Returns the stored list reference, which is null if never set.
         */
        public List<SellHouseResponse.HouseInfo.Display> getDisplayTag() {
            return DisplayTag;
        }

        public void setDisplayTag(List<SellHouseResponse.HouseInfo.Display> displayTag) {
            DisplayTag = displayTag;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getBussiness_State() {
            return Bussiness_State;
        }

        public void setBussiness_State(String bussiness_State) {
            Bussiness_State = bussiness_State;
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

        public int getCheckbox() {
            return checkbox;
        }

        public void setCheckbox(int checkbox) {
            this.checkbox = checkbox;
        }
    }

    /**
     * Has the same five String fields as HouseSecondScoreFXResponse.Data.EmobInfoData but is a
     * different class, so values move between the two only by copying each field.
     */
    public class EmobInfoData{

        private String TouristId;
        private String TouristName;
        private String TouristEmobName;
        private String TouristEmobPassword;
        private String BrokerEmobName;

        public String getTouristId() {
            return TouristId;
        }

        public void setTouristId(String touristId) {
            TouristId = touristId;
        }

        public String getTouristName() {
            return TouristName;
        }

        public void setTouristName(String touristName) {
            TouristName = touristName;
        }

        public String getTouristEmobName() {
            return TouristEmobName;
        }

        public void setTouristEmobName(String touristEmobName) {
            TouristEmobName = touristEmobName;
        }

        public String getTouristEmobPassword() {
            return TouristEmobPassword;
        }

        public void setTouristEmobPassword(String touristEmobPassword) {
            TouristEmobPassword = touristEmobPassword;
        }

        public String getBrokerEmobName() {
            return BrokerEmobName;
        }

        public void setBrokerEmobName(String brokerEmobName) {
            BrokerEmobName = brokerEmobName;
        }

    }

}
