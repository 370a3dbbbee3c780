/*
 * Persists one broker search string together with a city in select_brokerhistory_fx, through
 * xUtils annotations on top of BaseModel.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 经纪人搜索历史记录
 */
@Table(name = "select_brokerhistory_fx")
public class FX_SearchBrokerHistoryModel extends BaseModel {
	
	@Column(name = "brokersearch")
	private String brokersearch;
    @Column(name = "city")
    private String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * The search text lands in the brokersearch column, which getSearch and setSearch read and
	 * write; city stays null until setCity is called.
	 */
	public FX_SearchBrokerHistoryModel(String search) {
		super();
		this.brokersearch = search;
	}

	public FX_SearchBrokerHistoryModel() {
		super();
	}
	
	public String getSearch() {
		return brokersearch;
	}

	public void setSearch(String search) {
		this.brokersearch = search;
	}
	
}
