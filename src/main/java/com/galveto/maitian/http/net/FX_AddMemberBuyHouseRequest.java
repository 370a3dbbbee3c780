/*
 * Carries a member buy-house request as private fields that are set one by one through setters. No
 * constructor is declared, so the default one leaves the String fields null and the int fields 0
 * until a setter runs.
 */
package com.galveto.maitian.http.net;

public class FX_AddMemberBuyHouseRequest extends BaseRequest {

    /**
     * This is a public static, non-final String, shared by every instance rather than stored per
     * object. Assigning it anywhere changes the value seen by all requests.
     */
    public static String from = "3";

    private String  TurnTowards;
    private String  MachineID;
    private String  AreaKey;
    /**
     * AreaValue is a String here, unlike the int AreaValue in FX_AddBuyHouseRequest, so values
     * cannot pass between the two classes without conversion.
     */
    private String  AreaValue;
    /**
     * Because these ints default to 0, a request whose setter was never called cannot be told
     * apart from one set to 0.
     */
    private int  AreaID;
    private int  RegionID;
    private int  PriceInterval;
    private int  AreaInterval;
    private int  HouseType;
    private int  ReFinishdate;
    private String  Tag;
    private String  MemberID;

    public String getTurnTowards() {
        return TurnTowards;
    }

    public void setTurnTowards(String turnTowards) {
        TurnTowards = turnTowards;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public String getAreaKey() {
        return AreaKey;
    }

    public void setAreaKey(String areaKey) {
        AreaKey = areaKey;
    }

    public String getAreaValue() {
        return AreaValue;
    }

    public void setAreaValue(String areaValue) {
        AreaValue = areaValue;
    }

    public int getAreaID() {
        return AreaID;
    }

    public void setAreaID(int areaID) {
        AreaID = areaID;
    }

    public int getRegionID() {
        return RegionID;
    }

    public void setRegionID(int regionID) {
        RegionID = regionID;
    }

    public int getPriceInterval() {
        return PriceInterval;
    }

    public void setPriceInterval(int priceInterval) {
        PriceInterval = priceInterval;
    }

    public int getAreaInterval() {
        return AreaInterval;
    }

    public void setAreaInterval(int areaInterval) {
        AreaInterval = areaInterval;
    }

    public int getHouseType() {
        return HouseType;
    }

    public void setHouseType(int houseType) {
        HouseType = houseType;
    }

    public int getReFinishdate() {
        return ReFinishdate;
    }

    public void setReFinishdate(int reFinishdate) {
        ReFinishdate = reFinishdate;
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
}
