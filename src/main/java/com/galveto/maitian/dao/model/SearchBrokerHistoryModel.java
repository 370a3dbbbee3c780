/*
 * Stores one broker search string per row of select_brokerhistory through xUtils column mapping.
 * getSearch and setSearch read and write the brokersearch column despite their shorter names.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="select_brokerhistory")
public class SearchBrokerHistoryModel extends BaseModel {
	
	@Column(name = "brokersearch")
	private String brokersearch;

	public SearchBrokerHistoryModel(String brokersearch) {
		super();
		this.brokersearch = brokersearch;
	}

	public SearchBrokerHistoryModel() {}

	public String getSearch() {
		return brokersearch;
	}

	public void setSearch(String brokersearch) {
		this.brokersearch = brokersearch;
	}
	
	
}
