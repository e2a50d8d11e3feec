/*
 * Shows the member's award records as an editable list and tells the calling screen whether
 * anything changed. On start it reads memberId from the arguments, builds the row helper and
 * fetches the records. Each fetch builds a JSON parameter object and appends it to the list URL as
 * the j query value; on a zero code the parsed items go to the helper registered under the list
 * view's tag. Each row has an edit button, which opens the add-award screen for a result, and a
 * delete button, which asks for confirmation before sending a delete request. A successful delete
 * or a saved edit sets dataChanged and reloads, and leaving through back passes that flag on as
 * the saveData result extra.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.PerformItem;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardMoreEditFragment extends ContactsListFragment {
    private ListView listView;
    private String memberId;
    /**
     * Becomes true after a successful delete or a saved edit and is never reset; exit() then
     * returns RESULT_OK with saveData so the caller can refresh.
     */
    private boolean dataChanged = false;

    /**
     * Both back paths end here. The result is set before finish() so it is in place when the
     * activity closes, and when nothing changed no result is set at all.
     */
    private void exit() {
        if (dataChanged) {
            Intent intent = new Intent();
            intent.putExtra("saveData", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * The memberId read here is sent with every list request.
     */
    private void getArgs() {
        Bundle bundle = getArguments();
        memberId = bundle.getString("memberId");
    }

    private void initNormalView() {
        TextView titleView = (TextView) findViewById(R.id.title_textview);
        if (titleView != null) {
            titleView.setText(R.string.add_award_more);
        }
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    /**
     * Registers the row helper under the string form of the list view's id, which parseList later
     * uses to find the same helper; if the layout has no listview, nothing is registered.
     */
    private void initListView()
    {
        listView = (ListView) findViewById(R.id.listview);
        if (listView == null) {
            return;
        }

        listView.setDivider(null);
        listView.setTag(listView.getId());

        AdapterViewHelper<PerformItem> listHelper =
                new AdapterViewHelper<PerformItem>(getActivity(), listView,
                        R.layout.list_item_edit_award_more) {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // getView attaches the holder, so a row without one yields no item and the
                        // click is ignored.
                        final ViewHolder<PerformItem> holder = (ViewHolder<PerformItem>)view.getTag();
                        if (holder == null) {
                            return;
                        }

                        final PerformItem item = holder.data;
                        openEdit(item);
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // The base helper inflates or reuses the row; the rest of this method
                        // binds this position's item onto it.
                        convertView = super.getView(position, convertView, parent);
                        final PerformItem dataItem = getDataAdapter().getItem(position);
                        if (dataItem == null) {
                            return convertView;
                        }

                        final PerformItem item = dataItem;
                        // The year label is looked up by an id from cn.renrador.pen.R, so the row
                        // layout must use that same id.
                        TextView textView = (TextView) convertView.findViewById(cn.renrador.pen.R.id.time);
                        if (textView != null) {
                            // Appends a fixed suffix to the year value.
                            textView.setText(item.getYear()+"年");
                        }

                        textView = (TextView) convertView.findViewById(R.id.type_textview);
                        if (textView != null) {
                            textView.setText(item.getFilmType());
                        }

                        textView = (TextView) convertView.findViewById(R.id.content_textview);
                        if (textView != null) {
                            // Wraps the film name in fixed text and title marks.
                            textView.setText("获奖作品《"+item.getFilmName()+"》");
                        }

                        // Listeners are set again on every bind because recycled rows move to new
                        // positions; each closure captures this row's item, not the position.
                        convertView.findViewById(R.id.edit_imageview)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openEdit(item);
                                    }
                                });
                        convertView.findViewById(R.id.delete_imageview)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDelete(item);
                                    }
                                });

                        // The holder keeps the bound item on the row so onItemClick can recover
                        // it; an existing holder on a recycled view is reused and its item
                        // overwritten.
                        ViewHolder<PerformItem> holder = (ViewHolder<PerformItem>)convertView.getTag();
                        if (holder == null) {
                            holder = new ViewHolder<PerformItem>();
                        }
                        holder.data = item;
                        convertView.setTag(holder);

                        return convertView;
                    }

                    // A reload from the helper fetches the full list again through requestList.
                    @Override
                    public void loadData() {
                        requestList();
                    }
                };
        addAdapterViewHelper(listView.getTag().toString(), listHelper);
    }

    /**
     * Shows a dialog that cannot be cancelled by touching outside it. Cancel only dismisses it,
     * while confirm dismisses it and then sends the delete for this item.
     */
    private void confirmDelete(final PerformItem item) {
        final Dialog dialog = new ContactsMessageDialog(getActivity(),
                getString(R.string.contacts_tips),
                getString(R.string.confirm_delete_award_record),
                getString(R.string.contacts_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },
                getString(R.string.contact_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        deleteItem(item);
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the record id and member id as a JSON object in the j query value of a GET. The
     * loading dialog is shown before the request starts and closed in onFinish.
     */
    private void deleteItem(PerformItem item) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", item.getId());
            // The member id here comes from getMemeberId() rather than from the memberId field
            // used by requestList.
            params.put("memberId", getMemeberId());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        String json = "?j="+params.toString();
        String url = ApiUrls.DELETE_AWARD_RECORD_URL+json;
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Each callback skips its work once the fragment is detached, since
                        // getActivity() is then null and the toasts and dialogs need it.
                        if (getActivity() == null) {
                            return;
                        }
                        parseDelete(s);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToastTextShort(getActivity(),getString(R.string.alert_no_network));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
        request.addHeader("Accept-Encoding", "*");
        showLoadingDialog();
        request.start(getActivity());
    }

    /**
     * A zero code marks the data as changed and reloads the list, and the server's message is
     * toasted whatever the code. A null or unparsable reply shows nothing.
     */
    private void parseDelete(String s) {
        try {
            if (s != null) {
                JSONObject json = new JSONObject(s);
                int retCode = json.optInt("code");
                String message = json.optString("message");

                if (retCode == 0) {
                    dataChanged = true;
                    requestList();
                }
                TipsHelper.showToast(getActivity(), message);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the add-award screen in edit mode for this item with request code 3000, which
     * onActivityResult matches to refresh after a save.
     */
    private void openEdit(PerformItem item) {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere",
                AddAwardRecordFragment.class);
        bundle.putSerializable("PerformItem", item);
        bundle.putBoolean("canEdit", true);
        intent.putExtras(bundle);

        startActivityForResult(intent, 3000);
    }

    /**
     * Requests the records with fixed type and dataType values of 1.
     */
    private void requestList() {
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", memberId);
            params.put("type", 1);
            params.put("dataType", 1);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String json = "?j="+params.toString();
        String url = ApiUrls.LOAD_PERFORM_RECORD_LIST_URL+json;
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (getActivity() == null) {
                            return;
                        }
                        parseList(s, 1);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToastTextShort(getActivity(),getString(R.string.alert_no_network));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        showLoadingDialog();
    }

    /**
     * Only a zero code with a data array replaces the list contents; any other reply leaves the
     * current rows in place.
     */
    private void parseList(String jsonString,int type) {
        if (jsonString != null) {
            try {
                JSONObject json = new JSONObject(jsonString);
                int retCode = json.optInt("code");
                if (retCode == 0) {
                    // The page total is updated from the whole reply before the items are parsed.
                    getPageHelper().updateTotalCountByJsonString(jsonString);
                    JSONArray jsonArray = json.optJSONArray("data");
                    if (jsonArray != null) {
                        // fastjson maps each array element onto a PerformItem.
                        List<PerformItem> dataList = JSON.parseArray(
                                jsonArray.toString(), PerformItem.class);

                        AdapterViewHelper<PerformItem> listHelper =
                                getAdapterViewHelper(listView.getTag().toString());
                        listHelper.setData(dataList);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the back button and its surrounding layout leave through exit(), so the change flag is
     * reported either way.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
            case R.id.back_layout:
                exit();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_listview, null);

        return view;
    }

    /**
     * Arguments must be read before the first request, which sends memberId, and the views must be
     * built first because parseList looks up the registered helper.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
        requestList();
    }

    /**
     * Refreshes only for request code 3000 when the edit screen returned saveData true; a missing
     * intent or a false flag leaves both the list and dataChanged untouched.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode == 3000) {
            if (data == null) {
                return;
            }
            boolean saveData = data.getBooleanExtra("saveData", false);
            if (!saveData) {
                return;
            }
            dataChanged = true;
            requestList();
        }
    }

    /**
     * exit() sets the result and finishes before the base back handling runs.
     */
    @Override
    public boolean onBackPressed(){
        exit();
        return super.onBackPressed();
    }
}
