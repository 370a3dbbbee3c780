package com.galveto.maitian.http.net;

/**
 * Unlike the other requests here, this class extends no base request.
 */
public class ViewNodeDetailRequest {

	/**
	 * tel bei 电话
	 * 
	 * noteId proj 二手房id
	 * 
	 * nodeType proj 哪一种类型 0,1,2,3
	 * 
	 * companyId
	 * 
	 * signId
	 */

	public String tel;
	public String noteId;
	public int nodeType;
	public String companyId;
	public String signId;

}
