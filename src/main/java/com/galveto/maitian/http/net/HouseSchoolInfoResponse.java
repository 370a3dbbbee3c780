/*
 * Holds a school-information result as nested plain objects: data carries a count and a list of
 * entries, and each entry carries picture counts, picture strings, a HouseSchool record and lists
 * of seats, pictures, questions and untyped items. Every getter returns the stored value or list
 * reference, and every setter stores its argument as given, null included, with no checks.
 * SchoolSeatList, SchoolPicList and SchoolHotQuestionList are each declared twice, once in
 * ListHouseSchool and once in HouseSchool. Each use resolves to the nearest enclosing declaration,
 * so the two levels hold different types. Unset object fields stay null and int fields stay 0.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * Extends BaseResponse with a single Data payload. Reaching an entry takes
 * getData().getListHouseSchool().get(i), and any step can yield null if that part was never set.
 */
public class HouseSchoolInfoResponse extends BaseResponse{

    private Data data;

    /**
     * Returns the stored Data instance itself, so changes made through it are seen by everything
     * else holding this response.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so a Data can be created without an enclosing response object, as in new
     * HouseSchoolInfoResponse.Data().
     */
    public static class Data {
        /**
         * A separate int that nothing here ties to the size of ListHouseSchool. After setCount(25)
         * with a ten-element list, both values are kept as given, and Count reads 0 when never
         * set.
         */
        private int Count;
        /**
         * The field has the same name as its element type. Java reads the name as the nested class
         * in type positions and as this field in expressions, so both uses compile side by side.
         */
        private List<ListHouseSchool> ListHouseSchool;

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        /**
         * Returns the stored list, not a copy, so adding to or clearing it changes this Data's
         * contents directly.
         */
        public List<ListHouseSchool> getListHouseSchool() {
            return ListHouseSchool;
        }

        public void setListHouseSchool(List<ListHouseSchool> ListHouseSchool) {
            this.ListHouseSchool = ListHouseSchool;
        }

        /**
         * One entry of the result. Its own lists use the SchoolSeatList, SchoolPicList and
         * SchoolHotQuestionList classes declared directly inside it, not the same-named classes
         * nested in HouseSchool.
         */
        public static class ListHouseSchool {

            /**
             * The three picture counts are plain ints stored as given, defaulting to 0. None of
             * them is compared with the size of SchoolPicList.
             */
            private int PicInCount;
            /**
             * BannerPic and DefaultPic are kept as raw strings, and nothing here checks their form
             * or whether they are empty.
             */
            private String BannerPic;
            private int PicLayoutCount;
            private String SchoolId;
            private int PicOutCount;
            private String DefaultPic;
            /**
             * Field and type share the name HouseSchool. The accessors below use it as the type in
             * their signatures and as the field in their bodies.
             */
            private HouseSchool HouseSchool;
            /**
             * List<?> leaves the element type open. Reads give Object, and through this reference
             * only null can be added, so callers must cast elements to the type the stored list
             * really holds.
             */
            private List<?> SchoolEnrollmentGuideList;
            /**
             * Resolves to ListHouseSchool.SchoolSeatList, the class declared inside this entry.
             */
            private List<SchoolSeatList> SchoolSeatList;
            private List<?> SchoolExpertList;

            /**
             * Element type is ListHouseSchool.SchoolPicList, with source, path, file, URL and rank
             * fields, unlike HouseSchool.SchoolPicList, which has only an ImageUrl for the
             * picture.
             */
            private List<SchoolPicList> SchoolPicList;

            private String SchoolBs;


            public List<SchoolPicList> getSchoolPicList() {
                return SchoolPicList;
            }

            /**
             * Replaces the reference outright. Passing null leaves the entry with no picture list,
             * and later getSchoolPicList calls return null.
             */
            public void setSchoolPicList(List<SchoolPicList> schoolPicList) {
                SchoolPicList = schoolPicList;
            }

            public List<?> getSchoolExpertList() {
                return SchoolExpertList;
            }

            public void setSchoolExpertList(List<?> schoolExpertList) {
                SchoolExpertList = schoolExpertList;
            }

            /**
             * This getter sits above its field. Java lets methods use a field declared later in
             * the class, so the order has no effect.
             */
            public List<SchoolHotQuestionList> getSchoolHotQuestionList() {
                return SchoolHotQuestionList;
            }

            public void setSchoolHotQuestionList(List<SchoolHotQuestionList> schoolHotQuestionList) {
                SchoolHotQuestionList = schoolHotQuestionList;
            }

            /**
             * Holds ListHouseSchool.SchoolHotQuestionList elements. A list of
             * HouseSchool.SchoolHotQuestionList cannot be assigned here, even though both classes
             * have the same five fields.
             */
            private List<SchoolHotQuestionList> SchoolHotQuestionList;

            public List<SchoolSeatList> getSchoolSeatList() {
                return SchoolSeatList;
            }

            public void setSchoolSeatList(List<SchoolSeatList> schoolSeatList) {
                SchoolSeatList = schoolSeatList;
            }

            /**
             * Five string fields, each with a getter and setter that pass values through
             * untouched.
             */
            public static class SchoolHotQuestionList{
                private String Id;
                private String SchoolId;
                /**
                 * The accessors keep the spelling TitelName, so callers must use getTitelName and
                 * setTitelName exactly.
                 */
                private String TitelName;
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
             * Ten string fields, all stored as text, including the price and time. Any numeric or
             * time use needs parsing by the caller, which can fail on a null or malformed value.
             */
            public static class SchoolSeatList {

                private String Id;
                private String SchoolId;
                private String Re_name;
                private String Seatnames;
                /**
                 * Kept as text. Comparing "900" and "1200" as strings puts "1200" first because
                 * '1' sorts before '9', so order or compare prices only after parsing.
                 */
                private String SalePriceZX;
                private String HouNum;
                private String CompanyId;
                private String ReId;
                private String ReIdBS;
                /**
                 * Stored exactly as supplied, with no date format enforced.
                 */
                private String UpdateTime;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public String getSchoolId() {
                    return SchoolId;
                }

                public void setSchoolId(String SchoolId) {
                    this.SchoolId = SchoolId;
                }

                public String getRe_name() {
                    return Re_name;
                }

                public void setRe_name(String Re_name) {
                    this.Re_name = Re_name;
                }

                public String getSeatnames() {
                    return Seatnames;
                }

                public void setSeatnames(String Seatnames) {
                    this.Seatnames = Seatnames;
                }

                public String getSalePriceZX() {
                    return SalePriceZX;
                }

                public void setSalePriceZX(String SalePriceZX) {
                    this.SalePriceZX = SalePriceZX;
                }

                public String getHouNum() {
                    return HouNum;
                }

                public void setHouNum(String HouNum) {
                    this.HouNum = HouNum;
                }

                public String getCompanyId() {
                    return CompanyId;
                }

                public void setCompanyId(String CompanyId) {
                    this.CompanyId = CompanyId;
                }

                public String getReId() {
                    return ReId;
                }

                public void setReId(String ReId) {
                    this.ReId = ReId;
                }

                public String getReIdBS() {
                    return ReIdBS;
                }

                public void setReIdBS(String ReIdBS) {
                    this.ReIdBS = ReIdBS;
                }

                public String getUpdateTime() {
                    return UpdateTime;
                }

                public void setUpdateTime(String UpdateTime) {
                    this.UpdateTime = UpdateTime;
                }
            }

            /**
             * Picture record of an entry, with eleven fields, all strings except RankNum.
             */
            public static class SchoolPicList {

                private String SourceType;
                private String SourceID;
                private String PicType;
                private String PicFilePath;
                private String PicFileName;
                private String PicFileType;
                private String PicUrl;
                private String ImgTypeName;
                /**
                 * The flag is kept as text, so a caller testing it compares strings. A missing
                 * value reads as null, not false.
                 */
                private String IsDefault;
                private String PicMemo;
                /**
                 * Defaults to 0 when unset, so an unranked picture and one ranked 0 look the same.
                 * Nothing here sorts by it.
                 */
                private int RankNum;
                public String getSourceType() {
                    return SourceType;
                }

                public void setSourceType(String SourceType) {
                    this.SourceType = SourceType;
                }

                public String getSourceID() {
                    return SourceID;
                }

                public void setSourceID(String SourceID) {
                    this.SourceID = SourceID;
                }

                public String getPicType() {
                    return PicType;
                }

                public void setPicType(String PicType) {
                    this.PicType = PicType;
                }

                public String getPicFilePath() {
                    return PicFilePath;
                }

                public void setPicFilePath(String PicFilePath) {
                    this.PicFilePath = PicFilePath;
                }

                public String getPicFileName() {
                    return PicFileName;
                }

                public void setPicFileName(String PicFileName) {
                    this.PicFileName = PicFileName;
                }

                public String getPicFileType() {
                    return PicFileType;
                }

                public void setPicFileType(String PicFileType) {
                    this.PicFileType = PicFileType;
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

                public void setRankNum(int RankNum) {
                    this.RankNum = RankNum;
                }
            }

            public String getSchoolBs() {
                return SchoolBs;
            }

            public void setSchoolBs(String schoolBs) {
                SchoolBs = schoolBs;
            }

            public List<?> getSchoolEnrollmentGuideList() {
                return SchoolEnrollmentGuideList;
            }

            /**
             * Accepts a list of any element type, since the parameter is List<?>, and stores it as
             * given.
             */
            public void setSchoolEnrollmentGuideList(List<?> SchoolEnrollmentGuideList) {
                this.SchoolEnrollmentGuideList = SchoolEnrollmentGuideList;
            }

            public int getPicInCount() {
                return PicInCount;
            }

            public void setPicInCount(int PicInCount) {
                this.PicInCount = PicInCount;
            }

            public String getBannerPic() {
                return BannerPic;
            }

            public void setBannerPic(String BannerPic) {
                this.BannerPic = BannerPic;
            }

            public int getPicLayoutCount() {
                return PicLayoutCount;
            }

            public void setPicLayoutCount(int PicLayoutCount) {
                this.PicLayoutCount = PicLayoutCount;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String SchoolId) {
                this.SchoolId = SchoolId;
            }

            public int getPicOutCount() {
                return PicOutCount;
            }

            public void setPicOutCount(int PicOutCount) {
                this.PicOutCount = PicOutCount;
            }

            public String getDefaultPic() {
                return DefaultPic;
            }

            public void setDefaultPic(String DefaultPic) {
                this.DefaultPic = DefaultPic;
            }

            /**
             * Returns the nested school record, or null when the entry was built without one, so
             * chained calls such as getHouseSchool().getName() need a null check first.
             */
            public HouseSchool getHouseSchool() {
                return HouseSchool;
            }

            public void setHouseSchool(HouseSchool HouseSchool) {
                this.HouseSchool = HouseSchool;
            }


            /**
             * Carries the school's descriptive strings plus its own five lists. Inside this class,
             * SchoolPicList, SchoolSeatList and SchoolHotQuestionList name the classes nested
             * here, so its lists do not share element types with the surrounding entry's lists.
             */
            public static class HouseSchool {

                private String SchoolId;
                private String Name;
                private String SchoolNick;
                private String Id;
                private String OfficeTel;
                private String MiddleSchool;
                /**
                 * DictId and DictName are separate fields. Setting one never updates the other.
                 */
                private String DictId;
                private String DictName;
                private String Address;
                private String Quota;
                private String Nature;
                private String EntranceWay;
                /**
                 * UnitPrice is text like the other price fields. Arithmetic needs parsing first,
                 * and parsing a null value fails.
                 */
                private String UnitPrice;
                /**
                 * SaleNum and ReNum are counts kept as text, so "0" and null are different values
                 * here. Callers needing arithmetic must parse them first.
                 */
                private String SaleNum;
                private String ReNum;
                private String SchoolScore;
                private String SchoolSpin;
                private String SchoolQpin;
                private String EditDate;
                /**
                 * HighestUnitPrice, LowestUnitPrice and LowestSalePrice are independent strings.
                 * Nothing checks that the lowest is not above the highest, or that any of them
                 * parses as a number.
                 */
                private String HighestUnitPrice;
                private String LowestUnitPrice;
                private String CompanyId;
                private String LowestSalePrice;
                /**
                 * Kept as it stands in the field and its accessors. It is a String, unlike the int
                 * picture counts on the entry.
                 */
                private String MiddleSchoolCout;
                /**
                 * Element type is HouseSchool.SchoolPicList with four fields, not the eleven-field
                 * picture class of the entry.
                 */
                private List<SchoolPicList> SchoolPicList;
                /**
                 * Element type is HouseSchool.SchoolSeatList, which matches the entry's seat class
                 * field for field but is a distinct type.
                 */
                private List<SchoolSeatList> SchoolSeatList;
                /**
                 * Like the entry's untyped lists, elements come out as Object and need a cast.
                 */
                private List<?> SchoolEnrollmentGuideList;
                private List<?> SchoolExpertList;
                /**
                 * Element type is HouseSchool.SchoolHotQuestionList, the copy nested in this
                 * class.
                 */
                private List<SchoolHotQuestionList> SchoolHotQuestionList;

                public String getMiddleSchoolCout() {
                    return MiddleSchoolCout;
                }

                public void setMiddleSchoolCout(String middleSchoolCout) {
                    MiddleSchoolCout = middleSchoolCout;
                }

                public List<SchoolPicList> getSchoolPicList() {
                    return SchoolPicList;
                }

                public void setSchoolPicList(List<SchoolPicList> schoolPicList) {
                    SchoolPicList = schoolPicList;
                }

                public List<SchoolSeatList> getSchoolSeatList() {
                    return SchoolSeatList;
                }

                public void setSchoolSeatList(List<SchoolSeatList> schoolSeatList) {
                    SchoolSeatList = schoolSeatList;
                }

                public List<?> getSchoolEnrollmentGuideList() {
                    return SchoolEnrollmentGuideList;
                }

                public void setSchoolEnrollmentGuideList(List<?> schoolEnrollmentGuideList) {
                    SchoolEnrollmentGuideList = schoolEnrollmentGuideList;
                }

                public List<?> getSchoolExpertList() {
                    return SchoolExpertList;
                }

                public void setSchoolExpertList(List<?> schoolExpertList) {
                    SchoolExpertList = schoolExpertList;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String id) {
                    Id = id;
                }

                public List<SchoolHotQuestionList> getSchoolHotQuestionList() {
                    return SchoolHotQuestionList;
                }

                public void setSchoolHotQuestionList(List<SchoolHotQuestionList> schoolHotQuestionList) {
                    SchoolHotQuestionList = schoolHotQuestionList;
                }

                /**
                 * Same five fields as the entry's SchoolHotQuestionList but a separate class, so
                 * converting between the two means copying field by field.
                 */
                public static class SchoolHotQuestionList{
                    private String Id;
                    private String SchoolId;
                    private String TitelName;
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

                public String getSchoolNick() {
                    return SchoolNick;
                }

                public void setSchoolNick(String SchoolNick) {
                    this.SchoolNick = SchoolNick;
                }


                public String getDictName() {
                    return DictName;
                }

                public void setDictName(String DictName) {
                    this.DictName = DictName;
                }

                public String getDictId() {
                    return DictId;
                }

                public void setDictId(String DictId) {
                    this.DictId = DictId;
                }

                public String getAddress() {
                    return Address;
                }

                public void setAddress(String Address) {
                    this.Address = Address;
                }

                public String getOfficeTel() {
                    return OfficeTel;
                }

                public void setOfficeTel(String OfficeTel) {
                    this.OfficeTel = OfficeTel;
                }

                public String getMiddleSchool() {
                    return MiddleSchool;
                }

                public void setMiddleSchool(String MiddleSchool) {
                    this.MiddleSchool = MiddleSchool;
                }

                public String getNature() {
                    return Nature;
                }

                public void setNature(String Nature) {
                    this.Nature = Nature;
                }

                public String getQuota() {
                    return Quota;
                }

                public void setQuota(String Quota) {
                    this.Quota = Quota;
                }

                public String getEntranceWay() {
                    return EntranceWay;
                }

                public void setEntranceWay(String EntranceWay) {
                    this.EntranceWay = EntranceWay;
                }

                public String getUnitPrice() {
                    return UnitPrice;
                }

                public void setUnitPrice(String UnitPrice) {
                    this.UnitPrice = UnitPrice;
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

                public void setSaleNum(String SaleNum) {
                    this.SaleNum = SaleNum;
                }

                public String getReNum() {
                    return ReNum;
                }

                public void setReNum(String ReNum) {
                    this.ReNum = ReNum;
                }



                public String getSchoolScore() {
                    return SchoolScore;
                }

                public void setSchoolScore(String SchoolScore) {
                    this.SchoolScore = SchoolScore;
                }

                public String getCompanyId() {
                    return CompanyId;
                }

                public void setCompanyId(String CompanyId) {
                    this.CompanyId = CompanyId;
                }

                /**
                 * SchoolSpin and SchoolQpin are two independent strings. Neither is derived from
                 * Name or any other field here.
                 */
                public String getSchoolSpin() {
                    return SchoolSpin;
                }

                public void setSchoolSpin(String SchoolSpin) {
                    this.SchoolSpin = SchoolSpin;
                }

                public String getSchoolQpin() {
                    return SchoolQpin;
                }

                public void setSchoolQpin(String SchoolQpin) {
                    this.SchoolQpin = SchoolQpin;
                }

                /**
                 * Returned exactly as stored, with no date parsing or format check.
                 */
                public String getEditDate() {
                    return EditDate;
                }

                public void setEditDate(String EditDate) {
                    this.EditDate = EditDate;
                }

                /**
                 * Matches the entry's SchoolSeatList field for field, yet it is a separate type,
                 * so a List of one cannot stand in for a List of the other.
                 */
                public static class SchoolSeatList {

                    private String Id;
                    private String SchoolId;
                    private String Re_name;
                    private String Seatnames;
                    private String SalePriceZX;
                    private String HouNum;
                    private String CompanyId;
                    private String ReId;
                    private String ReIdBS;
                    private String UpdateTime;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getSchoolId() {
                        return SchoolId;
                    }

                    public void setSchoolId(String SchoolId) {
                        this.SchoolId = SchoolId;
                    }

                    public String getRe_name() {
                        return Re_name;
                    }

                    public void setRe_name(String Re_name) {
                        this.Re_name = Re_name;
                    }

                    public String getSeatnames() {
                        return Seatnames;
                    }

                    public void setSeatnames(String Seatnames) {
                        this.Seatnames = Seatnames;
                    }

                    public String getSalePriceZX() {
                        return SalePriceZX;
                    }

                    public void setSalePriceZX(String SalePriceZX) {
                        this.SalePriceZX = SalePriceZX;
                    }

                    public String getHouNum() {
                        return HouNum;
                    }

                    public void setHouNum(String HouNum) {
                        this.HouNum = HouNum;
                    }

                    public String getCompanyId() {
                        return CompanyId;
                    }

                    public void setCompanyId(String CompanyId) {
                        this.CompanyId = CompanyId;
                    }

                    public String getReId() {
                        return ReId;
                    }

                    public void setReId(String ReId) {
                        this.ReId = ReId;
                    }

                    public String getReIdBS() {
                        return ReIdBS;
                    }

                    public void setReIdBS(String ReIdBS) {
                        this.ReIdBS = ReIdBS;
                    }

                    public String getUpdateTime() {
                        return UpdateTime;
                    }

                    public void setUpdateTime(String UpdateTime) {
                        this.UpdateTime = UpdateTime;
                    }
                }




                /**
                 * Only four strings. The picture is given by the single ImageUrl field, whereas
                 * the entry-level picture class spreads it over path, file name, file type and
                 * URL.
                 */
                public static class SchoolPicList {

                    private String Id;
                    private String SchoolId;
                    private String ImageUrl;
                    private String CompanyId;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getSchoolId() {
                        return SchoolId;
                    }

                    public void setSchoolId(String SchoolId) {
                        this.SchoolId = SchoolId;
                    }

                    /**
                     * Returns the string as stored, which is null if it was never set, so callers
                     * must handle a missing image.
                     */
                    public String getImageUrl() {
                        return ImageUrl;
                    }

                    public void setImageUrl(String ImageUrl) {
                        this.ImageUrl = ImageUrl;
                    }

                    public String getCompanyId() {
                        return CompanyId;
                    }

                    public void setCompanyId(String CompanyId) {
                        this.CompanyId = CompanyId;
                    }
                }
            }
        }
    }
}
