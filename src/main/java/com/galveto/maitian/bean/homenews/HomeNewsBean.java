/*
 * Carries a home news response: on top of what BaseResponse holds, it keeps a list of DataBean
 * entries, each a plain holder with a getter and setter per field. The fields start with a capital
 * letter while the accessors follow the usual get/set naming, so code that binds by field name and
 * code that binds by property name see different names.
 */
package com.galveto.maitian.bean.homenews;

import com.galveto.maitian.http.net.BaseResponse;

import java.util.List;

public class HomeNewsBean extends BaseResponse {

    /**
     * Null until setData is called; getData returns this same list reference, so changes through
     * it affect this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be created without an enclosing HomeNewsBean instance.
     */
    public static class DataBean {

        private String Id;
        private String TitleLevel1;
        private String TitleLevel2;
        private String Description;
        private String ImgUrl;
        private String HouseUrl;
        /**
         * The int fields from here to Status read as 0 when never set, so an unset value looks the
         * same as a real 0.
         */
        private int City;
        private int Category;
        private int TerminalType;
        /**
         * Kept as raw text; nothing here parses or checks its format.
         */
        private String CreateTime;
        private int Position;
        private int Status;
        private String Url;
        private String AppPageType;
        private String AppOpenWay;

        public String getAppOpenWay() {
            return AppOpenWay;
        }

        public void setAppOpenWay(String appOpenWay) {
            AppOpenWay = appOpenWay;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public String getAppPageType() {
            return AppPageType;
        }

        public void setAppPageType(String appPageType) {
            AppPageType = appPageType;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getTitleLevel1() {
            return TitleLevel1;
        }

        public void setTitleLevel1(String titleLevel1) {
            TitleLevel1 = titleLevel1;
        }

        public String getTitleLevel2() {
            return TitleLevel2;
        }

        public void setTitleLevel2(String titleLevel2) {
            TitleLevel2 = titleLevel2;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getHouseUrl() {
            return HouseUrl;
        }

        public void setHouseUrl(String houseUrl) {
            HouseUrl = houseUrl;
        }

        public int getCity() {
            return City;
        }

        public void setCity(int city) {
            City = city;
        }

        public int getCategory() {
            return Category;
        }

        public void setCategory(int category) {
            Category = category;
        }

        public int getTerminalType() {
            return TerminalType;
        }

        public void setTerminalType(int terminalType) {
            TerminalType = terminalType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public int getPosition() {
            return Position;
        }

        public void setPosition(int position) {
            Position = position;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
