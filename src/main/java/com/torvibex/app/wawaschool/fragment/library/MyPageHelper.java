package com.torvibex.app.wawaschool.fragment.library;

import android.text.TextUtils;

import com.galtalin.lqbaselib.net.library.PagerArgs;

import org.json.JSONObject;

/**
 * Paging state of a list screen: the page shown last (currPageIndex, -1 before the first page),
 * the page being fetched (from 0), the page size and the total row count the server reports.
 */
public class MyPageHelper {
    public static final int DEFAULT_PAGE_SIZE = 20;

    private int pageSize = DEFAULT_PAGE_SIZE;
    private int currPageIndex = -1;
    private int fetchingPageIndex = 0;
    private int totalCount;

    /** Back to the state before the first page. */
    public void clear() {
        currPageIndex = -1;
        fetchingPageIndex = 0;
        totalCount = 0;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrPageIndex() {
        return currPageIndex;
    }

    public void setCurrPageIndex(int currPageIndex) {
        this.currPageIndex = currPageIndex;
    }

    public int getFetchingPageIndex() {
        return fetchingPageIndex;
    }

    public void setFetchingPageIndex(int fetchingPageIndex) {
        this.fetchingPageIndex = fetchingPageIndex;
    }

    public boolean isFetchingFirstPage() {
        return fetchingPageIndex == 0;
    }

    /** True when the answer's pager is the page being fetched (an answer without pager counts). */
    public boolean isFetchingPageIndex(PagerArgs pager) {
        return pager == null || pager.getPageIndex() == fetchingPageIndex;
    }

    /** The "Pager" argument of a list request for the page being fetched. */
    public PagerArgs getFetchingPagerArgs() {
        return new PagerArgs(fetchingPageIndex, pageSize);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void updateByPagerArgs(PagerArgs pager) {
        if (pager != null) {
            totalCount = pager.getRowsCount();
            if (pager.getPageSize() > 0) {
                pageSize = pager.getPageSize();
            }
        }
    }

    /** Reads the row count from the "total" field of an answer {"code":0,"total":n,"data":[...]}. */
    public void updateTotalCountByJsonString(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            totalCount = new JSONObject(json).optInt("total", totalCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
