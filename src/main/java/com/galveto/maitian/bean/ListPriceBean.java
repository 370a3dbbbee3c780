/*
 * Holds one price option: a display label, a coded filter string and a numeric range, all stored
 * as given.
 */
package com.galveto.maitian.bean;

public class ListPriceBean {
    private String DisplayName;// 价格显示名称
    private String DisplayNOWithEqual;// 价格NO+属性，=号接上编号（列表时候使用）
    /**
     * Unset bounds read as 0.0 because these are primitive doubles, and nothing checks that
     * PriceStart is at most PriceEnd.
     */
    private double PriceStart;// 价格范围开始值
    private double PriceEnd;// 价格范围结束值

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getDisplayNOWithEqual() {
        return DisplayNOWithEqual;
    }

    public void setDisplayNOWithEqual(String displayNOWithEqual) {
        DisplayNOWithEqual = displayNOWithEqual;
    }

    public double getPriceStart() {
        return PriceStart;
    }

    public void setPriceStart(double priceStart) {
        PriceStart = priceStart;
    }

    public double getPriceEnd() {
        return PriceEnd;
    }

    public void setPriceEnd(double priceEnd) {
        PriceEnd = priceEnd;
    }
}
