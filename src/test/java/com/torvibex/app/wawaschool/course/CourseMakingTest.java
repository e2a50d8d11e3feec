package com.torvibex.app.wawaschool.course;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.calnolix.apps.iemaker.base.SlideManager;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInputParam;
import com.lecloud.xutils.cache.MD5FileNameGenerator;
import com.libs.gallery.ImageInfo;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.db.LocalCourseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import com.galtalin.tools.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * J27: CourseLauncher imports a member's pictures into a new course of his own, records it and
 * opens it in SlideActivityNew, whose editor (iemaker's SlideManager) loads them as its pages and
 * records into the course's folder; stopping asks how to keep the recording.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseMakingTest {

    @Test
    public void importedPicturesOpenInTheSlideEditor() throws Exception {
        signIn("m1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The pictures were fetched before: ImageDownloadTask finds them in the course's cache.
        String courseUrl = "http://localhost/res/show.zip";
        List<String> urls = Arrays.asList("http://localhost/res/p1.jpg?t=1", "http://localhost/res/p2.jpg");
        MD5FileNameGenerator md5 = new MD5FileNameGenerator();
        File cache = new File(CommonUtils.onlineDir + md5.generate(courseUrl));
        for (String url : urls) {
            writeJpeg(new File(cache, md5.generate(url.split("\\?")[0]) + ".jpg"));
        }
        ImageInfo image = new ImageInfo();
        image.setResourceUrl(courseUrl);
        image.setTitle("Spring show");

        new CourseLauncher(host).importFromImage(urls, image, 0, 0);
        waitFor("the slide editor", () -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("SlideActivityNew was not started", open);
        Intent intent = open.intent;
        assertEquals(SlideActivityNew.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, open.requestCode);
        String coursePath = intent.getStringExtra("load_file_path");
        assertEquals(new File(CommonUtils.createFolderPath("m1", 0, false), "Spring show").getPath(), coursePath);
        assertEquals(2, intent.getIntExtra("load_file_pages", 0));
        assertEquals(1, intent.getIntExtra("course_type", 0));
        assertEquals(100, intent.getIntExtra("courseTypeFrom", 0));
        SlideInputParam param = intent.getParcelableExtra(SlideInputParam.class.getSimpleName());
        assertEquals("m1", param.user.memberId);
        // The new course is one of the member's local courses.
        assertEquals(1, new LocalCourseDao(host).getLocalCourseByPath("m1", coursePath).size());

        SlideActivityNew slides = Robolectric.buildActivity(SlideActivityNew.class, intent).setup().get();
        SlideManager editor = slides.getSlideManager();
        waitFor("the second page", () -> editor.getPageInfo(1) != null);
        assertTrue(editor.getPageInfo(0).name.endsWith("Spring show/pdf_page_1.jpg"));
        assertTrue(editor.getPageInfo(1).name.endsWith("Spring show/pdf_page_2.jpg"));
        assertNull(editor.getPageInfo(2));

        // Recording: the editor records into the course's folder; stopping asks how to keep it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        slides.findViewById(ResourceHelper.getViewId(slides, "record_btn")).performClick();
        idle();
        assertEquals(android.view.View.VISIBLE, slides.findViewById(ResourceHelper.getViewId(slides, "pause_btn")).getVisibility());
        // the recording's folder is made inside the course's folder
        File[] sessions = new File(coursePath).listFiles(f -> new File(f, "Audio").isDirectory());
        assertEquals(1, sessions.length);
        for (int i = 0; i < 10; i++) {
            idle();
        }
        slides.findViewById(ResourceHelper.getViewId(slides, "record_btn")).performClick();
        idle();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save instanceof SaveDialog);
    }

    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}
