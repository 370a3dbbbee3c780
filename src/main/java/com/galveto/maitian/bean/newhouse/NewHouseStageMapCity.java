/*
 * District map marker: string coordinates, name, code and a boxed count that may be null.
 */
package com.galveto.maitian.bean.newhouse;

public class NewHouseStageMapCity {

	public String regionY;
	public String regionX;
	public String districtName;
	public String districtCode;

	public Long count;

}
