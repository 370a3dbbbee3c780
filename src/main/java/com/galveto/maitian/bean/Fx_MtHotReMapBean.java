/*
 * Plain data holder for one community marker on a map of second-hand houses: IDs, name,
 * coordinates, average price, villa flag, house count and X/Y point. Every value is a String with
 * a plain getter and setter, and none is parsed or validated.
 */
package com.galveto.maitian.bean;

/**
 * 地图展示二手房实体类
 */
public class Fx_MtHotReMapBean {
    //小区ID
    String CommunityID;
    //小区名称
    String shopName;
   //区域ID
   String RegionID;
   //经纬度
   String MapLngLat;
    //区域二手房平均价格
    String SecondAveragePrice;
    //是否为别墅
    String IsVilla;
    //房屋数量
    String HouNum;
    //X坐标
    String PointX;
    //Y坐标
    String PointY;

    public String getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(String communityID) {
        CommunityID = communityID;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }

    public String getMapLngLat() {
        return MapLngLat;
    }

    public void setMapLngLat(String mapLngLat) {
        MapLngLat = mapLngLat;
    }

    public String getSecondAveragePrice() {
        return SecondAveragePrice;
    }

    public void setSecondAveragePrice(String secondAveragePrice) {
        SecondAveragePrice = secondAveragePrice;
    }

    public String getIsVilla() {
        return IsVilla;
    }

    public void setIsVilla(String isVilla) {
        IsVilla = isVilla;
    }

    /**
     * The house count is a string and must be parsed before any arithmetic.
     */
    public String getHouNum() {
        return HouNum;
    }

    public void setHouNum(String houNum) {
        HouNum = houNum;
    }

    /**
     * PointX and PointY are held apart from MapLngLat; the class never derives one from the other.
     */
    public String getPointX() {
        return PointX;
    }

    public void setPointX(String pointX) {
        PointX = pointX;
    }

    public String getPointY() {
        return PointY;
    }

    public void setPointY(String pointY) {
        PointY = pointY;
    }
}
