/*
 * Lists nationalities passed in the intent under a title, and returns the tapped entry to the
 * caller with RESULT_OK.
 */
package com.torvibex.app.wawaschool.actor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.NationalityArray;
import com.torvibex.app.wawaschool.adapter.NationalityAdapter;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.mitaro.common.utils.Constants;

import java.util.List;

public class SelectedNationalityActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    private TopBar topBar;

    private String title;
    private List<NationalityArray> nationalities;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_nationality);
        // Must run before initViews, because the title and adapter read the fields it fills.
        readIntentData();
        initViews();
    }

    private void readIntentData() {
        nationalities = getIntent().getParcelableArrayListExtra(Constants.extrasKey);
        title = getIntent().getStringExtra(Constants.extraKey);
    }

    private void initViews() {
        listView = findViewById(R.id.listView);
        topBar = findViewById(R.id.topBar);
        topBar.setTitle(title);
        topBar.setBack(true);
        listView.setAdapter(new NationalityAdapter(this, nationalities));
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is taken from the list's adapter, so position maps directly to an item in the
        // passed list.
        NationalityAdapter adapter = (NationalityAdapter) parent.getAdapter();
        NationalityArray entity = adapter.getItem(position);
        // The launching intent is reused as result data. It still carries the list, and the chosen
        // entity overwrites the title string stored under the same extraKey.
        Intent data = getIntent();
        data.putExtra(Constants.extraKey, entity);
        setResult(RESULT_OK, data);
        finish();
    }
}
