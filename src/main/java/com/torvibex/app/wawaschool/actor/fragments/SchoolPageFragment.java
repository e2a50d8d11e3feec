/*
 * Shows one school's page: the school id comes from the host activity's intent, and then the
 * school info and the header background image are requested. SchoolInfoListener stores the info in
 * schoolInfo and calls refreshSchoolViews, which uses the school's state to choose between two
 * layouts: a paged resource grid with pull-to-refresh, or an enter-class button. Button clicks and
 * the more-menu all read the same schoolInfo field, so most actions do nothing until that response
 * has arrived. loadResourceList posts a paged request handled by ResourceListListener, and
 * updateResourceListView merges one page result into the grid's adapter helper. onActivityResult
 * updates read counts and reloads the list when a viewer or note screen returns.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.Note.MediaPaperActivity;
import com.torvibex.app.wawaschool.Note.OnlineMediaPaperActivity;
import com.torvibex.app.wawaschool.SchoolClassListActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.IntentUtils;
import com.torvibex.app.wawaschool.common.SharePanel;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.exam.ResourceGridController;
import com.torvibex.app.wawaschool.fragment.ClassResourceListBaseFragment;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.SchoolInfoResult;
import com.torvibex.app.wawaschool.pojo.weike.NoteOpenParams;
import com.torvibex.app.wawaschool.views.PopupMenuActor;
import com.torvibex.app.wawaschool.views.PopupMenuActor.PopupMenuData;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.lqbaselib.net.library.ModelResult;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolPageFragment extends ContactsListFragment {

    /**
     * Null until the info request succeeds; most actions below return early while it is null, so
     * they do nothing until the page has loaded.
     */
    protected SchoolInfo schoolInfo;
    /**
     * Static, so one value is shared by every instance; this class only resets it to false in
     * onActivityCreated.
     */
    public static boolean hasSubscriptionChanged;
    /**
     * Read from the "school_id" intent extra; loadResourceList does nothing while it is null, and
     * both header requests send it as is.
     */
    private String schoolId;
    private GridView resourceGridView;
    private TextView schoolNameView;
    private ImageView schoolLogoView;
    private TextView createResourceButton;
    private RelativeLayout backgroundLayout;
    /**
     * Set by SchoolInfoListener.onFinish when the info request completes; createNewResource
     * returns early until then.
     */
    boolean isLoaded = false;

    /**
     * Id of the resource last picked in the grid, kept so its read count can be bumped when the
     * viewer returns with request code 50.
     */
    private String currentResourceId = null;

    /**
     * Opens the account screen with both login-related extras set to false; if no activity can
     * handle the intent, the exception is swallowed and nothing happens.
     */
    private void enterAccountActivity() {
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountActivity.EXTRA_LOGIN_FLAG, false);
        bundle.putBoolean("enterHomeAfterLogin", false);
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch(ActivityNotFoundException e) {

        }
    }

    /**
     * Uses the id from the loaded schoolInfo rather than the intent's schoolId, so the
     * introduction page only opens after the info response; the page title is the school_intro
     * string.
     */
    private void enterSchoolIntroduction() {
        if (schoolInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("SchoolId", schoolInfo.getSchoolId());
        IntentUtils.openWebPage(getActivity(), ApiUrls.SCHOOL_INTRODUCTION_URL,
                params, getString(R.string.school_intro));
    }

    /**
     * The controller calls back into loadResourceList whenever it needs data and reports each
     * picked resource id into currentResourceId. Its adapter helper becomes the current one, which
     * updateResourceListView and updateReaderNumber later read and modify.
     */
    private void initGirdView() {
        resourceGridView = (GridView) findViewById(R.id.resource_grid_view);
        ResourceGridController controller = new ResourceGridController(getActivity(),
                resourceGridView);
        controller.setDataLoader(new ResourceGridController.DataLoader() {
            @Override
            public void loadData() {
                loadResourceList();
            }
        });

        controller.setResourceSelectListener(new ResourceGridController.ResourceSelectListener() {
            @Override
            public void onResourceSelected(String resId) {

                currentResourceId = resId;
            }
        });
        AdapterViewHelper adapterViewHelper = controller.createAdapterHelper();
        setCurrAdapterViewHelper(resourceGridView, adapterViewHelper);
    }

    /**
     * Pull up and pull down start disabled; refreshSchoolViews turns them on only for a school in
     * state 2. Clicks on all the header buttons are routed to onClick.
     */
    private void initNormalView() {
        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        setStopPullUpState(true);
        setStopPullDownState(true);
        setPullToRefreshView(pullToRefreshView);
        schoolLogoView = (ImageView) findViewById(R.id.school_logo);
        findViewById(R.id.back_btn).setOnClickListener(this);
        schoolNameView = (TextView) findViewById(R.id.school_name);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_school_intro).setOnClickListener(this);
        findViewById(R.id.btn_school_back).setOnClickListener(this);
        findViewById(R.id.btn_enter_class).setOnClickListener(this);
        findViewById(R.id.btn_school_qrcode).setOnClickListener(this);
        createResourceButton = (TextView) findViewById(
                R.id.btn_create_resource);
        createResourceButton.setOnClickListener(this);
        backgroundLayout = (RelativeLayout) findViewById(R.id.school_header);
    }

    private void initViews() {
        initNormalView();
        initGirdView();
    }

    /**
     * Order matters: loadIntent must run first because both requests send schoolId. initViews must
     * run before the info response arrives, because refreshSchoolViews uses the views it looks up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasSubscriptionChanged = false;
        loadIntent();
        initViews();
        loadSchoolInfo();
        loadSchoolBackground();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 50 marks a return from a resource viewer. The read count of
        // currentResourceId is incremented locally, and the list reloads from the first page only
        // if the online media paper reported a change. That flag is cleared so the reload happens
        // once.
        if (requestCode == 50) {
            updateReaderNumber(currentResourceId);
            if (OnlineMediaPaperActivity.hasContentChanged()) {
                OnlineMediaPaperActivity.setHasContentChanged(false);
                refreshData();
            }
        }

        // Checked for every request code: if a media paper was sent, that shared flag is cleared,
        // ClassResourceListBaseFragment's created flag is set, and the list reloads from the first
        // page.
        if(MediaPaperActivity.hasResourceSended()){
            MediaPaperActivity.setHasResourceSended(false);
            setHasCreatedResource(true);
            refreshData();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_school_intro:
                enterSchoolIntroduction();
                break;
            // The enter-class and school-back buttons both lead to the class list.
            case R.id.btn_enter_class:
            case R.id.btn_school_back:
                enterSchoolClasses();
                break;
            case R.id.btn_more:
                showMoreMenu(view);
                break;
            case R.id.btn_create_resource:
                createNewResource();
                break;
            case R.id.btn_school_qrcode:
                popQrcode();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.school_page, null);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Passes the id, name and teacher flag from the loaded schoolInfo to SchoolClassListActivity,
     * and always asks for its menu to be shown.
     */
    protected void enterSchoolClasses() {
        if (schoolInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolInfo.getSchoolId());
        bundle.putString("schoolName", schoolInfo.getSchoolName());
        bundle.putBoolean("isTeacher", schoolInfo.isTeacher());
        bundle.putBoolean("isNeedShowMenu", true);
        Intent intent = new Intent(getActivity(), SchoolClassListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Posts SchoolId and the pager arguments of the page the page helper is currently fetching.
     * When called through refreshData, the helper was just cleared, so this asks for the first
     * page. It silently skips when there is no user info or no school id.
     */
    protected void loadResourceList() {
        if (getUserInfo() == null || schoolId == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SchoolId", schoolId);
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        RequestHelper.RequestListener listener = new ResourceListListener(this,
                NewResourceInfoListResult.class);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.SCHOOL_RESOURCE_LIST_URL,
                params, listener);
    }

    private void loadIntent() {
        Intent intent = getActivity().getIntent();
        schoolId = intent.getStringExtra("school_id");
    }

    /**
     * MemberId is added only for a logged-in user, so anonymous visitors get the same request
     * without it. VersionCode is always 1. The response goes to SchoolInfoListener, which fills
     * schoolInfo.
     */
    protected void loadSchoolInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (isLogin()) {
            params.put("MemberId", getUserInfo().getMemberId());
        }
        params.put("SchoolId", schoolId);
        params.put("VersionCode", 1);
        RequestHelper.RequestListener listener = new SchoolInfoListener(this, SchoolInfoResult.class);
        RequestHelper.sendPostRequest(getActivity(),
                ApiUrls.SCHOOL_INFO_URL, params,
                listener);
    }

    /**
     * Sends users who are not logged in to the account screen. Otherwise state 0 subscribes and
     * state 1 unsubscribes, and any other state, such as 2, does nothing.
     */
    private void toggleSubscription() {
        if (!isLogin()) {
            enterAccountActivity();
            return;
        }
        if (schoolInfo == null) {
            return;
        }
        if (schoolInfo.getState() == 0) {
            subscribeSchool(true);
        }
        else if (schoolInfo.getState() == 1) {
            subscribeSchool(false);
        }
    }

    /**
     * Creates a note file in the notes directory, named by the current time in milliseconds. For
     * example, a note started at 1700000000000 ms goes to notesDir/1700000000000, and its title is
     * that same instant formatted as date and time. The school id is attached before the note
     * opens with request code 10.
     */
    protected void createNewResource() {
        if (!isLoaded) {
            return;
        }
        if (schoolInfo == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        File noteFile = new File(CommonUtils.notesDir, String.valueOf(currentTime));
        String title = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss",currentTime);
        NoteOpenParams noteOpenParams = new NoteOpenParams(noteFile.getPath(),title,
                1, 0,null,1,false);
        noteOpenParams.schoolId = schoolInfo.getSchoolId();
        ActivityNavigator.openNote(getActivity(), noteOpenParams,10);
    }

    /**
     * Merges one page of resources into the grid adapter. The page index is advanced only when the
     * page actually contains data.
     */
    protected void updateResourceListView(NewResourceInfoListResult result) {
        // Ignore responses for pages other than the one being fetched
        if (!getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            return;
        }

        int totalCount = getPageHelper().getTotalCount();

        List<NewResourceInfo> data = result.getModel().getData();
        // Empty page: when this is the first page, the grid is cleared and a try-later tip is
        // shown. On later pages only a no-more-data tip appears, and the pager and current index
        // stay unchanged.
        if (data == null || data.size() <= 0) {
            if (getPageHelper().isFetchingFirstPage()) {
                getCurrAdapterViewHelper().clearData();
                TipsHelper.showToast(getActivity(), getString(R.string.tips_no_data_please_refresh_later));
            } else {
                TipsHelper.showToast(getActivity(), getString(R.string.no_more_data));
            }
            return;
        }

        // The first page replaces whatever the grid held, while later pages are appended.
        if (getPageHelper().isFetchingFirstPage()) {
            getCurrAdapterViewHelper().clearData();
        }

        // Pager totals from the response are stored, and the fetching index is promoted to the
        // current index, so the next load-more request asks for the following page.
        getPageHelper().updateByPagerArgs(result.getModel().getPager());
        getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());

        if (getCurrAdapterViewHelper().hasData()) {
            // Appending keeps the view near the previous end. With 20 items already shown,
            // lastIndex becomes 19, the new page is added after it, and position 19 is selected.
            // An empty list keeps lastIndex at 0 rather than -1.
            int lastIndex = getCurrAdapterViewHelper().getData().size();
            if (lastIndex > 0) {
                lastIndex -= 1;
            }
            getCurrAdapterViewHelper().getData().addAll(data);
            getCurrAdapterView().setSelection(lastIndex);
        } else {
            getCurrAdapterViewHelper().setData(data);
        }
    }

    /**
     * The create button is shown only for teachers. State 2 turns on pull-to-refresh, shows the
     * grid, hides enter-class, puts a share icon on the more button and loads the first page. Any
     * other state reverses all of that and loads nothing.
     */
    protected void refreshSchoolViews() {
        if (schoolInfo == null) {
            createResourceButton.setVisibility(View.GONE);
            return;
        }

        if (schoolInfo.isTeacher()) {
            createResourceButton.setVisibility(View.VISIBLE);
        }else {
            createResourceButton.setVisibility(View.GONE);
        }

        getThumbnailManager().displayThumbnail(UrlHelper.toFullUrl(schoolInfo.getSchoolLogo()), schoolLogoView, R.drawable.default_school_logo);
        schoolNameView.setText(schoolInfo.getSchoolName());
        ImageView moreActionImageView = (ImageView)findViewById(R.id.btn_more);
        if (schoolInfo.getState() == 2) {
            moreActionImageView.setBackgroundResource(R.drawable.share_popicon);
            setStopPullUpState(false);
            setStopPullDownState(false);
            resourceGridView.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_enter_class).setVisibility(View.GONE);

            refreshData();
        } else {
            moreActionImageView.setBackgroundResource(R.drawable.menu_icon_more);
            setStopPullUpState(true);
            setStopPullDownState(true);
            resourceGridView.setVisibility(View.GONE);
            findViewById(R.id.btn_enter_class).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the page helper resets the pager, so loadResourceList fetches the first page and
     * updateResourceListView replaces the grid content instead of appending.
     */
    private void refreshData() {
        getPageHelper().clear();
        loadResourceList();
    }

    /**
     * In state 2 the more button shares at once, with no menu. In other states the menu holds back
     * (id 0), share (id 2), and an entry with id 1 that reads unmark in state 1 and tag otherwise.
     */
    protected void showMoreMenu(View anchor) {
        List<PopupMenuData> menuDataList = new ArrayList<PopupMenuData>();
        if (schoolInfo == null) {
            return;
        }

        if (schoolInfo.getState() == 2) {
            shareSchoolSpace();
            return;
        } else {
            if (schoolInfo.getState() == 1) {
                menuDataList.add(new PopupMenuData(R.drawable.back_icon, R.string.back, 0));
                menuDataList.add(new PopupMenuData(R.drawable.subscribed_school_flag, R.string.unmark,  1));
            } else {
                menuDataList.add(new PopupMenuData(R.drawable.back_icon, R.string.back, 0));
                menuDataList.add(new PopupMenuData(R.drawable.unsubscribe_school_flag, R.string.tag, 1));

            }
            menuDataList.add(new PopupMenuData(
                    R.drawable.share_popicon, R.string.share, 2));
        }

        if (menuDataList.size() <= 0) {
            return;
        }
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The menu entry is read from the clicked row's tag, and rows without a tag are
                // ignored. Id 1 toggles the subscription, id 2 shares, and anything else,
                // including back with id 0, opens the class list.
                if (view.getTag() == null) {
                    return;
                }
                PopupMenuData menuData = (PopupMenuData)view.getTag();
                if (menuData.getId() == 1) {
                    toggleSubscription();
                } else if (menuData.getId() == 2) { //分享
                    shareSchoolSpace();
                } else {
                    enterSchoolClasses();
                }
            }
        };
        PopupMenuActor popupWindow = new PopupMenuActor(getActivity(), listener, menuDataList);
        popupWindow.showPopupMenu(anchor, 60);
    }

    /**
     * The share target URL is SHARE_BASE_URL followed by SCHOOL_SHARE_PATH_FORMAT filled in with
     * the school id. The image is the full logo URL when a logo is set, and the launcher icon
     * otherwise.
     */
    protected void shareSchoolSpace() {
        if (schoolInfo == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(schoolInfo.getSchoolName());
        shareInfo.setContent(" ");
        String shareUrl = ApiUrls.SHARE_BASE_URL;
        shareInfo.setTargetUrl(shareUrl + String.format(ApiUrls.SCHOOL_SHARE_PATH_FORMAT, schoolInfo.getSchoolId()));
        UMImage umImage = null;
        if (!TextUtils.isEmpty(schoolInfo.getSchoolLogo())) {
            umImage = new UMImage(getActivity(), UrlHelper.toFullUrl(schoolInfo.getSchoolLogo()));
        } else {
            umImage = new UMImage(getActivity(), R.drawable.ic_launcher);
        }
        shareInfo.setMediaObject(umImage);

        // Carries the same id, title and logo thumbnail as a resource of type "html". Unlike the
        // target URL above, its share URL is the base URL alone, and the field-patch string is
        // passed through unchanged.
        SharedResource sharedResource = new SharedResource();
        sharedResource.setId(schoolInfo.getSchoolId());
        sharedResource.setTitle(schoolInfo.getSchoolName());
        sharedResource.setDescription("");
        sharedResource.setShareUrl(shareUrl);
        if (!TextUtils.isEmpty(schoolInfo.getSchoolLogo())) {
            sharedResource.setThumbnailUrl(UrlHelper.toFullUrl(schoolInfo.getSchoolLogo()));
        }
        sharedResource.setType("html");
        sharedResource.setFieldPatches("schoolShareUrl:Id");
        shareInfo.setSharedResource(sharedResource);


        SharePanel sharePanel = new SharePanel(getActivity());
        sharePanel.showShareMenu(getView(), shareInfo);
    }

    /**
     * Posts MemberId and SchoolId to either the subscribe or the unsubscribe URL, chosen by
     * isSubscribe. The same flag is handed to the listener as its target, and a loading indicator
     * is requested while the call runs.
     */
    private void subscribeSchool(boolean isSubscribe) {
        if (schoolInfo == null) {
            return;
        }
        if (getUserInfo() == null) {
            return;
        }
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("MemberId",getUserInfo().getMemberId());
        params.put("SchoolId", schoolInfo.getSchoolId());

        RequestHelper.RequestListener listener = new SubscribeListener(this,
                ModelResult.class);
        listener.setTarget(isSubscribe);
        listener.setShowLoading(true);
        String url = ApiUrls.SUBSCRIBE_SCHOOL_URL;
        if (!isSubscribe) {
            url = ApiUrls.UNSUBSCRIBE_SCHOOL_URL;
        }
        RequestHelper.sendPostRequest(getActivity(),
                url, params, listener);
    }

    /**
     * Finds the first list item whose id equals resourceId and adds one to its read number, for
     * example turning 5 into 6. Null items and items without an id are skipped. The adapter is
     * refreshed even when no item matched.
     */
    private void updateReaderNumber(String resourceId) {
        if (TextUtils.isEmpty(resourceId)) {
            return;
        }
        AdapterViewHelper adapterHelper = getCurrAdapterViewHelper();
        if (adapterHelper == null || !adapterHelper.hasData()) {
            return;
        }
        List<NewResourceInfo> resourceItemList = adapterHelper.getData();
        if (resourceItemList != null && resourceItemList.size() > 0) {
            for (NewResourceInfo resourceItemInfo : resourceItemList) {
                if (resourceItemInfo == null) {
                    continue;
                }
                String id = resourceItemInfo.getId();
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                if (id.equals(resourceId)) {
                    resourceItemInfo.setReadNumber(resourceItemInfo.getReadNumber() + 1);
                    break;
                }
            }
        }

        adapterHelper.update();
    }

    /**
     * Sends a GET whose query is "?j=" followed by the JSON object. For a schoolId of "42", the
     * URL ends with ?j={"orgId":"42"}.
     */
    private void loadSchoolBackground() {
       JSONObject object = new JSONObject();

        try {
            object.put("orgId",schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String query =  "?j=" + object.toString();
        ThisStringRequest stringRequest = new
                ThisStringRequest(Request.Method.GET,
                ApiUrls.ORGANIZATION_BACKGROUND_URL + query, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                // The response can arrive after the fragment has detached; parseData and getString
                // both need a host activity, so the callbacks stop early without one.
                if (getActivity() == null) {
                    return;
                }
                parseData(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.request_error));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
            }
        });
        stringRequest.addHeader("Accept-Encoding", "*");
        stringRequest.start(getActivity());
    }

    /**
     * Only a response whose code is 0 starts the image download. Because optInt returns 0 when
     * "code" is absent, a response without that field also starts it. Malformed JSON is only
     * printed.
     */
    private void parseData(String  data) {
        if (data != null) {
            try {
                JSONObject object = new JSONObject(data);
                int code = object.optInt("code");
                if(code == 0){
                    String imageUrl = object.optString("backgroundImage");
                    new BackgroundLoadTask().execute(imageUrl);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Downloads the background image on a worker thread with a new HTTP client for each task and
     * decodes the bytes into a bitmap. A non-200 status or any exception yields null.
     * onPostExecute runs on the UI thread and sets the result as the header background.
     */
    public class BackgroundLoadTask extends AsyncTask<String,Void,Bitmap>{
        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            Bitmap bitmap = null;

            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                if(httpResponse.getStatusLine().getStatusCode() == 200){
                    byte[] result = EntityUtils.toByteArray(httpResponse.getEntity());
                    bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                }
            } catch (Exception e) {
                return null;
            } finally {
                // Runs on both the success and the exception path, so the client created by each
                // task has its connections released before the task ends.
                httpClient.getConnectionManager().shutdown();
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            backgroundLayout.setBackground(bitmapDrawable);
        }
    }

    /**
     * Passes the school's name, logo and QR code from the loaded schoolInfo to the QR display
     * screen, so nothing is shown before the info response has arrived.
     */
    private void popQrcode(){
        if (schoolInfo == null) {
            return;
        }

        ActivityNavigator.showQrcode(getActivity(),
                schoolInfo.getSchoolName(),
                schoolInfo.getSchoolLogo(),
                schoolInfo.getQRCode(),
                1);
    }

    /**
     * Writes a static field owned by ClassResourceListBaseFragment, so the value is visible to any
     * code reading that field, not only this fragment.
     */
    public static void setHasCreatedResource(boolean state){
        ClassResourceListBaseFragment.hasCreatedResource = state;
    }
}
