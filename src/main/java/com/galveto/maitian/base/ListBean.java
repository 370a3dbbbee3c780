/*
 * Plain data holder for one filter option: its display name and its number-with-equals text, each
 * with a getter and setter only.
 */
package com.galveto.maitian.base;

/**
 * 筛选条件列表项：显示名称与"编号+属性"（=号接上编号，列表时使用）
 */
public class ListBean {

    private String DisplayName;
    private String DisplayNOWithEqual;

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
}
