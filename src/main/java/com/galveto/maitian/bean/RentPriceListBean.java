/*
 * Rental filter option whose name, expression and style have getters only. check is the one field
 * that can be changed, and it starts false.
 */
package com.galveto.maitian.bean;

/**
 * 租房筛选条件项：名称、条件表达式、标签颜色
 */
public class RentPriceListBean {

    private String Name;
    private String Expression;
    private String Css;
    /** 是否选中（界面状态） */
    private boolean check;

    public String getName() {
        return Name;
    }

    public String getExpression() {
        return Expression;
    }

    public String getCss() {
        return Css;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
