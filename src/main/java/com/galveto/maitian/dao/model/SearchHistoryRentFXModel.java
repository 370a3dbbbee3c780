/*
 * Row type for select_history_rent_fx, with search, city and recommend string columns mapped
 * through xUtils annotations and reached through plain accessors.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="select_history_rent_fx")
public class SearchHistoryRentFXModel extends BaseModel{
	@Column(name = "search")
	private String search;
	
	@Column(name = "city")
	private String city;
	
	@Column(name = "recommend")
	private String recommend;
	
	
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	/**
	 * Fills search and recommend only; city remains null until setCity runs.
	 */
	public SearchHistoryRentFXModel(String search, String recommend) {
		super();
		this.search = search;
		this.recommend = recommend;
	}

	/**
	 * Required because the two-argument constructor otherwise removes Java's implicit no-argument
	 * constructor.
	 */
	public SearchHistoryRentFXModel() {}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

}
