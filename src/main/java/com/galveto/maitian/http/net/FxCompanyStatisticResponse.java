/*
 * Holds a parsed statistics reply whose data is one CompanyStatisticData. That object keeps the
 * name, year, month, price, change and count values as strings, along with an MtHotReListData for
 * the hot list and a list of price beans. Both nested types are static and Serializable, and they
 * only store and return what is set, with no parsing or defaults. Callers reach each part through
 * getData() and its getters, and must check each part for null themselves.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.FX_CommunityHotReBean;
import com.galveto.maitian.bean.FX_DictPriceBean;

import java.io.Serializable;
import java.util.List;

public class FxCompanyStatisticResponse extends BaseResponse {

    /**
     * Null until set; the nested hot list and price list inside it can also be null independently,
     * because nothing here fills in defaults.
     */
    private CompanyStatisticData data;

    public CompanyStatisticData getData() {
        return data;
    }

    public void setData(CompanyStatisticData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a response instance. It is Serializable, and
     * serialization writes the whole object graph, so the list element types stored in it must
     * also be serializable for writing to succeed.
     */
    public static class CompanyStatisticData implements Serializable {


        /**
         * 月
         * 二手房均价
         * 同期上涨均幅
         * 同期上涨均幅升降符号 1:上升  0-1:下降  0:不变
         * 成交量
         * 新增客户
         * 未售房源
         */
        String CompanyName;
        /**
         * Year and month are separate strings; parse both before comparing periods, since as text
         * month "9" sorts after "10".
         */
        String StatisticMonth;
        String StatisticYear;
        String SoldUnitPrice;
        /**
         * Range values are text whose numeric form nothing here guarantees, so check the format
         * before parsing them.
         */
        String SoldYearUnitPriceRange;
        /**
         * Each UpOrDown field carries a direction code as text, paired with the range field before
         * it; nothing here turns it into a sign or arrow, so callers compare it against the values
         * in the Javadoc.
         */
        String SoldYearUnitPriceRangeUpOrDown;
        String SoldUnitPriceRange;
        String SoldUnitPriceRangeUpOrDown;
        /**
         * Counts are strings as well, so summing or comparing them needs Integer.parseInt first.
         */
        String SoldNum;
        String NewCtmNum90;
        String NewHouseNum90;
        /**
         * A nested object with its own title, count and list, read through getMtHotReList(); it is
         * null when absent.
         */
        MtHotReListData MtHotReList;
        /**
         * Its elements' contents are defined in FX_DictPriceBean; this class only holds the list
         * reference.
         */
        List<FX_DictPriceBean> DictPriceList;

        public MtHotReListData getMtHotReList() {
            return MtHotReList;
        }

        public void setMtHotReList(MtHotReListData mtHotReList) {
            MtHotReList = mtHotReList;
        }

        public String getStatisticYear() {
            return StatisticYear;
        }

        public void setStatisticYear(String statisticYear) {
            StatisticYear = statisticYear;
        }

        public String getStatisticMonth() {
            return StatisticMonth;
        }

        public void setStatisticMonth(String statisticMonth) {
            StatisticMonth = statisticMonth;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getSoldUnitPrice() {
            return SoldUnitPrice;
        }

        public void setSoldUnitPrice(String soldUnitPrice) {
            SoldUnitPrice = soldUnitPrice;
        }

        public String getSoldYearUnitPriceRange() {
            return SoldYearUnitPriceRange;
        }

        public void setSoldYearUnitPriceRange(String soldYearUnitPriceRange) {
            SoldYearUnitPriceRange = soldYearUnitPriceRange;
        }

        public String getSoldYearUnitPriceRangeUpOrDown() {
            return SoldYearUnitPriceRangeUpOrDown;
        }

        public void setSoldYearUnitPriceRangeUpOrDown(String soldYearUnitPriceRangeUpOrDown) {
            SoldYearUnitPriceRangeUpOrDown = soldYearUnitPriceRangeUpOrDown;
        }

        public String getSoldUnitPriceRange() {
            return SoldUnitPriceRange;
        }

        public void setSoldUnitPriceRange(String soldUnitPriceRange) {
            SoldUnitPriceRange = soldUnitPriceRange;
        }

        public String getSoldUnitPriceRangeUpOrDown() {
            return SoldUnitPriceRangeUpOrDown;
        }

        public void setSoldUnitPriceRangeUpOrDown(String soldUnitPriceRangeUpOrDown) {
            SoldUnitPriceRangeUpOrDown = soldUnitPriceRangeUpOrDown;
        }

        public String getSoldNum() {
            return SoldNum;
        }

        public void setSoldNum(String soldNum) {
            SoldNum = soldNum;
        }

        public String getNewCtmNum90() {
            return NewCtmNum90;
        }

        public void setNewCtmNum90(String newCtmNum90) {
            NewCtmNum90 = newCtmNum90;
        }

        public String getNewHouseNum90() {
            return NewHouseNum90;
        }

        public void setNewHouseNum90(String newHouseNum90) {
            NewHouseNum90 = newHouseNum90;
        }

        public List<FX_DictPriceBean> getDictPriceList() {
            return DictPriceList;
        }

        public void setDictPriceList(List<FX_DictPriceBean> dictPriceList) {
            DictPriceList = dictPriceList;
        }
    }

    /**
     * Static and Serializable like CompanyStatisticData. Here ListCount is a String, while
     * MtHotReData in FxMtHotReReponse declares it as an int, so values from the two shapes need
     * different handling.
     */
    public static class MtHotReListData implements Serializable {

        String ReTitle;
        String ListCount;
        /**
         * The only field here with a lowercase first letter; its getter and setter keep that
         * spelling.
         */
        List<FX_CommunityHotReBean> listHotRe;

        public String getReTitle() {
            return ReTitle;
        }

        public void setReTitle(String reTitle) {
            ReTitle = reTitle;
        }

        public List<FX_CommunityHotReBean> getListHotRe() {
            return listHotRe;
        }

        public void setListHotRe(List<FX_CommunityHotReBean> listHotRe) {
            this.listHotRe = listHotRe;
        }

        public String getListCount() {
            return ListCount;
        }

        public void setListCount(String listCount) {
            ListCount = listCount;
        }
    }

}
