package com.galveto.maitian.bean.newhouse;

/**
 * Generic page wrapper that pairs a total count with content of type T.
 */
public class BasePager<T> {

	public int totalCount;
	public T content;
}
