/*
 * Robolectric tests that drive the app's shared dialogs, pull-to-refresh container, wheel calendar
 * and its date, ID-card and zip helpers through public calls, then check what a user or caller
 * would see. Each test builds its own activity through activity(), so no view state carries from
 * one test to the next. The temporary-folder rule supplies the zip test's files, and JUnit removes
 * them afterwards.
 */
package com.torvibex.app.wawaschool.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.tools.ZipUtils;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.IdCardValidator;
import com.torvibex.app.wawaschool.views.wheelview.CalendarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The shared dialogs, pull-to-refresh container, date wheels and utilities the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {

    /**
     * JUnit creates a fresh directory before each test and deletes it after, so archives from
     * different runs never collide.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity activity() {
        // setup() takes the activity through create, start and resume, so dialogs and views built
        // on it can be shown and touched.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void messageDialogHidesEmptyButtonAndReportsPositive() {
        // A one-element array lets the anonymous listener record a value the test reads later,
        // since inner classes may only capture effectively final locals.
        final int[] which = {0};
        // Null text and a null listener for the left button; the test expects that button to be
        // hidden.
        ContactsMessageDialog dialog = new ContactsMessageDialog(activity(), "提示", "确定要删除吗",
                null, null, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                which[0] = w;
                // The listener closes the dialog itself, and the final isShowing check depends on
                // that.
                d.dismiss();
            }
        });
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.contacts_dialog_left_button).getVisibility());
        Button right = (Button) dialog.findViewById(R.id.contacts_dialog_right_button);
        assertEquals("确认", right.getText().toString());
        right.performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputBoxDialogStartsWithContentAndTrimsInput() {
        ContactsInputBoxDialog dialog = new ContactsInputBoxDialog(activity(), "相册", "旧名", "请输入",
                "取消", null, "确认", null);
        dialog.show();
        assertEquals("旧名", dialog.getInputText());
        ((TextView) dialog.findViewById(R.id.contacts_dialog_input)).setText("  新名 ");
        // Leading and trailing spaces are dropped, so "  新名 " reads back as "新名".
        assertEquals("新名", dialog.getInputText());
        // A button without a listener only closes the dialog.
        dialog.findViewById(R.id.contacts_dialog_left_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pullingDownPastTheHeaderRefreshes() {
        Activity activity = activity();
        PullToRefreshView view = new PullToRefreshView(activity, null);
        view.addView(new ListView(activity));
        // Called by hand because the view is built in code rather than inflated; the test later
        // reads the header as child 0.
        view.onFinishInflate();
        activity.setContentView(view);
        final int[] refreshed = {0};
        view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView v) {
                refreshed[0]++;
            }
        });
        // Every event shares one timestamp, so only the coordinates carry the drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // Thirty moves in 50 px steps take the finger from y=100 to y=1600, a 1500 px pull, far
        // past the header's height, so lifting the finger starts a refresh.
        for (int y = 150; y <= 1600; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1600, 0));
        assertEquals(1, refreshed[0]);
        assertEquals(PullToRefreshView.PULL_DOWN_STATE, view.getPullState());
        View header = view.getChildAt(0);
        // A top margin of 0 keeps the header fully shown while the refresh runs.
        assertEquals(0, ((PullToRefreshView.LayoutParams) header.getLayoutParams()).topMargin);
        view.onHeaderRefreshComplete("更新于 10:00");
        // Completing the refresh pushes the header back above the view with a negative margin.
        assertTrue(((PullToRefreshView.LayoutParams) header.getLayoutParams()).topMargin < 0);
    }

    @Test
    public void calendarWheelsGiveTheDateAndClampTheDay() {
        CalendarView calendar = new CalendarView(activity(), null);
        // The month is 0-based, so 4 is printed as "05".
        calendar.setCurrentYearMonthDay(1990, 4, 17);
        assertEquals("1990-05-17", calendar.GetCurrentTime());
        // 31 January, then February: the day follows the shorter month.
        calendar.setCurrentYearMonthDay(2019, 0, 31);
        // The day 31 is carried over to February and clamped to 28, because 2019 is not a leap
        // year.
        calendar.setCurrentYearMonthDay(2019, 1, 31);
        assertEquals("2019-02-28", calendar.GetCurrentTime());
    }

    @Test
    public void datesAndIdCards() {
        assertTrue(DateUtils.compareDate("2020-01-01", "2020-01-02") < 0);
        assertEquals(0, DateUtils.compareDate("2020-01-02", "2020-01-02"));
        // Index 1 picks the month part of the date, "04".
        assertEquals("04", DateUtils.getDatePart("2017-04-25 08:30:00", 1));
        // 300000 ms is 300 s, which is 5 minutes, so the result is "00:05:00"; 75000 ms below is 1
        // min 15 s, printed "01:15".
        assertEquals("00:05:00", DateUtils.formatTime(300000L));
        assertEquals("01:15", DateUtils.formatDuration(75000L));
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002X"));
        // The same 17 digits with check character 1 instead of X are rejected.
        assertFalse(IdCardValidator.isValid("110105194912310021"));
    }

    @Test
    public void zipAndUnzipRoundTrip() throws Exception {
        File dir = tmp.newFolder("course");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "page_index.xml"))) {
            out.write("<pages/>".getBytes("UTF-8"));
        }
        File zip = new File(tmp.getRoot(), "out/course.zip");
        // The parent folder "out" does not exist yet, so a true result means zip creates it;
        // unzipping then rebuilds "course/page_index.xml", which shows the folder name is kept as
        // the top entry.
        assertTrue(ZipUtils.zip(dir.getPath(), zip.getPath()));
        File target = tmp.newFolder("unzipped");
        assertTrue(ZipUtils.unzip(zip.getPath(), target.getPath()));
        assertEquals("<pages/>", new String(Files.readAllBytes(
                new File(target, "course/page_index.xml").toPath()), "UTF-8"));
        // A missing source folder gives false rather than an exception.
        assertFalse(ZipUtils.zip(new File(tmp.getRoot(), "missing").getPath(), zip.getPath()));
    }
}
