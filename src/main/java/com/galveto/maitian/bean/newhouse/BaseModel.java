/*
 * Common status fields for a response: a success flag, a message and a code.
 */
package com.galveto.maitian.bean.newhouse;

public class BaseModel {

	public boolean success;
	public String msg;
	public String code;

}
