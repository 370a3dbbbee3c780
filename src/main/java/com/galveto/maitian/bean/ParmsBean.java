/*
 * Carries a house listing's identifiers, title, image, location, price, area, layout and display
 * tags as public fields that callers fill and read directly.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.abs.IBean;

import java.util.List;

public class ParmsBean implements IBean {

    public String houseId;
    public String houseCode;
    public String houseTitle;
    public String houseImage;
    public String houseBaseId;


    public String villaType;
    public String cityCode;
    public String tagVR;

    public String referenceAbout;
    public String url;
    public String position;
    public String reName;
    /**
     * A double, so an unset price reads as 0.0 rather than null, unlike the string fields.
     */
    public double housePrice;
    public String housePriceUnit;
    public double houseArea;
    public String unitPrice;
    public List<String> layout;
    /**
     * Each tag pairs a name with a color; the list is null until one is assigned.
     */
    public List<HouseTagBean> displayTag;
    public int houseType;
    public String nhAddress;
    public String handoverDate;
    public String floorInfo;
}
