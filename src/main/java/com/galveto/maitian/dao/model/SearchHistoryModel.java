/*
 * Row type for select_history_bj_new, holding search, recommend, citycode and secOrRent columns
 * mapped through xUtils annotations, with citycode starting from the current city constant.
 */
package com.galveto.maitian.dao.model;

import com.galveto.maitian.Constants;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="select_history_bj_new")
public class SearchHistoryModel extends BaseModel{
	
	@Column(name = "search")
	private String search;
	
	/**
	 * The initializer runs on every construction, so the no-argument constructor picks up
	 * Constants.CITY_CODE_CURRENT as it stands at that moment; the three-argument constructor then
	 * overwrites it, even with null.
	 */
	@Column(name = "citycode")
	private String citycode=Constants.CITY_CODE_CURRENT;
	
	@Column(name = "recommend")
	private String recommend;
	
	/**
	 * Plain int, so a row whose value was never set reads 0.
	 */
	@Column(name = "secOrRent")
	private int secOrRent;
	
	public SearchHistoryModel() {}
	
	public SearchHistoryModel(String search,String recommend,String citycode) {
		super();
		this.search = search;
		this.recommend = recommend;
		this.citycode=citycode;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public int getSecOrRent() {
		return secOrRent;
	}

	public void setSecOrRent(int secOrRent) {
		this.secOrRent = secOrRent;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}
	
	
	
}
