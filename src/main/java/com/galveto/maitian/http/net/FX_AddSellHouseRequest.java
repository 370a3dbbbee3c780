/*
 * Carries a sell-house form as private String fields with getters and setters, built through one
 * of two constructors. The twelve-argument constructor fills everything except RentMode, which it
 * leaves null, and the thirteen-argument one takes rentMode as well. Both constructors take only
 * Strings, so Java picks between them purely by argument count.
 */
package com.galveto.maitian.http.net;

public class FX_AddSellHouseRequest extends BaseRequest {

    private String MemberID;
    private String MemberName;
    private String GardenName;
    private String Mobile;
    private String Remark;
    private String HouseType;
    private String ExpectedPrice;
    private String AreaKey;
    private String AreaValue;
    /**
     * RegionId and RegionGroup are Strings here, as in FX_AddBuyHouseRequest, so values can pass
     * between the two classes without conversion.
     */
    private String RegionId;
    private String RegionGroup;
    private String SMSCode;
    /**
     * Only the thirteen-argument constructor or setRentMode assigns this field, so instances built
     * with the twelve-argument constructor keep it null.
     */
    private String RentMode;

    /**
     * For example, a call with twelve values fills MemberID through SMSCode in the order shown and
     * leaves RentMode null. Call setRentMode afterwards if a mode is needed.
     */
    public FX_AddSellHouseRequest(String memberID, String memberName, String gardenName,
                                  String mobile, String remark, String houseType,
                                  String expectedPrice, String areaKey, String areaValue,
                                  String regionId, String regionGroup, String SMSCode) {
        MemberID = memberID;
        MemberName = memberName;
        GardenName = gardenName;
        Mobile = mobile;
        Remark = remark;
        HouseType = houseType;
        ExpectedPrice = expectedPrice;
        AreaKey = areaKey;
        AreaValue = areaValue;
        RegionId = regionId;
        RegionGroup = regionGroup;
        // this.SMSCode is required because the parameter has the same name as the field.
        this.SMSCode = SMSCode;
    }
    /**
     * rentMode sits seventh, between houseType and expectedPrice, so it must be inserted there.
     * Appending it at the end of a twelve-argument call still compiles, but expectedPrice lands in
     * RentMode and every later value moves one field over, with rentMode ending up in SMSCode.
     */
    public FX_AddSellHouseRequest(String memberID, String memberName, String gardenName,
                                  String mobile, String remark, String houseType,
                                  String rentMode,
                                  String expectedPrice, String areaKey, String areaValue,
                                  String regionId, String regionGroup, String SMSCode) {
        MemberID = memberID;
        MemberName = memberName;
        GardenName = gardenName;
        Mobile = mobile;
        Remark = remark;
        HouseType = houseType;
        RentMode = rentMode;
        ExpectedPrice = expectedPrice;
        AreaKey = areaKey;
        AreaValue = areaValue;
        RegionId = regionId;
        RegionGroup = regionGroup;
        this.SMSCode = SMSCode;
    }

    public String getRegionGroup() {
        return RegionGroup;
    }

    public void setRegionGroup(String regionGroup) {
        RegionGroup = regionGroup;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getGardenName() {
        return GardenName;
    }

    public void setGardenName(String gardenName) {
        GardenName = gardenName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public String getExpectedPrice() {
        return ExpectedPrice;
    }

    public void setExpectedPrice(String expectedPrice) {
        ExpectedPrice = expectedPrice;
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

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public String getSMSCode() {
        return SMSCode;
    }

    public void setSMSCode(String SMSCode) {
        this.SMSCode = SMSCode;
    }

    public String getRentMode() {
        return RentMode;
    }

    public void setRentMode(String rentMode) {
        RentMode = rentMode;
    }
}
