package com.galveto.maitian.bean.newhouse;

/**
 * Adds a generic pager payload to the inherited success, msg and code fields.
 */
public class BaseSingleModel<T> extends BaseModel {

	public T pager;
}
