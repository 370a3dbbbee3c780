package com.galveto.maitian.bean;

/**
 * Holds one tag with its display name, code, colour text and a selection flag.
 */
public class ListTagBean {
    private String DisplayName;// 标签名称
    private String DisplayNOWithEqual;// 标签编号+属性，=号接上编号（列表时候使用）
    /**
     * Colour is free text; no format is checked here.
     */
    private String Color;//#FFFFFF,
    /**
     * Starts false for every new tag; the isCheck and setCheck pair exposes it as a bean property
     * named check, not isCheck.
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getDisplayNOWithEqual() {
        return DisplayNOWithEqual;
    }

    public void setDisplayNOWithEqual(String displayNOWithEqual) {
        DisplayNOWithEqual = displayNOWithEqual;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }
}
