/*
 * Shows a list of caller items in a dialog with an optional title and a cancel button. Each row is
 * inflated from itemLayout, tagged with its item and then passed to viewCreator, which fills it
 * from that tag; a tap calls itemClickListener and then closes the dialog. The cancel button
 * either calls cancelListener with BUTTON_NEGATIVE or, without one, just closes. Getters expose
 * the body, list and cancel button so callers can adjust them after construction.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.library.DataAdapter;

import java.util.List;

/**
 * 列表对话框：标题、一列条目和下方的取消按钮。每个条目由 itemLayout 生成，
 * 条目数据作为其 tag，再交给 viewCreator 填充；点击条目后回调并关闭对话框。
 */
public class ContactsListDialog<T> extends Dialog {

    private LinearLayout bodyLayout;
    private ListView listView;
    private Button cancelButton;

    public ContactsListDialog(Context context, int theme, String title, final List<T> items,
                              final int itemLayout, final DataAdapter.AdapterViewCreator viewCreator,
                              final AdapterView.OnItemClickListener itemClickListener,
                              String cancelText, final DialogInterface.OnClickListener cancelListener) {
        super(context, theme);
        setContentView(R.layout.contacts_list_dialog);
        bodyLayout = (LinearLayout) findViewById(R.id.contacts_dialog_body);
        listView = (ListView) findViewById(R.id.contacts_dialog_list);
        cancelButton = (Button) findViewById(R.id.contacts_dialog_cancel_button);
        TextView titleView = (TextView) findViewById(R.id.contacts_dialog_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list shows no rows, so getItem and getView are never reached with it.
                return items == null ? 0 : items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a view is inflated only when the list has none to reuse, and
                // the tag is overwritten on every call so a reused row carries the item for its
                // new position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(itemLayout, parent, false);
                }
                convertView.setTag(items.get(position));
                // Without a viewCreator the inflated row is returned unfilled.
                return viewCreator != null
                        ? viewCreator.getView(position, convertView, parent) : convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                // The dialog closes after the callback, whether or not a listener was given.
                dismiss();
            }
        });

        // An empty cancel text hides the button; its click handler below is still attached but
        // cannot be tapped while the button is hidden.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog is not dismissed here; the listener must close it if
                // it should close.
                if (cancelListener != null) {
                    cancelListener.onClick(ContactsListDialog.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        });
    }

    /** 宽度设为屏幕宽度乘以 ratio。 */
    public void resizeDialog(float ratio) {
        // Only the width changes: a ratio of 0.8 on a screen 1080 pixels wide gives 864 pixels,
        // with the int cast truncating any fraction.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * ratio);
        getWindow().setAttributes(params);
    }

    public LinearLayout getBodyLayout() {
        return bodyLayout;
    }

    public ListView getListView() {
        return listView;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
}
