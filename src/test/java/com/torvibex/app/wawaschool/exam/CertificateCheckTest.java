package com.torvibex.app.wawaschool.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvibex.app.wawaschool.CertificateCheckActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J15: check a certificate holder by name, then drill down to the holder's certificates. */
@RunWith(RobolectricTestRunner.class)
public class CertificateCheckTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1");
        user.setRealName("李小雨");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + "; last toast: "
                        + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static CertificateCheckActivity searchFor(String name) {
        CertificateCheckActivity activity =
                Robolectric.buildActivity(CertificateCheckActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edit_name)).setText(name);
        activity.findViewById(R.id.button_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void holderFoundByNameShowsAreaThenCertificates() {
        Intent next = shadowOf(searchFor("李小雨")).getNextStartedActivity();
        assertEquals(ActorCommonActivity.class.getName(), next.getComponent().getClassName());
        ActorCommonActivity result = Robolectric.buildActivity(ActorCommonActivity.class, next)
                .setup().get();
        final ListView list = (ListView) result.findViewById(R.id.listview);
        // First level: one row per holder (both certificates belong to m1).
        waitFor("holder row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, result.findViewById(R.id.empty_view).getVisibility());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor("certificates of the holder", () -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void nameNotInChineseIsRefused() {
        CertificateCheckActivity activity = searchFor("abc");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.warn_name_must_chinese),
                ShadowToast.getTextOfLatestToast());
    }
}
