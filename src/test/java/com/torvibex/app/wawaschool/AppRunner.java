/*
 * Starts the app under Robolectric with a Chinese locale and prints every visible text, or the
 * hint when the text is empty, as an indented tree. The activity class comes from the activity
 * property and string extras from the extras property. When the screen has home_tabs, each tab is
 * selected in turn and its screen is printed. If selecting a tab starts another activity, that
 * activity is built and printed instead.
 */
package com.torvibex.app.wawaschool;

import static com.torvibex.app.wawaschool.AppTestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command's host (left out of the normal suite): starts the backend stand-in, the
 * Application and the launcher, or the activity given by -Dactivity with -Dextras=k=v,k2=v2, and
 * prints the texts that the screen shows, tab by tab, as a device set to Chinese shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AppRunner {

    @Test
    public void run() throws Exception {
        TestServer.start();
        String name = System.getProperty("activity", HomeActivity.class.getName());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        String extras = System.getProperty("extras", "");
        // Each pair is split at its first '=': "a=1,b=x=y" gives a="1" and b="x=y". A pair with no
        // '=', or one starting with '=', is skipped, and every value is put as a String.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(2000);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.home_tabs);
        // Without a TabLayout the loop runs once and prints the activity itself.
        int count = tabs != null ? tabs.getTabCount() : 1;
        for (int i = 0; i < count; i++) {
            if (tabs != null) {
                tabs.getTabAt(i).select();
                settle(2000);
                System.out.println("== tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
                // When selecting a tab started another activity, that screen is built and printed,
                // and continue skips printing the launcher for this tab.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("  (opens " + next.getComponent().getClassName() + ")");
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> opened =
                            (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    Activity screen = Robolectric.buildActivity(opened, next).setup().get();
                    settle(2000);
                    print(screen.getWindow().getDecorView(), "");
                    continue;
                }
            } else {
                System.out.println("== " + name);
            }
            print(activity.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped along with all its children; text is trimmed and newlines
        // become spaces so each view prints on one line, two more spaces deep per level.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
