/*
 * niceName and sex default to empty strings, while id starts null.
 */
package com.galveto.maitian.http.net;

public class UerMemberRequest extends FX_GRZXBaseRequest {

	public String niceName = "";
	public String id;
	public String sex = "";
	
}
