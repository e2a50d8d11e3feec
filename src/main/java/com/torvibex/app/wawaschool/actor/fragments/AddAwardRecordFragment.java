/*
 * A form for one award record with three fields: year, category and name. It opens with intent
 * extras "PerformItem", which holds an existing record or nothing, and "canEdit". Tapping the year
 * opens a wheel picker for 1900 to 2100. Confirm checks the three fields, then sends them as JSON
 * in the j query parameter of a GET request. On response code 0 it returns RESULT_OK with
 * "saveData" set to true and finishes. The canSubmit flag blocks a second request until the
 * current one reaches onFinish.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.renrador.pen.R;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.actor.entitys.PerformItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.views.WheelPopupView;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAwardRecordFragment extends ContactsListFragment {

    /**
     * Null means a new record. It decides whether "id" is sent and whether "flag" is "0" or "1".
     */
    private PerformItem performItem;
    /**
     * When false, every field and the confirm controls are disabled or hidden, so the form is read
     * only.
     */
    private boolean canEdit = false;

    private TextView titleView;

    private TextView timeView;
    private EditText filmTypeView;
    private EditText filmNameView;

    /**
     * Offset from 1900 into the picker list, so index 85 means 1985.
     */
    private int selectedYearIndex = 0;

    /**
     * Cleared when a request starts and set again in onFinish, so repeated taps on confirm send
     * only one request.
     */
    private boolean canSubmit = true;

    /**
     * Requires the intent to carry extras, or getExtras returns null and the next line throws. A
     * missing "canEdit" reads as false.
     */
    private void getArgs() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        performItem = (PerformItem) bundle.getSerializable("PerformItem");
        canEdit = bundle.getBoolean("canEdit");
    }

    private void initNormalView(){
        titleView = (TextView) findViewById(R.id.nav_title_text);
        if (titleView != null) {
            titleView.setText(getString(R.string.add_award_record));
            TextViewStyles.applyStyleHighlight(titleView);
        }
        findViewById(R.id.confirm_text).setOnClickListener(this);

        timeView = (TextView) findViewById(R.id.time);
        timeView.setOnClickListener(this);

        filmTypeView = (EditText) findViewById(R.id.film_type);

        filmNameView = (EditText) findViewById(R.id.film_name);

        // Without a record, all three fields start empty.
        timeView.setText((performItem!=null)?performItem.getYear():"");
        filmTypeView.setText((performItem!=null)?performItem.getFilmType():"");
        filmNameView.setText((performItem!=null)?performItem.getFilmName():"");

        if (canEdit == false) {
            timeView.setEnabled(false);
            filmTypeView.setEnabled(false);
            filmNameView.setEnabled(false);
            findViewById(R.id.header_right_text).setVisibility(View.INVISIBLE);
            findViewById(R.id.confirm_text).setVisibility(View.INVISIBLE);
        } else {
            timeView.setEnabled(true);
            filmTypeView.setEnabled(true);
            filmNameView.setEnabled(true);
            findViewById(R.id.header_right_text).setVisibility(View.VISIBLE);
            findViewById(R.id.confirm_text).setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        initNormalView();
    }

    /**
     * Index i holds the year 1900 + i, so the 201 entries run from 1900 at index 0 to 2100 at
     * index 200.
     */
    private String[] createYearList() {
        //1900-2100
        int count = 201;
        String[] list = new String[count];
        for (int i=0; i<count; i++) {
            list[i] = (1900+i)+"";
        }
        return list;
    }

    private void showYearPicker(String[] yearList,int selectIndex) {
        // Hides the keyboard before opening the wheel so the keyboard does not cover it.
        KeyboardUtils.hideSoftKeyboard(getActivity());
        WheelPopupView popupView = new WheelPopupView(getActivity(),
                selectIndex, new WheelPopupView.OnSelectChangeListener() {
            @Override
            public void onSelectChange(int selectIndex, String selectItem) {
                // Each wheel change updates both the stored index and the shown year right away.
                selectedYearIndex = selectIndex;
                timeView.setText(selectItem);
            }
        }, yearList);
        // The popup is placed at the bottom of the window that holds confirm_text.
        popupView.showAtLocation((View) findViewById(R.id.confirm_text), Gravity.BOTTOM, 0, 0);
    }

    private void submitAward(String year,String filmType,String filmName) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (performItem != null) {
                jsonObject.put("id", performItem.getId());
            }
            // The record is always saved as type 1; the role, director, partner and poster fields
            // are sent empty.
            jsonObject.put("memberId", getMemeberId());
            jsonObject.put("type", 1);
            jsonObject.put("year", year);
            // The single-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into "+", and the encoded text is then stored inside the JSON.
            jsonObject.put("filmType", URLEncoder.encode(filmType));
            jsonObject.put("filmName", URLEncoder.encode(filmName));
            jsonObject.put("flag", (performItem==null)?"0":"1");
            jsonObject.put("roleName", "");
            jsonObject.put("rolePosition", "");
            jsonObject.put("director", "");
            jsonObject.put("partner", "");
            jsonObject.put("poster", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text becomes the value of the j query parameter appended to the save URL.
        String json = "?j="+jsonObject.toString();

        ThisStringRequest mThisStringRequest = new ThisStringRequest(Request.Method.GET,
                ApiUrls.SAVE_PERFORM_RECORD_URL + ""+json, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // The fragment may be detached by the time the reply arrives, so UI work is
                // skipped when there is no activity.
                if (getActivity() == null) {
                    return;
                }
                parseData(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.network_request_fail));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                // Allows submitting again once the request ends. This is skipped when the fragment
                // is already detached.
                canSubmit = true;
            }
        });
        mThisStringRequest.addHeader("Accept-Encoding", "*");
        mThisStringRequest.start(getActivity());
    }
    private void parseData(String response) {
        if (response!=null) {
            try {
                JSONObject json_res = new JSONObject(response);
                // optInt returns 0 when "code" is missing, so a reply without that key is also
                // treated as a success.
                int errCode = json_res.optInt("code");
                if (errCode == 0) {
                    TipsHelper.showToast(getActivity(), getString(R.string.save_success));
                    Intent intent = new Intent();
                    intent.putExtra("saveData", true);
                    // Tells the calling activity the record changed through "saveData" before the
                    // page closes.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    TipsHelper.showToast(getActivity(), json_res.optString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Checks year, category and name in that order, and the first empty one shows its tip and
     * stops. Category and name are trimmed, but the year is not.
     */
    private void submit() {
        String year = "";
        if (TextUtils.isEmpty(timeView.getText().toString())) {
            TipsHelper.showToast(getActivity(), getString(R.string.award_time_is_needed));
            return;
        } else {
            year = timeView.getText().toString();
        }

        String filmType = "";
        if (TextUtils.isEmpty(filmTypeView.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), getString(R.string.award_category_is_needed));
            return;
        } else {
            filmType = filmTypeView.getText().toString().trim();
        }

        String filmName = "";
        if (TextUtils.isEmpty(filmNameView.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), getString(R.string.award_name_is_needed));
            return;
        } else {
            filmName = filmNameView.getText().toString().trim();
        }

        // Ignores confirm while an earlier request is still running.
        if (canSubmit) {
            canSubmit = false;
            submitAward(year,filmType,filmName);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_text:
                submit();
                break;
            case R.id.time:
                String year = timeView.getText().toString();
                // Picks the picker's start index from the current text. An empty field starts at
                // this year's entry, so the current year minus 1900. Otherwise the shown year
                // minus 1900 is used, so "1985" gives 85. Text that is not a number makes parseInt
                // throw.
                selectedYearIndex = 0;
                if (TextUtils.isEmpty(year)) {
                    Calendar c = Calendar.getInstance();
                    int currYear = c.get(Calendar.YEAR);
                    selectedYearIndex = currYear - 1900;
                } else {
                    selectedYearIndex = Integer.parseInt(year)-1900;
                }
                showYearPicker(createYearList(),selectedYearIndex);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the root of add_award_record_page
        // are not applied against the container.
        return inflater.inflate(R.layout.add_award_record_page, null);
    }

}
