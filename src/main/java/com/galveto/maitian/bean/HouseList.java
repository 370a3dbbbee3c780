/*
 * Cloneable, Serializable list item for a house. isNewHouse and houseTypes tell apart second-hand
 * and new houses and rentals. Most members are plain getters and setters, with some public fields
 * read directly. Two getters derive values: getPriceMonthlyRent truncates the stored rent to an
 * int, and getPriceTotal formats the total price as a String according to PriceTotalUnit. clone
 * hands the copy to VrHandler.
 */
package com.galveto.maitian.bean;

import android.text.TextUtils;

import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class HouseList implements Cloneable, Serializable {
    private String HouseId;
    private String HouseImg;
    private String Title;
    private String Bussiness_State;
    private String Status;

    /**
     * Tags are typed as SellHouseResponse displays, while the rental tags below use
     * GetHouseRentResponse's type.
     */
    private List<SellHouseResponse.HouseInfo.Display> DisplayTag;
    private List<String> Layout;
    private double AreaSize;
    private String PriceSingle;
    private String PriceTotalUnit;
    /**
     * Stored as a double, but getPriceTotal returns a formatted String rather than this number.
     */
    private double PriceTotal;
    private String CommunityID;
    private String HouseCode;
    private String RoomNumberID;
    private String Score;

    /**
     * Defaults to 0; the class stores it as given and puts no range on it.
     */
    private int checkbox = 0;

    /**
     * Defaults to false until setChoose is called.
     */
    private boolean isChoose = false;
    private String DecorationDegree;
    private String DefaultImg;
    private String CommunityName;
    private List<String> HouseTraitList;
    private List<GetHouseRentResponse.HouseRentTagList> HouseRentTagList;

    private String Direction;
    private String SendHouseName;
    private String FloorInfo;


    /**
     * Held as a double; the getter returns it truncated to an int.
     */
    private double PriceMonthlyRent;//租金

    /**
     * Public field defaulting to "0", read and written directly without accessors.
     */
    public String tagVR = "0";//是否VR

    private String url;//webView链接

    private String nhAddress;//新房地址描述
    public String VrHouseUrl;
    public String VrId;
    /**
     * F:放盘 H:询盘
     */
    public String position;

    /**
     * These public fields have no accessors and start as null.
     */
    public String areaKey;
    public String handoverDate;
    public String IsVilla;
    public String layoutId;//保存户型图请求户型id
    public String VrFlag;//VR大厅二手房和租房房源类型接收值

    /**
     * 0:二手房
     * 1:新房
     */
    private String isNewHouse = "0";

    /**
     * 0:租房
     * 1:二手房
     */
    private String houseTypes = "1";
    /**
     * Defaults to "1" per the note above, so an object whose type is never set counts as
     * second-hand.
     */
    public String isShowVrLook;//第一处VR跳转
    public String AreaValue;

    public String getIsNewHouse() {
        return isNewHouse;
    }

    public void setIsNewHouse(String isNewHouse) {
        this.isNewHouse = isNewHouse;
    }

    public String getNhAddress() {
        return nhAddress;
    }

    public void setNhAddress(String nhAddress) {
        this.nhAddress = nhAddress;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFloorInfo() {
        return FloorInfo;
    }

    public void setFloorInfo(String floorInfo) {
        FloorInfo = floorInfo;
    }

    public String getSendHouseName() {
        return SendHouseName;
    }

    public void setSendHouseName(String sendHouseName) {
        SendHouseName = sendHouseName;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(String houseTypes) {
        this.houseTypes = houseTypes;
    }

    public List<String> getHouseTraitList() {
        return HouseTraitList;
    }

    public void setHouseTraitList(List<String> houseTraitList) {
        HouseTraitList = houseTraitList;
    }

    public List<GetHouseRentResponse.HouseRentTagList> getHouseRentTagList() {
        return HouseRentTagList;
    }

    public void setHouseRentTagList(List<GetHouseRentResponse.HouseRentTagList> houseRentTagList) {
        HouseRentTagList = houseRentTagList;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String communityName) {
        CommunityName = communityName;
    }

    public String getDecorationDegree() {
        return DecorationDegree;
    }

    public void setDecorationDegree(String decorationDegree) {
        DecorationDegree = decorationDegree;
    }

    public String getDefaultImg() {
        return DefaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        DefaultImg = defaultImg;
    }

    public String getHouseId() {
        return HouseId;
    }

    public void setHouseId(String houseId) {
        HouseId = houseId;
    }

    /**
     * The narrowing cast truncates toward zero: 2999.9 gives 2999. By Java's rules NaN gives 0,
     * and values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public int getPriceMonthlyRent() {
        try {
            return (int) PriceMonthlyRent;
        } catch (Exception e) {
            return 0;
        }
    }

    public void setPriceMonthlyRent(double priceMonthlyRent) {
        PriceMonthlyRent = priceMonthlyRent;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public int getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(int checkbox) {
        this.checkbox = checkbox;
    }



    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        this.Score = score;
    }

    public String getRoomNumberID() {
        return RoomNumberID;
    }

    public void setRoomNumberID(String roomNumberID) {
        RoomNumberID = roomNumberID;
    }

    public String getHouseCode() {
        return HouseCode;
    }

    public void setHouseCode(String houseCode) {
        HouseCode = houseCode;
    }

    public String getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(String communityID) {
        CommunityID = communityID;
    }

    /**
     * Chooses the formatter by unit: unit "亿" with PriceTotal 1.5 goes to
     * StringUtils.formatTwo(1.5), while an empty, null or other unit goes to getDoubleCastInteger.
     */
    public String getPriceTotal() {
        if (!TextUtils.isEmpty(PriceTotalUnit) && PriceTotalUnit.contains("亿")) {
            return StringUtils.formatTwo(PriceTotal);
        } else {
            return StringUtils.getDoubleCastInteger(PriceTotal);
        }
    }

    /**
     * Takes a raw double, so the value read back through getPriceTotal can differ in form from the
     * one set here.
     */
    public void setPriceTotal(double priceTotal) {
        PriceTotal = priceTotal;
    }

    public String getPriceTotalUnit() {
        return PriceTotalUnit;
    }

    public void setPriceTotalUnit(String priceTotalUnit) {
        PriceTotalUnit = priceTotalUnit;
    }

    public String getPriceSingle() {
        return PriceSingle;
    }

    public void setPriceSingle(String priceSingle) {
        PriceSingle = priceSingle;
    }

    public double getAreaSize() {
        return AreaSize;
    }

    public void setAreaSize(double areaSize) {
        AreaSize = areaSize;
    }

    public List<String> getLayout() {
        return Layout;
    }

    public void setLayout(List<String> layout) {
        Layout = layout;
    }

    public List<SellHouseResponse.HouseInfo.Display> getDisplayTag() {
        return DisplayTag;
    }

    public void setDisplayTag(List<SellHouseResponse.HouseInfo.Display> displayTag) {
        DisplayTag = displayTag;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBussiness_State() {
        return Bussiness_State;
    }

    public void setBussiness_State(String bussiness_State) {
        Bussiness_State = bussiness_State;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getHouseImg() {
        return HouseImg;
    }

    public void setHouseImg(String houseImg) {
        HouseImg = houseImg;
    }

    /**
     * super.clone is not called here; what the copy holds depends entirely on
     * VrHandler.get().clone.
     */
    @Override
    public Object clone() {
        return VrHandler.get().clone(this);
    }

}
