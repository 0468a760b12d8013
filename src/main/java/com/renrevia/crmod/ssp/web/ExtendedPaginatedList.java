package com.renrevia.crmod.ssp.web;

import java.util.List;

import org.displaytag.pagination.PaginatedList;
import org.displaytag.properties.SortOrderEnum;

public interface ExtendedPaginatedList extends PaginatedList {
	
	public interface IRequestParameters {
		public static final String SORT = "sort";
		public static final String PAGE = "p";
		public static final String ASC = "asc";
		public static final String DESC = "desc";
		public static final String DIRECTION = "dir";
	}
	
	public static final int DEFAULT_PAGE_SIZE = 25;
	
	/**
	 * set the total result-set to slice-up into pages
	 * @param results
	 */
	public void setList(List results);
	
	/**
	 * Set the total size of the result-set
	 * @param i
	 */
	public void setTotalNumberOfRows(int i);
	/**
	 * Set the page size
	 * @param pageSize
	 */
	public void setPageSize(int pageSize);
	/**
	 * set the current page Index
	 * @param pageNumber
	 */
	public void setIndex(int pageNumber);
	/**
	 * get the first row-index of the first row on this page
	 * @return
	 */
	public int getFirstRecordIndex();
	/**
	 * Get the page-size for this paginated list
	 * @return
	 */
	public int getPageSize();

	/**
	 * Sets the current sort direction
	 * @param orderEnum
	 */
	public void setSortDirection(SortOrderEnum orderEnum);
	/**
	 * Sets the attribte to sort on
	 * @param name
	 */
	public void setSortCriterion(String name);
	
	

}
