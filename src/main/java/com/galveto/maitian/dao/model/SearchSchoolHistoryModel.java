/*
 * Keeps one school search string per row of select_school_history, mapped to the search column
 * through xUtils annotations.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="select_school_history")
public class SearchSchoolHistoryModel extends BaseModel{
	@Column(name = "search")
	private String search;
	
	public SearchSchoolHistoryModel(String search) {
		super();
		this.search = search;
	}

	public SearchSchoolHistoryModel() {}
	
	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}
	
	
	
}
