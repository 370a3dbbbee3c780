package com.galveto.maitian.bean;

import com.galveto.maitian.base.ListBean;

/**
 * Adds no members to ListBean, so the keys noted below are not declared in this class.
 */
public class ListFloorBean extends ListBean {

    // name	string	楼层名称
    // no	string	楼层编号（列表时为空）
    // fieldName	string	对应字段名
    // noWithEqual	string	楼层编号+属性，=号接上编号（列表时候使用）
}
