/*
 * Describes the shape of a second-hand house listing response: a BaseResponse subclass carrying
 * one Data object, which holds a count, an EmobInfoData block, a push-message flag and two lists
 * of ListHouseSecond entries. Accessors have no validation, so whatever is stored is returned
 * unchanged, nulls included. ListHouseSecond is the one class with behaviour beyond get and set:
 * its clone hands the copy over to VrHandler, and both it and its DisplayTag are Serializable.
 * Each entry also carries a few public fields and a choose flag, which callers read and write
 * directly.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.handler.VrHandler;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data payload to BaseResponse; data stays null until setData is called.
 */
public class HouseSecondScoreFXResponse extends BaseResponse {

    private Data data;

    /**
     * Returns the stored Data reference; it is null until set, so callers check it before reaching
     * the lists.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so a Data can be created without a response instance, unlike EmobInfoData
     * below, which is an inner class of Data.
     */
    public static class Data {

        /**
         * Count is stored on its own; nothing here keeps it equal to the size of listHouseSecond
         * or of the recommend list.
         */
        private int Count;
        private EmobInfoData EmobInfo;
        /**
         * IsPushMsg has package access rather than private, so classes in this package can read it
         * without going through isPushMsg; it defaults to false.
         */
        boolean IsPushMsg;
        /**
         * The recommend list and listHouseSecond differ in the case of their first letter; their
         * getters return the stored references, so changing a returned list changes this Data's
         * list, and either one is null if never set.
         */
        private List<ListHouseSecond> ListRecommendHouseSecond;
        private List<ListHouseSecond> listHouseSecond;

        /**
         * The accessor names drop the Is prefix of the field: isPushMsg and setPushMsg read and
         * write IsPushMsg.
         */
        public boolean isPushMsg() {
            return IsPushMsg;
        }

        public void setPushMsg(boolean value) {
            this.IsPushMsg = value;
        }

        public EmobInfoData getEmobInfo() {
            return EmobInfo;
        }

        public void setEmobInfo(EmobInfoData value) {
            this.EmobInfo = value;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int value) {
            this.Count = value;
        }

        /**
         * Reads the lower-case listHouseSecond field, not ListRecommendHouseSecond; the two lists
         * are independent.
         */
        public List<ListHouseSecond> getListHouseSecond() {
            return listHouseSecond;
        }

        public void setListHouseSecond(List<ListHouseSecond> listHouseSecond) {
            this.listHouseSecond = listHouseSecond;
        }

        public List<ListHouseSecond> getListRecommendHouseSecond() {
            return ListRecommendHouseSecond;
        }

        public void setListRecommendHouseSecond(List<ListHouseSecond> list) {
            this.ListRecommendHouseSecond = list;
        }

        /**
         * Static nested listing entry; Cloneable is declared, but clone never calls super.clone,
         * so the copy is whatever VrHandler returns.
         */
        public static class ListHouseSecond implements  Cloneable, Serializable {
            /**
             * AreaSize, FirstPay, MonthlyPay, PriceTotal and Rank are doubles and read 0.0 when
             * never set, while flags and counts such as HasGarage, Hou_Lift, Hou_image_num and
             * ParkNum are Strings, so they are compared as text rather than as booleans or
             * numbers.
             */
            private double AreaSize;
            private String AreaValue;
            private String BrokerID;
            private String Bussiness_State;
            private String CommunityID;
            private int CommunityOrderNO;
            private String CustomerService;
            private String DICTID;
            private String Dict_Name;
            private String Direction;
            /**
             * The field name matches the nested DisplayTag class, so inside this class an
             * unqualified DisplayTag in an expression refers to this list field, while in a type
             * position it names the class.
             */
            private List<DisplayTag> DisplayTag;
            private String Edit_Date;
            private double FirstPay;
            private String Floor;
            private String FloorInfo;
            private String GrassArea;
            private String HasGarage;
            private String HasGarden;
            private String HasPark;
            private String HasTwoYear;
            private String Has_Key;
            private String HighendService;
            private String HomeToward;
            private String HotCondition;
            private String HouUnitPriceRank;
            private String Hou_Lift;
            private String Hou_Name;
            private String Hou_Remark;
            private String Hou_RemarkJ;
            private String Hou_Usearea;
            private String Hou_image_num;
            private String HouseCode;
            /**
             * The element type is left open with a wildcard, so callers can read elements only as
             * Object and must cast, and nothing but null can be added; Java serialization of a
             * ListHouseSecond writes every non-transient field, so this list and its elements must
             * be serializable at runtime or writing throws NotSerializableException.
             */
            private List<?> HouseCommentTag;
            private String HouseScore;
            private String House_Price_Direction;
            private String Id;
            private String IsLuxury;
            private String IsTop;
            private String IsVilla;
            /**
             * IsVip is an int, unlike the String flags around it, and reads 0 when unset.
             */
            private int IsVip;
            private String Is_Can_Settle;
            private String LandlordTrust;
            private String LaterMaster;
            /**
             * Layout, MySideHouse and Tag are lists of plain strings, stored and returned by
             * reference.
             */
            private List<String> Layout;
            private String LookPlanActivist;
            private String MapLngLat;
            private double MonthlyPay;
            private List<String> MySideHouse;
            private String OnGround;
            private String PID;
            private String ParkNum;
            private String PerLevel;
            private String Per_Name;
            private String Per_Tel;
            private String PlateName;
            private String Positionname;
            private String PriceSingle;
            private double PriceTotal;
            private String PriceTotalUnit;
            private String Qpin;
            private String QualityService;
            private String RE_ID;
            private double Rank;
            private String ReFinishdate;
            private String RoomNumberID;
            private String SaleMaster;
            private String Score;
            private String SendHouseName;
            private String Spin;
            private String Status;
            private String Subway;
            private String SupportInfo;
            private List<String> Tag;
            private String Title;
            private String TopImg;
            private String TopTime;
            private String UpOrDown;
            private String UpdateTime;
            private String VillaType;
            private String VillageMaster;
            /**
             * VrFlag, VrHouseUrl, VrId, VrLookFlag, areaKey, handoverDate, isShowVrLook, layoutId,
             * position and tagVR are public and have no accessors here, so code reads and writes
             * them directly.
             */
            public String VrFlag;
            public String VrHouseUrl;
            public String VrId;
            public String VrLookFlag;
            private String Work_Photo;
            private String WorkingYears;
            public String areaKey;
            public String handoverDate;
            private String isPenthouse;
            public String isShowVrLook;
            public String layoutId;
            private String nhAddress;
            public String position;
            private String url;
            /**
             * tagVR starts as the string "0" rather than null, so tagVR.equals(...) on a fresh
             * entry does not throw unless something later sets it to null.
             */
            public String tagVR="0";
            /**
             * isNewHouse likewise starts as "0", and getIsNewHouse returns that value until
             * setIsNewHouse replaces it.
             */
            private String isNewHouse = "0";
            /**
             * isChoose starts false and, in the code shown, changes only through setChoose.
             */
            private boolean isChoose = false;

            public String getNhAddress() {
                return nhAddress;
            }

            public void setNhAddress(String nhAddress) {
                this.nhAddress = nhAddress;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIsNewHouse() {
                return isNewHouse;
            }

            public void setIsNewHouse(String isNewHouse) {
                this.isNewHouse = isNewHouse;
            }

            public String getSendHouseName() {
                return SendHouseName;
            }

            public void setSendHouseName(String sendHouseName) {
                SendHouseName = sendHouseName;
            }

            /**
             * Score and HouseScore are separate String fields; setting one leaves the other
             * unchanged.
             */
            public String getScore() {
                return Score;
            }

            public void setScore(String score) {
                Score = score;
            }

            /**
             * Returns Object, so callers cast the result; VrHandler.get() is looked up on each
             * call and its clone method decides what is copied, and because super.clone is not
             * invoked no CloneNotSupportedException can arise here.
             */
            @Override
            public Object clone() {
                return VrHandler.get().clone(this);
            }

            public String getRoomNumberID() {
                return RoomNumberID;
            }

            public void setRoomNumberID(String RoomNumberID) {
                this.RoomNumberID = RoomNumberID;
            }

            /**
             * HouseCode, Id, RoomNumberID and CommunityID are independent String identifiers;
             * nothing here derives one from another.
             */
            public String getHouseCode() {
                return HouseCode;
            }

            public void setHouseCode(String HouseCode) {
                this.HouseCode = HouseCode;
            }

            public String getCommunityID() {
                return CommunityID;
            }

            public void setCommunityID(String CommunityID) {
                this.CommunityID = CommunityID;
            }

            /**
             * PriceTotal is a double, while PriceTotalUnit and PriceSingle are Strings; the number
             * and its unit are kept in separate fields, and nothing here joins them.
             */
            public double getPriceTotal() {
                return PriceTotal;
            }

            public void setPriceTotal(double PriceTotal) {
                this.PriceTotal = PriceTotal;
            }

            public String getPriceTotalUnit() {
                return PriceTotalUnit;
            }

            public void setPriceTotalUnit(String PriceTotalUnit) {
                this.PriceTotalUnit = PriceTotalUnit;
            }

            public String getPriceSingle() {
                return PriceSingle;
            }

            public void setPriceSingle(String PriceSingle) {
                this.PriceSingle = PriceSingle;
            }

            /**
             * CommunityOrderNO is an int and reads 0 when never set.
             */
            public int getCommunityOrderNO() {
                return CommunityOrderNO;
            }

            public void setCommunityOrderNO(int CommunityOrderNO) {
                this.CommunityOrderNO = CommunityOrderNO;
            }

            public double getFirstPay() {
                return FirstPay;
            }

            public void setFirstPay(double FirstPay) {
                this.FirstPay = FirstPay;
            }

            public double getMonthlyPay() {
                return MonthlyPay;
            }

            public boolean isChoose() {
                return isChoose;
            }

            public void setChoose(boolean isChoose) {
                this.isChoose = isChoose;
            }

            /**
             * Takes an int while MonthlyPay is a double, so the argument is widened and only whole
             * values can be stored through this setter; for example, setMonthlyPay(3500) makes
             * getMonthlyPay() return 3500.0.
             */
            public void setMonthlyPay(int MonthlyPay) {
                this.MonthlyPay = MonthlyPay;
            }

            public double getAreaSize() {
                return AreaSize;
            }

            public void setAreaSize(double AreaSize) {
                this.AreaSize = AreaSize;
            }

            public String getDirection() {
                return Direction;
            }

            public void setDirection(String Direction) {
                this.Direction = Direction;
            }

            public String getFloor() {
                return Floor;
            }

            public void setFloor(String Floor) {
                this.Floor = Floor;
            }

            public String getBrokerID() {
                return BrokerID;
            }

            public void setBrokerID(String BrokerID) {
                this.BrokerID = BrokerID;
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

            public void setStatus(String Status) {
                this.Status = Status;
            }

            /**
             * Bussiness_State and Status are separate fields, and each setter changes only its own
             * field.
             */
            public String getBussiness_State() {
                return Bussiness_State;
            }

            public void setBussiness_State(String Bussiness_State) {
                this.Bussiness_State = Bussiness_State;
            }

            public int getIsVip() {
                return IsVip;
            }

            public void setIsVip(int IsVip) {
                this.IsVip = IsVip;
            }

            /**
             * IsTop and TopTime are both Strings and are set independently, so nothing here ties a
             * top flag to a top time.
             */
            public String getIsTop() {
                return IsTop;
            }

            public void setIsTop(String IsTop) {
                this.IsTop = IsTop;
            }

            public String getTopTime() {
                return TopTime;
            }

            public void setTopTime(String TopTime) {
                this.TopTime = TopTime;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getRE_ID() {
                return RE_ID;
            }

            public void setRE_ID(String RE_ID) {
                this.RE_ID = RE_ID;
            }

            public String getDICTID() {
                return DICTID;
            }

            public void setDICTID(String DICTID) {
                this.DICTID = DICTID;
            }

            public String getDict_Name() {
                return Dict_Name;
            }

            public void setDict_Name(String Dict_Name) {
                this.Dict_Name = Dict_Name;
            }

            public String getHou_Name() {
                return Hou_Name;
            }

            public void setHou_Name(String Hou_Name) {
                this.Hou_Name = Hou_Name;
            }

            public String getPID() {
                return PID;
            }

            public void setPID(String PID) {
                this.PID = PID;
            }

            public String getPlateName() {
                return PlateName;
            }

            public void setPlateName(String PlateName) {
                this.PlateName = PlateName;
            }

            public String getHou_image_num() {
                return Hou_image_num;
            }

            public void setHou_image_num(String Hou_image_num) {
                this.Hou_image_num = Hou_image_num;
            }

            public String getReFinishdate() {
                return ReFinishdate;
            }

            public void setReFinishdate(String ReFinishdate) {
                this.ReFinishdate = ReFinishdate;
            }

            public String getHouse_Price_Direction() {
                return House_Price_Direction;
            }

            public void setHouse_Price_Direction(String House_Price_Direction) {
                this.House_Price_Direction = House_Price_Direction;
            }

            public String getIsLuxury() {
                return IsLuxury;
            }

            public void setIsLuxury(String IsLuxury) {
                this.IsLuxury = IsLuxury;
            }

            public String getHotCondition() {
                return HotCondition;
            }

            public void setHotCondition(String HotCondition) {
                this.HotCondition = HotCondition;
            }

            public String getFloorInfo() {
                return FloorInfo;
            }

            public void setFloorInfo(String FloorInfo) {
                this.FloorInfo = FloorInfo;
            }

            public String getIs_Can_Settle() {
                return Is_Can_Settle;
            }

            public void setIs_Can_Settle(String Is_Can_Settle) {
                this.Is_Can_Settle = Is_Can_Settle;
            }

            public String getIsVilla() {
                return IsVilla;
            }

            public void setIsVilla(String IsVilla) {
                this.IsVilla = IsVilla;
            }

            public String getIsPenthouse() {
                return isPenthouse;
            }

            public void setIsPenthouse(String isPenthouse) {
                this.isPenthouse = isPenthouse;
            }

            public String getHas_Key() {
                return Has_Key;
            }

            public void setHas_Key(String Has_Key) {
                this.Has_Key = Has_Key;
            }

            public String getHasTwoYear() {
                return HasTwoYear;
            }

            public void setHasTwoYear(String HasTwoYear) {
                this.HasTwoYear = HasTwoYear;
            }

            public String getHou_Lift() {
                return Hou_Lift;
            }

            public void setHou_Lift(String Hou_Lift) {
                this.Hou_Lift = Hou_Lift;
            }

            public String getHasGarden() {
                return HasGarden;
            }

            public void setHasGarden(String HasGarden) {
                this.HasGarden = HasGarden;
            }

            public String getHasPark() {
                return HasPark;
            }

            public void setHasPark(String HasPark) {
                this.HasPark = HasPark;
            }

            public String getHasGarage() {
                return HasGarage;
            }

            public void setHasGarage(String HasGarage) {
                this.HasGarage = HasGarage;
            }

            public String getVillaType() {
                return VillaType;
            }

            public void setVillaType(String VillaType) {
                this.VillaType = VillaType;
            }

            public String getHou_Usearea() {
                return Hou_Usearea;
            }

            public void setHou_Usearea(String Hou_Usearea) {
                this.Hou_Usearea = Hou_Usearea;
            }

            public String getGrassArea() {
                return GrassArea;
            }

            public void setGrassArea(String GrassArea) {
                this.GrassArea = GrassArea;
            }

            public String getHou_Remark() {
                return Hou_Remark;
            }

            public void setHou_Remark(String Hou_Remark) {
                this.Hou_Remark = Hou_Remark;
            }

            /**
             * Hou_RemarkJ is a field separate from Hou_Remark, with its own getter and setter.
             */
            public String getHou_RemarkJ() {
                return Hou_RemarkJ;
            }

            public void setHou_RemarkJ(String Hou_RemarkJ) {
                this.Hou_RemarkJ = Hou_RemarkJ;
            }

            public String getHouUnitPriceRank() {
                return HouUnitPriceRank;
            }

            public void setHouUnitPriceRank(String HouUnitPriceRank) {
                this.HouUnitPriceRank = HouUnitPriceRank;
            }

            public String getHomeToward() {
                return HomeToward;
            }

            public void setHomeToward(String HomeToward) {
                this.HomeToward = HomeToward;
            }

            public String getOnGround() {
                return OnGround;
            }

            public void setOnGround(String OnGround) {
                this.OnGround = OnGround;
            }

            public String getParkNum() {
                return ParkNum;
            }

            public void setParkNum(String ParkNum) {
                this.ParkNum = ParkNum;
            }

            public String getSupportInfo() {
                return SupportInfo;
            }

            public void setSupportInfo(String SupportInfo) {
                this.SupportInfo = SupportInfo;
            }

            public String getTopImg() {
                return TopImg;
            }

            public void setTopImg(String TopImg) {
                this.TopImg = TopImg;
            }

            public String getSubway() {
                return Subway;
            }

            public void setSubway(String Subway) {
                this.Subway = Subway;
            }

            /**
             * Both coordinates travel in one String; nothing here splits or checks it.
             */
            public String getMapLngLat() {
                return MapLngLat;
            }

            public void setMapLngLat(String MapLngLat) {
                this.MapLngLat = MapLngLat;
            }

            public String getEdit_Date() {
                return Edit_Date;
            }

            public void setEdit_Date(String Edit_Date) {
                this.Edit_Date = Edit_Date;
            }

            public String getHouseScore() {
                return HouseScore;
            }

            public void setHouseScore(String HouseScore) {
                this.HouseScore = HouseScore;
            }

            public String getPer_Name() {
                return Per_Name;
            }

            public void setPer_Name(String Per_Name) {
                this.Per_Name = Per_Name;
            }

            public String getPositionname() {
                return Positionname;
            }

            public void setPositionname(String Positionname) {
                this.Positionname = Positionname;
            }

            public String getPer_Tel() {
                return Per_Tel;
            }

            public void setPer_Tel(String Per_Tel) {
                this.Per_Tel = Per_Tel;
            }

            public String getPerLevel() {
                return PerLevel;
            }

            public void setPerLevel(String PerLevel) {
                this.PerLevel = PerLevel;
            }

            public String getWorkingYears() {
                return WorkingYears;
            }

            public void setWorkingYears(String WorkingYears) {
                this.WorkingYears = WorkingYears;
            }

            public String getCustomerService() {
                return CustomerService;
            }

            public void setCustomerService(String CustomerService) {
                this.CustomerService = CustomerService;
            }

            public String getWork_Photo() {
                return Work_Photo;
            }

            public void setWork_Photo(String Work_Photo) {
                this.Work_Photo = Work_Photo;
            }

            public String getQualityService() {
                return QualityService;
            }

            public void setQualityService(String QualityService) {
                this.QualityService = QualityService;
            }

            public String getSaleMaster() {
                return SaleMaster;
            }

            public void setSaleMaster(String SaleMaster) {
                this.SaleMaster = SaleMaster;
            }

            public String getVillageMaster() {
                return VillageMaster;
            }

            public void setVillageMaster(String VillageMaster) {
                this.VillageMaster = VillageMaster;
            }

            public String getLaterMaster() {
                return LaterMaster;
            }

            public void setLaterMaster(String LaterMaster) {
                this.LaterMaster = LaterMaster;
            }

            public String getLookPlanActivist() {
                return LookPlanActivist;
            }

            public void setLookPlanActivist(String LookPlanActivist) {
                this.LookPlanActivist = LookPlanActivist;
            }

            public String getLandlordTrust() {
                return LandlordTrust;
            }

            public void setLandlordTrust(String LandlordTrust) {
                this.LandlordTrust = LandlordTrust;
            }

            public String getHighendService() {
                return HighendService;
            }

            public void setHighendService(String HighendService) {
                this.HighendService = HighendService;
            }

            public String getSpin() {
                return Spin;
            }

            public void setSpin(String Spin) {
                this.Spin = Spin;
            }

            public String getQpin() {
                return Qpin;
            }

            public void setQpin(String Qpin) {
                this.Qpin = Qpin;
            }

            public String getAreaValue() {
                return AreaValue;
            }

            public void setAreaValue(String AreaValue) {
                this.AreaValue = AreaValue;
            }

            public String getUpOrDown() {
                return UpOrDown;
            }

            public void setUpOrDown(String UpOrDown) {
                this.UpOrDown = UpOrDown;
            }

            public String getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(String UpdateTime) {
                this.UpdateTime = UpdateTime;
            }

            /**
             * List accessors pass references through: after setLayout(list), getLayout() returns
             * that same list object, with no copy and no null check.
             */
            public List<String> getLayout() {
                return Layout;
            }

            public void setLayout(List<String> layout) {
                Layout = layout;
            }

            /**
             * Tag holds bare strings, while DisplayTag holds DisplayTag objects that each pair a
             * name with a style.
             */
            public List<String> getTag() {
                return Tag;
            }

            public void setTag(List<String> tag) {
                Tag = tag;
            }

            public List<DisplayTag> getDisplayTag() {
                return DisplayTag;
            }

            public void setDisplayTag(List<DisplayTag> display) {
                DisplayTag = display;
            }

            public List<String> getMySideHouse() {
                return MySideHouse;
            }

            public void setMySideHouse(List<String> MySideHouse) {
                this.MySideHouse = MySideHouse;
            }

            public List<?> getHouseCommentTag() {
                return HouseCommentTag;
            }

            public void setHouseCommentTag(List<?> HouseCommentTag) {
                this.HouseCommentTag = HouseCommentTag;
            }

            /**
             * Static nested name and style pair; it is Serializable so that a DisplayTag list
             * inside a serialized ListHouseSecond can be written.
             */
            public static class DisplayTag implements Serializable{

                private String TagName;
                private String TagStyle;

                public String getTagName() {
                    return TagName;
                }

                public void setTagName(String TagName) {
                    this.TagName = TagName;
                }

                public String getTagStyle() {
                    return TagStyle;
                }

                public void setTagStyle(String TagStyle) {
                    this.TagStyle = TagStyle;
                }
            }

        }

        /**
         * Inner, non-static class of Data, so each instance keeps a reference to its enclosing
         * Data, and direct construction needs one, as in data.new EmobInfoData().
         */
        public class EmobInfoData{

            /**
             * Five String fields, stored and returned as given, with no checks.
             */
            private String BrokerEmobName;
            private String TouristEmobName;
            private String TouristEmobPassword;
            private String TouristId;
            private String TouristName;

            public String getTouristId() {
                return TouristId;
            }

            public void setTouristId(String value) {
                this.TouristId = value;
            }

            public String getTouristName() {
                return TouristName;
            }

            public void setTouristName(String value) {
                this.TouristName = value;
            }

            public String getTouristEmobName() {
                return TouristEmobName;
            }

            public void setTouristEmobName(String value) {
                this.TouristEmobName = value;
            }

            public String getTouristEmobPassword() {
                return TouristEmobPassword;
            }

            public void setTouristEmobPassword(String value) {
                this.TouristEmobPassword = value;
            }

            public String getBrokerEmobName() {
                return BrokerEmobName;
            }

            public void setBrokerEmobName(String value) {
                this.BrokerEmobName = value;
            }

        }
    }
}
