/*
 * Holds one hot-community entry as plain strings: two picture URLs, an id and a name, sale and
 * sold-year unit prices, two house counts, and a separate dictionary id/name pair. The accessors
 * only store and return values, and any field never set reads back as null.
 */
package com.galveto.maitian.bean;

/**
 *  热门小区数据
 */

public class FX_CommunityHotReBean {

    private String CommunityPicUrl;
    private String RePicUrl;
    private String ReId;
    private String ReName;
    /**
     * Prices stay as the text that was set, so they must be parsed before any numeric comparison
     * or sorting.
     */
    private String SaleUnitPrice;
    private String SoldYearUnitPrice;
    private String SaleHouNum;
    private String AdjacentHouNum;

    public String getCommunityPicUrl() {
        return CommunityPicUrl;
    }

    public void setCommunityPicUrl(String communityPicUrl) {
        CommunityPicUrl = communityPicUrl;
    }

    public String getRePicUrl() {
        return RePicUrl;
    }

    public void setRePicUrl(String rePicUrl) {
        RePicUrl = rePicUrl;
    }

    public String getReId() {
        return ReId;
    }

    public void setReId(String reId) {
        ReId = reId;
    }

    public String getReName() {
        return ReName;
    }

    public void setReName(String reName) {
        ReName = reName;
    }

    public String getSaleUnitPrice() {
        return SaleUnitPrice;
    }

    public void setSaleUnitPrice(String saleUnitPrice) {
        SaleUnitPrice = saleUnitPrice;
    }

    public String getSoldYearUnitPrice() {
        return SoldYearUnitPrice;
    }

    public void setSoldYearUnitPrice(String soldYearUnitPrice) {
        SoldYearUnitPrice = soldYearUnitPrice;
    }

    public String getSaleHouNum() {
        return SaleHouNum;
    }

    public void setSaleHouNum(String saleHouNum) {
        SaleHouNum = saleHouNum;
    }

    public String getAdjacentHouNum() {
        return AdjacentHouNum;
    }

    public void setAdjacentHouNum(String adjacentHouNum) {
        AdjacentHouNum = adjacentHouNum;
    }

    /**
     * A second id/name pair declared after the community fields; nothing in this class links it to
     * ReId or ReName, and it is set independently.
     */
    private String dictID;
    private String dictName;

    public String getDictID() {
        return dictID;
    }

    public void setDictID(String dictID) {
        this.dictID = dictID;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }
}
