/*
 * Map marker for one stage: string coordinates, name, id and price unit.
 */
package com.galveto.maitian.bean.newhouse;

public class NewHouseStageMapRegion {

	public String regionY;
	public String regionX;
	public String stageName;
	public String stageId;
	public String priceUnit;
}
