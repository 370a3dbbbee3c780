/*
 * Holds one member's house-search preferences. Most values are supplied at once through a
 * fourteen-argument constructor and the rest through setters. Tag and MemberID are not constructor
 * parameters, so they stay null until setTag and setMemberID are called. There is no no-argument
 * constructor, so every instance goes through the long one.
 */
package com.galveto.maitian.http.net;

public class FX_BJ_AddMemberBuyHouseRequest extends BaseRequest {

    private String AreaKey;
    private String AreaValue;
    private int AreaID;
    private int RegionID;
    private int PriceInterval;
    private int AreaInterval;
    private int HouseType;
    private int Decoration;
    private int TurnTowards;
    private String Tag;
    private int Subway;
    private int SubwayStation;
    private String MemberID;
    private String MachineID;
    /**
     * RentMode and Elevator, like every int here, hold whatever value the caller passes, including
     * 0 or negatives.
     */
    private int RentMode;
    private int Elevator;

    /**
     * Arguments are positional and ten of them are ints. Swapping two of them, for example subway
     * and subwayStation, still compiles and silently stores each in the other's field, so callers
     * must follow the declared order exactly.
     */
    public FX_BJ_AddMemberBuyHouseRequest(String areaKey, String areaValue, int areaID, int regionID,
                                       int priceInterval, int areaInterval, int houseType, int decoration,
                                       int turnTowards,  int subway, int subwayStation,
                                       String machineID,int rentMode,int elevator) {
        AreaKey = areaKey;
        AreaValue = areaValue;
        AreaID = areaID;
        RegionID = regionID;
        PriceInterval = priceInterval;
        AreaInterval = areaInterval;
        HouseType = houseType;
        Decoration = decoration;
        TurnTowards = turnTowards;
        Subway = subway;
        SubwayStation = subwayStation;
        MachineID = machineID;
        RentMode =rentMode;
        Elevator = elevator;
    }

    public int getRentMode() {
        return RentMode;
    }

    public void setRentMode(int rentMode) {
        RentMode = rentMode;
    }

    public int getElevator() {
        return Elevator;
    }

    public void setElevator(int elevator) {
        Elevator = elevator;
    }

    public String getAreaKey() {
        return AreaKey;
    }

    /**
     * The parameter shares the field's name, so the this. qualifier is what writes the field.
     * Without it, the assignment would set the parameter to itself and leave the field unchanged.
     * The same holds for every setter below.
     */
    public void setAreaKey(String AreaKey) {
        this.AreaKey = AreaKey;
    }

    public String getAreaValue() {
        return AreaValue;
    }

    public void setAreaValue(String AreaValue) {
        this.AreaValue = AreaValue;
    }

    public int getAreaID() {
        return AreaID;
    }

    public void setAreaID(int AreaID) {
        this.AreaID = AreaID;
    }

    public int getRegionID() {
        return RegionID;
    }

    public void setRegionID(int RegionID) {
        this.RegionID = RegionID;
    }

    public int getPriceInterval() {
        return PriceInterval;
    }

    public void setPriceInterval(int PriceInterval) {
        this.PriceInterval = PriceInterval;
    }

    public int getAreaInterval() {
        return AreaInterval;
    }

    public void setAreaInterval(int AreaInterval) {
        this.AreaInterval = AreaInterval;
    }

    public int getHouseType() {
        return HouseType;
    }

    public void setHouseType(int HouseType) {
        this.HouseType = HouseType;
    }

    public int getDecoration() {
        return Decoration;
    }

    public void setDecoration(int Decoration) {
        this.Decoration = Decoration;
    }

    public int getTurnTowards() {
        return TurnTowards;
    }

    public void setTurnTowards(int TurnTowards) {
        this.TurnTowards = TurnTowards;
    }

    public String getTag() {
        return Tag;
    }

    /**
     * Tag can be filled only here, since the constructor leaves it null.
     */
    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public int getSubway() {
        return Subway;
    }

    public void setSubway(int Subway) {
        this.Subway = Subway;
    }

    public int getSubwayStation() {
        return SubwayStation;
    }

    public void setSubwayStation(int SubwayStation) {
        this.SubwayStation = SubwayStation;
    }

    public String getMemberID() {
        return MemberID;
    }

    /**
     * MemberID likewise starts null and is filled only through this setter.
     */
    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String MachineID) {
        this.MachineID = MachineID;
    }
}
