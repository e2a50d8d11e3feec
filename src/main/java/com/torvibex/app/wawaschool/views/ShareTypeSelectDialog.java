/*
 * Shows a dialog with a single-choice list of share types from a string array, with the first
 * entry checked at the start. Tapping a row records its position and checks it. The OK button
 * passes the recorded position to the ShareTypeSelectHandler and then dismisses.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtalin.zbarlib.R;

public class ShareTypeSelectDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    Context mContext = null;
    ListView listView = null;
    /**
     * Index of the checked row; it starts at 0, so OK without a tap reports the first type.
     */
    int mPosition = 0;
    ShareTypeSelectHandler mHandler = null;

    public ShareTypeSelectDialog(Context context, ShareTypeSelectHandler handler) {
        super(context, 2131755345);
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            // With no handler, OK leaves the dialog open.
            if (mPosition >= 0 && mHandler != null) {
                mHandler.shareTypeSelect(mPosition);
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_type_select_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview);

        String[] data = mContext.getResources().getStringArray(R.array.share_type_select);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.double_line_item, data);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Runs after the adapter is set, so the checked state applies to an existing row.
        listView.setItemChecked(mPosition, true);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPosition = position;
        // Single-choice mode unchecks the previous row when this one is checked.
        listView.setItemChecked(mPosition, true);
    }

    public interface ShareTypeSelectHandler {
        void shareTypeSelect(int shareType);
    }
}
