/*
 * Drives the page for one class. onActivityCreated reads the class id from the intent, builds the
 * views and posts a class-info request. ClassInfoListener stores the reply in classInfo and calls
 * updateClassInfoView. For members, that call shows the resource grid and starts a first-page load
 * through loadResourceList. The ResourceListListener for that load sets dataLoaded and passes each
 * page to updateResourceListView. Clicks lead to class details, sharing, joining, the QR dialog or
 * a new note. onActivityResult uses static flags on the note activities to decide when to reload.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.ContactsActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.Note.MediaPaperActivity;
import com.torvibex.app.wawaschool.Note.OnlineMediaPaperActivity;
import com.torvibex.app.wawaschool.QrcodeProcessActivity;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.SharePanel;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.fragment.ClassDetailsFragment;
import com.torvibex.app.wawaschool.fragment.ClassResourceListBaseFragment;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.exam.ResourceGridController;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;
import com.torvibex.app.wawaschool.pojo.QrcodeClassInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfoResult;
import com.torvibex.app.wawaschool.pojo.weike.NoteOpenParams;
import com.torvibex.app.wawaschool.views.PopupMenuActor;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.zbarlib.R;
import com.calnolix.apps.share.SharedResource;
import com.calnolix.apps.share.ShareInfo;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassPageFragment extends ContactsListFragment {
    private ImageView headImageView;
    private TextView schoolNameView;
    private TextView classNameView;
    private TextView createResourceButton;
    private GridView gridView;

    private String classId;

    /**
     * Set by ResourceListListener.onFinish once a resource request ends, even a failed one;
     * createNewResource does nothing until then.
     */
    boolean dataLoaded = false;

    /**
     * Package-private so ClassInfoListener can assign it. It stays null until class info arrives,
     * and most actions return early while it is null.
     */
    SubscribeClassInfo classInfo;

    /**
     * Set by the grid's select listener. onActivityResult uses it for request code 50 to bump that
     * resource's read count locally.
     */
    private String selectedResourceId = null;

    /**
     * Names the note's data file after the current time in milliseconds inside
     * CommonUtils.notesDir; for example, 1700000000000 gives a file named "1700000000000". The
     * note carries the class's school and class ids. Mode 3 maps to share type 7 through
     * transferType, so the note opens with shareType 7 and request code 10.
     */
    private void createNewResource() {
        if (!dataLoaded) {
            return;
        }
        if (classInfo == null) {
            return;
        }

        long timeMillis = System.currentTimeMillis();
        File dataFile = new File(CommonUtils.notesDir, String.valueOf(timeMillis));
        String timeString = DateUtils.formatDate(
                "yyyy-MM-dd HH:mm:ss", timeMillis);
        NoteOpenParams params = new NoteOpenParams(dataFile.getPath(), timeString,
                1, 0, null, 3, false);
        params.schoolId = classInfo.getSchoolId();
        params.classId = classInfo.getClassId();
        int shareType = transferType(3);
        if (shareType > 0) {
            params.shareType = shareType;
            ActivityNavigator.openNewNote(getActivity(), params, 10);
        }
    }

    /**
     * Passes the class details to ContactsActivity. "id" holds the class mail-list id, while
     * "name" and "className" both hold the class name. "classStatus" is added only for real
     * classes, and only those are started for a result, with request code 6102; other types use a
     * plain startActivity.
     */
    private void enterClassInfoEvent() {
        if (classInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", classInfo.getType());
        bundle.putString("id", classInfo.getClassMailListId());
        bundle.putString("name", classInfo.getClassName());
        bundle.putString("schoolId", classInfo.getSchoolId());
        bundle.putString("schoolName", classInfo.getSchoolName());
        bundle.putString("gradeId", classInfo.getGradeId());
        bundle.putString("gradeName", classInfo.getGradeName());
        bundle.putString("classId", classInfo.getClassId());
        bundle.putString("className", classInfo.getClassName());
        bundle.putString("hxGroupId", classInfo.getGroupId());
        bundle.putString("from",
                ClassDetailsFragment.TAG);

        if (classInfo.isClass()) {
            bundle.putInt("classStatus", classInfo.getIsHistory());
        }

        Intent intent = new Intent(getActivity(), ContactsActivity.class);
        intent.putExtras(bundle);

        if (classInfo.isClass()) {
            startActivityForResult(intent,
                    6102);
        } else {
            startActivity(intent);
        }
    }

    /**
     * The controller's loader calls back into loadResourceList, and its select listener records
     * selectedResourceId. The adapter helper it creates becomes the current one, which
     * updateReaderNumber and updateResourceListView read through getCurrAdapterViewHelper.
     */
    private void initGirdView() {
        gridView = (GridView) findViewById(R.id.resource_list_preview);
        ResourceGridController helper = new ResourceGridController(getActivity(), gridView);
        helper.setDataLoader(new ResourceGridController.DataLoader() {
            @Override
            public void loadData() {
                ClassPageFragment.this.loadResourceList();
            }
        });
        helper.setResourceSelectListener(new ResourceGridController.ResourceSelectListener() {
            @Override
            public void onResourceSelected(String resId) {
                selectedResourceId = resId;
            }
        });
        setCurrAdapterViewHelper(gridView, helper.createAdapterHelper());
    }

    /**
     * Pull-up and pull-down start disabled; updateClassInfoView turns them on only for class
     * members. This fragment is the click listener for back, share or more, class details, join,
     * QR code and create.
     */
    private void initNormalView() {
        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_grid);
        setStopPullUpState(true);
        setStopPullDownState(true);
        setPullToRefreshView(pullToRefreshView);

        headImageView = (ImageView) findViewById(R.id.class_head_pic_img);

        findViewById(R.id.back_btn).setOnClickListener(this);

        schoolNameView = (TextView) findViewById(R.id.school_name_text);
        classNameView = (TextView) findViewById(R.id.class_name_text);

        findViewById(R.id.right_action_btn).setOnClickListener(this);
        findViewById(R.id.action_class_layout).setOnClickListener(this);
        findViewById(R.id.join_class_layout).setOnClickListener(this);
        findViewById(R.id.qrcode_image).setOnClickListener(this);

        createResourceButton = (TextView) findViewById(R.id.create_btn);
        createResourceButton.setOnClickListener(this);
    }

    /**
     * Must run before loadClassInfo, because the reply handler writes into these views and the
     * grid.
     */
    private void initViews() {
        initNormalView();
        initGirdView();
    }

    /**
     * Copies the class id, name, head picture and school name into a QrcodeClassInfo stored under
     * "qrcode_class_info". Prefixing with "" turns a null class name into the text "null". Any
     * exception from starting QrcodeProcessActivity is swallowed, so the page stays as it is.
     */
    private void joinClass() {
        QrcodeClassInfo qrcodeClassInfo = new QrcodeClassInfo();
        qrcodeClassInfo.setClassId(classInfo.getClassId());
        qrcodeClassInfo.setCname("" + classInfo.getClassName());
        qrcodeClassInfo.setHeadPicUrl(classInfo.getHeadPicUrl());
        qrcodeClassInfo.setSname(classInfo.getSchoolName());

        Bundle bundle = new Bundle();
        bundle.putSerializable("qrcode_class_info",
                qrcodeClassInfo);

        Intent intent = new Intent(getActivity(), QrcodeProcessActivity.class);
        intent.putExtras(bundle);

        try {
            startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Skipped when there is no user info. MemberId is sent only for a logged-in user, and ClassId
     * is whatever loadIntent read, possibly null.
     */
    private void loadClassInfo() {
        if (getUserInfo() == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        if (isLogin()) {
            params.put("MemberId", getUserInfo().getMemberId());
        }

        params.put("ClassId", classId);

        String url = ApiUrls.SUBSCRIBE_CLASS_INFO_URL;
        RequestHelper.sendPostRequest(getActivity(), url, params, new ClassInfoListener(this, SubscribeClassInfoResult.class));
    }

    /**
     * Stays null when the "class_id" extra is missing; loadResourceList then returns without a
     * request.
     */
    private void loadIntent() {
        classId = getActivity().getIntent().getStringExtra("class_id");
    }

    private void setupApplication() {
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        if (myApplication != null) {
            myApplication.prepare();
        }
    }

    /**
     * Writes a static field, so the flag is shared by every ClassResourceListBaseFragment, not
     * just this page.
     */
    public static void setHasCreatedResource(boolean hasCreatedResource) {
        ClassResourceListBaseFragment.hasCreatedResource = hasCreatedResource;
    }

    /**
     * Shows a dialog with the class name, head picture and QR code URL, passing 2 as the last
     * argument.
     */
    private void popQrcode() {
        if (classInfo == null) {
            return;
        }
        ActivityNavigator.showQrcodeDialog(getActivity(),
                classInfo.getClassName(), classInfo.getHeadPicUrl(),
                classInfo.getClassQRCode(), 2);
    }

    /**
     * Clearing the page helper makes the next fetch the first page, so updateResourceListView
     * clears the old items before adding new ones.
     */
    private void refreshData() {
        getPageHelper().clear();
        loadResourceList();
    }

    /**
     * The target URL is CLASS_SHARE_URL filled with the class mail-list id, followed by "&Type=0".
     * The content falls back to a single space when the school name is empty. The image is the QR
     * code when one exists, otherwise the launcher icon. The attached html SharedResource repeats
     * the title and URL and uses the QR code as its thumbnail.
     */
    private void share() {
        if (classInfo == null) {
            return;
        }

        String url = String.format(ApiUrls.CLASS_SHARE_URL, classInfo.getClassMailListId());
        url = url + "&Type=0";

        ShareInfo shareInfo = new ShareInfo();

        shareInfo.setTitle(classInfo.getClassName());
        shareInfo.setContent(!TextUtils.isEmpty(classInfo.getSchoolName()) ? classInfo.getSchoolName()
                : " ");
        shareInfo.setTargetUrl(url);
        UMImage defaultMediaObject = new UMImage(getActivity(),
                R.drawable.ic_launcher);
        UMImage mediaObject = !TextUtils.isEmpty(classInfo.getClassQRCode()) ? new UMImage(getActivity(),
                classInfo.getClassQRCode()) : defaultMediaObject;
        shareInfo.setMediaObject(mediaObject);

        SharedResource sharedResource = new SharedResource();
        sharedResource.setTitle(classInfo.getClassName());
        sharedResource.setDescription(classInfo.getSchoolName());
        sharedResource.setShareUrl(url);
        sharedResource.setThumbnailUrl(classInfo.getClassQRCode());
        sharedResource.setType("html");
        shareInfo.setSharedResource(sharedResource);

        new SharePanel(getActivity()).show(getView(), shareInfo);
    }

    /**
     * Maps 1→6, 2→5, 3→7 and 4→8; any other mode returns -1, which callers treat as "no share
     * type".
     */
    private int transferType(int mode) {
        int type = -1;
        switch (mode) {
            case 1:
                type = 6;
                break;
            case 2:
                type = 5;
                break;
            case 3:
                type = 7;
                break;
            case 4:
                type = 8;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Scans the loaded items and raises the read count of the first NewResourceInfo with a
     * matching id by one, for example from 4 to 5. Items with empty ids are skipped.
     * helper.update() runs whenever the helper has data, even if nothing matched.
     */
    private void updateReaderNumber(String resId) {
        if (TextUtils.isEmpty(resId)) {
            return;
        }

        AdapterViewHelper helper = getCurrAdapterViewHelper();
        if (helper != null && helper.hasData()) {
            List<?> data = helper.getData();
            if (data != null && data.size() > 0) {
                for (Object item : data) {
                    if (item instanceof NewResourceInfo) {
                        NewResourceInfo info = (NewResourceInfo) item;
                        String itemResId = info.getId();

                        if (TextUtils.isEmpty(itemResId)) {
                            continue;
                        }

                        if (itemResId.equals(resId)) {
                            info.setReadNumber(info.getReadNumber() + 1);
                            break;
                        }
                    }
                }
            }

            helper.update();
        }
    }

    /**
     * Fetches one page of the class's resources with ByType 1 and ActionType 3. The Pager argument
     * comes from the page helper, so refreshData decides whether this is the first page.
     * ResourceListListener handles the reply.
     */
    protected void loadResourceList() {
        if (classId == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ByType", 1);
        params.put("ClassId", classId);
        params.put("ActionType", 3);
        params.put("Pager", getPageHelper().getFetchingPagerArgs());

        String url = ApiUrls.CLASS_RESOURCE_LIST_URL;
        RequestHelper.sendPostRequest(getActivity(), url, params, new ResourceListListener(this, NewResourceInfoListResult.class));
    }

    /**
     * With no info, only the create button is hidden. Members get the create button, the share
     * icon and a visible grid, the join layout is hidden, a first-page reload starts and pulling
     * is enabled. Non-members get the more icon, a hidden grid, a visible join layout and pulling
     * disabled. Every class-info reply runs this again, so each reply reloads resources from page
     * one.
     */
    protected void updateClassInfoView() {

        if (classInfo == null) {
            createResourceButton.setVisibility(View.GONE);
            return;
        }

        boolean isInClass = classInfo.isInClass();
        if (isInClass) {
            createResourceButton.setVisibility(View.VISIBLE);
        } else {
            createResourceButton.setVisibility(View.GONE);
        }

        getThumbnailManager().displayImage(UrlHelper.toFullUrl(classInfo.getHeadPicUrl()), headImageView, R.drawable.ic_xiaoxiaosong);

        schoolNameView.setText(classInfo.getSchoolName());
        classNameView.setText(classInfo.getClassName());

        ImageView shareIcon = (ImageView) findViewById(R.id.right_action_btn);
        if (classInfo.isInClass()) {
            shareIcon.setBackgroundResource(R.drawable.menu_icon_share);
            gridView.setVisibility(View.VISIBLE);
            findViewById(R.id.join_class_layout).setVisibility(View.GONE);
            refreshData();
            setStopPullUpState(false);
            setStopPullDownState(false);
        } else {
            shareIcon.setBackgroundResource(R.drawable.menu_icon_more);
            gridView.setVisibility(View.GONE);
            findViewById(R.id.join_class_layout).setVisibility(View.VISIBLE);
            setStopPullUpState(true);
            setStopPullDownState(true);
        }
    }

    /**
     * Order matters. The application is prepared first, and loadIntent must set classId before
     * loadClassInfo sends it. The views must exist before the reply handler updates them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupApplication();

        loadIntent();

        initViews();

        loadClassInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 50 only bumps the read count of the last selected resource. A full reload
        // happens only if OnlineMediaPaperActivity reported changed content, and its flag is
        // cleared first so the reload runs once.
        if (requestCode == 50) {
            updateReaderNumber(selectedResourceId);
            if (OnlineMediaPaperActivity.hasContentChanged()) {
                OnlineMediaPaperActivity.setHasContentChanged(false);
                refreshData();
            }
        }


        // Checked for every request code. When MediaPaperActivity reports a sent resource, its
        // flag is reset, the shared hasCreatedResource flag is raised and the list reloads.
        if (MediaPaperActivity.hasResourceSended()) {
            MediaPaperActivity.setHasResourceSended(false);
            setHasCreatedResource(true);
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own clicks first. The right action button shares for members but
        // opens the join/share menu for non-members.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.action_class_layout:
                if (classInfo == null) {
                    return;
                }

                if (classInfo.isInClass()) {
                    enterClassInfoEvent();
                } else {
                    // Non-members get a toast instead of the details screen.
                    ToastUtils.showToastText(getActivity(), getString(R.string.tip_not_in_class));
                }
                break;
            case R.id.right_action_btn:

                if (classInfo == null) {
                    return;
                }

                if (classInfo.isInClass()) {
                    share();
                } else {
                    // 弹出菜单
                    showMoreMenu(v);
                }
                break;
            case R.id.create_btn:
                createNewResource();
                break;
            case R.id.join_class_layout:
                joinClass();
                break;
            case R.id.qrcode_image:
                popQrcode();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container.
        return inflater.inflate(R.layout.fragment_class_page, null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Offers two entries: id 0 joins the class and id 1 shares it. The popup is anchored to the
     * tapped view and passed 60.
     */
    protected void showMoreMenu(View anchor) {
        List<PopupMenuActor.PopupMenuData> menuDataList = new ArrayList<>();
        menuDataList.add(new PopupMenuActor.PopupMenuData(R.drawable.ic_join_class, R.string.menu_join_class, 0));
        menuDataList.add(new PopupMenuActor.PopupMenuData(R.drawable.menu_icon_share, R.string.menu_share_class, 1));
        if (menuDataList.size() <= 0) {
            return;
        }

        AdapterView.OnItemClickListener onItemClickListener =
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // The clicked row's tag carries its PopupMenuData; rows without a tag are
                        // ignored.
                        if (view.getTag() == null) {
                            return;
                        }

                        PopupMenuActor.PopupMenuData data = (PopupMenuActor.PopupMenuData) view.getTag();
                        if (data.getId() == 0) {
                            joinClass();
                        } else if (data.getId() == 1) {
                            share();
                        }
                    }
                };
        PopupMenuActor popupMenu = new PopupMenuActor(getActivity(),
                onItemClickListener, menuDataList);
        popupMenu.showPopupMenu(anchor, 60);
    }

    /**
     * Replies for a page other than the one being fetched are dropped. A non-empty first page
     * replaces the list. Later pages are appended, and the selection moves to the last old item;
     * for example, with 20 items loaded, position 19. An empty first page clears the list and
     * shows "no resource", while an empty later page shows "no more data".
     */
    protected void updateResourceListView(NewResourceInfoListResult result) {
        if (!getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            return;
        }

        getPageHelper().getTotalCount();
        List<NewResourceInfo> data = result.getModel().getData();
        if (data != null && data.size() > 0) {
            if (getPageHelper().isFetchingFirstPage()) {
                getCurrAdapterViewHelper().clearData();
            }
            // The pager numbers from the reply are applied before the fetched page index becomes
            // the current one, so the next fetch continues after it.
            getPageHelper().updateByPagerArgs(result.getModel().getPager());
            getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
            int pos = 0;
            if (getCurrAdapterViewHelper().hasData()) {
                pos = getCurrAdapterViewHelper().getData().size();
                if (pos > 0) {
                    pos -= 1;
                }
                getCurrAdapterViewHelper().getData().addAll(data);
                getCurrAdapterView().setSelection(pos);
            } else {
                // When the helper holds nothing yet, the page becomes its whole data set instead
                // of being appended.
                getCurrAdapterViewHelper().setData(data);
            }
        } else {
            if (getPageHelper().isFetchingFirstPage()) {
                getCurrAdapterViewHelper().clearData();
                TipsHelper.showToast(getActivity(), getString(R.string.no_resource_exists));
            } else {
                TipsHelper.showToast(getActivity(), getString(R.string.no_more_data));
            }
        }
    }
}
