/*
 * Request bean that adds nine string fields to BaseRequest: eight criteria fields such as area,
 * region, price and size intervals, house type, year, orientation and tag, plus the member id.
 * Every field starts as null and is sent only as whatever setters were called.
 */
package com.galveto.maitian.http.net;

/**
 * 求租条件约束添加请求bean
 *
 */
public class AddRentHouseRequest extends BaseRequest {
    /**
     * Kept as strings, so a numeric value has to be converted to text before it is set.
     */
    private String AreaID;
    private String RegionID;
    private String PriceInterval;

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }

    /**
     * RegionID is read and written through getPrivateRegionID and setPrivateRegionID, and
     * PriceInterval through getPrivatePriceInterval and setPrivatePriceInterval, so the accessor
     * names differ from the field names.
     */
    public String getPrivateRegionID() {
        return RegionID;
    }

    public void setPrivateRegionID(String privateRegionID) {
        RegionID = privateRegionID;
    }

    public String getPrivatePriceInterval() {
        return PriceInterval;
    }

    public void setPrivatePriceInterval(String privatePriceInterval) {
        PriceInterval = privatePriceInterval;
    }

    public String getAreaInterval() {
        return AreaInterval;
    }

    public void setAreaInterval(String areaInterval) {
        AreaInterval = areaInterval;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public String getHouseYear() {
        return HouseYear;
    }

    public void setHouseYear(String houseYear) {
        HouseYear = houseYear;
    }

    public String getTurnTowards() {
        return TurnTowards;
    }

    public void setTurnTowards(String turnTowards) {
        TurnTowards = turnTowards;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    /**
     * These fields are declared after their accessors. Their capitalized names follow AreaID,
     * RegionID and PriceInterval.
     */
    private String AreaInterval;
    private String HouseType;
    private String HouseYear;
    private String TurnTowards;
    private String Tag;
    private String MemberID;
}
