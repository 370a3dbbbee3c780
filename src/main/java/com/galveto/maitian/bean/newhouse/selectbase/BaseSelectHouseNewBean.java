/*
 * One filter option pairing a display label with its condition value; both stay null until set
 * from outside.
 */
package com.galveto.maitian.bean.newhouse.selectbase;

/**
 * 新房筛选条件项：显示文字与条件值
 */
public class BaseSelectHouseNewBean {

    private String showTxt;
    private String value;

    public String getShowTxt() {
        return showTxt;
    }

    public String getValue() {
        return value;
    }
}
