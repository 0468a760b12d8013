/*
 * Holds the paging and sorting state for a displaytag table, read once from the request's sort,
 * dir and p parameters when the object is built. The caller then supplies the rows through setList
 * and the total row count through setRowAmount. getBeginIndex gives the offset of the first row to
 * fetch. getTotalPages, getPageNumber and getObjectsPerPage derive their values from the
 * zero-based index, the page size and that total.
 */
package com.renrevia.crmod.ssp.web;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.displaytag.properties.SortOrderEnum;

public class RenreviaPaginatedList implements RenreviaPageSorting {

	/**
	 * Zero-based page index; the one-based p parameter is stored minus one.
	 */
	private int index;
	private int pageAmount;
	private int fullListSize;
	private List list;
	/**
	 * Stays ascending unless the request carries dir=desc or setSortDirection changes it.
	 */
	private SortOrderEnum sortOrder = SortOrderEnum.ASCENDING;
	private String sortCriterion;
	@SuppressWarnings("unused")
	private HttpServletRequest request;
	
	public RenreviaPaginatedList(HttpServletRequest request) {
		this(request, P_AMOUNT);
	}
	
	/**
	 * A page size of 0 falls back to P_AMOUNT (10). With p=3 and size 10, index becomes 2. A
	 * missing p means the first page, and a non-numeric p makes Integer.parseInt throw
	 * NumberFormatException out of the constructor.
	 */
	public RenreviaPaginatedList(HttpServletRequest request, int pageSize) {
		this.sortCriterion = request.getParameter(ORDER);
		// Any dir value other than exactly "desc", including none, gives ascending.
		this.sortOrder = DESCENDING.equals( request.getParameter(DIR) ) ? SortOrderEnum.DESCENDING: SortOrderEnum.ASCENDING;
		this.pageAmount = pageSize!=0? pageSize : P_AMOUNT;
		String pageNumber = request.getParameter(P_PREFIX);
		this.index = (pageNumber == null) ? 0 : Integer.parseInt(pageNumber)-1;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#getBeginIndex()
	 */
	public int getBeginIndex() {
		// For example, index 2 with 25 rows per page gives offset 50.
		return index * pageAmount;
	}

	public int getIndex() {
		return index;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#setIndex(int)
	 */
	public void setIndex( int i ) {
		this.index = i;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#getPageAmount()
	 */
	public int getPageAmount() {
		return pageAmount;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#setPageAmount(int)
	 */
	public void setPageAmount( int pageSize ) {
		this.pageAmount = pageSize;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#getList()
	 */
	public List getList() {
		// Returned exactly as given to setList; no slicing by index or page size happens in this
		// class.
		return list;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#setList(java.util.List)
	 */
	public void setList( List results ) {
		this.list = results;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#getFullListSize()
	 */
	public int getFullListSize() {
		// Stays 0 until setRowAmount is called, so getTotalPages also returns 0 until then.
		return fullListSize;
	}

	public int getTotalPages() {
		// Avoids dividing by zero when setPageAmount(0) was called after construction.
		if (pageAmount == 0) {
			return 0;
		}
		try {
			// Rounds up so that a partial last page counts: 51 rows at 25 per page gives
			// ceil(2.04) = 3.
			return (int) Math.ceil( (double) fullListSize / pageAmount );
		} catch (Exception e) {
			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#getObjectsPerPage()
	 */
	public int getObjectsPerPage() {
		return pageAmount;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#getPageNumber()
	 */
	public int getPageNumber() {
		// Turns the zero-based index back into the one-based page number.
		return index+1;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#getSearchId()
	 */
	public String getSearchId() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#setRowAmount(int)
	 */
	public void setRowAmount( int totalRowAmount ) {
		this.fullListSize = totalRowAmount;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#getSortCriterion()
	 */
	public String getSortCriterion() {
		return sortCriterion;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#getSortDirection()
	 */
	public SortOrderEnum getSortDirection() {
		return sortOrder;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#setSortDirection(org.displaytag.properties.SortOrderEnum)
	 */
	public void setSortDirection( SortOrderEnum order ) {
		this.sortOrder = order;
	}

	/* (non-Javadoc)
	 * @see com.renrevia.crmod.ssp.web.RenreviaPageSorting#setSortCriterion(java.lang.String)
	 */
	public void setSortCriterion( String sortType ) {
		this.sortCriterion = sortType;
	}
	
}
