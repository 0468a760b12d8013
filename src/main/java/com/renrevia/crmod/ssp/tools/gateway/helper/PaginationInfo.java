package com.renrevia.crmod.ssp.tools.gateway.helper;

/**
 * Which page of a query to fetch (0-based start row, page size); the gateway fills in the total
 * when asked to.
 */
public class PaginationInfo {
	private boolean recordCountNeeded = false;
	private int pageSize = 10;
	private int startRowNum = 0;
	private int totalRecordCount = 0;

	public boolean isRecordCountNeeded() {
		return recordCountNeeded;
	}

	public void setRecordCountNeeded(boolean recordCountNeeded) {
		this.recordCountNeeded = recordCountNeeded;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getStartRowNum() {
		return startRowNum;
	}

	public void setStartRowNum(int startRowNum) {
		this.startRowNum = startRowNum;
	}

	public int getTotalRecordCount() {
		return totalRecordCount;
	}

	public void setTotalRecordCount(int totalRecordCount) {
		this.totalRecordCount = totalRecordCount;
	}
}
