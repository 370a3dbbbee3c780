/*
 * Holds only a stage id and extends no base request class.
 */
package com.galveto.maitian.http.net.newhouse;

public class NewHouseListRequest {
	
	public String stageId;//楼盘id
}
