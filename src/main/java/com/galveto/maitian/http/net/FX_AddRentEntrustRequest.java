/*
 * Carries a rent-entrust form as thirteen private String fields, filled by one constructor and
 * exposed through getters and setters. That constructor is the only one declared, so every
 * instance is created with all thirteen values passed in order.
 */
package com.galveto.maitian.http.net;

public class FX_AddRentEntrustRequest extends BaseRequest {


    private String AreaKey;
    private String AreaValue;
    private String GardenName;
    private String RegionName;
    private String CycleName;
    /**
     * MonthlyRent is a String, so any numeric check or formatting is left to the caller.
     */
    private String MonthlyRent;
    private String RentMode;
    private String HouseType;
    private String MemberId;
    private String MemberName;
    private String Mobile;
    private String Remark;
    private String SMSCode;

    /**
     * All thirteen parameters are Strings, so a swapped pair, such as monthlyRent and rentMode,
     * compiles without error and stores the values under the wrong fields.
     */
    public FX_AddRentEntrustRequest(String areaKey, String areaValue, String gardenName,
                                    String regionName, String cycleName, String monthlyRent,
                                    String rentMode, String houseType, String memberId,
                                    String memberName, String mobile, String remark, String SMSCode) {
        AreaKey = areaKey;
        AreaValue = areaValue;
        GardenName = gardenName;
        RegionName = regionName;
        CycleName = cycleName;
        MonthlyRent = monthlyRent;
        RentMode = rentMode;
        HouseType = houseType;
        MemberId = memberId;
        MemberName = memberName;
        Mobile = mobile;
        Remark = remark;
        // this is needed because the parameter SMSCode shadows the field of the same name.
        this.SMSCode = SMSCode;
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

    public String getGardenName() {
        return GardenName;
    }

    public void setGardenName(String gardenName) {
        GardenName = gardenName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    /**
     * Returns CycleName. The accessor pair is spelled Cyle, and no getCycleName or setCycleName
     * exists, so callers must use this spelling.
     */
    public String getCyleName() {
        return CycleName;
    }

    public void setCyleName(String cyleName) {
        CycleName = cyleName;
    }

    public String getMonthlyRent() {
        return MonthlyRent;
    }

    public void setMonthlyRent(String monthlyRent) {
        MonthlyRent = monthlyRent;
    }

    public String getRentMode() {
        return RentMode;
    }

    public void setRentMode(String rentMode) {
        RentMode = rentMode;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    /**
     * The field here is MemberId, while the buy and sell request classes use MemberID; the
     * accessor names follow that difference in case.
     */
    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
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

    public String getSMSCode() {
        return SMSCode;
    }

    public void setSMSCode(String SMSCode) {
        this.SMSCode = SMSCode;
    }
}
