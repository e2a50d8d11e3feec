/*
 * Shows one member's performance list with edit and delete actions on every row, and tells the
 * launching activity whether anything changed. onActivityCreated reads the "memberId" argument,
 * registers a list helper under the list's tag, then fetches the list; handleListResult parses the
 * reply and hands the items to that helper. Edit opens the editor with request code 2000, and
 * onActivityResult reloads the list when the editor reports a save. Delete first asks in a dialog,
 * then sends the request and reloads on success. Both paths set dataChanged, which exit() turns
 * into a RESULT_OK reply when the screen is left through back or a back button.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.PerformItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.zbarlib.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerfemanceMoreEditFragment extends ContactsListFragment {

    /**
     * Member whose performances are listed; read from the "memberId" argument in getArgs and sent
     * with every list request.
     */
    private String memberId;
    private ListView listView;
    /**
     * Set to true after a successful delete or a saved edit and never reset, so one change is
     * enough for exit() to report a result.
     */
    private boolean dataChanged = false;

    /**
     * Only when dataChanged is true does this set RESULT_OK with a true "saveData" extra;
     * otherwise the activity's result is left untouched before finishing.
     */
    private void exit() {
        if (dataChanged) {
            Intent intent = new Intent();
            intent.putExtra("saveData", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void getArgs() {
        // Assumes the fragment was created with an arguments bundle; getArguments() returning null
        // would throw here.
        memberId = getArguments().getString("memberId");
    }

    private void initNormalView() {
        TextView tv = (TextView) findViewById(R.id.normal_title);
        if (tv != null) {
            tv.setText(R.string.perfemance_more_title);
        }
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    /**
     * Only the confirm button calls requestDelete. The dialog is made non-cancelable, so it closes
     * only through one of its two buttons.
     */
    private void confirmDelete(final PerformItem data) {
        Dialog dlg = new ContactsMessageDialog(getActivity(),
                getString(R.string.menu_delete), getString(R.string.app_delete_hint),
                getString(R.string.title_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.action_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestDelete(data);
            }
        });
        dlg.setCancelable(false);
        dlg.show();
    }

    private void requestDelete(PerformItem data) {
        // The item id and the logged-in member id from getMemeberId() are packed into one JSON
        // object and sent as the j query parameter.
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", data.getId());
            String loginId = getMemeberId();
            obj.put("memberId", loginId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String params = "?j=" + obj.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.PERFORM_DELETE_URL
                + params, new Listener<String>() {
            @Override
            public void onError(NetroidError error) {
                // Each callback returns early once the fragment is detached, so no toast or dialog
                // call is made without an activity.
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.net_error));
            }

            @Override
            public void onFinish() {
                // Returning early here also skips closing the loading dialog that was shown before
                // the request started.
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }

                parseDelete(response);
            }
        });
        request.addHeader("Accept-Encoding", "*");
        // The dialog is shown before the request starts and is closed in onFinish.
        showLoadingDialog();
        request.start(getActivity());
    }

    /**
     * Opens the editor hosted by ActorCommonActivity with the item and canEdit set to true.
     * Request code 2000 is the one onActivityResult checks for a "saveData" reply.
     */
    private void openEditor(PerformItem data) {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", AddPerfemanceFragment.class);
        bundle.putSerializable("PerformItem", data);
        bundle.putBoolean("canEdit", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2000);
    }

    /**
     * Code 0 counts as success, and optInt also returns 0 when "code" is absent. Success marks the
     * data changed and reloads the list. The "message" text is shown either way. A null reply is
     * ignored, and unparsable JSON is only logged.
     */
    private void parseDelete(String result) {
        if (result != null) {
            try {
                JSONObject obj = new JSONObject(result);
                int code = obj.optInt("code");
                String msg = obj.optString("message");
                if (code == 0) {
                    dataChanged = true;
                    loadPerformList();
                }
                TipsHelper.showToast(getActivity(), msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        if (listView != null) {
            // The view id stored as the tag becomes the string key that registers the helper here
            // and finds it again in handleListResult.
            listView.setTag(listView.getId());
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(), listView,
                    R.layout.perfemance_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    // Rows are bound here whether new or recycled, so every field below is
                    // rewritten on each call; a null item returns the row as the base class built
                    // it.
                    final PerformItem data = (PerformItem) getDataAdapter().getItem(position);
                    if (data == null) {
                        return view;
                    }

                    LinearLayout actionsLayout = (LinearLayout) view
                            .findViewById(R.id.actions_layout);
                    if (actionsLayout != null) {
                        // In this screen the edit and delete buttons are shown.
                        actionsLayout.setVisibility(View.VISIBLE);
                    }

                    ImageView poster = (ImageView) view.findViewById(R.id.perfemance_poster);
                    if (poster != null) {
                        getThumbnailManager().displayThumbnailWithDefault(data.getPoster(), poster,
                                R.drawable.perfemance_default);
                    }

                    TextView name = (TextView) view.findViewById(R.id.perfemance_name);
                    if (name != null) {
                        name.setText(data.getFilmName());
                    }

                    TextView yearAndType = (TextView) view.findViewById(R.id.years_and_type);
                    if (yearAndType != null) {
                        // Example: year "2015" and type "Film" give "2015", then the time string,
                        // then " Film"; an empty year gives only the type.
                        String filmType = TextUtils.isEmpty(data.getYear()) ? data.getFilmType()
                                : data.getYear() + getString(R.string.time) + " "
                                        + data.getFilmType();
                        yearAndType.setText(filmType);
                    }

                    TextView role = (TextView) view.findViewById(R.id.my_role);
                    if (role != null) {
                        // Position "Lead" with name "Anna" gives "Lead:Anna". A name alone gives
                        // the name, a position alone gives the position, and neither gives an
                        // empty string.
                        String text = "";
                        if (!TextUtils.isEmpty(data.getRoleName())) {
                            text = TextUtils.isEmpty(data.getRolePosition()) ? data.getRoleName()
                                    : data.getRolePosition() + ":" + data.getRoleName();
                            role.setText(text);
                        } else {
                            if (TextUtils.isEmpty(data.getRolePosition())) {
                                text = "";
                                role.setText(text);
                            } else {
                                text = data.getRolePosition();
                                role.setText(text);
                            }

                        }
                    }

                    TextView director = (TextView) view.findViewById(R.id.performance_director);
                    if (director != null) {
                        // An empty director or partner hides the whole line instead of leaving a
                        // blank row.
                        if (!TextUtils.isEmpty(data.getDirector())) {
                            director.setText(getString(R.string.director) + ":"
                                    + data.getDirector());
                            director.setVisibility(View.VISIBLE);
                        } else {
                            director.setText("");
                            director.setVisibility(View.GONE);
                        }
                    }

                    TextView perfomer = (TextView) view.findViewById(R.id.performance_perfomer);
                    if (perfomer != null) {
                        if (!TextUtils.isEmpty(data.getPartner())) {
                            perfomer.setText(getString(R.string.partner) + ":" + data.getPartner());
                            perfomer.setVisibility(View.VISIBLE);
                        } else {
                            perfomer.setText("");
                            perfomer.setVisibility(View.GONE);
                        }
                    }

                    // Listeners are replaced on every bind, so the buttons of a recycled row act
                    // on the item now shown. These lookups are not null-checked, so the layout
                    // must contain both buttons.
                    view.findViewById(R.id.button_edit).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openEditor(data);
                                }
                            });
                    view.findViewById(R.id.button_delete).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDelete(data);
                                }
                            });

                    // The holder kept in the row's tag carries the bound item, so onItemClick can
                    // find it from the clicked view alone.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null) {
                        holder = new ViewHolder();
                    }
                    holder.data = data;
                    view.setTag(holder);
                    return view;
                }

                @Override
                public void loadData() {
                    loadPerformList();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null) {
                        return;
                    }
                    PerformItem data = (PerformItem) holder.data;
                    openEditor(data);
                }

            };
            addAdapterViewHelper(listView.getTag().toString(), helper);
        }
    }

    /**
     * Fetches this member's performances with type 0 and dataType 1, and the reply goes to
     * handleListResult. Here the request is started before the loading dialog is shown.
     */
    private void loadPerformList() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberId", memberId);
            obj.put("type", 0);
            obj.put("dataType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = "?j=" + obj.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.PERFORM_LIST_URL + params,
                new Listener<String>() {
                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.net_error));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        handleListResult(response, 1);
                    }
                });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        showLoadingDialog();
    }

    /**
     * Only a reply with code 0 is used. The page helper first reads the total count from the raw
     * JSON. Then fastjson parses the "data" array into PerformItem objects, which replace the
     * helper's data. A missing array leaves the list as it was, and bad JSON is only logged.
     */
    private void handleListResult(String result, int code) {
        if (result != null) {
            try {
                JSONObject objects = new JSONObject(result);
                if (objects.optInt("code") == 0) {
                    getPageHelper().updateTotalCountByJsonString(result);

                    JSONArray array = objects.optJSONArray("data");
                    if (array != null) {

                        List<PerformItem> datas = JSON.parseArray(
                                array.toString(), PerformItem.class);
                        AdapterViewHelper helper = getAdapterViewHelper(listView.getTag()
                                .toString());
                        helper.setData(datas);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
        loadPerformList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // returned from the performance editor
            case 2000:
                // A result with no intent, or with "saveData" false, changes nothing. Only a
                // confirmed save marks the data changed and reloads the list.
                if (data == null) {
                    return;
                }
                boolean saveData = data.getBooleanExtra("saveData", false);
                if (!saveData) {
                    return;
                }
                dataChanged = true;
                loadPerformList();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // exit() records the result and calls finish before the base class handles back.
        exit();
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Either back control goes through exit(), so a change is still reported to the caller.
        if (v.getId() == R.id.normal_back || v.getId() == R.id.back_btn) {
            exit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The list view and title are looked up later, in onActivityCreated, once this layout is
        // attached.
        return inflater.inflate(R.layout.list_frame_layout, null);
    }
}
