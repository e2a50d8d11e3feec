/*
 * Base list fragment that drives paged loading from a pull-to-refresh view. A header pull resets
 * the page helper to page 0 and reloads. A footer pull asks for the next page unless that page is
 * already being fetched. Both pulls release the view's indicator after one second. Three nested
 * listener types wrap request callbacks so the indicator appears for loads started in code and
 * hides when a request finishes; they share pullToRefreshView and pullToRefreshByTouch with the
 * gesture handlers. Pulls do nothing until setPullToRefreshView is called, and the back button
 * closes the activity unless setIsOverrideLeftBtn(true) was called.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.library.AdapterFragment;
import com.torvibex.app.wawaschool.fragment.library.MyPageHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.ModelResult;
import com.galtalin.lqbaselib.net.library.ResourceResult;

import java.util.Date;

public class ContactsListFragment extends AdapterFragment implements View.OnClickListener {
    public static final String TAG = ContactsListFragment.class.getSimpleName();
    protected PullToRefreshView pullToRefreshView;
    /**
     * True from the moment a pull gesture fires until its one-second delayed reset runs; while
     * true, the listeners' onPreExecute skips showRefresh for a load the user started by pulling.
     */
    protected boolean pullToRefreshByTouch;
    /**
     * When true, onClick ignores back_btn, so a subclass can give that button its own handling.
     */
    private boolean IsOverrideLeftBtn;
    protected MyPageHelper pageHelper = new MyPageHelper();
    protected boolean stopPullUpState = false;   // 停止加载更多
    protected boolean stopPullDownState = false; // 停止刷新

    private void initViews() {
        // The layout may have no back_btn, in which case findViewById returns null and no listener
        // is attached.
        ImageView imageView = (ImageView)getView().findViewById(R.id.back_btn);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }
    public static void showSoftKeyboard(Activity activity) {

        try {
            InputMethodManager imm = (InputMethodManager)activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Targets whichever view holds focus in the activity; any exception thrown here is
            // caught and dropped, so callers get no error.
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }catch (Exception e){

        }
    }


    @Override
    public void finish() {
        super.finish();
        // Closes the hosting activity as well, so leaving this fragment also leaves its screen.
        getActivity().finish();
    }

    public MyPageHelper getPageHelper() {
        return pageHelper;
    }

    public boolean isStopPullDownState() {
        return stopPullDownState;
    }

    public boolean isStopPullUpState() {
        return stopPullUpState;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Callback for ResourceResult requests; the constructor turns off the generic loading
     * indicator so the pull view is the only progress shown.
     */
    protected class DefaultPullToRefreshResourceListener<T extends ResourceResult> extends DefaultResourceListener<T> {
        private boolean showPullToRefresh = true;

        public DefaultPullToRefreshResourceListener(Class type) {
            super(type);
            setShowLoading(false);
        }

        public boolean isShowPullToRefresh() {
            return showPullToRefresh;
        }

        public void setShowPullToRefresh(boolean showPullToRefresh) {
            this.showPullToRefresh = showPullToRefresh;
        }

        @Override
        public void onFinish() {
            super.onFinish();

            // Hides the indicator after every finished request, whether it was started by a pull
            // or by code, unless showPullToRefresh was cleared.
            if (pullToRefreshView != null && showPullToRefresh) {
                pullToRefreshView.hideRefresh();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Shows the indicator only for loads not started by a pull gesture, so a user pull
            // does not trigger a second showRefresh.
            if (pullToRefreshView != null && showPullToRefresh && !pullToRefreshByTouch) {
                pullToRefreshView.showRefresh();
            }
        }
    }

    /**
     * Same indicator handling as the resource listener, applied to DataModelResult requests.
     */
    public class DefaultPullToRefreshDataListener<T extends DataModelResult> extends DefaultDataListener<T> {
        private boolean showPullToRefresh = true;

        public DefaultPullToRefreshDataListener(Class type) {
            super(type);
            setShowLoading(false);
        }

        public boolean isShowPullToRefresh() {
            return showPullToRefresh;
        }

        public void setShowPullToRefresh(boolean showPullToRefresh) {
            this.showPullToRefresh = showPullToRefresh;
        }

        @Override
        public void onFinish() {
            super.onFinish();

            if (pullToRefreshView != null && showPullToRefresh) {
                pullToRefreshView.hideRefresh();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (pullToRefreshView != null && showPullToRefresh && !pullToRefreshByTouch) {
                pullToRefreshView.showRefresh();
            }
        }
    }

    /**
     * Same indicator handling again, applied to ModelResult requests.
     */
    public class DefaultPullToRefreshModelListener<T extends ModelResult> extends DefaultModelListener<T> {
        private boolean showPullToRefresh = true;

        public DefaultPullToRefreshModelListener(Class type) {
            super(type);
            setShowLoading(false);
        }

        public boolean isShowPullToRefresh() {
            return showPullToRefresh;
        }

        public void setShowPullToRefresh(boolean showPullToRefresh) {
            this.showPullToRefresh = showPullToRefresh;
        }

        @Override
        public void onFinish() {
            super.onFinish();

            if (pullToRefreshView != null && showPullToRefresh) {
                pullToRefreshView.hideRefresh();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (pullToRefreshView != null && showPullToRefresh && !pullToRefreshByTouch) {
                pullToRefreshView.showRefresh();
            }
        }
    }

    /**
     * Shorter name for the ModelResult listener; it adds no behavior of its own.
     */
    public class DefaultPullToRefreshListener<T extends ModelResult> extends DefaultPullToRefreshModelListener<T> {
        public DefaultPullToRefreshListener(Class type) {
            super(type);
        }
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // When the override flag is set, the click falls through to break and nothing
                // happens here.
                if (!IsOverrideLeftBtn) {
                    hideSoftKeyboard(getActivity());
                    finish();
                }
                break;
            default:
                break;

        }

    }
    protected void setIsOverrideLeftBtn(boolean isOverrideLeftBtn) {
        this.IsOverrideLeftBtn = isOverrideLeftBtn;
    }



    public void setPullToRefreshView(PullToRefreshView view) {
        pullToRefreshView = view;
        if (pullToRefreshView != null) {
            pullToRefreshView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch, so no pull starts. State 0 is checked
                    // against stopPullUpState and state 1 against stopPullDownState.
                    if (stopPullUpState && pullToRefreshView.getPullState() == 0) {
                        // 当不允许上拉加载更多时，禁用手动触发事件
                        return true;
                    } else if (stopPullDownState && pullToRefreshView.getPullState() == 1) {
                        // 当不允许下拉刷新时，禁用手动触发事件
                        return true;
                    } else {
                        // While the parent reports a load in progress, touches are consumed so a
                        // second pull cannot start on top of it.
                        return isLoadingData;
                    }
                }
            });
            pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
                @Override
                public void onHeaderRefresh(PullToRefreshView view) {
                    // Set before the load begins so the listener's onPreExecute sees a
                    // user-started pull.
                    pullToRefreshByTouch = true;

                    // After 1000 ms the flag clears and the header completes with the localized
                    // label plus the current time; the getActivity check skips this when the
                    // fragment has been detached by then.
                    pullToRefreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshByTouch = false;
                            if (getActivity() != null) {
                                String last_update = getActivity().getString(
                                        R.string.label_last_updated);
                                pullToRefreshView.onHeaderRefreshComplete(
                                        last_update + new Date().toLocaleString());
                            }

                        }
                    }, 1000L);

                    // Clears paged data and marks page 0 as the one being fetched, so loadData
                    // starts from the beginning.
                    pageHelper.clear();
                    pageHelper.setFetchingPageIndex(0);
                    getCurrAdapterViewHelper().loadData();
                }
            });
            pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
                @Override
                public void onFooterRefresh(PullToRefreshView view) {
                    pullToRefreshByTouch = true;

                    pullToRefreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshByTouch = false;
                            pullToRefreshView.onFooterRefreshComplete();
                        }
                    }, 1000L);

                    // Example: with current page 2, pageIndex is 3. If the fetching index is below
                    // 3, it becomes 3 and loadData runs. A second pull before page 3 becomes
                    // current finds fetching index 3, so it shows the no-more toast instead of
                    // requesting page 3 again.
                    int pageIndex = pageHelper.getCurrPageIndex() + 1;
                    if (pageHelper.getFetchingPageIndex() < pageIndex) {
                        pageHelper.setFetchingPageIndex(pageIndex);
                        getCurrAdapterViewHelper().loadData();
                    } else {
                        TipsHelper.showToast(getActivity(), getString(R.string.load_no_more_message));
                    }
                }
            });

            // Seeds the view's last-updated text with the time the view was attached.
            pullToRefreshView.setLastUpdated(new Date().toLocaleString());
        }
    }

    /**
     * Read by the touch listener on each event, so the change takes effect on the next down-pull
     * attempt.
     */
    public void setStopPullDownState(boolean stopPullDownState) {
        this.stopPullDownState = stopPullDownState;
    }

    /**
     * Read by the touch listener on each event, so the change takes effect on the next up-pull
     * attempt.
     */
    public void setStopPullUpState(boolean stopPullUpState) {
        this.stopPullUpState = stopPullUpState;
    }
}
