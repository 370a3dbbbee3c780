/*
 * Describes one rental listing as flat fields that Gson fills from JSON, and objectFromData turns
 * a JSON object string into an instance. Nearly every field is a String, including prices, areas,
 * coordinates, dates and ids, so any numeric work has to parse them first. Feature holds
 * FeatureListBean items, and isChoose is an in-memory selection flag that starts false. Apart from
 * objectFromData, each method only reads or writes one field.
 */
package com.galveto.maitian.http.net;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson matches JSON keys to these field names exactly as written, so renaming RentTitle to
 * rentTitle would mean a "RentTitle" key no longer fills it.
 */
public class HouseRentsBean {

        private String ID;
        private String RentCode;
        private String RentTitle;
        private String RentFloor;
        /**
         * The area bounds are strings, so compare them only after parsing, because as text "90"
         * sorts after "120".
         */
        private String MinArea;
        private String MaxArea;
        private String RentToward;
        private String PerId;
        private String AllFloor;
        private String HouLevel;
        private String DictId;
        private String PlateIds;
        private String HouPart1;
        private String HouPart2;
        private String HouPart3;
        private String HouPart4;
        private String ReId;
        private String ReName;
        private String ReAddress;
        private String IconSskh;
        private String IconMsrz;
        private String IconVilla;
        private String IconXqjs;
        private String IconSccz;
        private String IconLjdt;
        /**
         * The price bounds are strings too. Gson's String adapter reads a bare JSON number such as
         * 3500 as "3500", so both quoted and unquoted values land here.
         */
        private String MinPrice;
        private String MaxPrice;
        private String PublicDate;
        private String AddDate;
        private String UpdateDate;
        /**
         * Coordinates arrive as separate GardenX and GardenY strings plus a combined MapLngLat
         * string, and the class never derives one from the others.
         */
        private String GardenX;
        private String GardenY;
        private String MapLngLat;
        private String Deposit;
        private String DesignUse;
        private String RentDate;
        private String Remark;
        private String Score;
        private String RType;
        private String SchoolIds;
        private String CompanyId;
        private String ReNickName;
        private String HouImageNum;
        private String DictName;
        private String PlateName;
        private String RentStyle;

        private String RentStyleName;
        private String MonthlyPricePer;
        /**
         * The Has flags are strings rather than booleans, so a check compares text. Gson's String
         * adapter turns a JSON true into "true".
         */
        private String HasLift;
        private String Facility;
        private String DefaultImg;
        private String HasPart3;
        private String HasPart4;
        private String HouseRentType;
        private String LuceneScore;
        /**
         * Unlike its neighbours, this name is lowercase, so the JSON key that fills it is "url".
         */
        private String url;
        /**
         * This is null, not an empty list, when the JSON has no Feature key, because nothing here
         * initialises it.
         */
        private List<FeatureListBean> Feature;
        /**
         * Starts false on every new instance, including those from objectFromData, because Gson
         * uses the implicit no-argument constructor, which runs this initializer. Only a JSON
         * "isChoose" key would overwrite it.
         */
        private boolean isChoose=false;

    /**
     * Like every accessor pair below, this getter and setter do no parsing, trimming or
     * validation, so a null from the JSON comes straight back.
     */
    public String getMonthlyPricePer() {
        return MonthlyPricePer;
    }

    public void setMonthlyPricePer(String monthlyPricePer) {
        MonthlyPricePer = monthlyPricePer;
    }

    public String getRentStyleName() {
        return RentStyleName;
    }

    public void setRentStyleName(String rentStyleName) {
        RentStyleName = rentStyleName;
    }

    public String getHouseRentType() {
            return HouseRentType;
        }

        public void setHouseRentType(String houseRentType) {
            HouseRentType = houseRentType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<FeatureListBean> getFeature() {
            return Feature;
        }

        public void setFeature(List<FeatureListBean> Feature) {
            this.Feature = Feature;
        }

    /**
     * Parses with a fresh Gson instance. Missing keys leave fields at their defaults (null for the
     * strings and the list), unknown keys are ignored, a null or empty input returns null, and
     * text that is not valid JSON, or a value of the wrong shape such as an object for a String
     * field, makes Gson throw JsonSyntaxException.
     */
    public static HouseRentsBean objectFromData(String str) {

        return new Gson().fromJson(str, HouseRentsBean.class);
    }
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getRentCode() {
            return RentCode;
        }

        public void setRentCode(String RentCode) {
            this.RentCode = RentCode;
        }

        public String getRentTitle() {
            return RentTitle;
        }

        public void setRentTitle(String RentTitle) {
            this.RentTitle = RentTitle;
        }

        public String getRentFloor() {
            return RentFloor;
        }

        public void setRentFloor(String RentFloor) {
            this.RentFloor = RentFloor;
        }

        public String getMinArea() {
            return MinArea;
        }

        public void setMinArea(String MinArea) {
            this.MinArea = MinArea;
        }

        public String getMaxArea() {
            return MaxArea;
        }

        public void setMaxArea(String MaxArea) {
            this.MaxArea = MaxArea;
        }

        public String getRentToward() {
            return RentToward;
        }

        public void setRentToward(String RentToward) {
            this.RentToward = RentToward;
        }

        public String getPerId() {
            return PerId;
        }

        public void setPerId(String PerId) {
            this.PerId = PerId;
        }

        public String getAllFloor() {
            return AllFloor;
        }

        public void setAllFloor(String AllFloor) {
            this.AllFloor = AllFloor;
        }

        public String getDictId() {
            return DictId;
        }

        public void setDictId(String DictId) {
            this.DictId = DictId;
        }

        public String getPlateIds() {
            return PlateIds;
        }

        public void setPlateIds(String PlateIds) {
            this.PlateIds = PlateIds;
        }

        public String getHouPart1() {
            return HouPart1;
        }

        public void setHouPart1(String HouPart1) {
            this.HouPart1 = HouPart1;
        }

        public String getHouPart2() {
            return HouPart2;
        }

        public void setHouPart2(String HouPart2) {
            this.HouPart2 = HouPart2;
        }

        public String getHouPart3() {
            return HouPart3;
        }

        public void setHouPart3(String HouPart3) {
            this.HouPart3 = HouPart3;
        }

        public String getHouPart4() {
            return HouPart4;
        }

        public void setHouPart4(String HouPart4) {
            this.HouPart4 = HouPart4;
        }

        public String getReId() {
            return ReId;
        }

        public void setReId(String ReId) {
            this.ReId = ReId;
        }

        public String getFacility() {
            return Facility;
        }

        public void setFacility(String Facility) {
            this.Facility = Facility;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public String getHouLevel() {
            return HouLevel;
        }

        public void setHouLevel(String HouLevel) {
            this.HouLevel = HouLevel;
        }

        public String getPublicDate() {
            return PublicDate;
        }

        public void setPublicDate(String PublicDate) {
            this.PublicDate = PublicDate;
        }

        public String getDeposit() {
            return Deposit;
        }

        public void setDeposit(String Deposit) {
            this.Deposit = Deposit;
        }

        public String getMinPrice() {
            return MinPrice;
        }

        public void setMinPrice(String MinPrice) {
            this.MinPrice = MinPrice;
        }

        public String getMaxPrice() {
            return MaxPrice;
        }

        public void setMaxPrice(String MaxPrice) {
            this.MaxPrice = MaxPrice;
        }

        public String getDesignUse() {
            return DesignUse;
        }

        public void setDesignUse(String DesignUse) {
            this.DesignUse = DesignUse;
        }

        public String getRentDate() {
            return RentDate;
        }

        public void setRentDate(String RentDate) {
            this.RentDate = RentDate;
        }

        public String getHasLift() {
            return HasLift;
        }

        public void setHasLift(String HasLift) {
            this.HasLift = HasLift;
        }

        /**
         * The RentpartNum field is declared below these accessors. Java allows class members in
         * any order, and Gson still fills the field from a "RentpartNum" key.
         */
        public String getRentpartNum() {
            return RentpartNum;
        }

        public void setRentpartNum(String RentpartNum) {
            this.RentpartNum = RentpartNum;
        }

        private String RentpartNum;


        public String getRentStyle() {
            return RentStyle;
        }

        public void setRentStyle(String RentStyle) {
            this.RentStyle = RentStyle;
        }

        public String getHasPart3() {
            return HasPart3;
        }

        public void setHasPart3(String HasPart3) {
            this.HasPart3 = HasPart3;
        }

        public String getHasPart4() {
            return HasPart4;
        }

        public void setHasPart4(String HasPart4) {
            this.HasPart4 = HasPart4;
        }

        public String getIconSskh() {
            return IconSskh;
        }

        public void setIconSskh(String IconSskh) {
            this.IconSskh = IconSskh;
        }

        public String getIconMsrz() {
            return IconMsrz;
        }

        public void setIconMsrz(String IconMsrz) {
            this.IconMsrz = IconMsrz;
        }

        public String getIconVilla() {
            return IconVilla;
        }

        public void setIconVilla(String IconVilla) {
            this.IconVilla = IconVilla;
        }

        public String getIconXqjs() {
            return IconXqjs;
        }

        public void setIconXqjs(String IconXqjs) {
            this.IconXqjs = IconXqjs;
        }

        public String getIconSccz() {
            return IconSccz;
        }

        public void setIconSccz(String IconSccz) {
            this.IconSccz = IconSccz;
        }

        public String getIconLjdt() {
            return IconLjdt;
        }

        public void setIconLjdt(String IconLjdt) {
            this.IconLjdt = IconLjdt;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        /**
         * Score is a String as well, so sort it numerically only after parsing, because as text
         * "9.5" sorts after "10". LuceneScore further down follows the same rule.
         */
        public String getScore() {
            return Score;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public String getRType() {
            return RType;
        }

        public void setRType(String RType) {
            this.RType = RType;
        }

        public String getSchoolIds() {
            return SchoolIds;
        }

        public void setSchoolIds(String SchoolIds) {
            this.SchoolIds = SchoolIds;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(String CompanyId) {
            this.CompanyId = CompanyId;
        }

        public String getReNickName() {
            return ReNickName;
        }

        public void setReNickName(String ReNickName) {
            this.ReNickName = ReNickName;
        }

        public String getHouImageNum() {
            return HouImageNum;
        }

        public void setHouImageNum(String HouImageNum) {
            this.HouImageNum = HouImageNum;
        }

        public String getDictName() {
            return DictName;
        }

        public void setDictName(String DictName) {
            this.DictName = DictName;
        }

        public String getPlateName() {
            return PlateName;
        }

        public void setPlateName(String PlateName) {
            this.PlateName = PlateName;
        }

        public String getReName() {
            return ReName;
        }

        public void setReName(String ReName) {
            this.ReName = ReName;
        }

        public String getReAddress() {
            return ReAddress;
        }

        public void setReAddress(String ReAddress) {
            this.ReAddress = ReAddress;
        }

        public String getGardenX() {
            return GardenX;
        }

        public void setGardenX(String GardenX) {
            this.GardenX = GardenX;
        }

        public String getGardenY() {
            return GardenY;
        }

        public void setGardenY(String GardenY) {
            this.GardenY = GardenY;
        }

        public String getMapLngLat() {
            return MapLngLat;
        }

        public void setMapLngLat(String MapLngLat) {
            this.MapLngLat = MapLngLat;
        }

        public String getDefaultImg() {
            return DefaultImg;
        }

        public void setDefaultImg(String DefaultImg) {
            this.DefaultImg = DefaultImg;
        }

        public String getLuceneScore() {
            return LuceneScore;
        }

        public void setLuceneScore(String LuceneScore) {
            this.LuceneScore = LuceneScore;
        }

    /**
     * These selection accessors use the bean name choose. The class has no method that writes
     * JSON, so the flag lives only in this object in memory.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
