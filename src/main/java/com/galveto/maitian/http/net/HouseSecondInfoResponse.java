/*
 * Describes one house-detail reply as a tree of plain mutable beans: the outer response holds one
 * Data, and Data holds the main listing record (HouseInfo), its community (CommunityInfo wrapping
 * a CommunityHInfo with neighbouring communities and half-year price points), picture and comment
 * lists, and a list of nearby listings. None of the methods compute anything. Each getter returns
 * the stored reference and each setter overwrites it, so a filled tree is read by walking getters
 * downward and checking each level for null. Lists and nested objects passed to setters are stored
 * as given, not copied, so they stay shared with the caller. Many slots are typed Object or
 * List<?> and have no fixed structure here.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.PictureBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds one Data slot to whatever BaseResponse already carries. The slot stays null until setData
 * is called, so readers should check getData() for null before going further down the tree.
 */
public class HouseSecondInfoResponse  extends BaseResponse{

    private Data data;

    /**
     * Returns the stored instance itself rather than a copy, so any change made through the
     * returned Data is seen by every other holder of this response.
     */
    public Data getData() {
        return data;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay unchanged.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Top-level payload. All of its nested types are static, so each one can be created without an
     * enclosing Data. Reference fields start as null and the int counters start at 0 until their
     * setters run.
     */
    public static class Data {

        /**
         * HouseCode is stored here and again in HouseInfo. The two are independent fields and
         * nothing in this class keeps them equal, so code that matches listings should take the
         * code from one source consistently.
         */
        private String HouseCode;
        private String DefaultPic;
        /**
         * Declared as Object, unlike DefaultPic beside it, so no shape is fixed here. Readers must
         * test the runtime type before casting, and setBannerPic accepts any value at all.
         */
        private Object BannerPic;
        /**
         * Kept apart from CommentList and never derived from it, so CommentTotal can differ from
         * CommentList.size(). For example, a total of 12 with a list of 3 entries can be
         * represented. A total that was never set reads as 0.
         */
        private int CommentTotal;
        /**
         * Elements are PictureBean from the bean package. The list is stored and returned as the
         * same reference, so sorting or filtering it in place changes what every later
         * getHousePicList() caller sees.
         */
        private List<PictureBean> HousePicList;
        /**
         * These three picture counts have no link to HousePicList in this code. Nothing checks
         * that PicInCount + PicOutCount + PicLayoutCount matches the list size, so a caller that
         * sums them (for example 4 + 2 + 1 = 7) must not assume the list holds seven entries.
         */
        private int PicInCount;
        private int PicOutCount;
        private int PicLayoutCount;
        /**
         * The field name matches its type name. Java tells the two apart by context, so HouseInfo
         * here means the field in expressions and the nested class in declarations.
         */
        private HouseInfo HouseInfo;
        private CommunityInfo CommunityInfo;
        /**
         * SideSubway through LayoutList are all typed Object. They are carried along with the bean
         * but expose no fields, so any reader has to inspect or cast them itself.
         */
        private Object SideSubway;
        private Object SideMatchingList;
        private Object MtCompanyStatistic;
        private Object MtDictStatistic;
        private Object MtShopInfo_TblList;
        private Object LayoutList;
        /**
         * The element type is the nested Serializable CommentList class further down. It shares
         * its simple name with this field, and inside Data the name resolves to the field or to
         * the class depending on where it is used.
         */
        private List<CommentList> CommentList;
        /**
         * This field and VrLookFlag are public and have no getter or setter, so they are read and
         * written directly. VrLookFlag is a String, so callers compare text rather than test a
         * boolean.
         */
        public String VrHouseUrl;//虚拟 看房url
        public String VrLookFlag;//是否带看
        /**
         * Each element is a self-contained summary with its own price, area and tag fields,
         * separate from HouseInfo. The field is null until set, and a null list and an empty list
         * are different states that callers must both handle.
         */
        private List<HouseSecondNear> HouseSecondNear;//周边二手房

        public List<HouseSecondNear> getHouseSecondNear() {
            return HouseSecondNear;
        }

        /**
         * Stores the caller's list as is. Because no copy is made, anything the caller later adds
         * to or removes from that list shows up here too.
         */
        public void setHouseSecondNear(List<HouseSecondNear> HouseSecondNear) {
            this.HouseSecondNear = HouseSecondNear;
        }

        public String getHouseCode() {
            return HouseCode;
        }

        public void setHouseCode(String HouseCode) {
            this.HouseCode = HouseCode;
        }

        public String getDefaultPic() {
            return DefaultPic;
        }

        public void setDefaultPic(String DefaultPic) {
            this.DefaultPic = DefaultPic;
        }

        public Object getBannerPic() {
            return BannerPic;
        }

        public void setBannerPic(Object BannerPic) {
            this.BannerPic = BannerPic;
        }

        public int getPicInCount() {
            return PicInCount;
        }

        public void setPicInCount(int PicInCount) {
            this.PicInCount = PicInCount;
        }

        public int getPicOutCount() {
            return PicOutCount;
        }

        public void setPicOutCount(int PicOutCount) {
            this.PicOutCount = PicOutCount;
        }

        public int getPicLayoutCount() {
            return PicLayoutCount;
        }

        public void setPicLayoutCount(int PicLayoutCount) {
            this.PicLayoutCount = PicLayoutCount;
        }

        /**
         * May return null. A chain such as getData().getHouseInfo().getTitle() throws
         * NullPointerException if HouseInfo was never set, so each step needs a check.
         */
        public HouseInfo getHouseInfo() {
            return HouseInfo;
        }

        public void setHouseInfo(HouseInfo HouseInfo) {
            this.HouseInfo = HouseInfo;
        }

        /**
         * Returns the wrapper, not the detailed record. The community's own fields sit one level
         * deeper, in the CommunityHInfo held by this object.
         */
        public CommunityInfo getCommunityInfo() {
            return CommunityInfo;
        }

        public void setCommunityInfo(CommunityInfo CommunityInfo) {
            this.CommunityInfo = CommunityInfo;
        }

        public Object getSideSubway() {
            return SideSubway;
        }

        public void setSideSubway(Object SideSubway) {
            this.SideSubway = SideSubway;
        }

        public Object getSideMatchingList() {
            return SideMatchingList;
        }

        public void setSideMatchingList(Object SideMatchingList) {
            this.SideMatchingList = SideMatchingList;
        }

        public Object getMtCompanyStatistic() {
            return MtCompanyStatistic;
        }

        public void setMtCompanyStatistic(Object MtCompanyStatistic) {
            this.MtCompanyStatistic = MtCompanyStatistic;
        }

        public Object getMtDictStatistic() {
            return MtDictStatistic;
        }

        public void setMtDictStatistic(Object MtDictStatistic) {
            this.MtDictStatistic = MtDictStatistic;
        }

        public Object getMtShopInfo_TblList() {
            return MtShopInfo_TblList;
        }

        public void setMtShopInfo_TblList(Object MtShopInfo_TblList) {
            this.MtShopInfo_TblList = MtShopInfo_TblList;
        }

        public Object getLayoutList() {
            return LayoutList;
        }

        public void setLayoutList(Object LayoutList) {
            this.LayoutList = LayoutList;
        }

        /**
         * Reads the separately stored total, not the size of the comment list.
         */
        public int getCommentTotal() {
            return CommentTotal;
        }

        public void setCommentTotal(int CommentTotal) {
            this.CommentTotal = CommentTotal;
        }

        /**
         * Returns the live list. It is null if never set, so calling size() on the result without
         * a check can throw.
         */
        public List<PictureBean> getHousePicList() {
            return HousePicList;
        }

        public void setHousePicList(List<PictureBean> HousePicList) {
            this.HousePicList = HousePicList;
        }

        /**
         * Returns the same list object that was passed to setCommentList, so edits through either
         * reference affect both.
         */
        public List<CommentList> getCommentList() {
            return CommentList;
        }

        public void setCommentList(List<CommentList> CommentList) {
            this.CommentList =  CommentList;
        }

        /**
         * Compact record for one neighbouring listing. Setters with lower-case parameter names
         * assign the field by its bare name, while setters whose parameter matches the field name
         * use this. to avoid assigning the parameter to itself.
         */
        public static class HouseSecondNear {
            private String HouseCode;
            /**
             * RE_ID is Object while its partner RE_Name is a String. Callers that need it as text
             * must convert it themselves; String.valueOf(getRE_ID()) gives the text null for an
             * unset value.
             */
            private Object RE_ID;
            private String RE_Name;
            private String DICTID;
            private String Dict_Name;

            private String Title;
            /**
             * AreaSize is numeric but the price fields beside it are Strings, so per-area
             * arithmetic needs parsing first. For example, PriceTotal "300" with AreaSize 100.0
             * gives 3.0 only after Double.parseDouble, which throws on non-numeric or null text.
             */
            private double AreaSize;
            private String PriceTotal;
            private String Direction;
            private String Floor;
            /**
             * The unit of PriceTotal is held separately, so showing a total means joining the two
             * Strings, and either of them may be null.
             */
            private String PriceTotalUnit;
            private String PriceSingle;
            /**
             * An int, unlike the String prices of the same listing. It reads as 0 when never set,
             * so zero cannot be told apart from a missing average.
             */
            private int SecondAveragePrice;
            private String DefaultPic;
            /**
             * Layout and Tag are plain String lists. DisplayTag holds name-and-style pairs. Tag
             * and DisplayTag are independent and may hold different entries.
             */
            private List<String> Layout;
            private List<DisplayTag> DisplayTag;
            private List<String> Tag;
            /**
             * Public field with no accessors, reached directly. Because it is text, tests on it
             * need string comparison.
             */
            public String VrFlag; //是否是VR房源

            public double getAreaSize() {
                return AreaSize;
            }

            /**
             * The parameter is lower-case, so the bare name AreaSize already refers to the field.
             * If the parameter were renamed to match the field, a this. prefix would be needed.
             */
            public void setAreaSize(double areaSize) {
                AreaSize = areaSize;
            }

            public String getHouseCode() {
                return HouseCode;
            }

            public void setHouseCode(String houseCode) {
                HouseCode = houseCode;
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

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getDefaultPic() {
                return DefaultPic;
            }

            public void setDefaultPic(String defaultPic) {
                DefaultPic = defaultPic;
            }

            public Object getRE_ID() {
                return RE_ID;
            }

            /**
             * Accepts any object, since the field is typed Object. Nothing here restricts what
             * kind of value is stored.
             */
            public void setRE_ID(Object RE_ID) {
                this.RE_ID = RE_ID;
            }

            public String getRE_Name() {
                return RE_Name;
            }

            public void setRE_Name(String RE_Name) {
                this.RE_Name = RE_Name;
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

            public int getSecondAveragePrice() {
                return SecondAveragePrice;
            }

            /**
             * Unlike the other setters in this class, this one takes a primitive, so it cannot
             * store null; a missing value can only be represented as 0.
             */
            public void setSecondAveragePrice(int SecondAveragePrice) {
                this.SecondAveragePrice = SecondAveragePrice;
            }

            public List<String> getLayout() {
                return Layout;
            }

            public void setLayout(List<String> Layout) {
                this.Layout = Layout;
            }

            public List<String> getTag() {
                return Tag;
            }

            public void setTag(List<String> Tag) {
                this.Tag = Tag;
            }

            public List<DisplayTag> getDisplayTag() {
                return DisplayTag;
            }

            public void setDisplayTag(List<DisplayTag> DisplayTag) {
                this.DisplayTag = DisplayTag;
            }
            /**
             * Name-and-style pair for one tag. HouseInfo's DisplayTag list uses a type from
             * HouseSecondScoreFXResponse instead, so entries cannot be moved between the two lists
             * without conversion.
             */
            public static class DisplayTag {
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
         * Full record for the main listing. Some fields, such as RoomNumberID, the three price
         * fields, Hou_Name and the location fields, are declared among or after the accessors;
         * Java allows this because a field is visible to every method of its class regardless of
         * declaration order.
         */
        public static class HouseInfo {

            private String HouseCode;
            /**
             * These properties are kept as Strings, not booleans, so tests on them need equals on
             * text and must allow for null.
             */
            private String Hou_Lift;
            private String HasTwoYear;
            private String HasGarden;
            private String HasPark;
            private String HasGarage;
            private String Has_Key;
            private String VillaType;
            private String IsVilla;
            /**
             * Begins with a lower-case letter, unlike its neighbours, yet its accessors are
             * getIsPenthouse and setIsPenthouse. Code that maps by field name and code that maps
             * by accessor name therefore see different spellings.
             */
            private String isPenthouse;
            private String IsLuxury;
            private String Id;
            private String Title;
            /**
             * IsVip is an int while the other Is-prefixed properties here are Strings. It reads as
             * 0 when never set.
             */
            private int IsVip;
            private String TopTime;
            private String CommunityID;
            private String BrokerID;
            private String PlateName;
            private String DICTID;
            private String Dict_Name;
            private String Direction;
            private String Floor;
            private String House_Price_Direction;
            /**
             * Elements are the nested HouseCommentTag class defined below. The list is stored by
             * reference.
             */
            private List<HouseCommentTag> HouseCommentTag;
            /**
             * Holds only plain Strings. Nothing here links these entries to the HouseSecondNear
             * objects in Data.
             */
            private List<String> MySideHouse;
            private String Is_Can_Settle;
            private String Hou_Remark;
            private String Hou_RemarkJ;
            /**
             * The element type comes from HouseSecondScoreFXResponse, so this class depends on
             * that nested type keeping its name and path. Renaming or moving it breaks this field
             * and its getter and setter.
             */
            private List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> DisplayTag;
          /**
           * VrId and VrFlag are public with no accessors and are set and read directly. Unlike the
           * private fields, any code holding a HouseInfo can change them.
           */
          public String VrId; //vr 房源id
            public String VrFlag; //是否是VR房源

            private List<String> Tag;
            private List<String> Layout;
            private String FloorInfo;
            private String GrassArea;
            private String HouUnitPriceRank;
            private String Hou_Usearea;
            private String PID;
            private String ParkNum;
            private String Per_Name;
            private String Per_Tel;
            private String Positionname;
            private String HouseScore;
            private String Edit_Date;
            private String PerLevel;
            private String WorkingYears;
            private String CustomerService;
            private String Work_Photo;
            /**
             * Both ints read as 0 when never set, so code that ranks or orders listings cannot
             * tell a real 0 from a missing value.
             */
            private int CommunityOrderNO;
            private String FangCode;
            private int Rank;
           /**
            * IsBRT, BRTName, BRTDistance and BRTSite are public with no accessors. BRTDistance is
            * text, so numeric comparisons on it need parsing first.
            */
           public String IsBRT;
           public String BRTName;
           public String BRTDistance;
           public String BRTSite;
           /**
            * Held as double, so a value like 0.1 is stored only approximately. When showing these
            * amounts, format with a fixed number of decimals rather than printing the raw double;
            * for example, 1234.5 prints as 1234.5, not 1234.50. Unset values read as 0.0.
            */
           private double FirstPay;
           private double MonthlyPay;
           /**
            * AreaSize is numeric, whereas Hou_Usearea and GrassArea are Strings. The class does
            * not convert between them or keep them consistent.
            */
           private double AreaSize;

            public String getFangCode() {
                return FangCode;
            }

            public void setFangCode(String fangCode) {
                FangCode = fangCode;
            }

            /**
             * Reads RoomNumberID, which is declared a few lines below. The field is private, so
             * these two accessors are the only way in from outside.
             */
            public String getRoomNumberID() {
            return RoomNumberID;
        }

            public void setRoomNumberID(String roomNumberID) {
                RoomNumberID = roomNumberID;
            }

            private String RoomNumberID;

            /**
             * Same three price Strings as in HouseSecondNear, but held separately. Values for the
             * main listing and for its neighbours are never shared.
             */
            private String PriceSingle;
            private String PriceTotal;
            private String PriceTotalUnit;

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
             * Returns a primitive, so there is no null case. An absent order number appears as 0.
             */
            public int getCommunityOrderNO() {
                return CommunityOrderNO;
            }

            public void setCommunityOrderNO(int communityOrderNO) {
                CommunityOrderNO = communityOrderNO;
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

            public String getBrokerID() {
                return BrokerID;
            }

            public void setBrokerID(String brokerID) {
                BrokerID = brokerID;
            }

            /**
             * Returns 0 for a listing whose rank was never set.
             */
            public int getRank() {
                return Rank;
            }

            public void setRank(int rank) {
                Rank = rank;
            }

            public String getTopTime() {
                return TopTime;
            }

            public void setTopTime(String topTime) {
                TopTime = topTime;
            }

            public String getHou_Lift() {
                return Hou_Lift;
            }

            public void setHou_Lift(String Hou_Lift) {
                this.Hou_Lift = Hou_Lift;
            }

            public String getHasTwoYear() {
                return HasTwoYear;
            }

            public void setHasTwoYear(String HasTwoYear) {
                this.HasTwoYear = HasTwoYear;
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

            public String getHas_Key() {
                return Has_Key;
            }

            public void setHas_Key(String Has_Key) {
                this.Has_Key = Has_Key;
            }

            public String getVillaType() {
                return VillaType;
            }

            public void setVillaType(String VillaType) {
                this.VillaType = VillaType;
            }

            public String getIsVilla() {
                return IsVilla;
            }

            public void setIsVilla(String IsVilla) {
                this.IsVilla = IsVilla;
            }

            /**
             * Reads the lower-case isPenthouse field despite the capitalised accessor name.
             */
            public String getIsPenthouse() {
                return isPenthouse;
            }

            public void setIsPenthouse(String isPenthouse) {
                this.isPenthouse = isPenthouse;
            }

            public String getIsLuxury() {
                return IsLuxury;
            }

            public void setIsLuxury(String IsLuxury) {
                this.IsLuxury = IsLuxury;
            }

            /**
             * Text field; nothing here checks or restricts its content.
             */
            public String getHouse_Price_Direction() {
                return House_Price_Direction;
            }

            public void setHouse_Price_Direction(String House_Price_Direction) {
                this.House_Price_Direction = House_Price_Direction;
            }

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                this.Id = id;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            /**
             * Compare the result with an int value, not with text as for the String flags around
             * it.
             */
            public int getIsVip() {
                return IsVip;
            }

            public void setIsVip(int IsVip) {
                this.IsVip = IsVip;
            }

            public String getPlateName() {
                return PlateName;
            }

            public void setPlateName(String PlateName) {
                this.PlateName = PlateName;
            }

            /**
             * Has the same two String fields as DisplayTag in HouseSecondNear but is a separate
             * class, so objects of one cannot be placed in a list of the other.
             */
            public static class HouseCommentTag {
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

            /**
             * Returns the live list of HouseCommentTag, or null if never set.
             */
            public List<HouseCommentTag> getHouseCommentTag() {
                return HouseCommentTag;
            }

            public void setHouseCommentTag(List<HouseCommentTag> HouseCommentTag) {
                this.HouseCommentTag = HouseCommentTag;
            }

            public List<String> getMySideHouse() {
                return MySideHouse;
            }

            public void setMySideHouse(List<String> MySideHouse) {
                this.MySideHouse = MySideHouse;
            }

            public String getIs_Can_Settle() {
                return Is_Can_Settle;
            }

            public void setIs_Can_Settle(String Is_Can_Settle) {
                this.Is_Can_Settle = Is_Can_Settle;
            }

            public String getFloorInfo() {
                return FloorInfo;
            }

            public void setFloorInfo(String FloorInfo) {
                this.FloorInfo = FloorInfo;
            }

            public String getGrassArea() {
                return GrassArea;
            }

            public void setGrassArea(String GrassArea) {
                this.GrassArea = GrassArea;
            }



            public String getHou_Usearea() {
                return Hou_Usearea;
            }

            public void setHou_Usearea(String Hou_Usearea) {
                this.Hou_Usearea = Hou_Usearea;
            }

            public List<String> getTag() {
                return Tag;
            }

            public void setTag(List<String> tag) {
                Tag = tag;
            }
            /**
             * Returns the stored list, typed with the nested class from
             * HouseSecondScoreFXResponse.
             */
            public List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> getDisplayTag() {
                return DisplayTag;
            }

            public void setDisplayTag(List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> displayTag) {
                DisplayTag = displayTag;
            }
            public List<String> getLayout() {
                return Layout;
            }

            public void setLayout(List<String> layout) {
                Layout = layout;
            }
            /**
             * Returns 0.0 when never set, which cannot be told apart from a real zero amount.
             */
            public double getFirstPay() {
                return FirstPay;
            }

            public void setFirstPay(double firstPay) {
                FirstPay = firstPay;
            }

            public double getMonthlyPay() {
                return MonthlyPay;
            }

            public void setMonthlyPay(double monthlyPay) {
                MonthlyPay = monthlyPay;
            }
            public double getAreaSize() {
                return AreaSize;
            }

            public void setAreaSize(double areaSize) {
                AreaSize = areaSize;
            }

            public String getPID() {
                return PID;
            }

            public void setPID(String PID) {
                this.PID = PID;
            }

            public String getParkNum() {
                return ParkNum;
            }

            public void setParkNum(String ParkNum) {
                this.ParkNum = ParkNum;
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




            /**
             * Reads Hou_Name, which is declared just after its setter. Declaration order has no
             * effect on field access in Java.
             */
            public String getHou_Name() {
                return Hou_Name;
            }

            public void setHou_Name(String hou_Name) {
                Hou_Name = hou_Name;
            }
            private  String  Hou_Name;
            private String OnGround;
            private String Subway;
            /**
             * MapLngLat is a single String, so splitting it into two coordinates is left to the
             * caller. CommunityHInfo carries its own MapLngLat and separate CommunityX and
             * CommunityY.
             */
            private String MapLngLat;
            private String AreaValue;
            private String HomeToward;
            private String SupportInfo;
            private String UpdateTime;
            private String HotCondition;

            public String getHotCondition() {
                return HotCondition;
            }

            public void setHotCondition(String hotCondition) {
                HotCondition = hotCondition;
            }
            public String getOnGround() {
                return OnGround;
            }

            public void setOnGround(String onGround) {
                OnGround = onGround;
            }

            public String getSubway() {
                return Subway;
            }

            public void setSubway(String subway) {
                Subway = subway;
            }

            public String getMapLngLat() {
                return MapLngLat;
            }

            public void setMapLngLat(String mapLngLat) {
                MapLngLat = mapLngLat;
            }

            /**
             * Returns the text as stored. No date parsing or formatting happens here.
             */
            public String getEdit_Date() {
                return Edit_Date;
            }

            public void setEdit_Date(String edit_Date) {
                Edit_Date = edit_Date;
            }

            public String getHouseScore() {
                return HouseScore;
            }

            public void setHouseScore(String houseScore) {
                HouseScore = houseScore;
            }

            public String getPer_Name() {
                return Per_Name;
            }

            public void setPer_Name(String per_Name) {
                Per_Name = per_Name;
            }

            /**
             * Returned exactly as stored, with no trimming or format checks.
             */
            public String getPer_Tel() {
                return Per_Tel;
            }

            public void setPer_Tel(String per_Tel) {
                Per_Tel = per_Tel;
            }

            public String getWork_Photo() {
                return Work_Photo;
            }

            public void setWork_Photo(String work_Photo) {
                Work_Photo = work_Photo;
            }

            public String getCustomerService() {
                return CustomerService;
            }

            public void setCustomerService(String customerService) {
                CustomerService = customerService;
            }

            public String getWorkingYears() {
                return WorkingYears;
            }

            public void setWorkingYears(String workingYears) {
                WorkingYears = workingYears;
            }

            public String getPerLevel() {
                return PerLevel;
            }

            public void setPerLevel(String perLevel) {
                PerLevel = perLevel;
            }

            public String getAreaValue() {
                return AreaValue;
            }

            public void setAreaValue(String areaValue) {
                AreaValue = areaValue;
            }

            public String getHomeToward() {
                return HomeToward;
            }

            public void setHomeToward(String homeToward) {
                HomeToward = homeToward;
            }

            public String getSupportInfo() {
                return SupportInfo;
            }

            public void setSupportInfo(String supportInfo) {
                SupportInfo = supportInfo;
            }

            public String getPositionname() {
                return Positionname;
            }

            public void setPositionname(String positionname) {
                Positionname = positionname;
            }

            public String getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(String updateTime) {
                UpdateTime = updateTime;
            }

            /**
             * Hou_RemarkJ and Hou_Remark are separate Strings, and neither is derived from the
             * other in this class.
             */
            public String getHou_RemarkJ() {
                return Hou_RemarkJ;
            }

            public void setHou_RemarkJ(String hou_RemarkJ) {
                Hou_RemarkJ = hou_RemarkJ;
            }

            public String getHou_Remark() {
                return Hou_Remark;
            }

            public void setHou_Remark(String hou_Remark) {
                Hou_Remark = hou_Remark;
            }

            public String getHouUnitPriceRank() {
                return HouUnitPriceRank;
            }

            public void setHouUnitPriceRank(String houUnitPriceRank) {
                HouUnitPriceRank = houUnitPriceRank;
            }
        }

        /**
         * Wrapper around the community record: one typed CommunityHInfo plus many Object slots.
         * CommunityID appears here and again inside CommunityHInfo, and nothing keeps the two
         * equal.
         */
        public static class CommunityInfo {

            private String CommunityID;
            private String CommunityContent;
            /**
             * This field shares its name with the enclosing class but holds a CommunityHInfo. As a
             * result, getCommunityInfo() on a CommunityInfo returns a different type than
             * Data.getCommunityInfo() does.
             */
            private CommunityHInfo CommunityInfo;
            /**
             * CommunityChangeInfo through CommunitySalesRecordsList are Object slots with no fixed
             * structure here; readers must check their runtime type before use.
             */
            private Object CommunityChangeInfo;
            private Object PicList;
            private Object SubWayList;
            private Object SideMatchingList;
            private Object MtShopInfo_TblList;
            private Object CommunitySalesList;
            private Object CommunitySalesRecordsList;
            private String CommunityPicUrl;
            /**
             * An int with no link to PicList, whose contents are untyped. Nothing checks that the
             * count matches anything in PicList.
             */
            private int CommunityPicCount;
            /**
             * Object here, but CommunityHInfo declares its own IsSubway as a String. They are
             * separate values and need different handling.
             */
            private Object IsSubway;
            private Object BrokerInfo;

            public String getCommunityID() {
                return CommunityID;
            }

            public void setCommunityID(String CommunityID) {
                this.CommunityID = CommunityID;
            }

            public String getCommunityContent() {
                return CommunityContent;
            }

            public void setCommunityContent(String CommunityContent) {
                this.CommunityContent = CommunityContent;
            }

            /**
             * Reaching a community name takes
             * data.getCommunityInfo().getCommunityInfo().getCommunityName(), and any of those
             * three steps can return null.
             */
            public CommunityHInfo getCommunityInfo() {
                return CommunityInfo;
            }

            public void setCommunityInfo(CommunityHInfo CommunityInfo) {
                this.CommunityInfo = CommunityInfo;
            }

            public Object getCommunityChangeInfo() {
                return CommunityChangeInfo;
            }

            public void setCommunityChangeInfo(Object CommunityChangeInfo) {
                this.CommunityChangeInfo = CommunityChangeInfo;
            }

            public Object getPicList() {
                return PicList;
            }

            public void setPicList(Object PicList) {
                this.PicList = PicList;
            }

            public Object getSubWayList() {
                return SubWayList;
            }

            public void setSubWayList(Object SubWayList) {
                this.SubWayList = SubWayList;
            }

            public Object getSideMatchingList() {
                return SideMatchingList;
            }

            public void setSideMatchingList(Object SideMatchingList) {
                this.SideMatchingList = SideMatchingList;
            }

            public Object getMtShopInfo_TblList() {
                return MtShopInfo_TblList;
            }

            public void setMtShopInfo_TblList(Object MtShopInfo_TblList) {
                this.MtShopInfo_TblList = MtShopInfo_TblList;
            }

            public Object getCommunitySalesList() {
                return CommunitySalesList;
            }

            public void setCommunitySalesList(Object CommunitySalesList) {
                this.CommunitySalesList = CommunitySalesList;
            }

            public Object getCommunitySalesRecordsList() {
                return CommunitySalesRecordsList;
            }

            public void setCommunitySalesRecordsList(Object CommunitySalesRecordsList) {
                this.CommunitySalesRecordsList = CommunitySalesRecordsList;
            }

            public String getCommunityPicUrl() {
                return CommunityPicUrl;
            }

            public void setCommunityPicUrl(String CommunityPicUrl) {
                this.CommunityPicUrl = CommunityPicUrl;
            }

            public int getCommunityPicCount() {
                return CommunityPicCount;
            }

            public void setCommunityPicCount(int CommunityPicCount) {
                this.CommunityPicCount = CommunityPicCount;
            }

            public Object getIsSubway() {
                return IsSubway;
            }

            public void setIsSubway(Object IsSubway) {
                this.IsSubway = IsSubway;
            }

            public Object getBrokerInfo() {
                return BrokerInfo;
            }

            public void setBrokerInfo(Object BrokerInfo) {
                this.BrokerInfo = BrokerInfo;
            }

            /**
             * Detailed community record. It mixes String, int and Object fields and adds two typed
             * lists: CommunityList for other communities with a distance and an average price, and
             * ChartsPKDataList_HalfYear for monthly price points.
             */
            public static class CommunityHInfo {

                private String CommunityID;
                private String CommunityName;
                private String AsName;
                private String PropertyName;
                private String ShortPropertyName;
                private String DevelopCompany;
                private String ShortDevelopCompany;
                private String CityCode;
                /**
                 * CityID and RegionID are Object, while the matching codes and names are Strings.
                 * Only the String fields can be used without a type check.
                 */
                private Object CityID;
                private String CityName;
                private String RegionCode;
                private Object RegionID;
                private String RegionName;
                private String CycleCode;
                private String CycleName;
                private String Address;
                private Object LoopLineDirection;
                private Object LoopLineOption;
                private Object RoomType;
                private Object BuildingType;
                /**
                 * Facts such as BuildYear, PlotRatio, GreeningRate and BuildingCount are kept as
                 * text, so parse them before comparing. As Strings, "9" sorts after "10".
                 */
                private String BuildYear;
                private String Spaces;
                private String PlotRatio;
                private String GreeningRate;
                private String OccupyArea;
                private String BuildingArea;
                private String BuildingCount;
                /**
                 * Begins with a lower-case letter, unlike the fields around it. Its accessors are
                 * getReFirstImage and setReFirstImage.
                 */
                private String reFirstImage;
                private String SaleRange;
                private String PropertyFee;
                /**
                 * SecurityLevel through EntranceGuard are Object, so they carry whatever value was
                 * stored, with no shape enforced here.
                 */
                private Object SecurityLevel;
                private Object VideoCensorship;
                private Object KeepWatch;
                private Object Alarm;
                private Object LobbyService;
                private Object EntranceGuard;
                /**
                 * Coordinates are kept as two Strings, separate from MapLngLat further down, and
                 * nothing here keeps the two forms in step.
                 */
                private String CommunityX;
                private String CommunityY;
                private Object Introduction;
                private Object PicLocation;
                /**
                 * HouNum and HouseTotal are text while OnlineSales is an int that reads as 0 when
                 * unset.
                 */
                private String HouNum;
                private int OnlineSales;
                private Object ChangePrice;
                /**
                 * This average is an int here, as in CommunityList and HouseSecondNear. Each copy
                 * is set on its own and may differ.
                 */
                private int SecondAveragePrice;
                private String ReIntroduce;
                private String ReSecurity;
                private Object YXFYHouseList;
                /**
                 * BrokerID is Object here but a String in HouseInfo. Comparing them needs a
                 * conversion such as String.valueOf, because equals between a String and a
                 * non-String object returns false.
                 */
                private Object BrokerID;
                private Object BrokerName;
                private String IsSchool;
                private String IsSubway;
                private String DjacentHouNUM;
                private String IsPercarSeprt;
                private String MapLngLat;
                private Object ExcellentBrokerList;
                private Object Phone;
                private String ReIntroduceJQ;
                private String HouseTotal;
                /**
                 * CommunityTagList is List<?>, so its elements can be read only as Object, and
                 * nothing except null can be added through this reference.
                 */
                private List<CommunityList> CommunityList;
                /**
                 * The field name has an underscore but its element class name does not, so
                 * searches for one spelling will miss the other.
                 */
                private List<ChartsPKDataListHalfYear> ChartsPKDataList_HalfYear;
                private List<?> CommunityTagList;

                public String getCommunityID() {
                    return CommunityID;
                }

                /**
                 * The parameter has the same name as the field, so dropping this. would assign the
                 * parameter to itself and leave the field unchanged.
                 */
                public void setCommunityID(String CommunityID) {
                    this.CommunityID = CommunityID;
                }

                public String getCommunityName() {
                    return CommunityName;
                }

                public void setCommunityName(String CommunityName) {
                    this.CommunityName = CommunityName;
                }

                public String getAsName() {
                    return AsName;
                }

                public void setAsName(String AsName) {
                    this.AsName = AsName;
                }

                public String getPropertyName() {
                    return PropertyName;
                }

                public void setPropertyName(String PropertyName) {
                    this.PropertyName = PropertyName;
                }

                public String getShortPropertyName() {
                    return ShortPropertyName;
                }

                public void setShortPropertyName(String ShortPropertyName) {
                    this.ShortPropertyName = ShortPropertyName;
                }

                public String getDevelopCompany() {
                    return DevelopCompany;
                }

                public void setDevelopCompany(String DevelopCompany) {
                    this.DevelopCompany = DevelopCompany;
                }

                public String getShortDevelopCompany() {
                    return ShortDevelopCompany;
                }

                public void setShortDevelopCompany(String ShortDevelopCompany) {
                    this.ShortDevelopCompany = ShortDevelopCompany;
                }

                public String getCityCode() {
                    return CityCode;
                }

                public void setCityCode(String CityCode) {
                    this.CityCode = CityCode;
                }

                public Object getCityID() {
                    return CityID;
                }

                public void setCityID(Object CityID) {
                    this.CityID = CityID;
                }

                public String getCityName() {
                    return CityName;
                }

                public void setCityName(String CityName) {
                    this.CityName = CityName;
                }

                public String getRegionCode() {
                    return RegionCode;
                }

                public void setRegionCode(String RegionCode) {
                    this.RegionCode = RegionCode;
                }

                public Object getRegionID() {
                    return RegionID;
                }

                public void setRegionID(Object RegionID) {
                    this.RegionID = RegionID;
                }

                public String getRegionName() {
                    return RegionName;
                }

                public void setRegionName(String RegionName) {
                    this.RegionName = RegionName;
                }

                public String getCycleCode() {
                    return CycleCode;
                }

                public void setCycleCode(String CycleCode) {
                    this.CycleCode = CycleCode;
                }

                public String getCycleName() {
                    return CycleName;
                }

                public void setCycleName(String CycleName) {
                    this.CycleName = CycleName;
                }

                public String getAddress() {
                    return Address;
                }

                public void setAddress(String Address) {
                    this.Address = Address;
                }

                public Object getLoopLineDirection() {
                    return LoopLineDirection;
                }

                public void setLoopLineDirection(Object LoopLineDirection) {
                    this.LoopLineDirection = LoopLineDirection;
                }

                public Object getLoopLineOption() {
                    return LoopLineOption;
                }

                public void setLoopLineOption(Object LoopLineOption) {
                    this.LoopLineOption = LoopLineOption;
                }

                public Object getRoomType() {
                    return RoomType;
                }

                public void setRoomType(Object RoomType) {
                    this.RoomType = RoomType;
                }

                public Object getBuildingType() {
                    return BuildingType;
                }

                public void setBuildingType(Object BuildingType) {
                    this.BuildingType = BuildingType;
                }

                public String getBuildYear() {
                    return BuildYear;
                }

                public void setBuildYear(String BuildYear) {
                    this.BuildYear = BuildYear;
                }

                public String getSpaces() {
                    return Spaces;
                }

                public void setSpaces(String Spaces) {
                    this.Spaces = Spaces;
                }

                public String getPlotRatio() {
                    return PlotRatio;
                }

                public void setPlotRatio(String PlotRatio) {
                    this.PlotRatio = PlotRatio;
                }

                public String getGreeningRate() {
                    return GreeningRate;
                }

                public void setGreeningRate(String GreeningRate) {
                    this.GreeningRate = GreeningRate;
                }

                public String getOccupyArea() {
                    return OccupyArea;
                }

                public void setOccupyArea(String OccupyArea) {
                    this.OccupyArea = OccupyArea;
                }

                public String getBuildingArea() {
                    return BuildingArea;
                }

                public void setBuildingArea(String BuildingArea) {
                    this.BuildingArea = BuildingArea;
                }

                public String getBuildingCount() {
                    return BuildingCount;
                }

                public void setBuildingCount(String BuildingCount) {
                    this.BuildingCount = BuildingCount;
                }

                /**
                 * Reads the lower-case reFirstImage field through a capitalised accessor name.
                 */
                public String getReFirstImage() {
                    return reFirstImage;
                }

                public void setReFirstImage(String reFirstImage) {
                    this.reFirstImage = reFirstImage;
                }

                public String getSaleRange() {
                    return SaleRange;
                }

                public void setSaleRange(String SaleRange) {
                    this.SaleRange = SaleRange;
                }

                public String getPropertyFee() {
                    return PropertyFee;
                }

                public void setPropertyFee(String PropertyFee) {
                    this.PropertyFee = PropertyFee;
                }

                public Object getSecurityLevel() {
                    return SecurityLevel;
                }

                public void setSecurityLevel(Object SecurityLevel) {
                    this.SecurityLevel = SecurityLevel;
                }

                public Object getVideoCensorship() {
                    return VideoCensorship;
                }

                public void setVideoCensorship(Object VideoCensorship) {
                    this.VideoCensorship = VideoCensorship;
                }

                public Object getKeepWatch() {
                    return KeepWatch;
                }

                public void setKeepWatch(Object KeepWatch) {
                    this.KeepWatch = KeepWatch;
                }

                public Object getAlarm() {
                    return Alarm;
                }

                public void setAlarm(Object Alarm) {
                    this.Alarm = Alarm;
                }

                public Object getLobbyService() {
                    return LobbyService;
                }

                public void setLobbyService(Object LobbyService) {
                    this.LobbyService = LobbyService;
                }

                public Object getEntranceGuard() {
                    return EntranceGuard;
                }

                public void setEntranceGuard(Object EntranceGuard) {
                    this.EntranceGuard = EntranceGuard;
                }

                public String getCommunityX() {
                    return CommunityX;
                }

                public void setCommunityX(String CommunityX) {
                    this.CommunityX = CommunityX;
                }

                public String getCommunityY() {
                    return CommunityY;
                }

                public void setCommunityY(String CommunityY) {
                    this.CommunityY = CommunityY;
                }

                public Object getIntroduction() {
                    return Introduction;
                }

                public void setIntroduction(Object Introduction) {
                    this.Introduction = Introduction;
                }

                public Object getPicLocation() {
                    return PicLocation;
                }

                public void setPicLocation(Object PicLocation) {
                    this.PicLocation = PicLocation;
                }

                public String getHouNum() {
                    return HouNum;
                }

                public void setHouNum(String HouNum) {
                    this.HouNum = HouNum;
                }

                public int getOnlineSales() {
                    return OnlineSales;
                }

                public void setOnlineSales(int OnlineSales) {
                    this.OnlineSales = OnlineSales;
                }

                public Object getChangePrice() {
                    return ChangePrice;
                }

                public void setChangePrice(Object ChangePrice) {
                    this.ChangePrice = ChangePrice;
                }

                public int getSecondAveragePrice() {
                    return SecondAveragePrice;
                }

                public void setSecondAveragePrice(int SecondAveragePrice) {
                    this.SecondAveragePrice = SecondAveragePrice;
                }

                public String getReIntroduce() {
                    return ReIntroduce;
                }

                public void setReIntroduce(String ReIntroduce) {
                    this.ReIntroduce = ReIntroduce;
                }

                public String getReSecurity() {
                    return ReSecurity;
                }

                public void setReSecurity(String ReSecurity) {
                    this.ReSecurity = ReSecurity;
                }

                public Object getYXFYHouseList() {
                    return YXFYHouseList;
                }

                public void setYXFYHouseList(Object YXFYHouseList) {
                    this.YXFYHouseList = YXFYHouseList;
                }

                /**
                 * Returns an Object, so callers that need an ID string must convert it themselves.
                 */
                public Object getBrokerID() {
                    return BrokerID;
                }

                public void setBrokerID(Object BrokerID) {
                    this.BrokerID = BrokerID;
                }

                public Object getBrokerName() {
                    return BrokerName;
                }

                public void setBrokerName(Object BrokerName) {
                    this.BrokerName = BrokerName;
                }

                public String getIsSchool() {
                    return IsSchool;
                }

                public void setIsSchool(String IsSchool) {
                    this.IsSchool = IsSchool;
                }

                public String getIsSubway() {
                    return IsSubway;
                }

                public void setIsSubway(String IsSubway) {
                    this.IsSubway = IsSubway;
                }

                public String getDjacentHouNUM() {
                    return DjacentHouNUM;
                }

                public void setDjacentHouNUM(String DjacentHouNUM) {
                    this.DjacentHouNUM = DjacentHouNUM;
                }

                public String getIsPercarSeprt() {
                    return IsPercarSeprt;
                }

                public void setIsPercarSeprt(String IsPercarSeprt) {
                    this.IsPercarSeprt = IsPercarSeprt;
                }

                /**
                 * Returns the combined coordinate text as stored; it is not split or parsed here.
                 */
                public String getMapLngLat() {
                    return MapLngLat;
                }

                public void setMapLngLat(String MapLngLat) {
                    this.MapLngLat = MapLngLat;
                }

                public Object getExcellentBrokerList() {
                    return ExcellentBrokerList;
                }

                public void setExcellentBrokerList(Object ExcellentBrokerList) {
                    this.ExcellentBrokerList = ExcellentBrokerList;
                }

                public Object getPhone() {
                    return Phone;
                }

                public void setPhone(Object Phone) {
                    this.Phone = Phone;
                }

                public String getReIntroduceJQ() {
                    return ReIntroduceJQ;
                }

                public void setReIntroduceJQ(String ReIntroduceJQ) {
                    this.ReIntroduceJQ = ReIntroduceJQ;
                }

                public String getHouseTotal() {
                    return HouseTotal;
                }

                public void setHouseTotal(String HouseTotal) {
                    this.HouseTotal = HouseTotal;
                }

                /**
                 * Returns the live list of neighbouring communities, or null if never set.
                 */
                public List<CommunityList> getCommunityList() {
                    return CommunityList;
                }

                public void setCommunityList(List<CommunityList> CommunityList) {
                    this.CommunityList = CommunityList;
                }

                public List<ChartsPKDataListHalfYear> getChartsPKDataList_HalfYear() {
                    return ChartsPKDataList_HalfYear;
                }

                public void setChartsPKDataList_HalfYear(List<ChartsPKDataListHalfYear> ChartsPKDataList_HalfYear) {
                    this.ChartsPKDataList_HalfYear = ChartsPKDataList_HalfYear;
                }

                /**
                 * The wildcard return type means callers get elements as Object and cannot add to
                 * the list through this reference.
                 */
                public List<?> getCommunityTagList() {
                    return CommunityTagList;
                }

                public void setCommunityTagList(List<?> CommunityTagList) {
                    this.CommunityTagList = CommunityTagList;
                }

                /**
                 * One price point. Month and year are separate Strings, so ordering points by time
                 * means combining them and padding the month, because as text "10" sorts before
                 * "9".
                 */
                public static class ChartsPKDataListHalfYear {
                    private String Re_ID;
                    private String Type;
                    private String ReName;
                    private Object DictName;
                    private String StatisticMonth;
                    private String StatisticYear;
                    /**
                     * The three prices are ints and read as 0 when unset. The matching range and
                     * name fields differ in type between the community version (String) and the
                     * Dict version (Object).
                     */
                    private int SaleUnitPrice;
                    private int TitlePrice;
                    private int DictTitlePrice;
                    private String SaleUnitPriceRange;
                    private Object DictSaleUnitPriceRange;
                    private String Direction;

                    public String getRe_ID() {
                        return Re_ID;
                    }

                    public void setRe_ID(String Re_ID) {
                        this.Re_ID = Re_ID;
                    }

                    public String getType() {
                        return Type;
                    }

                    public void setType(String Type) {
                        this.Type = Type;
                    }

                    public String getReName() {
                        return ReName;
                    }

                    public void setReName(String ReName) {
                        this.ReName = ReName;
                    }

                    public Object getDictName() {
                        return DictName;
                    }

                    public void setDictName(Object DictName) {
                        this.DictName = DictName;
                    }

                    public String getStatisticMonth() {
                        return StatisticMonth;
                    }

                    public void setStatisticMonth(String StatisticMonth) {
                        this.StatisticMonth = StatisticMonth;
                    }

                    public String getStatisticYear() {
                        return StatisticYear;
                    }

                    public void setStatisticYear(String StatisticYear) {
                        this.StatisticYear = StatisticYear;
                    }

                    public int getSaleUnitPrice() {
                        return SaleUnitPrice;
                    }

                    public void setSaleUnitPrice(int SaleUnitPrice) {
                        this.SaleUnitPrice = SaleUnitPrice;
                    }

                    public int getTitlePrice() {
                        return TitlePrice;
                    }

                    public void setTitlePrice(int TitlePrice) {
                        this.TitlePrice = TitlePrice;
                    }

                    public int getDictTitlePrice() {
                        return DictTitlePrice;
                    }

                    public void setDictTitlePrice(int DictTitlePrice) {
                        this.DictTitlePrice = DictTitlePrice;
                    }

                    public String getSaleUnitPriceRange() {
                        return SaleUnitPriceRange;
                    }

                    public void setSaleUnitPriceRange(String SaleUnitPriceRange) {
                        this.SaleUnitPriceRange = SaleUnitPriceRange;
                    }

                    public Object getDictSaleUnitPriceRange() {
                        return DictSaleUnitPriceRange;
                    }

                    public void setDictSaleUnitPriceRange(Object DictSaleUnitPriceRange) {
                        this.DictSaleUnitPriceRange = DictSaleUnitPriceRange;
                    }

                    public String getDirection() {
                        return Direction;
                    }

                    public void setDirection(String Direction) {
                        this.Direction = Direction;
                    }
                }

                /**
                 * Summary of one other community. CommunityDistance is an int, so fractional
                 * distances cannot be stored here, and a missing distance reads as 0.
                 */
                public static class CommunityList {
                    private String CommunityID;
                    private String CommunityName;
                    private String CommunityPicUrl;
                    private int SecondAveragePrice;
                    private int CommunityDistance;

                    public String getCommunityID() {
                        return CommunityID;
                    }

                    public void setCommunityID(String CommunityID) {
                        this.CommunityID = CommunityID;
                    }

                    public String getCommunityName() {
                        return CommunityName;
                    }

                    public void setCommunityName(String CommunityName) {
                        this.CommunityName = CommunityName;
                    }

                    public String getCommunityPicUrl() {
                        return CommunityPicUrl;
                    }

                    public void setCommunityPicUrl(String CommunityPicUrl) {
                        this.CommunityPicUrl = CommunityPicUrl;
                    }

                    public int getSecondAveragePrice() {
                        return SecondAveragePrice;
                    }

                    public void setSecondAveragePrice(int SecondAveragePrice) {
                        this.SecondAveragePrice = SecondAveragePrice;
                    }

                    /**
                     * Returns 0 when no distance was set, the same value as a real zero distance.
                     */
                    public int getCommunityDistance() {
                        return CommunityDistance;
                    }

                    public void setCommunityDistance(int CommunityDistance) {
                        this.CommunityDistance = CommunityDistance;
                    }
                }
            }
        }
 /**
  * Implements Serializable, as do both of its nested types, and every field is a String or one of
  * those types, so a comment entry can go through Java serialization on its own. No
  * serialVersionUID is declared, so the runtime computes one from the class shape, and adding or
  * removing fields makes earlier serialized copies unreadable.
  */
 public static class CommentList implements Serializable {
            private String CommentContent;//评论内容
            /**
             * The field and its type share the name CommentInfo. Java resolves the name by
             * context, as with CommentBroker below.
             */
            private CommentInfo CommentInfo;//评论信息
            private CommentBroker CommentBroker;//评论经纪人

            public String getCommentContent() {
                return CommentContent;
            }

            public void setCommentContent(String CommentContent) {
                this.CommentContent = CommentContent;
            }

            public CommentInfo getCommentInfo() {
                return CommentInfo;
            }

            public void setCommentInfo(CommentInfo CommentInfo) {
                this.CommentInfo = CommentInfo;
            }

            public CommentBroker getCommentBroker() {
                return CommentBroker;
            }

            public void setCommentBroker(CommentBroker CommentBroker) {
                this.CommentBroker = CommentBroker;
            }

            /**
             * Has no fields, so an instance holds no data. getCommentBroker() can only show
             * whether one was set, that is, whether it is non-null.
             */
            public static class CommentBroker implements Serializable{
            }

            /**
             * Every field is a String, including score-like ones such as TotalScore and
             * PerStarLevel, so numeric use needs parsing. The object carries its own HouseId,
             * separate from Data's HouseCode.
             */
            public static class CommentInfo implements Serializable{
                private String Id;
                private String PerId;
                private String HouseId;
                private String CommentTitle;
                private String CommentText;
                /**
                 * Parse before using as a number; Double.parseDouble("4.5") gives 4.5, while null
                 * or blank text throws, so guard first.
                 */
                private String TotalScore;
                private String IsTop;
                /**
                 * Spelled Per_name and Per_tel, unlike Per_Name and Per_Tel in HouseInfo. The
                 * accessors follow each spelling (getPer_name versus getPer_Name), so the two
                 * classes' getters are not interchangeable by name.
                 */
                private String Per_name;
                private String Per_tel;
                private String Work_Photo;
                private String PerStarLevel;
                /**
                 * QualityService through LookPlan30 are independent Strings. No total or average
                 * is computed from them in this class.
                 */
                private String QualityService;
                private String SaleMaster;
                private String VillageMaster;
                private String LaterMaster;
                private String LookPlanActivist;
                private String LandlordTrust;
                private String HighendService;
                private String LookPlan30;
                private String CompanyId;
              /**
               * UpdateTime is text with no date parsing here, so sorting comments by it compares
               * characters, which matches time order only when every value uses the same
               * fixed-width format.
               */
              private String UpdateTime;

                public String getUpdateTime() {
                    return UpdateTime;
                }

                public void setUpdateTime(String updateTime) {
                    UpdateTime = updateTime;
                }

                /**
                 * Returns this comment's own Id, which is separate from PerId and HouseId.
                 */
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

                public String getHouseId() {
                    return HouseId;
                }

                public void setHouseId(String houseId) {
                    HouseId = houseId;
                }

                public String getCommentTitle() {
                    return CommentTitle;
                }

                public void setCommentTitle(String commentTitle) {
                    CommentTitle = commentTitle;
                }

                public String getCommentText() {
                    return CommentText;
                }

                public void setCommentText(String commentText) {
                    CommentText = commentText;
                }

                public String getTotalScore() {
                    return TotalScore;
                }

                public void setTotalScore(String totalScore) {
                    TotalScore = totalScore;
                }

                public String getIsTop() {
                    return IsTop;
                }

                public void setIsTop(String isTop) {
                    IsTop = isTop;
                }

                public String getPer_name() {
                    return Per_name;
                }

                public void setPer_name(String per_name) {
                    Per_name = per_name;
                }

                public String getPer_tel() {
                    return Per_tel;
                }

                public void setPer_tel(String per_tel) {
                    Per_tel = per_tel;
                }

                public String getWork_Photo() {
                    return Work_Photo;
                }

                public void setWork_Photo(String work_Photo) {
                    Work_Photo = work_Photo;
                }

                public String getPerStarLevel() {
                    return PerStarLevel;
                }

                public void setPerStarLevel(String perStarLevel) {
                    PerStarLevel = perStarLevel;
                }

                public String getQualityService() {
                    return QualityService;
                }

                public void setQualityService(String qualityService) {
                    QualityService = qualityService;
                }

                public String getSaleMaster() {
                    return SaleMaster;
                }

                public void setSaleMaster(String saleMaster) {
                    SaleMaster = saleMaster;
                }

                public String getVillageMaster() {
                    return VillageMaster;
                }

                public void setVillageMaster(String villageMaster) {
                    VillageMaster = villageMaster;
                }

                public String getLaterMaster() {
                    return LaterMaster;
                }

                public void setLaterMaster(String laterMaster) {
                    LaterMaster = laterMaster;
                }

                public String getLookPlanActivist() {
                    return LookPlanActivist;
                }

                public void setLookPlanActivist(String lookPlanActivist) {
                    LookPlanActivist = lookPlanActivist;
                }

                public String getLandlordTrust() {
                    return LandlordTrust;
                }

                public void setLandlordTrust(String landlordTrust) {
                    LandlordTrust = landlordTrust;
                }

                public String getHighendService() {
                    return HighendService;
                }

                public void setHighendService(String highendService) {
                    HighendService = highendService;
                }

                public String getLookPlan30() {
                    return LookPlan30;
                }

                public void setLookPlan30(String lookPlan30) {
                    LookPlan30 = lookPlan30;
                }

                /**
                 * Returns the stored text, or null if never set; nothing here checks it against
                 * any other record.
                 */
                public String getCompanyId() {
                    return CompanyId;
                }

                public void setCompanyId(String companyId) {
                    CompanyId = companyId;
                }
            }


        }


    }
}
