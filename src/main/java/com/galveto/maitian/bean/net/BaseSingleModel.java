/*
 * Adds a single generic pager value to BaseModel's code, message and success fields.
 */
package com.galveto.maitian.bean.net;

/**
 * 返回默认的分页
 */
public class BaseSingleModel<T> extends BaseModel {
    public T pager;
}
