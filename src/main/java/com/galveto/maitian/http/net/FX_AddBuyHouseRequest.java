/*
 * Carries the values of one buy-house form as private fields behind getters and setters. The only
 * declared constructor takes all eleven values, so Java supplies no no-argument constructor and
 * every field is assigned at construction. Setters can change any field later.
 */
package com.galveto.maitian.http.net;

public class FX_AddBuyHouseRequest extends BaseRequest {

   private String AreaKey;
   /**
    * AreaValue is an int, while AreaKey and the other fields are Strings, so a caller holding the
    * area as text must parse it first.
    */
   private int AreaValue;
   private String RegionId;
   private String RegionGroup;
   private String MemberName;
   private String ExpectedPrice;
   private String HouseType;
   private String Remark;
   private String MemberID;
   private String Mobile;
   private String SMSCode;

    /**
     * Ten of the eleven parameters are Strings, so swapping two of them, for example memberName
     * and mobile, still compiles. Arguments must follow the parameter order exactly.
     */
    public FX_AddBuyHouseRequest(String areaKey, int areaValue, String regionId,
                                 String regionGroup, String memberName, String expectedPrice,
                                 String houseType, String remark, String memberID, String mobile,
                                 String smsCode) {
        AreaKey = areaKey;
        AreaValue = areaValue;
        RegionId = regionId;
        RegionGroup = regionGroup;
        MemberName = memberName;
        ExpectedPrice = expectedPrice;
        HouseType = houseType;
        Remark = remark;
        MemberID = memberID;
        Mobile = mobile;
        SMSCode = smsCode;
    }

    public String getRegionGroup() {
        return RegionGroup;
    }

    public void setRegionGroup(String regionGroup) {
        RegionGroup = regionGroup;
    }

    public String getAreaKey() {
        return AreaKey;
    }

    public void setAreaKey(String areaKey) {
        AreaKey = areaKey;
    }

    public int getAreaValue() {
        return AreaValue;
    }

    public void setAreaValue(int areaValue) {
        AreaValue = areaValue;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getExpectedPrice() {
        return ExpectedPrice;
    }

    public void setExpectedPrice(String expectedPrice) {
        ExpectedPrice = expectedPrice;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getSMSCode() {
        return SMSCode;
    }

    /**
     * The parameter shares the field's name, so this.SMSCode is needed; without it the assignment
     * would write the parameter to itself.
     */
    public void setSMSCode(String SMSCode) {
        this.SMSCode = SMSCode;
    }
}
