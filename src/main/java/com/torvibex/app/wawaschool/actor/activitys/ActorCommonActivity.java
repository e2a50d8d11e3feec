/*
 * Hosts one fragment chosen at run time. The intent extras carry a Class under "toWhere"; onCreate
 * creates it by reflection, gives it the whole extras bundle as arguments and puts it in the
 * content container, tagged with the class's toString. When the activity is re-created, the
 * fragment is looked up by that tag instead of being added a second time. Activity results go to
 * the share SDK and then to that fragment. A touch that reaches the activity hides the soft
 * keyboard.
 */
package com.torvibex.app.wawaschool.actor.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.torvibex.app.wawaschool.R;
import com.umeng.socialize.UMShareAPI;

public class ActorCommonActivity extends ActorBaseActivity {
    /**
     * The fragment in the container, which receives the forwarded onActivityResult calls.
     */
    private Fragment currentFragment;
    private Class targetClass;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UMeng share SDK gets every result first so its share and login flows can finish; the
        // hosted fragment gets the same result after it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_common);
        final Bundle bundle = getIntent().getExtras();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The extras are read without a null check, so this activity has to be started with
        // extras; a null "toWhere" leaves the container empty.
        targetClass = (Class) bundle.getSerializable("toWhere");
        if (targetClass == null) return;
        try {
            if (savedInstanceState != null) {
                // The tag is the class's toString, such as "class com.example.MyFragment", and the
                // same string is used when adding, so the restored fragment is found.
                currentFragment = fragmentManager.findFragmentByTag(targetClass.toString());
                if (currentFragment != null) return;
            }
            // newInstance needs a public no-argument constructor. Any failure, including a class
            // that is not a Fragment, ends in the catch and leaves the container empty.
            currentFragment = (Fragment) targetClass.newInstance();
            if (currentFragment != null) {
                currentFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.mContentView, currentFragment,
                        targetClass.toString());
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, the boolean from hideSoftInputFromWindow is returned as the
        // event's handled flag in place of the superclass result.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
