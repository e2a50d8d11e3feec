/*
 * Exercises the certificate search against the test server, with m1 signed in under two names.
 * searchFor starts CertificateCheckActivity, types a name into edit_name and taps submit. A valid
 * search starts ActorCommonActivity, whose single list first shows holders and, after a row is
 * tapped, that holder's certificates. A name that is not Chinese gets a warning toast and starts
 * nothing.
 */
package com.torvibex.app.wawaschool.exam;

import static com.torvibex.app.wawaschool.AppTestSupport.click;
import static com.torvibex.app.wawaschool.AppTestSupport.clickRow;
import static com.torvibex.app.wawaschool.AppTestSupport.lastToast;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.type;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torvibex.app.wawaschool.CertificateCheckActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Check a certificate holder by name, then drill down to the holder's certificates. */
@RunWith(RobolectricTestRunner.class)
public class CertificateCheckTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Signs in m1 with two extra names. The search below uses the second one.
        signIn("m1", "小雨", "李小雨");
    }

    private static CertificateCheckActivity searchFor(String name) {
        // Started without an intent. The activity is returned, so tests can read what submit
        // started or which toast it showed.
        CertificateCheckActivity activity = start(CertificateCheckActivity.class, null);
        type(activity, R.id.edit_name, name);
        click(activity, R.id.button_submit);
        return activity;
    }

    @Test
    public void holderFoundByNameShowsAreaThenCertificates() {
        Intent next = shadowOf(searchFor("李小雨")).getNextStartedActivity();
        assertEquals(ActorCommonActivity.class.getName(), next.getComponent().getClassName());
        ActorCommonActivity result = start(ActorCommonActivity.class, next);
        final ListView list = (ListView) result.findViewById(R.id.listview);
        // First level: one row per holder (both certificates belong to m1).
        waitFor("holder row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, result.findViewById(R.id.empty_view).getVisibility());
        // The same ListView is reused for the drill-down, so its count changes from 1 to 2 in
        // place.
        clickRow(list, 0);
        waitFor("certificates of the holder", () -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void nameNotInChineseIsRefused() {
        CertificateCheckActivity activity = searchFor("abc");
        // The refusal happens before anything is started, so the queue stays empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.warn_name_must_chinese), lastToast());
    }
}
