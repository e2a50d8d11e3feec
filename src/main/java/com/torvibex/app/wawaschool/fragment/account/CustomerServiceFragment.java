/*
 * Fetches the customer service entries from the server once the view exists and shows each one's
 * Title and Content in a list. A tap dispatches on the entry's Type: online service swaps
 * OnlineServiceFragment into the common_content container, telephone opens the dialer with the
 * Content as its number, and any other type does nothing. The toolbar back button hands control to
 * the activity's back handling.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galtalin.lqbaselib.net.library.ModelListDataParser;
import com.galtalin.lqbaselib.net.library.ModelResult;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.views.ToolbarTopView;

import java.util.HashMap;
import java.util.List;

/**
 * 客服: lists the ways to reach customer service as the server gives them (Title, Content,
 * Type). The online service row opens OnlineServiceFragment on the host's back stack; a telephone
 * row opens the dialer with its number.
 */
public class CustomerServiceFragment extends BaseFragment {
    public static final String TAG = CustomerServiceFragment.class.getSimpleName();

    /**
     * Codes the server sends in each entry's Type field.
     */
    public interface Constatnts {
        int TYPE_ONLINE_SERVICE = 1;
        int TYPE_TELEPHONE = 2;
    }

    /**
     * Created in onActivityCreated before loadServices runs, since the request's success callback
     * fills it.
     */
    private AdapterViewHelper<JSONObject> listHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_service, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(R.string.contact_customer_service);
        toolbar.getCommitView().setVisibility(View.GONE);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's back handling instead of finishing directly.
                getActivity().onBackPressed();
            }
        });
        ListView listView = (ListView) findViewById(R.id.customer_service_list);
        listHelper = new AdapterViewHelper<JSONObject>(getActivity(), listView, R.layout.item_customer_service) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView supplies the inflated or recycled row, and only its two texts are
                // filled here.
                View view = super.getView(position, convertView, parent);
                JSONObject item = getDataAdapter().getItem(position);
                ((TextView) view.findViewById(R.id.item_title)).setText(item.getString("Title"));
                ((TextView) view.findViewById(R.id.item_content)).setText(item.getString("Content"));
                return view;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject item = getDataAdapter().getItem(position);
                // A row without data is ignored.
                if (item != null) {
                    openService(item);
                }
            }
        };
        loadServices();
    }

    private void loadServices() {
        postRequest(ApiUrls.CUSTOMER_SERVICE_LIST_URL, new HashMap<String, Object>(),
                new DefaultListener<ModelResult>(ModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        // The answer can arrive after the fragment has left its activity; nothing
                        // is updated then.
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        if (getResult() != null && getResult().isSuccess()) {
                            // The raw json is parsed again into plain JSONObjects, so each entry's
                            // fields stay readable by name.
                            List<JSONObject> list = new ModelListDataParser<JSONObject>(JSONObject.class).parse(json);
                            // A null parse leaves the rows already shown.
                            if (list != null) {
                                listHelper.setData(list);
                            }
                        }
                    }
                });
    }

    private void openService(JSONObject item) {
        // getIntValue gives 0 for a missing Type, which matches neither code, so such a row does
        // nothing.
        int type = item.getIntValue("Type");
        if (type == Constatnts.TYPE_ONLINE_SERVICE) {
            // Pushed over this list; the host's back press pops it again.
            getFragmentManager().beginTransaction()
                    .replace(R.id.common_content, new OnlineServiceFragment(), OnlineServiceFragment.TAG)
                    .addToBackStack(null)
                    .commit();
        } else if (type == Constatnts.TYPE_TELEPHONE) {
            try {
                // Content doubles as the phone number; ACTION_DIAL only fills in the dialer, and
                // the user still places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getString("Content"))));
            } catch (ActivityNotFoundException e) {
                // Without a dialer app the tap has no visible effect.
                e.printStackTrace();
            }
        }
    }
}
