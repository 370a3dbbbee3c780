/*
 * Holds a school detail result as a tree of plain mutable objects. SchoolInfoResponse adds one
 * Data payload to what BaseResponse carries. Data links a single HouseSchool record, a
 * ListHouseSecond holder with a count and listing rows, and lists of pictures, seats, hot
 * questions, experts and enrollment guides. Every class here has only fields with matching getters
 * and setters, and nothing computes, validates or converts. Values stay as the String, double or
 * Object they were given, so callers parse numbers and check types themselves. All nested classes
 * are static, so each can be built without an enclosing instance.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data payload to whatever BaseResponse carries. getData returns null until setData
 * is called, so a caller should test it before reaching into the Data tree.
 */
public class SchoolInfoResponse extends BaseResponse{
    /**
     * Single reference to the payload. Replacing it through setData only swaps the reference; the
     * old Data tree is not copied or changed.
     */
    private Data data;

    /**
     * Returns the stored reference itself, so changes made through the result are seen by every
     * holder of this response.
     */
    public Data getData() {
        return data;
    }

    /**
     * Accepts null, which returns the response to the same empty state a new instance has.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built as new SchoolInfoResponse.Data() with no response object.
     * Many fields share their name with a nested class, for example field HouseSchool of type
     * HouseSchool. Inside Data, a bare HouseSchool in an expression means the field, and in a type
     * position it means the class.
     */
    public static class Data {

        /**
         * Kept apart from HouseSchool.SchoolId and from the SchoolId on every seat, hot question,
         * expert and guide row. No code here checks that these values agree.
         */
        private String SchoolId;
        private String SchoolBs;
        private String DefaultPic;
        private String BannerPic;
        /**
         * The picture counts are text and are not derived from SchoolPicList. A caller needing a
         * number must parse them and handle null: Integer.parseInt on a null or non-numeric value
         * throws NumberFormatException.
         */
        private String PicInCount;
        private String PicOutCount;
        private String PicLayoutCount;
        /**
         * One record, not a list, holding the school's own details. It stays null until
         * setHouseSchool runs.
         */
        private HouseSchool HouseSchool;
        /**
         * A wrapper object, not a list. The listing rows sit one level deeper, reached as
         * getListHouseSecond().getListHouseSecond(), with the wrapper's Count beside them.
         */
        private ListHouseSecond ListHouseSecond;
        /**
         * Like the other list fields, these stay null until set. An empty list and a missing list
         * are different states, and a caller iterating them must tell them apart.
         */
        private List<SchoolEnrollmentGuideList> SchoolEnrollmentGuideList;
        private List<SchoolExpertList> SchoolExpertList;

        /**
         * Returns the live list, not a copy, so adding to or removing from the result changes this
         * Data.
         */
        public List<SchoolEnrollmentGuideList> getSchoolEnrollmentGuideList() {
            return SchoolEnrollmentGuideList;
        }

        /**
         * The bare assignment reaches the field only because the parameter starts lower-case. A
         * parameter spelled exactly SchoolEnrollmentGuideList would hide the field and make this
         * line assign the parameter to itself.
         */
        public void setSchoolEnrollmentGuideList(List<SchoolEnrollmentGuideList> schoolEnrollmentGuideList) {
            SchoolEnrollmentGuideList = schoolEnrollmentGuideList;
        }

        public List<SchoolExpertList> getSchoolExpertList() {
            return SchoolExpertList;
        }

        public void setSchoolExpertList(List<SchoolExpertList> schoolExpertList) {
            SchoolExpertList = schoolExpertList;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public String getSchoolBs() {
            return SchoolBs;
        }

        public void setSchoolBs(String schoolBs) {
            SchoolBs = schoolBs;
        }

        public String getDefaultPic() {
            return DefaultPic;
        }

        public void setDefaultPic(String defaultPic) {
            DefaultPic = defaultPic;
        }

        public String getBannerPic() {
            return BannerPic;
        }

        public void setBannerPic(String bannerPic) {
            BannerPic = bannerPic;
        }

        public String getPicInCount() {
            return PicInCount;
        }

        public void setPicInCount(String picInCount) {
            PicInCount = picInCount;
        }

        public String getPicOutCount() {
            return PicOutCount;
        }

        public void setPicOutCount(String picOutCount) {
            PicOutCount = picOutCount;
        }

        public String getPicLayoutCount() {
            return PicLayoutCount;
        }

        public void setPicLayoutCount(String picLayoutCount) {
            PicLayoutCount = picLayoutCount;
        }

        /**
         * The return type names the nested class and the returned name is the field, which is the
         * split described on Data.
         */
        public HouseSchool getHouseSchool() {
            return HouseSchool;
        }

        public void setHouseSchool(HouseSchool houseSchool) {
            HouseSchool = houseSchool;
        }

        /**
         * May return null. A caller chaining into the wrapper's own getListHouseSecond must check
         * both levels for null.
         */
        public ListHouseSecond getListHouseSecond() {
            return ListHouseSecond;
        }

        public void setListHouseSecond(ListHouseSecond listHouseSecond) {
            ListHouseSecond = listHouseSecond;
        }

        /**
         * Declared after earlier accessors. Because no field here has an initializer, its position
         * in the class changes nothing at run time.
         */
        private List<SchoolPicList> SchoolPicList;

        public List<SchoolPicList> getSchoolPicList() {
            return SchoolPicList;
        }

        /**
         * The fully qualified parameter type is the same nested SchoolPicList class the getter
         * returns, so the getter and setter use one element type.
         */
        public void setSchoolPicList(List<com.galveto.maitian.http.net.SchoolInfoResponse.Data.SchoolPicList> schoolPicList) {
            SchoolPicList = schoolPicList;
        }

        /**
         * Seat rows of the class declared below. Null until setSchoolSeatList runs.
         */
        private List<SchoolSeatList> SchoolSeatList;

        public List<SchoolSeatList> getSchoolSeatList() {
            return SchoolSeatList;
        }

        /**
         * Stores the caller's list reference as given, so later changes the caller makes to that
         * list show up here.
         */
        public void setSchoolSeatList(List<com.galveto.maitian.http.net.SchoolInfoResponse.Data.SchoolSeatList> schoolSeatList) {
            SchoolSeatList = schoolSeatList;
        }

        /**
         * Rows of SchoolHotQuestionList. Despite that class's name, each element is one question,
         * not a list.
         */
        private List<SchoolHotQuestionList> SchoolHotQuestionList;

        public List<SchoolHotQuestionList> getSchoolHotQuestionList() {
            return SchoolHotQuestionList;
        }

        /**
         * Same fully qualified form as the other two setters above. It resolves to the nested
         * class declared further down.
         */
        public void setSchoolHotQuestionList(List<com.galveto.maitian.http.net.SchoolInfoResponse.Data.SchoolHotQuestionList> schoolHotQuestionList) {
            SchoolHotQuestionList = schoolHotQuestionList;
        }

        /**
         * One seat row, with every value kept as text, including SeatNum, SalePriceZX and HouNum.
         * Sorting or summing needs parsing first: comparing "10" and "9" as strings puts "10"
         * first, because '1' sorts before '9'.
         */
        public static class SchoolSeatList {
            private String SeatNum;
            private String Id;
            /**
             * Repeats the school id on each row. Nothing here ties it to Data.SchoolId.
             */
            private String SchoolId;
            /**
             * The underscore carries into the accessor names getRe_name and setRe_name. Code that
             * finds properties by method name depends on that exact spelling.
             */
            private String  Re_name;
            private String  Seatnames;
            private String  SalePriceZX;
            private String  HouNum;
            private String  CompanyId;
            /**
             * ReId and ReIdBS are two separate text values. Neither is computed from the other.
             */
            private String  ReId;
            private String  ReIdBS;
            /**
             * Raw text, not a date type. No format is enforced, and parsing is left to the caller.
             */
            private String  UpdateTime;

            /**
             * Returns the text as stored, so a number-like value such as "12" still needs parsing
             * before arithmetic.
             */
            public String getSeatNum() {
                return SeatNum;
            }

            public void setSeatNum(String seatNum) {
                SeatNum = seatNum;
            }

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            public String getRe_name() {
                return Re_name;
            }

            public void setRe_name(String re_name) {
                Re_name = re_name;
            }

            public String getSeatnames() {
                return Seatnames;
            }

            public void setSeatnames(String seatnames) {
                Seatnames = seatnames;
            }

            public String getSalePriceZX() {
                return SalePriceZX;
            }

            public void setSalePriceZX(String salePriceZX) {
                SalePriceZX = salePriceZX;
            }

            public String getHouNum() {
                return HouNum;
            }

            public void setHouNum(String houNum) {
                HouNum = houNum;
            }

            public String getCompanyId() {
                return CompanyId;
            }

            public void setCompanyId(String companyId) {
                CompanyId = companyId;
            }

            public String getReId() {
                return ReId;
            }

            public void setReId(String reId) {
                ReId = reId;
            }

            public String getReIdBS() {
                return ReIdBS;
            }

            public void setReIdBS(String reIdBS) {
                ReIdBS = reIdBS;
            }

            public String getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(String updateTime) {
                UpdateTime = updateTime;
            }
        }

        /**
         * The only class in this file that implements Serializable, and all its fields are String.
         * Each picture can be written with Java serialization on its own; Data and the other row
         * classes do not implement the interface.
         */
        public static class SchoolPicList  implements Serializable {
            private String SourceID;
            private String SourceType;
            /**
             * PicType and ImgTypeName are separate strings. Neither is looked up from the other
             * here.
             */
            private String PicType;
            private String PicFilePath;
            private String PicFileName;
            private String PicFileType;
            /**
             * Stored as given. Nothing here builds it from PicFilePath and PicFileName, so the
             * three values can differ.
             */
            private String PicUrl;
            private String ImgTypeName;
            /**
             * A flag held as text, not boolean. Callers compare the string themselves, and null is
             * a third state apart from any value.
             */
            private String IsDefault;
            private String PicMemo;
            /**
             * A text rank. Ordering pictures by it needs numeric parsing, since string order puts
             * "10" before "2".
             */
            private String RankNum;

            public String getSourceID() {
                return SourceID;
            }

            public void setSourceID(String sourceID) {
                SourceID = sourceID;
            }

            public String getSourceType() {
                return SourceType;
            }

            public void setSourceType(String sourceType) {
                SourceType = sourceType;
            }

            public String getPicType() {
                return PicType;
            }

            public void setPicType(String picType) {
                PicType = picType;
            }

            public String getPicFilePath() {
                return PicFilePath;
            }

            public void setPicFilePath(String picFilePath) {
                PicFilePath = picFilePath;
            }

            public String getPicFileName() {
                return PicFileName;
            }

            public void setPicFileName(String picFileName) {
                PicFileName = picFileName;
            }

            public String getPicFileType() {
                return PicFileType;
            }

            public void setPicFileType(String picFileType) {
                PicFileType = picFileType;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String picUrl) {
                PicUrl = picUrl;
            }

            public String getImgTypeName() {
                return ImgTypeName;
            }

            public void setImgTypeName(String imgTypeName) {
                ImgTypeName = imgTypeName;
            }

            /**
             * Returns the raw flag text. A null result means the value was never set.
             */
            public String getIsDefault() {
                return IsDefault;
            }

            public void setIsDefault(String isDefault) {
                IsDefault = isDefault;
            }

            public String getPicMemo() {
                return PicMemo;
            }

            public void setPicMemo(String picMemo) {
                PicMemo = picMemo;
            }

            public String getRankNum() {
                return RankNum;
            }

            public void setRankNum(String rankNum) {
                RankNum = rankNum;
            }
        }

        /**
         * Pairs a Count string with the listing rows. Neither setter touches the other value, so
         * Count may differ from listHouseSecond.size(); for example, Count "57" can sit beside a
         * list of 10 rows.
         */
        public static class ListHouseSecond {

            private String Count;
            /**
             * The only lower-case field in this wrapper. Its accessors still read
             * getListHouseSecond and setListHouseSecond, the same names Data uses for the wrapper
             * itself.
             */
            private List<ListHouseSecondS> listHouseSecond;

            public String getCount() {
                return Count;
            }

            /**
             * The parameter reuses the field name Count, so this. is required. Without it the line
             * would assign the parameter to itself and leave the field unchanged.
             */
            public void setCount(String Count) {
                this.Count = Count;
            }

            public List<ListHouseSecondS> getListHouseSecond() {
                return listHouseSecond;
            }

            public void setListHouseSecond(List<ListHouseSecondS> listHouseSecond) {
                this.listHouseSecond = listHouseSecond;
            }

            /**
             * One listing row with loosely typed fields. Most are String, AreaSize and FirstPay
             * are primitive double, a group are plain Object, and five are lists.
             */
            public static class ListHouseSecondS {

                /**
                 * Primitive, so an instance never given a value holds 0.0. A zero area cannot be
                 * told apart from a missing one.
                 */
                private double AreaSize;
                /**
                 * Text kept beside the numeric AreaSize. Nothing here derives one from the other.
                 */
                private String AreaValue;
                private String BrokerID;
                /**
                 * Declared as Object, so it holds whatever instance was assigned. Readers must
                 * check with instanceof before casting, or a ClassCastException follows.
                 */
                private Object Bussiness_State;
                private String CommunityID;
                private String CommunityOrderNO;
                private String CustomerService;
                private String DICTID;
                private String Dict_Name;
                private String Direction;
                private String Edit_Date;
                private String Floor;
                private String FloorInfo;
                /**
                 * Primitive double like AreaSize, defaulting to 0.0. The neighbouring MonthlyPay
                 * is a String, so the two payment values are read differently.
                 */
                private double FirstPay;
                private String GrassArea;
                private String HasGarage;
                private String HasGarden;
                private String HasPark;
                private String HasTwoYear;
                private String Has_Key;
                /**
                 * One of several Object-typed fields in this row. The same instanceof check
                 * applies before any cast.
                 */
                private Object HighendService;
                private String HomeToward;
                private String HotCondition;
                private String HouUnitPriceRank;
                private String Hou_Lift;
                private String Hou_Name;
                private String Hou_Remark;
                private Object Hou_RemarkJ;
                private String Hou_Usearea;
                private Object Hou_image_num;
                private String HouseCode;
                private String HouseScore;
                private String House_Price_Direction;
                private String Id;
                private String IsLuxury;
                private Object IsTop;
                private String IsVilla;
                private String IsVip;
                private String Is_Can_Settle;
                private Object LandlordTrust;
                private Object LaterMaster;
                private Object LookPlanActivist;
                private String MapLngLat;
                private String MonthlyPay;
                private String OnGround;
                private String PID;
                private String ParkNum;
                private String PerLevel;
                private String Per_Name;
                private String Per_Tel;
                private String PlateName;
                private String Positionname;
                /**
                 * PriceSingle, PriceTotal and PriceTotalUnit are three separate strings. The unit
                 * is never applied to the total here, so display code must join them itself.
                 */
                private String PriceSingle;
                private String PriceTotal;
                private String PriceTotalUnit;
                private Object Qpin;
                private Object QualityService;
                /**
                 * An id typed as Object, while Id, PID and the other ids in this row are String. A
                 * reader cannot treat all ids the same way.
                 */
                private Object RE_ID;
                private String Rank;
                private Object ReFinishdate;
                private String RoomNumberID;
                private Object SaleMaster;
                private Object Score;
                private Object Spin;
                /**
                 * Object-typed, while UpOrDown is a String, so status-like values differ in type
                 * even within this row.
                 */
                private Object Status;
                private String Subway;
                private String SupportInfo;
                private String Title;
                private String TopImg;
                private String TopTime;
                private String UpOrDown;
                private String UpdateTime;
                private String VillaType;
                private Object VillageMaster;
                private String WorkingYears;
                private String Work_Photo;
                /**
                 * The only field in this row starting lower-case. Its accessors are getIsPenthouse
                 * and setIsPenthouse, so a property name taken from the getter differs from the
                 * field's spelling.
                 */
                private String isPenthouse;
                /**
                 * Layout and Tag hold plain strings, unlike DisplayTag, whose elements carry both
                 * a name and a style.
                 */
                private List<String> Layout;
                private List<String> Tag;
                /**
                 * The field and its element class share the name DisplayTag. Inside List<...> the
                 * name refers to the nested class declared at the end of this row class.
                 */
                private List<DisplayTag> DisplayTag;
                private List<String> MySideHouse;
                /**
                 * Wildcard element type: elements read back as Object, and the compiler allows
                 * adding only null through this reference.
                 */
                private List<?> HouseCommentTag;

                /**
                 * Returns the text as stored. Like every String here, it is null until set.
                 */
                public String getRoomNumberID() {
                    return RoomNumberID;
                }

                public void setRoomNumberID(String roomNumberID) {
                    // this. is optional here because the parameter differs in case, but it is
                    // harmless.
                    this.RoomNumberID = roomNumberID;
                }

                public String getHouseCode() {
                    return HouseCode;
                }

                public void setHouseCode(String houseCode) {
                    this.HouseCode = houseCode;
                }

                public String getCommunityID() {
                    return CommunityID;
                }

                public void setCommunityID(String communityID) {
                    CommunityID = communityID;
                }

                public String getPriceTotal() {
                    return PriceTotal;
                }

                public void setPriceTotal(String priceTotal) {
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

                public void setCommunityOrderNO(String CommunityOrderNO) {
                    this.CommunityOrderNO = CommunityOrderNO;
                }

                /**
                 * Returns 0.0 when never set, because the field is primitive.
                 */
                public double getFirstPay() {
                    return FirstPay;
                }

                /**
                 * The parameter shares the field's name, so this. is what sends the value to the
                 * field.
                 */
                public void setFirstPay(double FirstPay) {
                    this.FirstPay = FirstPay;
                }

                public String getMonthlyPay() {
                    return MonthlyPay;
                }

                public void setMonthlyPay(String MonthlyPay) {
                    this.MonthlyPay = MonthlyPay;
                }

                public double getAreaSize() {
                    return AreaSize;
                }

                /**
                 * Accepts any double, including negative values and NaN. Nothing here checks the
                 * range.
                 */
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

                public String getRank() {
                    return Rank;
                }

                public void setRank(String Rank) {
                    this.Rank = Rank;
                }

                /**
                 * Returns Object, so the caller decides the real type and must check it.
                 */
                public Object getStatus() {
                    return Status;
                }

                public void setStatus(Object Status) {
                    this.Status = Status;
                }

                public Object getBussiness_State() {
                    return Bussiness_State;
                }

                public void setBussiness_State(Object Bussiness_State) {
                    this.Bussiness_State = Bussiness_State;
                }

                public String getIsVip() {
                    return IsVip;
                }

                public void setIsVip(String IsVip) {
                    this.IsVip = IsVip;
                }

                /**
                 * IsTop is Object while IsVip above is String, so the two flags are read
                 * differently.
                 */
                public Object getIsTop() {
                    return IsTop;
                }

                public void setIsTop(Object IsTop) {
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

                /**
                 * Returns the Object-typed id unchanged. Calling toString on a null result throws
                 * NullPointerException.
                 */
                public Object getRE_ID() {
                    return RE_ID;
                }

                public void setRE_ID(Object RE_ID) {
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

                public Object getHou_image_num() {
                    return Hou_image_num;
                }

                public void setHou_image_num(Object Hou_image_num) {
                    this.Hou_image_num = Hou_image_num;
                }

                public Object getReFinishdate() {
                    return ReFinishdate;
                }

                public void setReFinishdate(Object ReFinishdate) {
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

                /**
                 * The accessor name is upper-case after "get" even though the field starts
                 * lower-case.
                 */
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

                public Object getHou_RemarkJ() {
                    return Hou_RemarkJ;
                }

                public void setHou_RemarkJ(Object Hou_RemarkJ) {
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

                public Object getQualityService() {
                    return QualityService;
                }

                public void setQualityService(Object QualityService) {
                    this.QualityService = QualityService;
                }

                public Object getSaleMaster() {
                    return SaleMaster;
                }

                public void setSaleMaster(Object SaleMaster) {
                    this.SaleMaster = SaleMaster;
                }

                public Object getVillageMaster() {
                    return VillageMaster;
                }

                public void setVillageMaster(Object VillageMaster) {
                    this.VillageMaster = VillageMaster;
                }

                public Object getLaterMaster() {
                    return LaterMaster;
                }

                public void setLaterMaster(Object LaterMaster) {
                    this.LaterMaster = LaterMaster;
                }

                public Object getLookPlanActivist() {
                    return LookPlanActivist;
                }

                public void setLookPlanActivist(Object LookPlanActivist) {
                    this.LookPlanActivist = LookPlanActivist;
                }

                public Object getLandlordTrust() {
                    return LandlordTrust;
                }

                public void setLandlordTrust(Object LandlordTrust) {
                    this.LandlordTrust = LandlordTrust;
                }

                public Object getHighendService() {
                    return HighendService;
                }

                public void setHighendService(Object HighendService) {
                    this.HighendService = HighendService;
                }

                public Object getSpin() {
                    return Spin;
                }

                public void setSpin(Object Spin) {
                    this.Spin = Spin;
                }

                public Object getQpin() {
                    return Qpin;
                }

                public void setQpin(Object Qpin) {
                    this.Qpin = Qpin;
                }

                public String getAreaValue() {
                    return AreaValue;
                }

                /**
                 * The bare assignment works because the parameter starts lower-case, which is not
                 * true of the Has… setters above, which need this.
                 */
                public void setAreaValue(String areaValue) {
                    AreaValue = areaValue;
                }

                /**
                 * Returns the live list, so edits through the result change this row.
                 */
                public List<String> getLayout() {
                    return Layout;
                }

                public void setLayout(List<String> layout) {
                    Layout = layout;
                }

                public List<String> getTag() {
                    return Tag;
                }

                public void setTag(List<String> tag) {
                    Tag = tag;
                }

                public List<DisplayTag> getDisplayTag() {
                    return DisplayTag;
                }

                public void setDisplayTag(List<DisplayTag> displayTag) {
                    DisplayTag = displayTag;
                }

                public List<String> getMySideHouse() {
                    return MySideHouse;
                }

                public void setMySideHouse(List<String> mySideHouse) {
                    MySideHouse = mySideHouse;
                }

                /**
                 * The element type stays unknown to the compiler, so reading elements gives Object
                 * only.
                 */
                public List<?> getHouseCommentTag() {
                    return HouseCommentTag;
                }

                /**
                 * Accepts a list with any element type, for example a List<String> or a
                 * List<Integer>. Once stored, only Object is known about its elements.
                 */
                public void setHouseCommentTag(List<?> houseCommentTag) {
                    HouseCommentTag = houseCommentTag;
                }

                public Object getScore() {
                    return Score;
                }

                /**
                 * Score is Object here while HouseScore is a String. The two fields are
                 * independent.
                 */
                public void setScore(Object score) {
                    Score = score;
                }

                public String getUpOrDown() {
                    return UpOrDown;
                }

                public void setUpOrDown(String upOrDown) {
                    UpOrDown = upOrDown;
                }

                public String getUpdateTime() {
                    return UpdateTime;
                }

                /**
                 * Holds raw text like the other UpdateTime fields in this file. None of them is
                 * parsed or compared here.
                 */
                public void setUpdateTime(String updateTime) {
                    UpdateTime = updateTime;
                }

                /**
                 * Static and nested two levels down, so it can be built from outside as new
                 * SchoolInfoResponse.Data.ListHouseSecond.ListHouseSecondS.DisplayTag().
                 */
                public static class DisplayTag {
                    private String TagName;
                    /**
                     * Text kept beside TagName. Nothing here checks or interprets it.
                     */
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
        }

        /**
         * A single school record with all values as text. Its Id and SchoolId are separate fields,
         * and neither is tied to Data.SchoolId.
         */
        public static class HouseSchool {
            private String Id;
            private String SchoolId;
            private String Name;
            private String SchoolNick;
            private String DictName;
            private String DictId;
            private String Address;
            private String OfficeTel;
            private String MiddleSchool;
            /**
             * The accessors follow this spelling, getMiddleSchoolCout and setMiddleSchoolCout, so
             * callers must use it as written.
             */
            private String MiddleSchoolCout;
            private String Nature;
            private String Quota;
            private String EntranceWay;
            /**
             * UnitPrice, LowestUnitPrice, HighestUnitPrice and LowestSalePrice are separate
             * strings. No code here checks that the lowest is at most the highest, or that
             * UnitPrice lies between them.
             */
            private String UnitPrice;
            private String LowestUnitPrice;
            private String HighestUnitPrice;
            private String LowestSalePrice;
            /**
             * SaleNum and ReNum are counts held as text. They are not derived from SchoolSeatList
             * or the listing rows.
             */
            private String SaleNum;
            private String ReNum;
            private String SchoolScore;
            private String CompanyId;
            /**
             * SchoolSpin and SchoolQpin are String here, while ListHouseSecondS types its Spin and
             * Qpin as Object.
             */
            private String SchoolSpin;
            private String SchoolQpin;
            /**
             * Raw text. No date format is enforced.
             */
            private String EditDate;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getSchoolNick() {
                return SchoolNick;
            }

            public void setSchoolNick(String schoolNick) {
                SchoolNick = schoolNick;
            }

            public String getDictName() {
                return DictName;
            }

            public void setDictName(String dictName) {
                DictName = dictName;
            }

            public String getDictId() {
                return DictId;
            }

            public void setDictId(String dictId) {
                DictId = dictId;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String address) {
                Address = address;
            }

            public String getOfficeTel() {
                return OfficeTel;
            }

            public void setOfficeTel(String officeTel) {
                OfficeTel = officeTel;
            }

            public String getMiddleSchool() {
                return MiddleSchool;
            }

            public void setMiddleSchool(String middleSchool) {
                MiddleSchool = middleSchool;
            }

            public String getMiddleSchoolCout() {
                return MiddleSchoolCout;
            }

            public void setMiddleSchoolCout(String middleSchoolCout) {
                MiddleSchoolCout = middleSchoolCout;
            }

            public String getNature() {
                return Nature;
            }

            public void setNature(String nature) {
                Nature = nature;
            }

            public String getQuota() {
                return Quota;
            }

            public void setQuota(String quota) {
                Quota = quota;
            }

            public String getEntranceWay() {
                return EntranceWay;
            }

            public void setEntranceWay(String entranceWay) {
                EntranceWay = entranceWay;
            }

            public String getUnitPrice() {
                return UnitPrice;
            }

            public void setUnitPrice(String unitPrice) {
                UnitPrice = unitPrice;
            }

            public String getLowestUnitPrice() {
                return LowestUnitPrice;
            }

            public void setLowestUnitPrice(String lowestUnitPrice) {
                LowestUnitPrice = lowestUnitPrice;
            }

            public String getHighestUnitPrice() {
                return HighestUnitPrice;
            }

            public void setHighestUnitPrice(String highestUnitPrice) {
                HighestUnitPrice = highestUnitPrice;
            }

            public String getLowestSalePrice() {
                return LowestSalePrice;
            }

            public void setLowestSalePrice(String lowestSalePrice) {
                LowestSalePrice = lowestSalePrice;
            }

            public String getSaleNum() {
                return SaleNum;
            }

            public void setSaleNum(String saleNum) {
                SaleNum = saleNum;
            }

            public String getReNum() {
                return ReNum;
            }

            public void setReNum(String reNum) {
                ReNum = reNum;
            }

            public String getSchoolScore() {
                return SchoolScore;
            }

            public void setSchoolScore(String schoolScore) {
                SchoolScore = schoolScore;
            }

            public String getCompanyId() {
                return CompanyId;
            }

            public void setCompanyId(String companyId) {
                CompanyId = companyId;
            }

            public String getSchoolSpin() {
                return SchoolSpin;
            }

            public void setSchoolSpin(String schoolSpin) {
                SchoolSpin = schoolSpin;
            }

            public String getSchoolQpin() {
                return SchoolQpin;
            }

            public void setSchoolQpin(String schoolQpin) {
                SchoolQpin = schoolQpin;
            }

            public String getEditDate() {
                return EditDate;
            }

            public void setEditDate(String editDate) {
                EditDate = editDate;
            }
        }

        /**
         * One question row despite the List in its name; Data holds a List of these.
         */
        public static class SchoolHotQuestionList {

            private String Id;
            private String SchoolId;
            /**
             * The accessors keep this spelling, getTitelName and setTitelName.
             */
            private String TitelName;
            /**
             * Stored as given. Any markup or line breaks in it pass through unchanged.
             */
            private String MainContent;
            private String CompanyId;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            public String getTitelName() {
                return TitelName;
            }

            public void setTitelName(String titelName) {
                TitelName = titelName;
            }

            public String getMainContent() {
                return MainContent;
            }

            public void setMainContent(String mainContent) {
                MainContent = mainContent;
            }

            public String getCompanyId() {
                return CompanyId;
            }

            public void setCompanyId(String companyId) {
                CompanyId = companyId;
            }
        }

        /**
         * One expert row. The class name ends in List, but each instance is one element of Data's
         * expert list.
         */
        public static class SchoolExpertList {

            private String Id;
            /**
             * PerId is kept apart from the row's own Id. Nothing here links the two.
             */
            private String PerId;
            private String SchoolId;
            private String PerName;
            private String Positionname;
            private String PerTel;
            /**
             * A star level held as text. Comparing levels numerically needs parsing first.
             */
            private String PerStarLevel;
            private String LookPlanNum;
            private String CompanyId;
            /**
             * Separate from the Work_Photo field in ListHouseSecondS. Nothing here links the two.
             */
            private String Work_Photo;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getPerId() {
                return PerId;
            }

            public void setPerId(String perId) {
                PerId = perId;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            public String getPerName() {
                return PerName;
            }

            public void setPerName(String perName) {
                PerName = perName;
            }

            public String getPositionname() {
                return Positionname;
            }

            public void setPositionname(String positionname) {
                Positionname = positionname;
            }

            public String getPerTel() {
                return PerTel;
            }

            public void setPerTel(String perTel) {
                PerTel = perTel;
            }

            public String getPerStarLevel() {
                return PerStarLevel;
            }

            public void setPerStarLevel(String perStarLevel) {
                PerStarLevel = perStarLevel;
            }

            public String getLookPlanNum() {
                return LookPlanNum;
            }

            public void setLookPlanNum(String lookPlanNum) {
                LookPlanNum = lookPlanNum;
            }

            public String getCompanyId() {
                return CompanyId;
            }

            public void setCompanyId(String companyId) {
                CompanyId = companyId;
            }

            public String getWork_Photo() {
                return Work_Photo;
            }

            public void setWork_Photo(String work_Photo) {
                Work_Photo = work_Photo;
            }
        }

        /**
         * One guide row. Remark is String while RemarkJQ, ImgList and Path are Object, so each of
         * those three needs a type check before use.
         */
        public static class SchoolEnrollmentGuideList {

            private String Remark;
            private Object RemarkJQ;
            private String Id;
            private String SchoolId;
            private String Name;
            /**
             * Declared as Object, so iterating it needs an instanceof List check and a cast first.
             */
            private Object ImgList;
            private Object Path;
            private String CompanyId;
            private String UpdateTime;
            /**
             * EgID is kept apart from Id, and nothing here derives one from the other.
             */
            private String EgID;

            public String getId() {
                return Id;
            }

            /**
             * The parameter shares the field's name, so this. is required. Dropping it would leave
             * Id unchanged.
             */
            public void setId(String Id) {
                this.Id = Id;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String SchoolId) {
                this.SchoolId = SchoolId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public Object getPath() {
                return Path;
            }

            public void setPath(Object Path) {
                this.Path = Path;
            }

            public Object getImgList() {
                return ImgList;
            }

            /**
             * Stores any object as given, since no element type is enforced.
             */
            public void setImgList(Object ImgList) {
                this.ImgList = ImgList;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public Object getRemarkJQ() {
                return RemarkJQ;
            }

            public void setRemarkJQ(Object RemarkJQ) {
                this.RemarkJQ = RemarkJQ;
            }

            public String getCompanyId() {
                return CompanyId;
            }

            public void setCompanyId(String CompanyId) {
                this.CompanyId = CompanyId;
            }

            public String getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(String UpdateTime) {
                this.UpdateTime = UpdateTime;
            }

            public String getEgID() {
                return EgID;
            }

            /**
             * Same this. rule as the other setters in this class, where each parameter repeats its
             * field's exact name.
             */
            public void setEgID(String EgID) {
                this.EgID = EgID;
            }
        }
    }
}
