/*
 * Holds the reply to adding a member's house-buying record: what BaseResponse supplies plus one
 * data object whose fields mirror AddMemberBuyHouseRequest and add RentMode, Elevator, AreaKey and
 * AreaValue. Each field is a plain value with accessors and no logic.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;

public class AddMemberBuyHouseResponse extends BaseResponse {


    /**
     * Null until setData runs, so callers must check it before reading the nested fields.
     */
    private AddMemberBuyHouseData data;

    public AddMemberBuyHouseData getData() {
        return data;
    }

    public void setData(AddMemberBuyHouseData data) {
        this.data = data;
    }

    /**
     * Declared static, so an instance needs no enclosing response; as Serializable it can be
     * written with Java serialization, since every field is a primitive or a String.
     */
    public static class AddMemberBuyHouseData implements Serializable {

        /**
         * Changing this value makes data serialized earlier fail to deserialize into this class.
         */
        private static final long serialVersionUID = 1L;

        /**
         * RentMode and Elevator are int codes present only in this reply, not in the request
         * class.
         */
        private int RentMode;
        private int Elevator;
        private String MachineID;
        private int Decoration;
        /**
         * AreaKey and AreaValue are strings carried alongside the numeric AreaID.
         */
        private String AreaKey;
        private String AreaValue;
        private int AreaID;
        private int RegionID;
        /**
         * Subway and SubwayStation are int codes as in the request; unset, they read 0.
         */
        private int Subway;
        private int SubwayStation;
        private int PriceInterval;
        private int AreaInterval;
        private int HouseType;
        private int HouseYear;
        private int TurnTowards;
        private String Tag;
        private String MemberID;
        /**
         * ID has a getter but no setter, so no accessor in this class can assign it.
         */
        private String ID;

        public String getID() {
            return ID;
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

        /**
         * Static accessor returning the serialVersionUID constant, 1; it reads no instance state.
         */
        public static long getSerialversionuid() {
            return serialVersionUID;
        }
    }
}
