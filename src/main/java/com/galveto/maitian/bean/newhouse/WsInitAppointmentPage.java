/*
 * Data for an appointment page: the stage's details and its list of visit time slots.
 */
package com.galveto.maitian.bean.newhouse;

import java.util.List;

public class WsInitAppointmentPage {
	public String stageId;
	public String stageName;
	public String emptyVisitId;
	public String stageAddress;
	public List<IevVosEntity> ievVos;

	/**
	 * Non-static inner class, so creating one in code needs an enclosing WsInitAppointmentPage
	 * instance.
	 */
	public class IevVosEntity {
		public String emptyVisitId;
		public String startTime;
		public boolean isSelected;
	}
}
