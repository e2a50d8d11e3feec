/*
 * Exercises a kid's record screens: adding an award, deleting awards and performances on their
 * edit screens, the sex and birth picker, and the nationality picker. Most screens run inside
 * ActorCommonActivity through actorIntent with extras for that fragment. Each test checks that the
 * screen finishes with a result intent for its caller, most of them with saveData set to true. The
 * deletion test seeds its records with a plain HTTP GET to api/perform/Add, with the JSON
 * URL-encoded in the j parameter, rather than through the UI.
 */
package com.torvibex.app.wawaschool.kids;

import static com.torvibex.app.wawaschool.AppTestSupport.actorIntent;
import static com.torvibex.app.wawaschool.AppTestSupport.click;
import static com.torvibex.app.wawaschool.AppTestSupport.confirmDialog;
import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.lastToast;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitaro.common.utils.Constants;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.activitys.SelectedNationalityActivity;
import com.torvibex.app.wawaschool.actor.entitys.NationalityArray;
import com.torvibex.app.wawaschool.actor.entitys.PerformItem;
import com.torvibex.app.wawaschool.actor.fragments.AddAwardRecordFragment;
import com.torvibex.app.wawaschool.actor.fragments.AwardMoreEditFragment;
import com.torvibex.app.wawaschool.actor.fragments.AwardMoreFragment;
import com.torvibex.app.wawaschool.actor.fragments.PerfemanceMoreEditFragment;
import com.torvibex.app.wawaschool.actor.fragments.SelectSexBirthFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/** A kid's records (awards, sex and birth, nationality). */
@RunWith(RobolectricTestRunner.class)
public class KidsRecordsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        signIn("m1");
    }

    /**
     * Opens the add-award screen with canEdit set, so its fields can be filled.
     */
    private static ActorCommonActivity openAddAward() {
        Bundle extras = new Bundle();
        extras.putBoolean("canEdit", true);
        return start(ActorCommonActivity.class, actorIntent(AddAwardRecordFragment.class, extras));
    }

    @Test
    public void addedAwardIsSavedAndListed() {
        ActorCommonActivity add = openAddAward();
        click(add, R.id.time);
        // Tapping the time field opens a wheel popup, and confirming it without scrolling still
        // fills the field with the day the wheel shows.
        PopupWindow wheel = shadowOf(add.getApplication()).getLatestPopupWindow();
        wheel.getContentView().findViewById(R.id.confirm_Tv).performClick();
        idle();
        assertFalse(((TextView) add.findViewById(R.id.time)).getText().toString().isEmpty());
        ((EditText) add.findViewById(R.id.film_type)).setText("朗诵比赛金奖");
        ((EditText) add.findViewById(R.id.film_name)).setText("春晓");
        click(add, R.id.confirm_text);
        waitFor("the award to be saved", add::isFinishing);
        // Saving must close the screen with RESULT_OK and saveData set to true.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("saveData", false));

        Bundle extras = new Bundle();
        extras.putString("memberId", "m1");
        extras.putInt("fromType", 1);
        // The award list for m1, with fromType 1, must pick up the award just saved.
        ActorCommonActivity list = start(ActorCommonActivity.class, actorIntent(AwardMoreFragment.class, extras));
        ListView listView = (ListView) list.findViewById(R.id.listview);
        waitFor("the new award in the list", () -> hasAward(listView.getAdapter(), "朗诵比赛金奖"));
    }

    /**
     * Works like the album lookup but returns a boolean: it casts each row to PerformItem and
     * matches on film type. A null adapter gives false, so it can be polled.
     */
    private static boolean hasAward(ListAdapter adapter, String filmType) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (filmType.equals(((PerformItem) adapter.getItem(i)).getFilmType())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void editScreensHandTheirDeletionsBackThroughTheBackArrow() throws Exception {
        // The fresh member m91 is seeded with one type 1 record and one type 0 record. Each edit
        // screen is expected to show exactly one of them.
        signIn("m91");
        addRecord("{\"memberId\":\"m91\",\"type\":1,\"year\":\"2024\",\"filmType\":\"故事大王比赛三等奖\",\"filmName\":\"龟兔赛跑\"}");
        addRecord("{\"memberId\":\"m91\",\"type\":0,\"year\":\"2024\",\"filmType\":\"话剧\",\"filmName\":\"雪孩子\",\"roleName\":\"雪孩子\"}");
        // As MyKidsBaseDetailHomePageFragment.openAwardMoreEdit and openPerformanceEdit open them.
        Bundle extras = new Bundle();
        extras.putString("memberId", "m91");
        // The same extras serve both screens, and each screen has its own delete button id.
        deleteTheOnlyRowAndGoBack(start(ActorCommonActivity.class, actorIntent(AwardMoreEditFragment.class, extras)),
                R.id.delete_imageview);
        deleteTheOnlyRowAndGoBack(start(ActorCommonActivity.class, actorIntent(PerfemanceMoreEditFragment.class, extras)),
                R.id.button_delete);
    }

    private static void addRecord(String json) throws Exception {
        // The JSON is URL-encoded as UTF-8 so its Chinese text and quotes survive in the query
        // string.
        String url = ApiUrls.BASE_URL + "api/perform/Add?j=" + URLEncoder.encode(json, "UTF-8");
        try (InputStream in = new URL(url).openStream()) {
            // Reading the body to the end makes the request finish before the test goes on. The
            // try block closes the stream, and an HTTP error status makes openStream throw.
            in.readAllBytes();
        }
    }

    /**
     * Waits for the single seeded row, deletes it through the row's delete button and confirm
     * dialog, and waits for an empty list. The back button must then finish the screen with
     * RESULT_OK and saveData true, which is how the caller learns of the deletion.
     */
    private static void deleteTheOnlyRowAndGoBack(ActorCommonActivity edit, int deleteId) {
        ListView listView = (ListView) edit.findViewById(R.id.listview);
        waitFor("the kid's record", () -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        listView.getAdapter().getView(0, null, listView).findViewById(deleteId).performClick();
        // Lets the confirm dialog show before confirmDialog acts on it.
        idle();
        confirmDialog();
        waitFor("the record to be deleted", () -> listView.getAdapter().getCount() == 0);
        click(edit, R.id.back_btn);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("saveData", false));
    }

    @Test
    public void awardWithoutYearIsRefused() {
        ActorCommonActivity add = openAddAward();
        ((EditText) add.findViewById(R.id.film_type)).setText("朗诵比赛金奖");
        ((EditText) add.findViewById(R.id.film_name)).setText("春晓");
        click(add, R.id.confirm_text);
        // Without a picked time the save is refused with a toast, and the screen stays open.
        assertEquals(add.getString(R.string.award_time_is_needed), lastToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void birthDayPickerReturnsTheShownDay() {
        Bundle extras = new Bundle();
        // The key is spelled "seletctWhat" and the value 2 is used as given. birth_day presets the
        // day the picker shows.
        extras.putInt("seletctWhat", 2);
        extras.putString("birth_day", "2016-03-12");
        ActorCommonActivity picker = start(ActorCommonActivity.class, actorIntent(SelectSexBirthFragment.class, extras));
        // Confirming at once must return the preset day unchanged, with saveData set.
        click(picker, R.id.title_btn);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(result.getBooleanExtra("saveData", false));
        assertEquals("2016-03-12", result.getStringExtra("birth_day"));
    }

    @Test
    public void nationalityPickerReturnsTheTappedOne() {
        ArrayList<NationalityArray> nationalities = new ArrayList<>();
        nationalities.add(nationality("中国"));
        nationalities.add(nationality("新加坡"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectedNationalityActivity.class);
        intent.putParcelableArrayListExtra(Constants.extrasKey, nationalities);
        intent.putExtra(Constants.extraKey, "国籍");
        SelectedNationalityActivity activity = start(SelectedNationalityActivity.class, intent);
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        // Tapping index 1 picks the second entry, "新加坡".
        shadowOf(listView).performItemClick(1);
        assertTrue(activity.isFinishing());
        // The chosen entry comes back under the same Constants.extraKey used for the title passed
        // in.
        NationalityArray chosen = shadowOf(activity).getResultIntent().getParcelableExtra(Constants.extraKey);
        assertEquals("新加坡", chosen.cn);
    }

    /**
     * Only the cn field is set, since the picker test reads nothing else.
     */
    private static NationalityArray nationality(String cn) {
        NationalityArray n = new NationalityArray();
        n.cn = cn;
        return n;
    }
}
