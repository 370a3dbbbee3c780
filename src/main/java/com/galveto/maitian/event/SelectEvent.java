/*
 * Event carrying where it came from in select, fixed at construction, and the filter category in
 * type, which is set later. The TYEP_ constants give the values for type, and a type of 0 means
 * setType was never called.
 */
package com.galveto.maitian.event;

/**
 * 筛选条件变化等页面事件，select 为发出事件的位置，type 为筛选的类别
 */
public class SelectEvent {

    // 筛选类别
    public static final int TYEP_ADDRESS = 1;// 区域
    public static final int TYEP_MONEY = 2;// 价格
    public static final int TYEP_HOUSE_TYPE = 3;// 房型
    public static final int TYEP_HOUSE_OTHER = 4;// 更多

    private int select;
    private int type;

    public SelectEvent(int select) {
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
