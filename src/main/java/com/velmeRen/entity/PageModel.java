/*
 * Carries paging state for a list request: current page, page size, total record count and the
 * fetched list. It also holds two maps, one of request parameters and one of screen-side values.
 * nextPage and previousPage only compute numbers, so the caller must store the chosen one with
 * setPage.
 */
package com.velmeRen.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页参数：请求参数、全局值及分页信息
 *
 */
public class PageModel {

	// 页码从0开始
	private int page;
	private int pageSize = 10;
	private int totalRecords;
	private List<?> list;

	// 发送给服务器的参数
	private Map<String, Object> params = new HashMap<String, Object>();
	// 界面保存的值，不发送
	private Map<String, Object> globals = new HashMap<String, Object>();

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	public int getTotalPages() {
		// Rounds up: 25 records at the default size of 10 give (25 + 9) / 10 = 3 pages, and 0
		// records give 0. A pageSize of 0 throws ArithmeticException.
		return (totalRecords + pageSize - 1) / pageSize;
	}

	/**
	 * 下一页页码，不改变当前页
	 */
	public int nextPage() {
		return page + 1;
	}

	public int previousPage() {
		// On page 0 this returns -1; no bound is checked.
		return page - 1;
	}

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	public Object getParam(String key) {
		return params.get(key);
	}

	public Map<String, Object> getParams() {
		// Returns the live map, so changes made through it change the model.
		return params;
	}

	public void addGlobal(String key, Object value) {
		globals.put(key, value);
	}

	public Object getValue(String key) {
		return globals.get(key);
	}
}
