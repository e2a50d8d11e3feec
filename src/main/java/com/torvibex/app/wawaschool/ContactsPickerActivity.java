/*
 * Hosts a contacts picker: onCreate reads the launch extras, chooses the extended or the plain
 * entry fragment from the useExtended flag, hands it those extras as arguments and puts it in the
 * content container. The activity listens to back-stack changes, and after each push or pop it
 * shows the newest non-null fragment and hides the one beneath it. When a result for request code
 * 113 arrives with data, its save_path extra is passed back to the caller as RESULT_OK and the
 * activity finishes. CommitParams is a serializable holder with a getter and a setter for each
 * field.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.common.EditUtils;
import com.torvibex.app.wawaschool.fragment.ContactsExtendedPickerEntryFragment;
import com.torvibex.app.wawaschool.fragment.ContactsPickerEntryFragment;
import com.mitaro.apps.BaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsPickerActivity extends BaseFragmentActivity
        implements ContactsPickerEntryFragment.Constants,
        FragmentManager.OnBackStackChangedListener {
    /**
     * Every field is package-private and also reachable through its getter and setter; default
     * Java serialization of this object also serializes the EditUtils.UploadCHWResult field, so
     * that type must be serializable whenever the field is non-null.
     */
    public static class CommitParams implements Serializable {
        int mSlideType;
        String mTitle;
        String mContent;
        String mStartDate;
        String mEndDate;
        EditUtils.UploadCHWResult mUploadCHWResult;

        public int getmSlideType() {
            return mSlideType;
        }

        public void setmSlideType(int mSlideType) {
            this.mSlideType = mSlideType;
        }

        public String getmTitle() {
            return mTitle;
        }

        public void setmTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public String getmContent() {
            return mContent;
        }

        public void setmContent(String mContent) {
            this.mContent = mContent;
        }

        public String getmStartDate() {
            return mStartDate;
        }

        public void setmStartDate(String mStartDate) {
            this.mStartDate = mStartDate;
        }

        public String getmEndDate() {
            return mEndDate;
        }

        public void setmEndDate(String mEndDate) {
            this.mEndDate = mEndDate;
        }

        public void setmUploadCHWResult(EditUtils.UploadCHWResult uploadCHWResult) {
            this.mUploadCHWResult = uploadCHWResult;
        }

        public EditUtils.UploadCHWResult getmUploadCHWResult() {
            return mUploadCHWResult;
        }
    }

    /**
     * A null activity makes this a no-op. A null bundle starts the picker with no extras, which
     * makes onCreate choose the plain entry fragment.
     */
    public static void startPicker(Activity activity, Bundle data) {
        if(activity == null) return;
        Intent intent = new Intent(activity, ContactsPickerActivity.class);
        if(data != null) {
            intent.putExtras(data);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 113 with a non-null data intent is handled here; other codes, or a
        // null intent, leave the activity open after the superclass has seen the result.
        if(requestCode == 113) {
            if(data != null) {
                String filePath = data.getExtras().getString("save_path");
                // A fresh intent is built so that the caller receives only the save_path extra and
                // nothing else from the child's result.
                Intent intent = new Intent();
                intent.putExtra("save_path", filePath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Copies the manager's fragments in order, skipping null entries. It then shows the last one
     * and, if at least three remain, hides the one before it. Example: for [entry, A, B] it shows
     * B and hides A, and entry is left as it was.
     */
    private void showTopFragment() {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        for(Fragment item: fragmentManager.getFragments()) {
            if(item != null) fragmentList.add(item);
        }
        // With zero or one fragment there is nothing to switch, so no transaction is started.
        if(fragmentList.size() <= 1) return;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragmentList.get(fragmentList.size() - 1));
        // Index 0 is never hidden by this method, so with exactly two fragments the first stays
        // visible under the second.
        if(fragmentList.size() > 2) transaction.hide(fragmentList.get(fragmentList.size() - 2));
        transaction.commit();
    }

    @Override
    public void onBackStackChanged() {
        showTopFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_fragment);
        // Registering before the first transaction means every later push or pop re-runs
        // showTopFragment.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // getBoolean returns false when useExtended is absent, and a missing extras bundle also
        // selects the plain fragment.
        Fragment fragment =
                data != null && data.getBoolean("useExtended")
                ? new ContactsExtendedPickerEntryFragment()
                : new ContactsPickerEntryFragment();
        fragment.setArguments(data);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragment types are tagged with ContactsPickerEntryFragment.TAG, so a lookup by that
        // tag finds whichever one was chosen.
        transaction.replace(R.id.content, fragment, ContactsPickerEntryFragment.TAG);
        transaction.commit();
    }
}
