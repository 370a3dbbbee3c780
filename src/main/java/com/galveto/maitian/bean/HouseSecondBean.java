/*
 * Serializable house record made only of public fields, with no methods. It covers second-hand,
 * new and rental listings, and adds Id, TopImg, Hou_Name, VillaType and referenceAbout beyond
 * HouseList's fields.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.SellHouseResponse;

import java.io.Serializable;
import java.util.List;

public class HouseSecondBean implements Serializable {

    public String Id;
    //放盘 F 、询盘 H 字段
    public String position;
    public List<String> Layout;
    public String Bussiness_State;
    public String Status;
    public String Title;
    public String TopImg;
    public String HouseImg;
    public List<SellHouseResponse.HouseInfo.Display> DisplayTag;
    /**
     * Unlike HouseList, rental tags here use SellHouseResponse's display type.
     */
    public List<SellHouseResponse.HouseInfo.Display> HouseRentTagList;
    //房源方位
    public String Direction;
    public String Hou_Name;

    public double AreaSize;
    public String IsVilla;
    //文章链接
    public String url;

    public String VrHouseUrl;
    public String VrId;

    public String AreaValue;

    public String VillaType;

    /**
     * 房源数据的总价值及其单位
     * 单位是万元  也有可能是亿
     * 总价
     */
    public String PriceTotalUnit;

    //单价的单位是元
    public String PriceSingle;
    /**
     * Rent and total price are raw doubles here, with no truncation or unit formatting.
     */
    public double PriceMonthlyRent;
    public double PriceTotal;
    public String HouseId;
    public String layoutId;//保存户型图请求户型id
    public String referenceAbout;
    //楼层信息
    public String FloorInfo;

    public String HouseCode;
    public String SendHouseName;
   //地址
    public String nhAddress;//新房地址描述
    public String DefaultImg;
    public String handoverDate;

    /**
     * tagVR and isNewHouse default to "0" and houseTypes to "1" when never set.
     */
    public String tagVR = "0";//是否VR
    //是否为新房
    public String isNewHouse = "0";
    /**
     * 0:租房
     * 1:二手房
     */
    public String houseTypes = "1";
    public String isShowVrLook;//第一处VR跳转
}
