package com.galveto.maitian.bean.newhouse;

/**
 * A content line in a progress step: a type code, a value and a title.
 */
public class TradeProgressChildNodeContent {

	public int type;
	public String value;
	public String title;
}
