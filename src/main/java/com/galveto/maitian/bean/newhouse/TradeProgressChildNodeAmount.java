/*
 * Amount shown in a progress step, as a type code, a value and a title.
 */
package com.galveto.maitian.bean.newhouse;

public class TradeProgressChildNodeAmount {

	public int type;
	public String value;
	public String title;
}
