/*
 * Collects a name, checks that it is non-empty and accepted by CommonUtils.isChinese, then opens
 * ActorCommonActivity hosting CertificateCheckResultFragment with that name and the current role.
 * The role starts from the fragment arguments. It is replaced whenever the result screen returns
 * result code 2, and then the name box is cleared for a new search.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.views.ContainsEmojiEditText;

public class CertificateCheckFragment extends ContactsListFragment {
    /**
     * Defaults to 1 only until onActivityCreated. If arguments exist, Bundle.getInt gives 0 for a
     * missing "role" key, so this default survives only when there are no arguments.
     */
    private int role = 1;
    private ContainsEmojiEditText nameEdit;

    private void initViews() {
        initNormalView();
    }

    private void initNormalView() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.actor_title_check_certificate));
        TextViewStyles.applyStyleHighlight(titleView);
        // The fragment itself is the click listener; onClick sends the submit button to
        // submitSearch.
        findViewById(R.id.button_submit).setOnClickListener(this);

        nameEdit = (ContainsEmojiEditText) findViewById(R.id.edit_name);
        int hintStringId = R.string.enter_certificate_author_hint;
        nameEdit.setHint(hintStringId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            role = args.getInt("role");
        }

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.button_submit) {
            submitSearch();
        }
    }

    private void submitSearch() {

        // The name is trimmed first, so a name of only spaces counts as empty, and the input hint
        // doubles as the toast text.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            int toastStrId = R.string.enter_certificate_author_hint;

            ToastUtils.showToastResShort(getActivity(), toastStrId);
            return;
        }

        if (!CommonUtils.isChinese(name)) {

            ToastUtils.showToastResShort(getActivity(), R.string.warn_name_must_chinese);
            return;
        }

        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle data = new Bundle();
        // ActorCommonActivity reads "toWhere" to choose the hosted fragment. Role and name travel
        // as intent extras, which CertificateCheckResultFragment.getArgs reads from the activity
        // intent.
        data.putSerializable("toWhere", CertificateCheckResultFragment.class);
        intent.putExtra("role", role);
        intent.putExtra("name", name);

        intent.putExtras(data);
        startActivityForResult(intent, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_certificate, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 comes from CertificateCheckResultFragment.switchRole when a role tab is
        // tapped. Any other result leaves the role and the text unchanged, and request code 1 is
        // not checked.
        switch (resultCode) {

            case 2:
                if (data == null)
                    return;

                // A missing extra falls back to 0. Clearing the text afterwards readies the form
                // for a search under the new role.
                role = data.getIntExtra("role", 0);

                int hintStringId = R.string.enter_certificate_author_hint;

                nameEdit.setHint(hintStringId);
                nameEdit.setText("");

                break;
        }
    }
}
