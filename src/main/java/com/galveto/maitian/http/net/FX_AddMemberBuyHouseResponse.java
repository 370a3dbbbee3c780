/*
 * Wraps the reply to a member buy-house request. Its data holds an FX_AddMemberBuyHouseData that
 * mirrors the request's fields and adds an ID and an instance-level from field. All state is
 * private and reached through getters and setters.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;

public class FX_AddMemberBuyHouseResponse extends BaseResponse {

    /**
     * Null until setData is called, and getData returns it as it is, so callers must null-check
     * it.
     */
    private FX_AddMemberBuyHouseData data;

    public FX_AddMemberBuyHouseData getData() {
        return data;
    }

    public void setData(FX_AddMemberBuyHouseData data) {
        this.data = data;
    }

    /**
     * This class is static nested, so it needs no outer FX_AddMemberBuyHouseResponse instance. It
     * implements Serializable, so it can be written with Java object serialization on its own, and
     * every field is a String or an int, both of which serialize.
     */
    public static class FX_AddMemberBuyHouseData implements Serializable {

        /**
         * 序列化ID
         */
        private static final long serialVersionUID = 1L;


        private String TurnTowards;
        private String MachineID;
        private String ID;
        private String AreaKey;
        private String AreaValue;
        /**
         * Unlike the static from in FX_AddMemberBuyHouseRequest, this from is an instance field,
         * so each reply object keeps its own value.
         */
        private String from;
        private int AreaID;
        private int RegionID;
        private int PriceInterval;
        private int AreaInterval;
        private int HouseType;
        private int ReFinishdate;
        private String Tag;
        private String MemberID;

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

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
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

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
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

        /**
         * Returns the fixed serialVersionUID of 1L. Changing that constant makes previously
         * serialized instances fail to deserialize with InvalidClassException, so keep it when
         * editing fields.
         */
        public static long getSerialversionuid() {
            return serialVersionUID;
        }
    }
}
