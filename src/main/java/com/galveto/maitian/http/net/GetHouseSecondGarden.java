/*
 * Carries a list of Garden records, each one a community with its id, name, address, coordinates,
 * region and cycle names, average price and counts. Every value, counts and coordinates included,
 * is a String, so callers parse numbers themselves and handle null for any field never set.
 * Accessors only assign and return.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class GetHouseSecondGarden extends BaseResponse {
    /**
     * Null until setData runs; an empty list and a null list are distinct states.
     */
    private List<Garden> data;

    public List<Garden> getData() {
        return data;
    }

    public void setData(List<Garden> data) {
        this.data = data;
    }

    public class Garden {

        private String CommunityID;
        private String CommunityName;
        /**
         * OnlineSales and HouseTotal are separate strings with separate accessors, and nothing
         * links their values.
         */
        private String OnlineSales;
        private String RegionName;
        private String CycleName;
        /**
         * The average price stays text, and nothing here checks that it is numeric.
         */
        private String SecondAveragePrice;
        private String CommunityAddress;
        /**
         * CommunityX and CommunityY are strings, so a map position needs both parsed first.
         */
        private String CommunityX;
        private String CommunityY;
        /**
         * The field is Transactions, but its accessors are getTransaction and setTransaction, so
         * bean-style tooling sees a property named transaction rather than transactions.
         */
        private String Transactions;
        /**
         * HouseTotal, like the other counts, is text, so a value such as "12" must be parsed
         * before any arithmetic.
         */
        private String HouseTotal;
        private String PicUrl;

        /**
         *	在售
         */
        public String getHouseTotal() {
            return HouseTotal;
        }

        public void setHouseTotal(String houseTotal) {
            HouseTotal = houseTotal;
        }

        /**
         *	成交
         */
        public String getTransaction() {
            return Transactions;
        }

        public void setTransaction(String transaction) {
            Transactions = transaction;
        }
        /**
         *	图片链接
         */
        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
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

        public String getOnlineSales() {
            return OnlineSales;
        }

        public void setOnlineSales(String onlineSales) {
            OnlineSales = onlineSales;
        }

        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String regionName) {
            RegionName = regionName;
        }

        public String getCycleName() {
            return CycleName;
        }

        public void setCycleName(String cycleName) {
            CycleName = cycleName;
        }

        public String getSecondAveragePrice() {
            return SecondAveragePrice;
        }

        public void setSecondAveragePrice(String secondAveragePrice) {
            SecondAveragePrice = secondAveragePrice;
        }

        public String getCommunityAddress() {
            return CommunityAddress;
        }

        public void setCommunityAddress(String communityAddress) {
            CommunityAddress = communityAddress;
        }

        public String getCommunityX() {
            return CommunityX;
        }

        public void setCommunityX(String communityX) {
            CommunityX = communityX;
        }

        public String getCommunityY() {
            return CommunityY;
        }

        public void setCommunityY(String communityY) {
            CommunityY = communityY;
        }
    }
}
