/*
 * Adds a selected value to the list adapter. setSelect stores the chosen value and redraws every
 * row so subclasses can mark the matching one while binding.
 */
package com.galveto.maitian.base;

import android.content.Context;

/**
 * 筛选条件列表的适配器基类，select 为当前选中的值（null 表示未选，默认第一项）
 */
public abstract class BaseSelectAdapter<T> extends BaseAdapter<T> {

    protected String select;

    public BaseSelectAdapter(Context context) {
        super(context);
    }

    /**
     * 设置选中的值并刷新
     */
    public void setSelect(String select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public String getSelect() {
        return select;
    }
}
