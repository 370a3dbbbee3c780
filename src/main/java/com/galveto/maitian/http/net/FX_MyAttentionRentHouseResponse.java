/*
 * Holds the parsed reply for a list of followed rental listings. The outer object carries a list
 * of DataInfo entries, and each entry carries plain string fields plus a nested list of TagInfo
 * labels. Every field has a getter and setter that store and return the value as given, with no
 * copying, checks or conversion. Callers read getData(), walk each DataInfo, and interpret codes
 * such as StatusCode, RentMode and TagStyle themselves, using the values listed in the Javadoc
 * above the Data field.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FX_MyAttentionRentHouseResponse extends FX_GRZXBaseResponse {
    /**
     * AreaKey
     * String (10)    所属大分区编号
     * AreaValue
     * String 10    所属大分区
     * HouseId
     * String(10)    房源唯一编号
     * Title
     * String(50)     房源标题
     * HouseImg
     * String(200)    房源首页照片
     * Rent
     * String(10)     价格(元/月)
     * AreaSize
     * String(10)    面积(平方)
     * Layout
     * String(10)     户型名称
     * Floor
     * String(10)    楼层
     * Source
     * String(10)    房源来源
     * FocusTime
     * String(10)    关注时间 时间戳
     * CommunityId
     * String(10)    小区唯一编号
     * CommunityName
     * String(50)    小区名称
     * Sorting
     * String(10)     展示顺序(大小已从大到小)
     * StatusCode
     * String(4)    房源编码状态(200:房源正常 303:房源非本城市 IM新增 400:房源下架(无此房源) 401:房源被逻辑删除 402:房源不存在 403房源为合租屋)
     * StatusDes
     * String(10)    房源状态
     * VrFlag
     * String(10)   vr标识
     * Tag（并列显示）
     * TagName
     * String(10)    标签名称
     * TagStyle
     * String(4)     字体颜色红(#ff2a26)；字体颜色橙(#ff6100)；字体颜色｛深灰(#7d7d7d)浅灰(#c3c3c3)｝	；没有 字体颜色
     * RentMode
     * String   0合租  1整租  2分租
     */
    private List<DataInfo> Data;

    /**
     * Non-static inner class, so creating one in code needs an enclosing response, as response.new
     * DataInfo(), and each instance keeps a reference to that response.
     */
    public class DataInfo {
        private String AreaKey;
        private String AreaValue;
        private String HouseId;
        private String Title;
        private String HouseImg;
        private String AreaSize;
        private String Layout;
        private String Floor;
        /**
         * Rent and AreaSize are both text, so they must be parsed before any arithmetic; for
         * example, a rent of "3500" over an area of "70" gives 50 per unit only after both are
         * turned into numbers.
         */
        private String Rent;
        /**
         * Null when never set, and nothing here replaces it with an empty list, so check for null
         * before iterating the tags.
         */
        private List<TagInfo> Tag;
        private String Source;
        /**
         * The timestamp is kept as a string; convert it with Long.parseLong before comparing,
         * because text comparison misorders values of different lengths.
         */
        private String FocusTime;
        private String CommunityId;
        private String CommunityName;
        /**
         * Sorting is also text, so ordering largest first must compare parsed numbers; as strings,
         * "9" sorts after "10".
         */
        private String Sorting;
        /**
         * Codes are strings, so compare with equals, as in "200".equals(getStatusCode()), which
         * also copes with a null code without throwing.
         */
        private String StatusCode;
        private String StatusDes;
        private String VrFlag;
        /**
         * Carries a digit code as text; turning it into a label is left to callers.
         */
        private String RentMode;

        public String getRentMode() {
            return RentMode;
        }

        public void setRentMode(String rentMode) {
            RentMode = rentMode;
        }

        /**
         * Inner class of DataInfo, so a TagInfo can only be created from an existing DataInfo
         * instance.
         */
        public class TagInfo {
            private String TagName;
            /**
             * Holds a style code; nothing here maps it to a colour, so callers do that, including
             * for the case where no colour applies.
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


        public String getAreaKey() {
            return AreaKey;
        }

        public void setAreaKey(String areaKey) {
            AreaKey = areaKey;
        }

        public String getAreaValue() {
            return AreaValue;
        }

        public void setAreaValue(String areaValue) {
            AreaValue = areaValue;
        }

        public String getHouseId() {
            return HouseId;
        }

        public void setHouseId(String houseId) {
            HouseId = houseId;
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

        public String getAreaSize() {
            return AreaSize;
        }

        public void setAreaSize(String areaSize) {
            AreaSize = areaSize;
        }

        public String getLayout() {
            return Layout;
        }

        public void setLayout(String layout) {
            Layout = layout;
        }

        public String getFloor() {
            return Floor;
        }

        public void setFloor(String floor) {
            Floor = floor;
        }

        public String getRent() {
            return Rent;
        }

        public void setRent(String rent) {
            Rent = rent;
        }

        public List<TagInfo> getTag() {
            return Tag;
        }

        public void setTag(List<TagInfo> tag) {
            Tag = tag;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        public String getFocusTime() {
            return FocusTime;
        }

        public void setFocusTime(String focusTime) {
            FocusTime = focusTime;
        }

        public String getCommunityId() {
            return CommunityId;
        }

        public void setCommunityId(String communityId) {
            CommunityId = communityId;
        }

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String communityName) {
            CommunityName = communityName;
        }

        public String getSorting() {
            return Sorting;
        }

        public void setSorting(String sorting) {
            Sorting = sorting;
        }

        public String getStatusCode() {
            return StatusCode;
        }

        public void setStatusCode(String statusCode) {
            StatusCode = statusCode;
        }

        public String getStatusDes() {
            return StatusDes;
        }

        public void setStatusDes(String statusDes) {
            StatusDes = statusDes;
        }

        public String getVrFlag() {
            return VrFlag;
        }

        public void setVrFlag(String vrFlag) {
            VrFlag = vrFlag;
        }
    }

    /**
     * Returns the stored list itself, so changes made through it alter this response; returns null
     * if no data was set.
     */
    public List<DataInfo> getData() {
        return Data;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setData(List<DataInfo> data) {
        Data = data;
    }
}
