/*
 * Holds one floor-level choice as three plain strings for a list view, with no logic beyond
 * storing and returning them.
 */
package com.galveto.maitian.bean;

public class ListLevelBean {
    private String DisplayName;// 楼层高度名称
    private String DisplayNO;// 楼层高度表No值（列表时候使用）
    /**
     * Kept separately from DisplayNO; setting either leaves the other as it was.
     */
    private String DisplayNOWithEqual;// 楼层高度表No+属性，=号接上编号（列表时候使用）

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getDisplayNO() {
        return DisplayNO;
    }

    public void setDisplayNO(String displayNO) {
        DisplayNO = displayNO;
    }

    public String getDisplayNOWithEqual() {
        return DisplayNOWithEqual;
    }

    public void setDisplayNOWithEqual(String displayNOWithEqual) {
        DisplayNOWithEqual = displayNOWithEqual;
    }
}
