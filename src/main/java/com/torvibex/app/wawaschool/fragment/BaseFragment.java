package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.duowan.mobile.netroid.Listener;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.MapParamsStringRequest;
import com.galtalin.lqbaselib.net.library.ModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.lqbaselib.net.library.ResourceResult;
import com.galtalin.lqbaselib.pojo.MessageEvent;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.fragment.library.ThumbnailManager;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Base of the app's screens: the signed-in user, pictures, the loading dialog, and request
 * listeners bound to the fragment's activity.
 */
public class BaseFragment extends Fragment {

    /** True while one of this fragment's requests runs. */
    protected boolean isLoadingData;
    private ThumbnailManager thumbnailManager;
    private DialogHelper.LoadingDialog loadingDialog;

    public MyApplication getMyApplication() {
        Activity activity = getActivity();
        return activity != null ? (MyApplication) activity.getApplication() : null;
    }

    /** The signed-in user, or null. */
    public UserInfo getUserInfo() {
        MyApplication application = getMyApplication();
        return application != null ? application.getUserInfo() : null;
    }

    /** The member id of the signed-in user, or null. */
    public String getMemeberId() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getMemberId() : null;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getMemeberId());
    }

    public ThumbnailManager getThumbnailManager() {
        if (thumbnailManager == null) {
            thumbnailManager = new ThumbnailManager();
        }
        return thumbnailManager;
    }

    /** A view of this fragment's layout, or null before the layout exists. */
    public <T extends View> T findViewById(int id) {
        View view = getView();
        return view != null ? view.<T>findViewById(id) : null;
    }

    /**
     * Shows the loading dialog; the one already showing is reused.
     */
    public Dialog showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return loadingDialog;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        loadingDialog = DialogHelper.getInstance(getActivity()).getLoadingDialog(0);
        return loadingDialog;
    }

    public Dialog showLoadingDialog(String text) {
        return showLoadingDialog(text, true);
    }

    public Dialog showLoadingDialog(String text, boolean cancelable) {
        Dialog dialog = showLoadingDialog();
        if (dialog != null) {
            ((DialogHelper.LoadingDialog) dialog).setContent(text);
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Closes this screen: a fragment pushed on the back stack is popped. Subclasses that fill an
     * activity also finish it.
     */
    public void finish() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /**
     * Called by the host activity on a back press; true when the fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * A key press the host passes on; true when the fragment handled it.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** POSTs the parameters to url; the listener gets the answer. */
    protected MapParamsStringRequest postRequest(String url, Map<String, Object> params,
                                                 Listener<String> listener) {
        return RequestHelper.sendPostRequest(getActivity(), url, params, listener);
    }

    /**
     * Subscribes this fragment to the EventBus until it is destroyed; the subclass receives the
     * events in its @Subscribe onMessageEvent.
     */
    protected void addEventBusReceiver() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** An EventBus message; see addEventBusReceiver. */
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Reads any answer into T; marks the fragment loading while it runs.
     */
    public class DefaultListener<T> extends RequestHelper.RequestListener<T> {
        public DefaultListener(Class type) {
            super(BaseFragment.this.getActivity(), type);
        }

        @Override
        public void onPreExecute() {
            isLoadingData = true;
            super.onPreExecute();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            isLoadingData = false;
        }
    }

    /** For answers whose Model holds "Data" and "Pager". */
    public class DefaultDataListener<T extends DataModelResult>
            extends RequestHelper.RequestDataResultListener<T> {
        public DefaultDataListener(Class type) {
            super(BaseFragment.this.getActivity(), type);
        }

        @Override
        public void onPreExecute() {
            isLoadingData = true;
            super.onPreExecute();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            isLoadingData = false;
        }
    }

    /** For answers of the {"HasError","ErrorMessage","Model"} shape. */
    public class DefaultModelListener<T extends ModelResult>
            extends RequestHelper.RequestModelResultListener<T> {
        public DefaultModelListener(Class type) {
            super(BaseFragment.this.getActivity(), type);
        }

        @Override
        public void onPreExecute() {
            isLoadingData = true;
            super.onPreExecute();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            isLoadingData = false;
        }
    }

    /** For answers of the {"code","message","data"} shape. */
    public class DefaultResourceListener<T extends ResourceResult>
            extends RequestHelper.RequestResourceResultListener<T> {
        public DefaultResourceListener(Class type) {
            super(BaseFragment.this.getActivity(), type);
        }

        @Override
        public void onPreExecute() {
            isLoadingData = true;
            super.onPreExecute();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            isLoadingData = false;
        }
    }
}
