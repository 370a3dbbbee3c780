/*
 * Holds one rental listing as mutable properties, covering location codes and names, community,
 * size, layout, floor, rent, status, tags, rooms and a VR flag, plus two list-view selection
 * fields. Several fields start with defaults (HouseImg empty, houseTypes "2", checkbox 0, tagVR
 * "0"), so a fresh object is not all null. Lists and nested response objects are stored and
 * returned by reference by these accessors. clone copies nothing itself; it hands this object to
 * RentVrHandler and returns whatever that returns.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.handler.RentVrHandler;
import com.galveto.maitian.http.net.GetHouseRentResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Marked Serializable, but serialization succeeds only if the nested response objects and lists
 * held at runtime are serializable too.
 */
public class RentHouseInfo implements Cloneable, Serializable {
    /* 房源ID */
    private String HouseId;
    /* 房源编号 */
    private String HouseCode;
    /**
     * Lower-case unlike its neighbours, so here the field and the property implied by getUrl share
     * the name url.
     */
    private String url;
    /* 标题 */
    private String Title;
    private String RentMode;//	租赁方式：0：无，1：整租，2：合租
    private String CityName;//	城市名称
    private String CityCode;//	城市编号
    private String RegionName;//	区域名称
    private String RegionCode;//	区域编号
    private String CycleName;//	板块名称
    private String CycleCode;//	板块编号
    /**
     * Starts as an empty string rather than null, so reading it before any set gives "".
     */
    private String HouseImg = "";//	房源相册，第一张图片
    
    /* 小区ID */
    private String CommunityID;
    /* 评分 */
    private String Score;
    /**
     * Preset to "2" for every new instance; setHouseTypes overwrites it with no check.
     */
    private String houseTypes = "2";
    /**
     * Held by reference; getHouseRentToComment returns this same object, so changes made through
     * it show up here.
     */
    private GetHouseRentResponse.HouseRentToComment HouseRentToComment;

    /* 小区名称 */
    private String CommunityName;
    /* 默认图片路径 */
    private String DefaultImg;
    /* 建筑面积 */
    private double AreaSize;
    /* 房型 */
    private List<String> Layout;
    /* 朝向 */
    private String Direction;
    /* 装修情况 */
    private String DecorationDegree;
    /* 楼层等级 */
    private String FloorLevel;
    /* 楼层号 */
    private String FloorNumber;
    /* 租金／月 */
    private double PriceMonthlyRent;
    /* 状态 */
    private String Status;
    /* 业务状态名称 */
    private String Bussiness_State;
    /**
     * Room list from the rent response, kept by reference; null until set.
     */
    private List<GetHouseRentResponse.HouseRoom> HouseRoomList;
    private String PayingMode;
    private String BuildYear;
    private String VrFlag;

    /* 房间ID*/
    private String RoomNumberID;
	/**
	 * Defaults to false; the isChoose and setChoose pair exposes it as a bean property named
	 * choose.
	 */
	private boolean isChoose;
	/**
	 * An int rather than a boolean, starting at 0; this class puts no limit on the values it may
	 * take.
	 */
	private int checkbox = 0;
    /**
     * Public and preset to "0", with no getter or setter, so other code reads and writes it
     * directly.
     */
    public String tagVR = "0";

    public String getRentMode() {
        return RentMode;
    }

    public void setRentMode(String rentMode) {
        RentMode = rentMode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getCycleCode() {
        return CycleCode;
    }

    public void setCycleCode(String cycleCode) {
        CycleCode = cycleCode;
    }

    public String getCycleName() {
        return CycleName;
    }

    public void setCycleName(String cycleName) {
        CycleName = cycleName;
    }

    public String getHouseCode() {
        return HouseCode;
    }

    public void setHouseCode(String houseCode) {
        HouseCode = houseCode;
    }

    public String getRoomNumberID() {
        return RoomNumberID;
    }

    public void setRoomNumberID(String roomNumberID) {
        RoomNumberID = roomNumberID;
    }

	public String getHouseImg() {
		return HouseImg;
	}

	public void setHouseImg(String houseImg) {
		HouseImg = houseImg;
	}

	public String getHouseTypes() {
		return houseTypes;
	}

	public void setHouseTypes(String houseTypes) {
		this.houseTypes = houseTypes;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public int getCheckbox() {
		return checkbox;
	}

	public void setCheckbox(int checkbox) {
		this.checkbox = checkbox;
	}

    public GetHouseRentResponse.HouseRentToComment getHouseRentToComment() {
        return HouseRentToComment;
    }

    public void setHouseRentToComment(GetHouseRentResponse.HouseRentToComment houseRentToComment) {
        HouseRentToComment = houseRentToComment;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getHouseId() {
        return HouseId;
    }

    public void setHouseId(String houseId) {
        HouseId = houseId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(String communityID) {
        CommunityID = communityID;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String communityName) {
        CommunityName = communityName;
    }

    public String getDefaultImg() {
        return DefaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        DefaultImg = defaultImg;
    }

    /**
     * AreaSize is a primitive double, so an unset value reads 0.0 and cannot be told from a real
     * zero.
     */
    public double getAreaSize() {
        return AreaSize;
    }

    public void setAreaSize(double areaSize) {
        AreaSize = areaSize;
    }

    /**
     * Layout is returned as the stored list itself; edits by a caller change this listing's
     * layout.
     */
    public List<String> getLayout() {
        return Layout;
    }

    public void setLayout(List<String> layout) {
        Layout = layout;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getDecorationDegree() {
        return DecorationDegree;
    }

    public void setDecorationDegree(String decorationDegree) {
        DecorationDegree = decorationDegree;
    }

    public String getFloorLevel() {
        return FloorLevel;
    }

    public void setFloorLevel(String floorLevel) {
        FloorLevel = floorLevel;
    }

    public String getFloorNumber() {
        return FloorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        FloorNumber = floorNumber;
    }


    /**
     * Same for PriceMonthlyRent: 0.0 when never set.
     */
    public double getPriceMonthlyRent() {
        return PriceMonthlyRent;
    }

    public void setPriceMonthlyRent(double priceMonthlyRent) {
        PriceMonthlyRent = priceMonthlyRent;
    }


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * The underscore carries into the accessor names, so the property is bussiness_State as
     * spelled.
     */
    public String getBussiness_State() {
        return Bussiness_State;
    }

    public void setBussiness_State(String bussiness_State) {
        Bussiness_State = bussiness_State;
    }

    public String getPayingMode() {
        return PayingMode;
    }

    public void setPayingMode(String payingMode) {
        PayingMode = payingMode;
    }

    public String getBuildYear() {
        return BuildYear;
    }

    public void setBuildYear(String buildYear) {
        BuildYear = buildYear;
    }

    public List<GetHouseRentResponse.HouseRoom> getHouseRoomList() {
        return HouseRoomList;
    }

    public void setHouseRoomList(List<GetHouseRentResponse.HouseRoom> houseRoomList) {
        HouseRoomList = houseRoomList;
    }

    /**
     * Declared here, after most accessors, yet initialised like the other fields when an instance
     * is created; both lists are null until set.
     */
    private List<String> HouseTraitList;
    private List<GetHouseRentResponse.HouseRentTagList> HouseRentTagList;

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

    /**
     * VrFlag is a String kept apart from the public tagVR; setting one does not change the other.
     */
    public String getVrFlag() {
        return VrFlag;
    }

    public void setVrFlag(String vrFlag) {
        VrFlag = vrFlag;
    }

    /**
     * Delegates entirely to RentVrHandler's clone with this instance; whether the result is a deep
     * copy, a shallow one or null depends on that handler, not on this class.
     */
    @Override
    public Object clone() {
        return RentVrHandler.get().clone(this);
    }
}
