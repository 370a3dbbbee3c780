/*
 * Generic wrapper around one list; getList returns null until setList is called.
 */
package com.galveto.maitian.bean;

import java.util.List;

/**
 * 详情页列表中的一组数据（如周边房源、优秀顾问）
 */
public class BaseListBean<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
