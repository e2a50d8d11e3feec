package com.galtalin.lqbaselib.net.library;

/**
 * Paging of a list answer: the page sent (from 0), its size and the total number of rows.
 */
public class PagerArgs {
    private int PageIndex;
    private int PageSize;
    private int RowsCount;

    public PagerArgs() {
    }

    public PagerArgs(int pageIndex, int pageSize) {
        PageIndex = pageIndex;
        PageSize = pageSize;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getRowsCount() {
        return RowsCount;
    }

    public void setRowsCount(int rowsCount) {
        RowsCount = rowsCount;
    }
}
