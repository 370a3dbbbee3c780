/*
 * Carries a member's house-buying preferences as plain fields with getters and setters, each a
 * coded value or an identifier. The int fields all start at 0, since the explicit initializers
 * match Java's default, while MachineID, Tag and ID start as null until set.
 */
package com.galveto.maitian.http.net;

public class AddMemberBuyHouseRequest extends BaseRequest {

    private String MachineID;

    /**
     * Preferences are held as int codes with no mapping to meaning in this class, and an unset one
     * holds 0.
     */
    private int  Decoration;// 装修情况
    private int  AreaID=0;// 区域
    private int  RegionID=0;// 板块
    private int  PriceInterval;// 总价范围
    private int  AreaInterval;// 面积区域
    private int  HouseType;// 居室
    private int  HouseYear;// 建筑年代
    private int  TurnTowards;// 朝向
    /**
     * Tag is the one preference held as a String rather than an int code.
     */
    private String  Tag;// 购房目的
    /**
     * Defaults to an empty string, not null, so reading it before setMemberID never yields null.
     */
    private String  MemberID="";// 会员id
    private int Subway =0 ;// 地铁
    private int SubwayStation=0;// 地铁站

    /**
     * No constructor is declared, so ID, like every field, is set only through its setter after
     * the default constructor runs.
     */
    private String ID;// 会员购房表ID

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public int getDecoration() {
        return Decoration;
    }

    public void setDecoration(int decoration) {
        Decoration = decoration;
    }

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

    public String getID() {
        return ID;
    }

    public  void setID(String ID) {
        this.ID = ID;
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
}
