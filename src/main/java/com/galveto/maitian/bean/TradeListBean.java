/*
 * Holds one trade record in public fields, including a list of NoteListBean notes.
 */
package com.galveto.maitian.bean;

import java.util.List;

public class TradeListBean {
	public String id;
	public int buyOrSell;
	public String companyId;
	public String bidPrice;
	public String propertyUnit;
	public String signDate;
	public List<NoteListBean> noteList;
}
