/*
 * Hosts the device management screen in the content container and forwards every activity result
 * it receives to the fragment it created.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.account.DeviceManagementFragment;
import com.mitaro.apps.BaseFragmentActivity;

public class DeviceManagementActivity extends BaseFragmentActivity {

    /**
     * Stays null until onCreate runs; results are forwarded only once it is set.
     */
    private Fragment deviceManagementFragment = null;

    /**
     * Every result is forwarded whatever its request code, so the fragment alone decides which
     * codes it handles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (deviceManagementFragment != null) {
            deviceManagementFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The same instance is kept in the field so that onActivityResult can reach it.
        deviceManagementFragment=new DeviceManagementFragment();
        transaction.replace(R.id.content, deviceManagementFragment, DeviceManagementFragment.TAG);
        transaction.commit();
    }
}
