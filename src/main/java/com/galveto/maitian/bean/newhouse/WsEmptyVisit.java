/*
 * A vacant-visit entry for a stage, with both an int status and a shown status text.
 */
package com.galveto.maitian.bean.newhouse;

public class WsEmptyVisit {

	public String stageId;
	public String stageName;
	public int status;
	public String emptyVisitId;
	public String stageAddress;
	public String showStatus;
	public String startTime;
}
