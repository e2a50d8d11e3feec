package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.torvibex.app.wawaschool.actor.entitys.PhotoItem;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.StudyTaskInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.NoteOpenParams;
import com.libs.gallery.ImageInfo;

import java.util.List;

/**
 * Opens the app's screens. Screens are named by class name, so that this class does not tie
 * every caller to every screen; pages hosted by ActorCommonActivity get their fragment class in
 * the "toWhere" extra.
 */
public class ActivityNavigator {
    private static final String HOME = "com.torvibex.app.wawaschool.HomeActivity";
    private static final String ACCOUNT = "com.torvibex.app.wawaschool.AccountActivity";
    private static final String ACTOR_COMMON = "com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity";
    private static final String PLAYBACK = "com.calnolix.apps.iemaker.base.PlaybackActivity";
    private static final String WEB = "com.galtalin.lqresviewlib.office365.WebActivity";
    private static final String PEN_NOTE = "com.calnolix.apps.iemaker.base.pennote.PenNoteImageActivity";
    private static final String ONLINE_EXAMINATION = "com.torvibex.app.wawaschool.OnlineExaminationActivity";
    private static final String BOOK_SHELF = "com.torvibex.app.wawaschool.MyCollectionBookListActivity";
    private static final String MY_PAGE = "com.galtalin.intleducation.module.user.ui.MyActivity";
    private static final String KIDS_DETAIL = "com.torvibex.app.wawaschool.actor.fragments.KidsBaseDetailFragment";
    private static final String MY_KIDS_DETAIL = "com.torvibex.app.wawaschool.actor.fragments.MyKidsBaseDetailFragment";
    private static final String SCHOOL_PAGE = "com.torvibex.app.wawaschool.actor.fragments.SchoolPageFragment";
    private static final String TEACH_RESOURCE_DETAIL = "com.torvibex.app.wawaschool.fragment.TeachResourceDetailFragment";

    /** Starts the screen; a request code of 0 or more asks for its result. */
    static void start(Context context, String className, Bundle extras, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /** Opens a fragment page inside ActorCommonActivity. */
    private static void openActorPage(Activity activity, String fragmentClass, Bundle extras) {
        try {
            extras.putSerializable("toWhere", Class.forName(fragmentClass));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        start(activity, ACTOR_COMMON, extras, -1);
    }

    //<editor-fold desc="home and sign-in">

    /** Back to the home page, its first tab, closing the screens above it. */
    public static void toHome(Activity activity) {
        startMainActivity(activity);
    }

    public static void startMainActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("enterFistPageFragment", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the sign-in screen. With enterHomeAfterLogin false the user comes back here after
     * signing in.
     */
    public static void enterLogin(Activity activity, boolean enterHomeAfterLogin) {
        if (activity == null) {
            return;
        }
        // The extras are AccountActivity's EXTRA_LOGIN_FLAG and EXTRA_ENTER_HOME_AFTER_LOGIN.
        Bundle extras = new Bundle();
        extras.putBoolean("isLogin", false);
        extras.putBoolean("enterHomeAfterLogin", enterHomeAfterLogin);
        start(activity, ACCOUNT, extras, -1);
    }

    public static void enterLogin(Activity activity) {
        enterLogin(activity, false);
    }

    public static void enterLoginActivity(Activity activity, boolean enterHomeAfterLogin) {
        enterLogin(activity, enterHomeAfterLogin);
    }

    public static void openLogin(Activity activity, boolean enterHomeAfterLogin) {
        enterLogin(activity, enterHomeAfterLogin);
    }

    public static void openLoginPage(Activity activity) {
        enterLogin(activity, false);
    }

    public static void startLogin(Activity activity) {
        enterLogin(activity, false);
    }

    public static void login(Activity activity) {
        enterLogin(activity, false);
    }

    /** Tells the user that the action needs signing in, then opens the sign-in screen. */
    public static void promptLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        TipsHelper.showToast(activity, R.string.account_please_login);
        enterLogin(activity, false);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void goBack(Activity activity) {
        finishActivity(activity);
    }
    //</editor-fold>

    //<editor-fold desc="people and schools">

    /** A member's page. */
    public static void openPersonalPage(Activity activity, String memberId) {
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("memberId", memberId);
        openActorPage(activity, KIDS_DETAIL, extras);
    }

    public static void openStudentHomePage(Activity activity, String studentId) {
        openPersonalPage(activity, studentId);
    }

    /** A member's page; the source tells which list it was opened from. */
    public static void startPersonSpace(Activity activity, String memberId, int source) {
        openPersonalPage(activity, memberId);
    }

    /** The signed-in user's own page. */
    public static void openPersonalHome(Activity activity) {
        openActorPage(activity, MY_KIDS_DETAIL, new Bundle());
    }

    public static void openSchoolPage(Activity activity, String schoolId) {
        if (TextUtils.isEmpty(schoolId)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("school_id", schoolId);
        openActorPage(activity, SCHOOL_PAGE, extras);
    }

    public static void enterSchoolSpace(Activity activity, String schoolId) {
        openSchoolPage(activity, schoolId);
    }

    /**
     * Shows the QR code of a school (type 1), class (2) or person (3) with its name and logo.
     */
    public static void showQrCode(Activity activity, String name, String logoUrl, String qrCodeUrl,
                                  int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        QRCodeDialog dialog = new QRCodeDialog(activity);
        // Shown first: setup puts the pictures into the dialog's views, made in onCreate.
        dialog.show();
        dialog.setup(qrCodeUrl, null, name, logoUrl, null, null, type);
    }

    public static void showQrcode(Activity activity, String name, String logoUrl, String qrCodeUrl,
                                  int type) {
        showQrCode(activity, name, logoUrl, qrCodeUrl, type);
    }

    public static void showQrcodeDialog(Activity activity, String name, String logoUrl,
                                        String qrCodeUrl, int type) {
        showQrCode(activity, name, logoUrl, qrCodeUrl, type);
    }

    /** The dialler, for calling the school. */
    public static void callPhone(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
        }
    }
    //</editor-fold>

    //<editor-fold desc="my pages">

    public static void openMyExam(Activity activity) {
        start(activity, ONLINE_EXAMINATION, null, -1);
    }

    /** Orders, cart and collections live on the "me" page. */
    public static void openMyWallet(Activity activity) {
        start(activity, MY_PAGE, null, -1);
    }

    public static void enterBookShelf(Activity activity) {
        start(activity, BOOK_SHELF, new Bundle(), -1);
    }

    /** Asks, then clears the cached pictures. */
    public static void openCacheSetting(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.account_clear_cache_title)
                .setMessage(R.string.account_clear_cache_message)
                .setNegativeButton(R.string.account_cancel, null)
                .setPositiveButton(R.string.account_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ImageLoader.getInstance().isInited()) {
                            ImageLoader.getInstance().clearMemoryCache();
                            ImageLoader.getInstance().clearDiskCache();
                        }
                        TipsHelper.showToast(activity, R.string.account_cache_cleared);
                    }
                })
                .show();
    }
    //</editor-fold>

    //<editor-fold desc="notes">

    /** Opens the note editor; requestCode 0 or more asks for its result. */
    public static void openNote(Activity activity, NoteOpenParams params, int requestCode) {
        Bundle extras = new Bundle();
        extras.putSerializable(NoteOpenParams.class.getSimpleName(), params);
        // The note's page images are kept in its folder.
        extras.putString("noteImageDir", params.path);
        start(activity, PEN_NOTE, extras, requestCode);
    }

    public static void openNote(Activity activity, NoteOpenParams params) {
        openNote(activity, params, -1);
    }

    public static void openNewNote(Activity activity, NoteOpenParams params, int requestCode) {
        openNote(activity, params, requestCode);
    }
    //</editor-fold>

    //<editor-fold desc="resources and courses">

    /** The download page of a teaching resource file. */
    public static void enterTeachResourceDetail(Activity activity, String title, String downloadPath) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("downloadPath", downloadPath);
        openActorPage(activity, TEACH_RESOURCE_DETAIL, extras);
    }

    public static void openResource(Activity activity, String title, String downloadPath) {
        enterTeachResourceDetail(activity, title, downloadPath);
    }

    public static void downloadFile(Activity activity, String title, String downloadPath) {
        enterTeachResourceDetail(activity, title, downloadPath);
    }

    /**
     * Plays a course from its address; screenType 0 is landscape, 1 portrait.
     */
    public static void openCourseUrl(Activity activity, String url, CourseInfo courseInfo,
                                     int screenType, boolean fromOnline) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("path", UrlHelper.toFullUrl(url));
        extras.putString("title", courseInfo != null ? courseInfo.getNickname() : null);
        extras.putString("description", courseInfo != null ? courseInfo.getDescription() : null);
        extras.putBoolean("editMode", false);
        extras.putInt("orientation", screenType);
        start(activity, PLAYBACK, extras, -1);
    }

    public static void openCourseDetail(Activity activity, CourseInfo courseInfo, String taskId) {
        if (courseInfo != null) {
            openCourseUrl(activity, courseInfo.getResourceurl(), courseInfo,
                    courseInfo.getScreentype(), true);
        }
    }

    public static void openResourceDetail(Activity activity, String url, CourseInfo courseInfo,
                                          boolean isPublic) {
        openCourseUrl(activity, url, courseInfo,
                courseInfo != null ? courseInfo.getScreentype() : 0, isPublic);
    }

    public static void openResource(Activity activity, NewResourceInfo info) {
        if (info != null) {
            openCourseUrl(activity, info.getResourceUrl(), info.getCourseInfo(),
                    info.getScreenType(), true);
        }
    }

    /** As openResource; the source tells where the resource was opened from. */
    public static void openResourceWithSource(Activity activity, NewResourceInfo info, int source) {
        openResource(activity, info);
    }

    /**
     * A course of a study task (types 6 and 8), in the task's context: its pages open in the slide
     * editor (CourseLauncher), where the student reads them aloud and records; the reading is
     * evaluated against the course's texts.
     */
    public static void openTaskResource(Activity activity, NewResourceInfo info,
                                        StudyTaskInfo taskInfo, int from, String joinClassState,
                                        UserInfo currentUser) {
        new CourseLauncher(activity).loadCourseImages(info, 0);
    }

    /** Shows the picture at position of an album. */
    public static void openPhotoBrowser(Activity activity, List<PhotoItem> photos, int position) {
        if (photos == null || position < 0 || position >= photos.size()) {
            return;
        }
        PhotoItem photo = photos.get(position);
        openPicture(activity, photo.getThumbnailUrl(), photo.getName());
    }

    /** Shows the picture at position of a picture resource. */
    public static void openImageBrowser(Activity activity, List<ImageInfo> photos, boolean hasMore,
                                        int position, boolean showShareButton,
                                        boolean isNotHideMoreImage, boolean fromChoiceLib) {
        if (photos == null || position < 0 || position >= photos.size()) {
            return;
        }
        ImageInfo photo = photos.get(position);
        openPicture(activity, photo.getImagePath(), photo.getTitle());
    }

    private static void openPicture(Activity activity, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("url", UrlHelper.toFullUrl(url));
        extras.putString("title", title);
        start(activity, WEB, extras, -1);
    }
    //</editor-fold>
}
