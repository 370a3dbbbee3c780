/*
 * Models a rental community detail reply. Data holds the community ID, name and picture, the total
 * and on-sale counts, the average price, the viewed count and HouseSecondAPP. HouseSecondAPP is a
 * ListHouse with two counts and two listing lists. Unlike the FX community classes beside it, Data
 * and ListHouse are static nested classes, so they can be created without an enclosing response.
 * Every value passes through plain getters and setters with no checks.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * 出租房：小区详情model
 */
public class FXMapCommunityDetailResponse extends BaseResponse {
    private Data data;
    public static class Data{
        private String CommunityID;
        private String CommunityName;
        private String CommunityPicUrl;
        private String HouseTotal;              //共XX套
        /**
         * HouseTotal and OnlineSales are Strings here, whereas FXCommunityDetailResponse keeps
         * OnlineSales as a double, so code reading both models must convert one side.
         */
        private String OnlineSales;             //在售共XX套

        public String getHouseTotal() {
            return HouseTotal;
        }

        public void setHouseTotal(String houseTotal) {
            HouseTotal = houseTotal;
        }

        public String getOnlineSales() {
            return OnlineSales;
        }

        public void setOnlineSales(String onlineSales) {
            OnlineSales = onlineSales;
        }

        public String getCommunityPicUrl() {
            return CommunityPicUrl;
        }

        public void setCommunityPicUrl(String communityPicUrl) {
            CommunityPicUrl = communityPicUrl;
        }

        public String getCommunityID() {
            return CommunityID;
        }

        public void setCommunityID(String communityID) {
            CommunityID = communityID;
        }

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String communityName) {
            CommunityName = communityName;
        }

        public String getSecondAveragePrice() {
            return SecondAveragePrice;
        }

        public void setSecondAveragePrice(String secondAveragePrice) {
            SecondAveragePrice = secondAveragePrice;
        }

        public String getHouNum() {
            return HouNum;
        }

        public void setHouNum(String houNum) {
            HouNum = houNum;
        }

        public ListHouse getHouseSecondAPP() {
            return HouseSecondAPP;
        }

        public void setHouseSecondAPP(ListHouse houseSecondAPP) {
            HouseSecondAPP = houseSecondAPP;
        }

        /**
         * These fields are declared after the accessors that use them, which has no effect because
         * Java resolves fields anywhere in the class.
         */
        private String SecondAveragePrice;//均价XX元
        private String HouNum;                  //看过XX套
        private ListHouse HouseSecondAPP;//房源列表

        public static class ListHouse{
            /**
             * These fields have no access modifier, so classes in this package can read them
             * directly. TotalCount and Count default to 0 and both lists to null until set.
             */
            int TotalCount;
            int Count;
            /**
             * Holds HouseSecondScoreFXResponse.Data.ListHouseSecond entries next to the HouseRents
             * list, and nothing here fills one list from the other.
             */
            List<HouseSecondScoreFXResponse.Data.ListHouseSecond>  listHouseSecond;
            List<HouseRentsBean>  HouseRents;


            public List<HouseRentsBean> getHouseRents() {
                return HouseRents;
            }

            public void setHouseRents(List<HouseRentsBean> houseRents) {
                HouseRents = houseRents;
            }

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int totalCount) {
                TotalCount = totalCount;
            }

            public List<HouseSecondScoreFXResponse.Data.ListHouseSecond> getListHouseSecond() {
                return listHouseSecond;
            }

            public void setListHouseSecond(List<HouseSecondScoreFXResponse.Data.ListHouseSecond> listHouseSecond) {
                this.listHouseSecond = listHouseSecond;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int count) {
                Count = count;
            }
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
