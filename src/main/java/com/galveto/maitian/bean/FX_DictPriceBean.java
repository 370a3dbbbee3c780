/*
 * Serializable holder for one dictionary entry: code, ID, name, sold unit price with its
 * direction, and X/Y coordinates, all kept as strings with no parsing or checks.
 */
package com.galveto.maitian.bean;

import java.io.Serializable;

public class FX_DictPriceBean implements Serializable {

    private String DictCode;
    private String DictID;
    private String DictName;
    /**
     * The price and its direction are raw strings; callers must parse them before doing arithmetic
     * or comparisons.
     */
    private String SoldUnitPrice;
    private String SoldUnitPriceDirection;
    /**
     * DictX and DictY are strings too, so callers convert them before any map or numeric use.
     */
    private String DictX;
    private String DictY;

    public String getDictCode() {
        return DictCode;
    }

    public void setDictCode(String dictCode) {
        DictCode = dictCode;
    }

    public String getDictID() {
        return DictID;
    }

    public void setDictID(String dictID) {
        DictID = dictID;
    }

    public String getDictName() {
        return DictName;
    }

    public void setDictName(String dictName) {
        DictName = dictName;
    }

    public String getSoldUnitPrice() {
        return SoldUnitPrice;
    }

    public void setSoldUnitPrice(String soldUnitPrice) {
        SoldUnitPrice = soldUnitPrice;
    }

    public String getSoldUnitPriceDirection() {
        return SoldUnitPriceDirection;
    }

    public void setSoldUnitPriceDirection(String soldUnitPriceDirection) {
        SoldUnitPriceDirection = soldUnitPriceDirection;
    }

    public String getDictX() {
        return DictX;
    }

    public void setDictX(String dictX) {
        DictX = dictX;
    }

    public String getDictY() {
        return DictY;
    }

    public void setDictY(String dictY) {
        DictY = dictY;
    }
}
