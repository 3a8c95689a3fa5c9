/*
 * Serializable holder of sort and search settings. order_by starts empty, asc_desc starts as
 * "desc", and search_arr starts as a new SearchArr, so a fresh instance has no null fields until a
 * setter passes null.
 */
package com.dorrivo.pcms.nissan.bean;

import java.io.Serializable;

public class FilterConditionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String order_by = "";
	private String asc_desc = "desc";
	private SearchArr search_arr = new SearchArr();
	public String getOrder_by() {
		return order_by;
	}
	public void setOrder_by(String order_by) {
		this.order_by = order_by;
	}
	public String getAsc_desc() {
		return asc_desc;
	}
	public void setAsc_desc(String asc_desc) {
		this.asc_desc = asc_desc;
	}
	public SearchArr getSearch_arr() {
		return search_arr;
	}
	public void setSearch_arr(SearchArr search_arr) {
		this.search_arr = search_arr;
	}
}
