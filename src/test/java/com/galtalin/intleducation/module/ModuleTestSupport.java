package com.galtalin.intleducation.module;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.user.vo.UserInfoVo;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps shared by the course-module and payment tests: backend, looper, signing in. */
public final class ModuleTestSupport {

    private ModuleTestSupport() {
    }

    public static void startServer() throws Exception {
        TestServer.start();
    }

    /** Signs in the app and the course module (as MOOCHelper.syncUserInfo does) as the member. */
    public static void signIn(String memberId, String name) {
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        user.setRealName(name);
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
        UserInfoVo vo = new UserInfoVo();
        vo.setUserId(memberId);
        vo.setUserName(name);
        CurrentUser.setUserInfo(vo);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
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

    /** Runs the main looper for about ms of real time. */
    public static void settle(long ms) {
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
}
