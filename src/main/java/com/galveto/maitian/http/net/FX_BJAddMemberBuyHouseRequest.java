/*
 * Holds the search preferences sent for a member. An instance is built empty through the default
 * constructor and filled field by field through setters before use. Area and member identity are
 * Strings, while region, price, size, type, subway, orientation and year choices are ints. Every
 * value is stored exactly as passed, with no range or null checks.
 */
package com.galveto.maitian.http.net;

public class FX_BJAddMemberBuyHouseRequest extends BaseRequest{
    private String AreaKey;
    private String AreaValue;
    /**
     * An int field whose setter is never called stays at 0, so the request carries 0 for that
     * choice rather than omitting it.
     */
    private int AreaID;
    private int RegionID;
    private int PriceInterval;
    private int AreaInterval;
    private int HouseType;
    private int Subway;
    private int SubwayStation;
    /**
     * MachineID, Tag, MemberID and the two area strings stay null unless their setters are called.
     */
    private String MachineID;
    private String Tag;
    private int TurnTowards;
    private int HouseYear;
    private String MemberID;

    /**
     * Subway and SubwayStation are separate values, and setting a station neither changes nor
     * checks the line value.
     */
    public int getSubway() {
        return Subway;
    }

    public void setSubway(int subway) {
        Subway = subway;
    }

    public int getSubwayStation() {
        return SubwayStation;
    }

    public void setSubwayStation(int subwayStation) {
        SubwayStation = subwayStation;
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

    public int getHouseYear() {
        return HouseYear;
    }

    public void setHouseYear(int houseYear) {
        HouseYear = houseYear;
    }

    public int getTurnTowards() {
        return TurnTowards;
    }

    public void setTurnTowards(int turnTowards) {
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

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }
}
