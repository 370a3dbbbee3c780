/*
 * Holds a parsed reply whose data is one FxReStatisticData. That object keeps an area's id, name,
 * period, price and counts as strings, plus a list of FX_CommunityHotReBean rows. Getters and
 * setters pass values through unchanged, so any parsing or null handling belongs to the caller.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.FX_CommunityHotReBean;

import java.io.Serializable;
import java.util.List;

public class FxReStatisticResponse extends BaseResponse {

    /**
     * Null until set; callers must check it before reading any statistic.
     */
    private FxReStatisticData data;

    public FxReStatisticData getData() {
        return data;
    }

    public void setData(FxReStatisticData data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so it can be created without a response. Every list element stored
     * in it must be serializable too for writing to succeed.
     */
    public static class FxReStatisticData implements Serializable{

        String reId;//板块唯一id
        String reName;//板块名称
        /**
         * Year and month are separate strings; parse them before comparing periods, since "9"
         * sorts after "10" as text.
         */
        String  statisticYear;//	年
        String statisticMonth;//月
        /**
         * Prices and counts below are text, so convert them with Integer.parseInt or
         * Double.parseDouble before any arithmetic.
         */
        String soldUnitPrice;//二手房均价
        String soldNum; //线上成交量
        String sold30Num;//近30天成交量
        String lookPlan30;//近30天带看量
        /**
         * Uses the same bean type as the hot lists in FxMtHotReReponse, so rows from both can
         * share display code; it is null when absent.
         */
        List<FX_CommunityHotReBean> reinfoAppList;

        public String getReId() {
            return reId;
        }

        public void setReId(String reId) {
            this.reId = reId;
        }

        public String getReName() {
            return reName;
        }

        public void setReName(String reName) {
            this.reName = reName;
        }

        public String getStatisticYear() {
            return statisticYear;
        }

        public void setStatisticYear(String statisticYear) {
            this.statisticYear = statisticYear;
        }

        public String getStatisticMonth() {
            return statisticMonth;
        }

        public void setStatisticMonth(String statisticMonth) {
            this.statisticMonth = statisticMonth;
        }

        public String getSoldUnitPrice() {
            return soldUnitPrice;
        }

        public void setSoldUnitPrice(String soldUnitPrice) {
            this.soldUnitPrice = soldUnitPrice;
        }

        public String getSoldNum() {
            return soldNum;
        }

        public void setSoldNum(String soldNum) {
            this.soldNum = soldNum;
        }

        public String getSold30Num() {
            return sold30Num;
        }

        public void setSold30Num(String sold30Num) {
            this.sold30Num = sold30Num;
        }

        public String getLookPlan30() {
            return lookPlan30;
        }

        public void setLookPlan30(String lookPlan30) {
            this.lookPlan30 = lookPlan30;
        }

        /**
         * Returns the list itself, not a copy.
         */
        public List<FX_CommunityHotReBean> getReinfoAppList() {
            return reinfoAppList;
        }

        public void setReinfoAppList(List<FX_CommunityHotReBean> reinfoAppList) {
            this.reinfoAppList = reinfoAppList;
        }
    }

}
