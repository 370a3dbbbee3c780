package com.galveto.maitian.http.net;

/**
 * 求租条件约束添加请求bean
 *
 */
public class AddRentHouseRequest extends BaseRequest {
    /**
     * All criteria are held as strings, unlike the int fields of FX_AddMemberRentHouseResponse's
     * data. Unset fields stay null.
     */
    private String AreaID;
    private String privateRegionID;
    private String privatePriceInterval;

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }

    public String getPrivateRegionID() {
        return privateRegionID;
    }

    public void setPrivateRegionID(String privateRegionID) {
        this.privateRegionID = privateRegionID;
    }

    public String getPrivatePriceInterval() {
        return privatePriceInterval;
    }

    public void setPrivatePriceInterval(String privatePriceInterval) {
        this.privatePriceInterval = privatePriceInterval;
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
     * These fields are declared after their accessors. Their capitalized names follow AreaID, not
     * the private prefix used by privateRegionID and privatePriceInterval.
     */
    private String AreaInterval;
    private String HouseType;
    private String HouseYear;
    private String TurnTowards;
    private String Tag;
    private String MemberID;
}
