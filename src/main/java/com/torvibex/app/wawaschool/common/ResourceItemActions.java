/*
 * Deletes one resource item after the user confirms, and keeps the list on screen in step with the
 * result. A bind method shows or hides the given icon and attaches a click handler that opens a
 * warning dialog. Confirming in that dialog posts a delete request. On success it may send one
 * follow-up removal request, chosen by the action type, then drops the item from the adapter and
 * refreshes it. The context is cast to Activity everywhere, so callers must pass an Activity.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.galtalin.lqbaselib.net.library.DataResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.zbarlib.R;

import java.util.HashMap;
import java.util.Map;

public class ResourceItemActions {
    private Context context;

    private AdapterViewHelper adapter;

    /**
     * Both constructors overwrite this default; the value is sent as the "Type" parameter of the
     * delete request.
     */
    private int type = 1;

    /**
     * Only the six-argument constructor sets this; otherwise it stays 0 and a successful delete
     * sends no follow-up removal.
     */
    private int actionType;

    private NewResourceInfo resourceInfo;
    private ImageView imageView;


    public ResourceItemActions(Context context, AdapterViewHelper adapter, int type, NewResourceInfo resourceInfo, ImageView imageView) {
        this.context = context;
        this.adapter = adapter;
        this.type = type;
        this.resourceInfo = resourceInfo;
        this.imageView = imageView;
    }

    public ResourceItemActions(Context context, AdapterViewHelper adapter, int type, NewResourceInfo resourceInfo, ImageView imageView, int actionType) {
        this.context = context;
        this.adapter = adapter;
        this.type = type;
        this.resourceInfo = resourceInfo;
        this.imageView = imageView;
        this.actionType = actionType;
    }

    /**
     * Posts the item's id to the remove endpoint; deleteResource calls it after its own request
     * succeeds.
     */
    public void removeById() {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", resourceInfo.getId());
        RequestHelper.RequestListener<DataResult> requesetListener
                = new RequestHelper.RequestListener<DataResult>(
                (Activity) context, DataResult.class) {
            @Override
            public void onSuccess(String json) {
                if ((Activity) context == null) {
                    return;
                }
                super.onSuccess(json);
                // A null result shows nothing; only an explicit failure shows the error tip, and
                // success is silent.
                if (getResult() != null && !getResult().isSuccess()) {
                    TipsHelper.showToast((Activity) context, 2131690397);
                }
            }
        };
        requesetListener.setShowLoading(true);
        RequestHelper.sendPostRequest((Activity) context, ApiUrls.REMOVE_BY_ID_URL, params,
                requesetListener);
    }

    public void removeByMicroId() {
        Map params = new HashMap<>();
        // Joins micro id and resource type with a hyphen, so micro id 12 and type 5 are sent as
        // "12-5".
        params.put("MicroId", resourceInfo.getMicroId() + "-" + resourceInfo.getResourceType());
        RequestHelper.RequestListener<DataResult> requesetListener
                = new RequestHelper.RequestListener<DataResult>(
                (Activity) context, DataResult.class) {
            @Override
            public void onSuccess(String json) {
                if ((Activity) context == null) {
                    return;
                }
                super.onSuccess(json);
                if (getResult() != null && !getResult().isSuccess()) {
                    TipsHelper.showToast((Activity) context, 2131690397);
                }
            }
        };
        requesetListener.setShowLoading(true);
        RequestHelper.sendPostRequest((Activity) context, ApiUrls.REMOVE_BY_MICRO_ID_URL, params,
                requesetListener);
    }


    /**
     * Sends the item's id as "IdList" together with the type; the response decides the tip shown
     * and whether the list changes.
     */
    public void deleteResource() {
        Map<String, Object> params = new HashMap<>();
        params.put("IdList", resourceInfo.getId());
        params.put("Type", type);
        RequestHelper.RequestListener<DataResult> requesetListener
                = new RequestHelper.RequestListener<DataResult>(
                (Activity) context, DataResult.class) {
            @Override
            public void onSuccess(String json) {
                if ((Activity) context == null) {
                    return;
                }
                super.onSuccess(json);
                // A null result falls to the else branch and shows the failure tip, unlike the
                // follow-up requests, which stay silent on null.
                if (getResult() != null && getResult().isSuccess()) {
                    // Types 3 and 8 remove by id and type 6 by micro id; the follow-up is not
                    // awaited, and the row below is removed whatever it returns.
                    if (actionType == 3 || actionType == 8) {
                        removeById();
                    }
                    if (actionType == 6) {
                        removeByMicroId();
                    }
                    // delete success tip
                    TipsHelper.showToast((Activity) context, 2131690424);
                    // Removes this exact item from the adapter's backing list, then refreshes so
                    // the deleted row disappears.
                    adapter.getData().remove(resourceInfo);
                    adapter.update();
                } else {
                    // delete failure tip
                    TipsHelper.showToast((Activity) context, 2131690397);
                }
            }
        };
        requesetListener.setShowLoading(true);
        RequestHelper.sendPostRequest((Activity) context, ApiUrls.DELETE_RESOURCE_URL, params, requesetListener);
    }


    /**
     * The icon is shown and made clickable only for the item's author; for anyone else it is
     * hidden, so no delete can start from it.
     */
    public void bindOwnerAction(String actionIndex, final String content) {

        if (isAuthor(actionIndex)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resourceInfo != null) {
                        showWarningDialog(content);
                    }
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the icon for a teacher source with role type 3 but never hides it otherwise, so
     * visibility stays as it was; the click handler is attached in every case.
     */
    public void bindAction(final String content, boolean sourceIsTeacher, int roleType) {


        if (sourceIsTeacher && roleType == 3) {
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resourceInfo != null) {
                    showWarningDialog(content);
                }
            }
        });
    }

    /**
     * Both values must be non-empty and equal, so two empty ids give false; resourceInfo must be
     * non-null once actionIndex is non-empty.
     */
    public boolean isAuthor(String actionIndex) {
        return !TextUtils.isEmpty(actionIndex) && !TextUtils.isEmpty(resourceInfo.getAuthorId()) &&
                actionIndex.equals(resourceInfo.getAuthorId());
    }

    public void setActionCallback(ActionCallback actionCallback) {
    }

    public interface ActionCallback {

    }

    /**
     * Cancel only closes the dialog; confirm closes it first and then starts the delete request.
     */
    public void showWarningDialog(String content) {
        final DialogHelper.WarningDialog dialog = DialogHelper.getInstance((Activity) context).createWarningDialog();
        dialog.setContent(content);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.cancel) {
                    dialog.dismiss();
                    return;
                }
                if (v.getId() == R.id.confirm) {
                    dialog.dismiss();
                    deleteResource();
                }
            }
        });
    }

}
