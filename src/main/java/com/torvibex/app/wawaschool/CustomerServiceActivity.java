/*
 * Shows the customer service screen by adding CustomerServiceFragment to the common container as
 * the first back-stack entry. The back key then pops further entries one at a time and closes the
 * activity when only that first entry is left.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.account.CustomerServiceFragment;
import com.mitaro.apps.BaseFragmentActivity;

public class CustomerServiceActivity extends BaseFragmentActivity
        implements CustomerServiceFragment.Constatnts {
    private CustomerServiceFragment customerServiceFragment;

    /**
     * Because onCreate puts the first fragment on the back stack, a count of 1 means only that
     * fragment remains. Popping it would leave the container empty, so the activity finishes
     * instead.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        customerServiceFragment = new CustomerServiceFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.common_content, customerServiceFragment, CustomerServiceFragment.TAG);
        // Adding the first fragment to the back stack is what makes the count-greater-than-one
        // check in onBackPressed line up with "more than the root screen".
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
