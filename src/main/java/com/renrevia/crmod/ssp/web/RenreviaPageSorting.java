package com.renrevia.crmod.ssp.web;

import java.util.List;

import org.displaytag.pagination.PaginatedList;
import org.displaytag.properties.SortOrderEnum;

public interface RenreviaPageSorting extends PaginatedList {
	
	// define parameters to use
	public static final String ORDER = "sort";
	public static final String P_PREFIX = "p";
	public static final String DIR = "dir";
	public static final String ASCENDING = "asc";
	public static final String DESCENDING = "desc";
	public static final int P_AMOUNT = 10;
	
	/**
	 * set the total result-set to slice-up into pages
	 * @param results
	 */
	public void setList( List results );
	
	/**
	 * Set the total size of the result-set
	 * @param i
	 */
	public void setRowAmount( int i );
	/**
	 * Set the page size
	 * @param pageSize
	 */
	public void setPageAmount( int pageSize );
	/**
	 * set the current page Index
	 * @param pageNumber
	 */
	public void setIndex( int pageNumber );
	/**
	 * get the first row-index of the first row on this page
	 * @return
	 */
	public int getBeginIndex();
	/**
	 * Get the page-size for this paginated list
	 * @return
	 */
	public int getPageAmount();
	
	/**
	 * Sets the current sort direction
	 * @param orderEnum
	 */
	public void setSortDirection( SortOrderEnum orderEnum );
	/**
	 * Sets the attribte to sort on
	 * @param name
	 */
	public void setSortCriterion( String name );

}
