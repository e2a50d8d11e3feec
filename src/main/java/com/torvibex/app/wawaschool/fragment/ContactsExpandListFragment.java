/*
 * Screens built on this class call setPullToRefreshView before their first request; until then,
 * requests made with DefaultPullToRefreshDataListener show no progress at all.
 */
package com.torvibex.app.wawaschool.fragment;

import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.torvibex.app.wawaschool.fragment.library.ExpandListFragment;
import com.torvibex.app.wawaschool.fragment.library.MyPageHelper;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

/**
 * ContactsListFragment's counterpart for screens whose main list is an expandable list: paging,
 * an optional pull-to-refresh view and listeners that drive its spinner.
 */
public class ContactsExpandListFragment extends ExpandListFragment {
    protected PullToRefreshView pullToRefreshView;
    protected MyPageHelper pageHelper = new MyPageHelper();

    public MyPageHelper getPageHelper() {
        return pageHelper;
    }

    public void setPullToRefreshView(PullToRefreshView view) {
        pullToRefreshView = view;
    }

    /**
     * The inherited finish runs first, then the host activity is finished too, so one call closes
     * the whole screen.
     */
    @Override
    public void finish() {
        super.finish();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public class DefaultPullToRefreshDataListener<T extends DataModelResult> extends DefaultDataListener<T> {
        public DefaultPullToRefreshDataListener(Class type) {
            super(type);
            // The pull-to-refresh view is the progress indicator.
            setShowLoading(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The view is optional. Without one, the request runs with no spinner, because the
            // constructor also turned off the loading dialog.
            if (pullToRefreshView != null) {
                pullToRefreshView.showRefresh();
            }
        }

        @Override
        public void onFinish() {
            // The super call clears isLoadingData before the spinner is hidden, so the fragment no
            // longer counts as loading once the spinner is gone.
            super.onFinish();
            if (pullToRefreshView != null) {
                pullToRefreshView.hideRefresh();
            }
        }
    }
}
