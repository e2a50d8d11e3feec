/*
 * Builds and queues POST and GET requests, and gives listeners that turn the answer text into a
 * result object. Both senders queue the request at once through start. A RequestListener opens its
 * loading dialog in onPreExecute and closes it in onFinish. In between, onSuccess or onError runs.
 * onSuccess picks a parse path by result class and turns a parse failure or an error status into a
 * toast.
 */
package com.galtalin.lqbaselib.net.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;

import java.util.Map;

/**
 * Sends the app's requests and reads their answers into result classes.
 */
public class RequestHelper {

    /** POSTs the parameters as a JSON object body to url. */
    public static MapParamsStringRequest sendPostRequest(Context context, String url,
            Map<String, ?> params, Listener<String> listener) {
        MapParamsStringRequest request = new MapParamsStringRequest(url, params, listener);
        // The request is already queued when it is returned to the caller.
        request.start(context);
        return request;
    }

    /** GETs url with the parameters as JSON in the "j" query parameter. */
    public static ResourceResultStringRequest sendGetRequest(Context context, String url,
            Map<String, ?> params, Listener<String> listener) {
        // For GET the JSON of params goes into the j query parameter, not the body.
        ResourceResultStringRequest request = new ResourceResultStringRequest(Request.Method.GET,
                url, params, listener);
        request.start(context);
        return request;
    }

    /**
     * Reads the answer into an instance of the result class (getResult()). Optionally shows a
     * loading dialog while the request runs and a toast when it fails.
     */
    public static class RequestListener<T> extends Listener<String> {
        private final Context context;
        private final Class<T> resultClass;
        /**
         * Replaced on each successful answer; it is null before the first one and after a failed
         * parse.
         */
        private T result;
        private Object target;
        private boolean showLoading;
        /**
         * Error toasts are on by default, and the loading dialog is off.
         */
        private boolean showErrorTips = true;
        private ProgressDialog loadingDialog;

        public RequestListener(Context context, Class<T> resultClass) {
            this.context = context;
            this.resultClass = resultClass;
        }

        public Context getContext() {
            return context;
        }

        public T getResult() {
            return result;
        }

        public Object getTarget() {
            return target;
        }

        /** Any object the caller wants back in its callbacks. */
        public void setTarget(Object target) {
            this.target = target;
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        public void setShowErrorTips(boolean showErrorTips) {
            this.showErrorTips = showErrorTips;
        }

        @Override
        public void onPreExecute() {
            // Shown only for a live Activity, since a dialog needs an Activity window. The dialog
            // is indeterminate and the user can cancel it.
            if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
                loadingDialog = ProgressDialog.show(context, null, null, true, true);
            }
        }

        @Override
        public void onFinish() {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Clearing the field makes a second onFinish do nothing.
                loadingDialog = null;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(String json) {
            // Cleared first, so a failed parse never leaves the previous answer in place.
            result = null;
            // With no class or empty text the method returns quietly, leaving a null result and
            // showing no toast.
            if (resultClass == null || TextUtils.isEmpty(json)) {
                return;
            }
            try {
                if (DataModelResult.class.isAssignableFrom(resultClass)) {
                    // DataModelResult subclasses parse the answer themselves, so the class needs a
                    // public no-argument constructor. A newInstance failure falls into the catch
                    // below and ends as a null result.
                    result = (T) ((DataModelResult) resultClass.newInstance()).parse(json);
                } else {
                    // Other classes go straight through fastjson.
                    result = JSON.parseObject(json, resultClass);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The checks run in order, and the first match sets the message: parse failure, then
            // DataResult status, then ResourceResult code. For example,
            // {"HasError":true,"ErrorMessage":"Expired"} read as a ModelResult toasts Expired.
            String error = null;
            if (result == null) {
                error = "数据错误";
            } else if (result instanceof DataResult && !((DataResult) result).isSuccess()) {
                error = ((DataResult) result).getErrorMessage();
            } else if (result instanceof ResourceResult && !((ResourceResult) result).isSuccess()) {
                error = ((ResourceResult) result).getMessage();
            }
            if (error != null) {
                showErrorTips(error);
            }
        }

        @Override
        public void onError(NetroidError error) {
            // Every transport failure shows the same fixed network-error text.
            showErrorTips("网络错误");
        }

        protected void showErrorTips(String message) {
            // An empty message, such as an ErrorMessage missing from the answer, shows nothing.
            if (showErrorTips && context != null && !TextUtils.isEmpty(message)) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** For answers of the {"HasError","ErrorMessage","Model"} shape. */
    public static class RequestModelResultListener<T extends ModelResult> extends RequestListener<T> {
        /**
         * Only narrows the result type; the behaviour is that of RequestListener.
         */
        public RequestModelResultListener(Context context, Class<T> resultClass) {
            super(context, resultClass);
        }
    }

    /** For answers whose Model holds "Data" and "Pager". */
    public static class RequestDataResultListener<T extends DataModelResult> extends RequestListener<T> {
        public RequestDataResultListener(Context context, Class<T> resultClass) {
            super(context, resultClass);
        }
    }

    /** For answers of the {"code","message","data"} shape. */
    public static class RequestResourceResultListener<T extends ResourceResult> extends RequestListener<T> {
        public RequestResourceResultListener(Context context, Class<T> resultClass) {
            super(context, resultClass);
        }
    }
}
