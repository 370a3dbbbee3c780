/*
 * Carries one HouseScondQuotation object holding a monthly snapshot: year and month, sold and sale
 * unit prices with a direction value for each, a sold count and a company id. Every field is a
 * String with plain accessors, so all numbers arrive as text, and unset ones read as null.
 */
package com.galveto.maitian.http.net;

public class HomeHouseScondQuotationResponse extends BaseResponse {

    /**
     * This is a single object rather than a list, and it is null until setData is called.
     */
    private HouseScondQuotation data;

    public HouseScondQuotation getData() {
        return data;
    }

    public void setData(HouseScondQuotation data) {
        this.data = data;
    }

    public class HouseScondQuotation {

        /**
         * Year and month are separate strings; combining them into a date is left to the caller.
         */
        private String StatisticYear;
        private String StatisticMonth;
        private String SoldUnitPrice;
        /**
         * Each direction field sits next to the price it belongs to; its values are text and are
         * not restricted here.
         */
        private String SoldUnitPriceDirection;
        private String SaleUnitPrice;
        private String SaleUnitPriceDirection;
        /**
         * SoldNum is text, so a value such as "35" must be parsed before any arithmetic.
         */
        private String SoldNum;
        private String CompanyId;

        public String getStatisticYear() {
            return StatisticYear;
        }

        public void setStatisticYear(String StatisticYear) {
            this.StatisticYear = StatisticYear;
        }

        public String getStatisticMonth() {
            return StatisticMonth;
        }

        public void setStatisticMonth(String StatisticMonth) {
            this.StatisticMonth = StatisticMonth;
        }

        public String getSoldUnitPrice() {
            return SoldUnitPrice;
        }

        public void setSoldUnitPrice(String SoldUnitPrice) {
            this.SoldUnitPrice = SoldUnitPrice;
        }

        public String getSoldUnitPriceDirection() {
            return SoldUnitPriceDirection;
        }

        public void setSoldUnitPriceDirection(String SoldUnitPriceDirection) {
            this.SoldUnitPriceDirection = SoldUnitPriceDirection;
        }

        public String getSaleUnitPrice() {
            return SaleUnitPrice;
        }

        public void setSaleUnitPrice(String SaleUnitPrice) {
            this.SaleUnitPrice = SaleUnitPrice;
        }

        public String getSaleUnitPriceDirection() {
            return SaleUnitPriceDirection;
        }

        public void setSaleUnitPriceDirection(String SaleUnitPriceDirection) {
            this.SaleUnitPriceDirection = SaleUnitPriceDirection;
        }

        public String getSoldNum() {
            return SoldNum;
        }

        public void setSoldNum(String SoldNum) {
            this.SoldNum = SoldNum;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(String CompanyId) {
            this.CompanyId = CompanyId;
        }
    }
}
