package com.torvibex.app.wawaschool.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the home-page job tests: the backend, the main looper and signing in. */
final class HomeJobsTestSupport {

    private HomeJobsTestSupport() {
    }

    /** The shared backend stand-in (started once per run, ApiUrls pointed at it). */
    static BackendServer startServer() throws Exception {
        return TestServer.start();
    }

    /**
     * Runs the steps while the backend is down: the shared server is stopped and a fresh one is
     * started on the same port afterwards.
     */
    static void withServerDown(Runnable steps) throws Exception {
        BackendServer shared = TestServer.start();
        int port = shared.getPort();
        shared.stop();
        try {
            steps.run();
        } finally {
            BackendServer.start(port, "stubs/server/data.json");
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (advancing its clock) until the condition holds, at most 10 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    /** Runs the main looper for about ms of real time, letting pending answers arrive. */
    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Signs in as the member, or signs out for null. */
    static void signIn(String memberId) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        if (memberId == null) {
            app.setUserInfo(null);
            return;
        }
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        user.setNickName("tester");
        user.setRoles("2");
        app.setUserInfo(user);
    }
}
