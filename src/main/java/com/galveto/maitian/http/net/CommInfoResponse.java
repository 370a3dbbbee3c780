/*
 * Holds one response body as plain mutable objects. A top holder extends BaseResponse and carries
 * one Data object. Data holds scalars, loosely typed Object slots, and lists of nested record
 * types for pictures, nearby points, listings, broker rows, half-year chart rows and tags. No
 * method computes anything: each getter returns the stored value or reference and each setter
 * overwrites it, so state is shared with whoever passed a value in or read it out. Nothing is
 * checked on set, so nulls, empty lists, duplicates and any int are stored as given, and no call
 * order is required beyond setting before reading.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;
import java.util.List;

/**
 * Adds a single Data payload to what BaseResponse carries. The payload is null until something
 * assigns it, so callers must null-check getData before reaching into it.
 */
public class CommInfoResponse extends BaseResponse {

    private Data data;


    /**
     * Returns the held reference itself, not a copy. Changes made through it are seen by every
     * other holder of this response.
     */
    public Data getData() {
        return data;
    }

    /**
     * Replaces the payload outright. Null is accepted and makes later getData calls return null.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups the payload's top-level values. Some fields share their name with a nested type, such
     * as CommunityInfo and PicList. Under Java's name rules, that simple name in an expression
     * resolves to the field first, so static access to the nested type needs the qualified form,
     * for example Data.CommunityInfo.
     */
    public static class Data {

        //三级价格
        private int SectionY;
        /**
         * Separate from the CommunityID inside CommunityInfo. Nothing in this class keeps the two
         * equal, so a caller comparing them must read both.
         */
        private String CommunityID;
        private String CommunityContent;
        private CommunityInfo CommunityInfo;
        /**
         * This slot and the other Object-typed ones below accept any value, including null. A
         * reader must test with instanceof before casting, or the cast throws ClassCastException
         * when the stored type differs.
         */
        private Object CommunityChangeInfo;
        private Object SubWayList;
        private Object MtShopInfo_TblList;
        private Object CommunitySalesRecordsList;
        private Object CommunityPicUrl;
        /**
         * Kept apart from PicList, and no code here ties it to that list's size, so the two can
         * differ. It reads 0 when never set.
         */
        private int CommunityPicCount;
        /**
         * Distinct from CommunityInfo's IsSubway, which is a String. The two are separate fields
         * of different types and no code here copies one into the other.
         */
        private Object IsSubway;
        private Object BrokerInfo;
        /**
         * MinY and MaxY are independent ints. No setter checks that MinY stays at or below MaxY,
         * and both default to 0, so an unset pair reads as 0 to 0.
         */
        private int MinY;
        private int MaxY;
        /**
         * Element order is whatever the stored list holds. The RankNum on each element is not used
         * anywhere here to sort it.
         */
        private List<PicList> PicList;
        /**
         * Typed with GardenInfoResponse's CommunitySideMatchingList rather than the
         * SideMatchingList class nested below. The two are separate declarations, so elements here
         * are of the GardenInfoResponse type.
         */
        private List<GardenInfoResponse.CommunitySideMatchingList> SideMatchingList;
        /**
         * The wildcard means elements can only be read as Object and add accepts nothing but null.
         * Code that needs typed elements must cast each one.
         */
        private List<?> CommunitySalesList;

        /**
         * An unset int field reads 0, which cannot be told apart from a real zero. The same holds
         * for every int field in this file.
         */
        public int getSectionY() {
            return SectionY;
        }

        /**
         * The parameter is lower-case, so the bare assignment reaches the field. If the parameter
         * were renamed to SectionY, this line would assign the parameter to itself and the field
         * would stay 0.
         */
        public void setSectionY(int sectionY) {
            SectionY = sectionY;
        }

        public String getCommunityID() {
            return CommunityID;
        }

        /**
         * Here the parameter has the field's exact name, so the this qualifier is what makes the
         * write reach the field; without it the field would stay null.
         */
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
         * May return null. Everything reached through it, lists included, is the same object other
         * callers see, not a copy.
         */
        public CommunityInfo getCommunityInfo() {
            return CommunityInfo;
        }

        public void setCommunityInfo(CommunityInfo CommunityInfo) {
            this.CommunityInfo = CommunityInfo;
        }

        public Object getCommunityChangeInfo() {
            return CommunityChangeInfo;
        }

        public void setCommunityChangeInfo(Object CommunityChangeInfo) {
            this.CommunityChangeInfo = CommunityChangeInfo;
        }

        /**
         * Returns whatever was stored, possibly null. Any list-like use requires a checked cast
         * first.
         */
        public Object getSubWayList() {
            return SubWayList;
        }

        public void setSubWayList(Object SubWayList) {
            this.SubWayList = SubWayList;
        }

        public Object getMtShopInfo_TblList() {
            return MtShopInfo_TblList;
        }

        public void setMtShopInfo_TblList(Object MtShopInfo_TblList) {
            this.MtShopInfo_TblList = MtShopInfo_TblList;
        }

        public Object getCommunitySalesRecordsList() {
            return CommunitySalesRecordsList;
        }

        public void setCommunitySalesRecordsList(Object CommunitySalesRecordsList) {
            this.CommunitySalesRecordsList = CommunitySalesRecordsList;
        }

        public Object getCommunityPicUrl() {
            return CommunityPicUrl;
        }

        public void setCommunityPicUrl(Object CommunityPicUrl) {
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

        public int getMinY() {
            return MinY;
        }

        public void setMinY(int MinY) {
            this.MinY = MinY;
        }

        public int getMaxY() {
            return MaxY;
        }

        public void setMaxY(int MaxY) {
            this.MaxY = MaxY;
        }

        /**
         * Returns the live list. Sorting, adding or removing through it changes what every later
         * caller sees, because no copy is made on read or write.
         */
        public List<PicList> getPicList() {
            return PicList;
        }

        /**
         * Keeps the caller's list reference. Later changes the caller makes to that list show up
         * here too.
         */
        public void setPicList(List<PicList> PicList) {
            this.PicList = PicList;
        }

        public List<GardenInfoResponse.CommunitySideMatchingList> getSideMatchingList() {
            return SideMatchingList;
        }

        public void setSideMatchingList(List<GardenInfoResponse.CommunitySideMatchingList> SideMatchingList) {
            this.SideMatchingList = SideMatchingList;
        }

        /**
         * Whatever list was stored is returned as is. With the wildcard type, callers cannot put
         * typed elements back into it.
         */
        public List<?> getCommunitySalesList() {
            return CommunitySalesList;
        }

        public void setCommunitySalesList(List<?> CommunitySalesList) {
            this.CommunitySalesList = CommunitySalesList;
        }


        /**
         * Serializable record pairing a Matching string with its PointList entries. Java
         * serialization also needs the concrete List given to setPointList to be serializable, or
         * writing fails with NotSerializableException.
         */
        public static class SideMatchingList implements Serializable{

            private String Matching;
            /**
             * Inside this class the simple name PointList in an expression refers to this field.
             * The nested type stays reachable as SideMatchingList.PointList.
             */
            private List<PointList> PointList;

            public String getMatching() {
                return Matching;
            }

            public void setMatching(String Matching) {
                this.Matching = Matching;
            }

            public List<PointList> getPointList() {
                return PointList;
            }

            public void setPointList(List<PointList> PointList) {
                this.PointList = PointList;
            }

            /**
             * Every value is kept as a String, so Distance, TimeConsuming, PointX and PointY need
             * parsing before arithmetic. That parsing must allow for null or non-numeric text,
             * since nothing here checks it.
             */
            public static class PointList implements Serializable {

                private String Name;
                private String Address;
                private String Distance;
                private String TimeConsuming;
                /**
                 * PointX and PointY are set independently. Nothing here requires both, so a point
                 * can hold one coordinate and null for the other.
                 */
                private String PointX;
                private String PointY;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getAddress() {
                    return Address;
                }

                public void setAddress(String Address) {
                    this.Address = Address;
                }

                public String getDistance() {
                    return Distance;
                }

                public void setDistance(String Distance) {
                    this.Distance = Distance;
                }

                public String getTimeConsuming() {
                    return TimeConsuming;
                }

                public void setTimeConsuming(String TimeConsuming) {
                    this.TimeConsuming = TimeConsuming;
                }

                public String getPointX() {
                    return PointX;
                }

                public void setPointX(String PointX) {
                    this.PointX = PointX;
                }

                public String getPointY() {
                    return PointY;
                }

                public void setPointY(String PointY) {
                    this.PointY = PointY;
                }
            }
        }

        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
         * removing or retyping a field changes that value, and data serialized before the change
         * then fails to read back with InvalidClassException.
         */
        public static class PicList implements Serializable {
            /**
             * PicBigUrl and PicUrl below are separate fields. Neither getter falls back to the
             * other when its own value is null.
             */
            private String PicBigUrl;
            private String SourceID;
            private String SourceType;
            /**
             * The only int here, so an unset RankNum reads 0 rather than null. Equal ranks on two
             * elements are not resolved anywhere in this class.
             */
            private int RankNum;
            /**
             * A String, not a boolean, so any test on it must compare text. Nothing here limits
             * how many PicList elements carry the same value.
             */
            private String IsDefault;
            private String PicFilePath;
            private String PicFileName;
            private String PicFileType;
            private String PicUrl;
            private String PicType;
            private String ImgTypeName;
            private String PicMemo;

            public String getPicBigUrl() {
                return PicBigUrl;
            }

            /**
             * Works without this because the parameter starts lower-case. Renaming the parameter
             * to PicBigUrl would turn the line into a self-assignment and leave the field null.
             */
            public void setPicBigUrl(String picBigUrl) {
                PicBigUrl = picBigUrl;
            }

            public String getSourceID() {
                return SourceID;
            }

            public void setSourceID(String SourceID) {
                this.SourceID = SourceID;
            }

            public String getSourceType() {
                return SourceType;
            }

            public void setSourceType(String SourceType) {
                this.SourceType = SourceType;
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

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

            public String getImgTypeName() {
                return ImgTypeName;
            }

            public void setImgTypeName(String ImgTypeName) {
                this.ImgTypeName = ImgTypeName;
            }

            /**
             * Returns the raw text. For example, a stored value is handed back exactly as set,
             * with no trimming or case change.
             */
            public String getIsDefault() {
                return IsDefault;
            }

            public void setIsDefault(String IsDefault) {
                this.IsDefault = IsDefault;
            }

            public String getPicMemo() {
                return PicMemo;
            }

            public void setPicMemo(String PicMemo) {
                this.PicMemo = PicMemo;
            }

            public int getRankNum() {
                return RankNum;
            }

            public void setRankNum(int rankNum) {
                RankNum = rankNum;
            }
        }

        /**
         * Not Serializable, unlike YXFYHouseList whose rows it holds, so this record as a whole
         * cannot go through Java serialization. Its list fields share names with the nested types
         * below, so the simple-name resolution rule described on Data applies here as well.
         */
        public static class CommunityInfo {

            private String CommunityID;
            private String CommunityName;
            private String AsName;
            private String PropertyName;
            private String ShortPropertyName;
            private String DevelopCompany;
            private String ShortDevelopCompany;
            private String CityCode;
            private String CityName;
            /**
             * CityCode and CityName are Strings but CityID is an Object slot, so each is read
             * differently. The same split holds for RegionCode, RegionName and RegionID.
             */
            private Object CityID;
            private String RegionCode;
            private String RegionName;
            private Object RegionID;
            private String CycleCode;
            private String CycleName;
            private String Address;
            private Object LoopLineDirection;
            private Object LoopLineOption;
            private Object BuildingType;
            private Object RoomType;
            /**
             * BuildYear through BuildingCount are stored as text. Turning them into numbers is
             * left to callers, who must allow for null or non-numeric content.
             */
            private String BuildYear;
            private String PlotRatio;
            private String GreeningRate;
            private String OccupyArea;
            private String BuildingArea;
            private String BuildingCount;
            /**
             * Starts lower-case unlike its neighbours. Its accessors still follow the usual
             * pattern as getReFirstImage and setReFirstImage.
             */
            private String reFirstImage;
            private String SaleRange;
            /**
             * HouNum and OnlineSales are ints defaulting to 0, while RentNum below is a String
             * defaulting to null. A missing value therefore looks different for each of the three.
             */
            private int HouNum;
            private int OnlineSales;
            /**
             * Reached only through getOnlineRent and setOnlineRent, and no getRentNum exists.
             * Tools that find properties by accessor name see OnlineRent, while anything working
             * on field names sees RentNum.
             */
            private String RentNum;
            /**
             * Each CommunityList row has its own int of the same name. The two values are
             * unrelated in this code.
             */
            private int SecondAveragePrice;
            private String IsSubway;
            private String IsSchool;
            private String IsPercarSeprt;
            private String DjacentHouNUM;
            private String HouseTotal;
            private String Spaces;
            private String PropertyFee;
            /**
             * SecurityLevel through EntranceGuard are Object slots. Any null or type check when
             * reading them is the caller's job.
             */
            private Object SecurityLevel;
            private Object VideoCensorship;
            private Object Alarm;
            private Object KeepWatch;
            private Object LobbyService;
            private Object EntranceGuard;
            /**
             * CommunityX and CommunityY are Strings, and MapLngLat below is a further String.
             * Nothing here keeps them consistent or parses any of them.
             */
            private String CommunityX;
            private String CommunityY;
            /**
             * An Object slot, while ReIntroduce and ReIntroduceJQ below are Strings. Reading it as
             * text needs an instanceof check first.
             */
            private Object Introduction;
            private String ReSecurity;
            private String ReIntroduce;
            private String ReIntroduceJQ;
            private Object ChangePrice;
            private Object BrokerID;
            private Object BrokerName;
            private Object PicLocation;
            private Object Phone;
            private String MapLngLat;
            /**
             * Each of the five list fields starts null, not empty. A loop over any of them without
             * a null check throws NullPointerException when the value was never set.
             */
            private List<CommunityList> CommunityList;
            private List<YXFYHouseList> YXFYHouseList;
            private List<ExcellentBrokerList> ExcellentBrokerList;
            private List<ChartsPKDataListHalfYear> ChartsPKDataList_HalfYear;
            private List<CommunityTagList> CommunityTagList;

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

            public String getCityName() {
                return CityName;
            }

            public void setCityName(String CityName) {
                this.CityName = CityName;
            }

            public Object getCityID() {
                return CityID;
            }

            public void setCityID(Object CityID) {
                this.CityID = CityID;
            }

            public String getRegionCode() {
                return RegionCode;
            }

            public void setRegionCode(String RegionCode) {
                this.RegionCode = RegionCode;
            }

            public String getRegionName() {
                return RegionName;
            }

            public void setRegionName(String RegionName) {
                this.RegionName = RegionName;
            }

            public Object getRegionID() {
                return RegionID;
            }

            public void setRegionID(Object RegionID) {
                this.RegionID = RegionID;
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

            public Object getBuildingType() {
                return BuildingType;
            }

            public void setBuildingType(Object BuildingType) {
                this.BuildingType = BuildingType;
            }

            public Object getRoomType() {
                return RoomType;
            }

            public void setRoomType(Object RoomType) {
                this.RoomType = RoomType;
            }

            public String getBuildYear() {
                return BuildYear;
            }

            public void setBuildYear(String BuildYear) {
                this.BuildYear = BuildYear;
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

            public int getHouNum() {
                return HouNum;
            }

            public void setHouNum(int HouNum) {
                this.HouNum = HouNum;
            }

            public int getOnlineSales() {
                return OnlineSales;
            }

            public void setOnlineSales(int OnlineSales) {
                this.OnlineSales = OnlineSales;
            }

            /**
             * Returns the RentNum field. Renaming either the accessor or the field alone changes
             * which name outside code has to use.
             */
            public String getOnlineRent() {
                return RentNum;
            }

            /**
             * Writes RentNum. For example, setOnlineRent("12") followed by getOnlineRent() returns
             * "12".
             */
            public void setOnlineRent(String OnlineRent) {
                this.RentNum = OnlineRent;
            }

            public int getSecondAveragePrice() {
                return SecondAveragePrice;
            }

            /**
             * Stores the int unchecked. A negative value or 0 is kept exactly as passed.
             */
            public void setSecondAveragePrice(int SecondAveragePrice) {
                this.SecondAveragePrice = SecondAveragePrice;
            }

            /**
             * Returns this record's String flag, not the Object of the same name held on Data.
             */
            public String getIsSubway() {
                return IsSubway;
            }

            public void setIsSubway(String IsSubway) {
                this.IsSubway = IsSubway;
            }

            public String getIsSchool() {
                return IsSchool;
            }

            public void setIsSchool(String IsSchool) {
                this.IsSchool = IsSchool;
            }

            public String getIsPercarSeprt() {
                return IsPercarSeprt;
            }

            public void setIsPercarSeprt(String IsPercarSeprt) {
                this.IsPercarSeprt = IsPercarSeprt;
            }

            public String getDjacentHouNUM() {
                return DjacentHouNUM;
            }

            public void setDjacentHouNUM(String DjacentHouNUM) {
                this.DjacentHouNUM = DjacentHouNUM;
            }

            public String getHouseTotal() {
                return HouseTotal;
            }

            public void setHouseTotal(String HouseTotal) {
                this.HouseTotal = HouseTotal;
            }

            public String getSpaces() {
                return Spaces;
            }

            public void setSpaces(String Spaces) {
                this.Spaces = Spaces;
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

            public Object getAlarm() {
                return Alarm;
            }

            public void setAlarm(Object Alarm) {
                this.Alarm = Alarm;
            }

            public Object getKeepWatch() {
                return KeepWatch;
            }

            public void setKeepWatch(Object KeepWatch) {
                this.KeepWatch = KeepWatch;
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

            public String getReSecurity() {
                return ReSecurity;
            }

            public void setReSecurity(String ReSecurity) {
                this.ReSecurity = ReSecurity;
            }

            public String getReIntroduce() {
                return ReIntroduce;
            }

            public void setReIntroduce(String ReIntroduce) {
                this.ReIntroduce = ReIntroduce;
            }

            public String getReIntroduceJQ() {
                return ReIntroduceJQ;
            }

            public void setReIntroduceJQ(String ReIntroduceJQ) {
                this.ReIntroduceJQ = ReIntroduceJQ;
            }

            public Object getChangePrice() {
                return ChangePrice;
            }

            public void setChangePrice(Object ChangePrice) {
                this.ChangePrice = ChangePrice;
            }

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

            public Object getPicLocation() {
                return PicLocation;
            }

            public void setPicLocation(Object PicLocation) {
                this.PicLocation = PicLocation;
            }

            public Object getPhone() {
                return Phone;
            }

            public void setPhone(Object Phone) {
                this.Phone = Phone;
            }

            public String getMapLngLat() {
                return MapLngLat;
            }

            public void setMapLngLat(String MapLngLat) {
                this.MapLngLat = MapLngLat;
            }

            /**
             * Returns the live list shared with the setter's caller. Modifying it modifies this
             * record.
             */
            public List<CommunityList> getCommunityList() {
                return CommunityList;
            }

            public void setCommunityList(List<CommunityList> CommunityList) {
                this.CommunityList = CommunityList;
            }

            public List<YXFYHouseList> getYXFYHouseList() {
                return YXFYHouseList;
            }

            public void setYXFYHouseList(List<YXFYHouseList> YXFYHouseList) {
                this.YXFYHouseList = YXFYHouseList;
            }

            public List<ExcellentBrokerList> getExcellentBrokerList() {
                return ExcellentBrokerList;
            }

            public void setExcellentBrokerList(List<ExcellentBrokerList> ExcellentBrokerList) {
                this.ExcellentBrokerList = ExcellentBrokerList;
            }

            /**
             * The accessor keeps the underscore of the field name ChartsPKDataList_HalfYear, while
             * its element type ChartsPKDataListHalfYear has none.
             */
            public List<ChartsPKDataListHalfYear> getChartsPKDataList_HalfYear() {
                return ChartsPKDataList_HalfYear;
            }

            public void setChartsPKDataList_HalfYear(List<ChartsPKDataListHalfYear> ChartsPKDataList_HalfYear) {
                this.ChartsPKDataList_HalfYear = ChartsPKDataList_HalfYear;
            }

            public List<CommunityTagList> getCommunityTagList() {
                return CommunityTagList;
            }

            public void setCommunityTagList(List<CommunityTagList> CommunityTagList) {
                this.CommunityTagList = CommunityTagList;
            }

            /**
             * Not Serializable. Each row holds one community's ID, name, picture URL and two ints,
             * each set independently.
             */
            public static class CommunityList {

                private String CommunityID;
                private String CommunityName;
                private String CommunityPicUrl;
                private int SecondAveragePrice;
                /**
                 * An int, unlike the String Distance on PointList, so no parsing is needed.
                 * Fractional values cannot be held.
                 */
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

                public int getCommunityDistance() {
                    return CommunityDistance;
                }

                public void setCommunityDistance(int CommunityDistance) {
                    this.CommunityDistance = CommunityDistance;
                }
            }

            /**
             * Serializable, so the List stored in DisplayTag must also be a serializable
             * implementation for writing to succeed. No serialVersionUID is declared, so changing
             * its fields breaks reading older serialized data.
             */
            public static class YXFYHouseList implements Serializable {

                private String Re_ID;
                private String Re_Name;
                private String Hou_part1;
                private String Hou_part2;
                /**
                 * Hou_area, House_price and Price_Single are Strings. No relation between them is
                 * computed or checked here, so callers must parse them and handle null.
                 */
                private String Hou_area;
                private String House_price;
                private String Price_Single;
                private String TopImg;
                private String House_Title;
                private String House_Code;
                private String FloorInfo;
                private String IsVilla;
                private String VillaType;
                /**
                 * houseId and houseScore start lower-case while their neighbours do not. Their
                 * accessors are still getHouseId, setHouseId, getHouseScore and setHouseScore.
                 */
                private String houseId;
                private String houseScore;
                /**
                 * Public with no getter or setter, unlike every other field in this class. It is
                 * read and written directly, and code that finds properties through accessors does
                 * not see it.
                 */
                public String VrFlag;

                public String getRe_ID() {
                    return Re_ID;
                }

                public void setRe_ID(String Re_ID) {
                    this.Re_ID = Re_ID;
                }

                public String getRe_Name() {
                    return Re_Name;
                }

                public void setRe_Name(String Re_Name) {
                    this.Re_Name = Re_Name;
                }

                public String getHou_part1() {
                    return Hou_part1;
                }

                public void setHou_part1(String Hou_part1) {
                    this.Hou_part1 = Hou_part1;
                }

                public String getHou_part2() {
                    return Hou_part2;
                }

                public void setHou_part2(String Hou_part2) {
                    this.Hou_part2 = Hou_part2;
                }

                public String getHou_area() {
                    return Hou_area;
                }

                public void setHou_area(String Hou_area) {
                    this.Hou_area = Hou_area;
                }

                public String getHouse_price() {
                    return House_price;
                }

                public void setHouse_price(String House_price) {
                    this.House_price = House_price;
                }

                public String getPrice_Single() {
                    return Price_Single;
                }

                public void setPrice_Single(String Price_Single) {
                    this.Price_Single = Price_Single;
                }

                public String getTopImg() {
                    return TopImg;
                }

                public void setTopImg(String TopImg) {
                    this.TopImg = TopImg;
                }

                public String getHouse_Title() {
                    return House_Title;
                }

                public void setHouse_Title(String House_Title) {
                    this.House_Title = House_Title;
                }

                public String getHouse_Code() {
                    return House_Code;
                }

                public void setHouse_Code(String House_Code) {
                    this.House_Code = House_Code;
                }

                public String getFloorInfo() {
                    return FloorInfo;
                }

                public void setFloorInfo(String FloorInfo) {
                    this.FloorInfo = FloorInfo;
                }

                public String getIsVilla() {
                    return IsVilla;
                }

                public void setIsVilla(String IsVilla) {
                    this.IsVilla = IsVilla;
                }

                public String getVillaType() {
                    return VillaType;
                }

                public void setVillaType(String VillaType) {
                    this.VillaType = VillaType;
                }

                public String getHouseId() {
                    return houseId;
                }

                public void setHouseId(String houseId) {
                    this.houseId = houseId;
                }

                public String getHouseScore() {
                    return houseScore;
                }

                public void setHouseScore(String houseScore) {
                    this.houseScore = houseScore;
                }
                /**
                 * Declared after the methods above, which does not affect access. Like the other
                 * reference fields it starts null.
                 */
                private List<DisplayTag> DisplayTag;

                /**
                 * The fully qualified return type names the same nested DisplayTag class declared
                 * below.
                 */
                public List<com.galveto.maitian.http.net.CommInfoResponse.Data.CommunityInfo.YXFYHouseList.DisplayTag> getDisplayTag() {
                    return DisplayTag;
                }

                public void setDisplayTag(List<com.galveto.maitian.http.net.CommInfoResponse.Data.CommunityInfo.YXFYHouseList.DisplayTag> displayTag) {
                    // Works without this because the parameter is lower-case. A parameter named
                    // DisplayTag would make this a self-assignment.
                    DisplayTag = displayTag;
                }

                /**
                 * Holds the same two String fields as CommunityTagList, but the classes are
                 * unrelated. A value of one cannot go into a list of the other without copying
                 * field by field.
                 */
                public static class DisplayTag implements Serializable {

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
             * Not Serializable. Field names mix upper and lower case, and each accessor uses the
             * field name with its first letter capitalised, as in getWork_Photo.
             */
            public static class ExcellentBrokerList {

                private String ID;
                private String reId;
                private String perName;
                private String Positionname;
                private String work_Photo;
                /**
                 * perTel, perStarLevel, lookPlanNum and perScore are Strings. Any numeric use
                 * needs parsing that handles null or non-numeric text.
                 */
                private String perTel;
                private String perStarLevel;
                private String lookPlanNum;
                /**
                 * The one Object slot in this row. It needs a type check before any cast.
                 */
                private Object companyId;
                private String orderId;
                private String perScore;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getReId() {
                    return reId;
                }

                public void setReId(String reId) {
                    this.reId = reId;
                }

                public String getPerName() {
                    return perName;
                }

                public void setPerName(String perName) {
                    this.perName = perName;
                }

                public String getPositionname() {
                    return Positionname;
                }

                public void setPositionname(String Positionname) {
                    this.Positionname = Positionname;
                }

                public String getWork_Photo() {
                    return work_Photo;
                }

                public void setWork_Photo(String work_Photo) {
                    this.work_Photo = work_Photo;
                }

                public String getPerTel() {
                    return perTel;
                }

                public void setPerTel(String perTel) {
                    this.perTel = perTel;
                }

                public String getPerStarLevel() {
                    return perStarLevel;
                }

                public void setPerStarLevel(String perStarLevel) {
                    this.perStarLevel = perStarLevel;
                }

                public String getLookPlanNum() {
                    return lookPlanNum;
                }

                public void setLookPlanNum(String lookPlanNum) {
                    this.lookPlanNum = lookPlanNum;
                }

                public Object getCompanyId() {
                    return companyId;
                }

                public void setCompanyId(Object companyId) {
                    this.companyId = companyId;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getPerScore() {
                    return perScore;
                }

                public void setPerScore(String perScore) {
                    this.perScore = perScore;
                }
            }

            /**
             * Not Serializable. StatisticYear and StatisticMonth are separate Strings, so ordering
             * rows by time means combining and parsing both, which nothing here does.
             */
            public static class ChartsPKDataListHalfYear {

                private String Re_ID;
                private String ReName;
                private String Type;
                /**
                 * An Object slot, while ReName above is a String. The same split holds for
                 * DictSaleUnitPriceRange against SaleUnitPriceRange.
                 */
                private Object DictName;
                private String StatisticMonth;
                private String StatisticYear;
                /**
                 * SaleUnitPrice, TitlePrice and DictTitlePrice are ints defaulting to 0.
                 * SaleUnitPriceRange is kept as a String and is not derived from them here.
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

                /**
                 * Accessors appear in a different order from the fields. Source order has no
                 * effect on behaviour.
                 */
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
             * Not Serializable, unlike DisplayTag, which has the same two fields. Only DisplayTag
             * rows can pass through Java serialization.
             */
            public static class CommunityTagList {

                private String TagName;
                private String TagStyle;

                public String getTagName() {
                    return TagName;
                }

                /**
                 * The parameter has the field's name, so this is what makes the write reach the
                 * field. DisplayTag's setter instead uses a lower-case parameter with a bare
                 * assignment.
                 */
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
    }
}
