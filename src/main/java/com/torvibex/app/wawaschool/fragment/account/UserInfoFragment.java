/*
 * Shows the signed-in user's profile screen: avatar, real name, four account buttons and a
 * four-entry grid menu. The user record held in MyApplication is the shared source that every
 * redraw reads back. onActivityCreated binds views once, and each onResume re-sets the grid data
 * and re-fetches the profile, whose reply is merged into the shared record before the views are
 * redrawn. Tapping the avatar opens an ImagePopupView. Camera or gallery results are sent to a
 * cropper, the cropped file is uploaded on a worker thread, and the handler stores the returned
 * header URL. Profile edits come back under request code 4.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.BasicUserInfoActivity;
import com.torvibex.app.wawaschool.CaptureActivity;
import com.torvibex.app.wawaschool.ContactsMainActivity;
import com.torvibex.app.wawaschool.ContactsQrCodeDetailsActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.ShellActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.ImageLoader;
import com.torvibex.app.wawaschool.common.SharePanel;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.CircleImageView;
import com.torvibex.app.wawaschool.views.ImagePopupView;
import com.torvibex.app.wawaschool.views.MyGridView;
import com.galtalin.lqbaselib.net.FileApi;
import com.galtalin.lqbaselib.net.PostByMapParamsModelRequest;
import com.calnolix.apps.share.ShareInfo;
import com.calnolix.apps.share.ShareItem;
import com.calnolix.apps.share.ShareManager;
import com.mitaro.common.utils.ImageUtils;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoFragment extends ContactsListFragment implements View.OnClickListener {

    public static final String TAG = UserInfoFragment.class.getSimpleName();

    /**
     * Application object holding the current UserInfo; set in initData and read by every refresh.
     */
    private MyApplication myApp;

    /**
     * Source of contact push messages whose unread counts feed the badge on grid position 2.
     */
    private PushMessageDao messageDao;

    /**
     * Local reference to the profile, reassigned from myApp on each updateUserInfo; the edit and
     * QR code screens are started with it.
     */
    private UserInfo userInfo;

    private View rootView;

    private CircleImageView userIcon;

    private TextView userAccount;

    private TextView myBtn;
    private TextView qrcodeBtn;
    private TextView settingBtn;
    private TextView aboutBtn;

    private ImageLoader loader;

    /**
     * Key under which the grid's AdapterViewHelper is registered: the grid view's id as a string.
     * It stays null if the layout has no grid.
     */
    private String gridViewTag;

    /**
     * Grid entries, built once by loadTypes. Their order fixes which position opens which screen
     * in onItemClick and which cell shows the badge.
     */
    private List<MenuItem> itemList;

    /**
     * Message codes posted by IconUploadThread: START before the network call, then END carrying
     * the server reply as obj, or with no obj after an IOException.
     */
    public static final int MSG_UPLOAD_ICON_START = 0;
    public static final int MSG_UPLOAD_ICON_END = 1;
    /**
     * True between START and END. While it is set, avatar taps show a toast instead of opening the
     * popup, so no new pick starts during an upload.
     */
    private boolean isUploading = false;
    /**
     * Bound to the Looper of the thread that constructs the fragment, so upload results are
     * applied to views on that thread, not on the worker.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // As MyPersonalSpaceFragment handles its avatar upload: the reply's headUrl becomes the
            // user's header picture.
            if (msg.what == MSG_UPLOAD_ICON_START) {
                isUploading = true;
            } else if (msg.what == MSG_UPLOAD_ICON_END) {
                isUploading = false;
                String headUrl = null;
                try {
                    // An empty reply, a reply that fails to parse (caught below) or one without
                    // headUrl all leave headUrl null. In that case only isUploading is cleared and
                    // the profile stays unchanged.
                    headUrl = TextUtils.isEmpty((String) msg.obj) ? null
                            : JSON.parseObject((String) msg.obj).getString("headUrl");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The URL is written into the shared record and stored back before the redraw,
                // because updateUserInfo reads from myApp, not from this method.
                UserInfo user = myApp.getUserInfo();
                if (!TextUtils.isEmpty(headUrl) && user != null) {
                    user.setHeaderPic(headUrl);
                    myApp.setUserInfo(user);
                    updateUserInfo();
                }
            }
        }
    };

    /**
     * Removes the camera file icon.jpg and the crop result zoom_icon.jpg from the temp directory.
     * This way the existence check in onActivityResult case 1 and the length check in case 3 only
     * see files written after the latest avatar tap.
     */
    private void deleteFiles() {
        String dir = CommonUtils.IMAGE_TEMP_DIR;
        File file = new File(dir + "icon.jpg");
        if (file.exists()) {
            CommonUtils.deleteFile(dir + "icon.jpg");
        }
        file = new File(dir + "zoom_icon.jpg");
        if (file.exists()) {
            CommonUtils.deleteFile(dir + "zoom_icon.jpg");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initViews: initViews ends in updateUserInfo, which dereferences
        // myApp and loader.
        initData();
        deleteFiles();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_info_layout, container, false);
    }

    private void initData() {
        myApp = (MyApplication) getActivity().getApplication();
        userInfo = myApp.getUserInfo();

        loader = new ImageLoader();
        messageDao = new PushMessageDao(getActivity());
    }

    /**
     * Called on every resume: re-sets the grid from the cached list and requests the profile from
     * the server again.
     */
    public void loadViews() {
        loadTypes();
        loadUserInfo();
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        rootView = getView();
        if (rootView != null) {
            userIcon = (CircleImageView) rootView.findViewById(R.id.user_icon);
            userAccount = (TextView) rootView.findViewById(R.id.user_account);
            myBtn = (TextView) rootView.findViewById(R.id.my_btn);
            qrcodeBtn = (TextView) rootView.findViewById(R.id.qrcode_btn);
            settingBtn = (TextView) rootView.findViewById(R.id.setting_btn);
            aboutBtn = (TextView) rootView.findViewById(R.id.about_btn);

            userIcon.setOnClickListener(this);
            myBtn.setOnClickListener(this);
            qrcodeBtn.setOnClickListener(this);
            settingBtn.setOnClickListener(this);
            aboutBtn.setOnClickListener(this);
            updateUserInfo();

            MyGridView gridView = (MyGridView) rootView.findViewById(com.galtalin.zbarlib.R.id.gridview);
            if (gridView != null) {
                // A ColorDrawable with color 0 is fully transparent, so pressed cells show no
                // selector highlight.
                gridView.setSelector(new ColorDrawable(0));

                AdapterViewHelper helper = new AdapterViewHelper(getActivity(), gridView, R.layout.item_homeclassify) {
                    @Override
                    public View getView(int position, View view, ViewGroup parent) {
                        View convertView = super.getView(position, view, parent);
                        MenuItem item = (MenuItem) getDataAdapter().getItem(position);
                        if (item == null) {
                            return convertView;
                        }

                        convertView.setBackgroundColor(Color.TRANSPARENT);

                        // Reuses the holder a recycled view carries or makes a new one. It is
                        // re-tagged at the end so onItemClick can read holder.data.
                        ViewHolder<MenuItem> holder = (ViewHolder<MenuItem>) convertView.getTag();
                        if (holder == null) {
                            holder = new ViewHolder<MenuItem>();
                        }
                        holder.data = item;

                        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
                        if (iconView != null) {
                            iconView.setImageResource(item.iconResId);
                        }
                        TextView titleView = (TextView) convertView.findViewById(R.id.title);
                        if (titleView != null) {
                            titleView.setText(item.titleResId);
                        }

                        TextView countView = (TextView) convertView.findViewById(R.id.contacts_msg_counter);
                        // Only the third entry, which opens ContactsMainActivity, has a badge: the
                        // sum of getNewCount over all contact push messages. For example, counts 3
                        // and 4 show 7, while 60 and 50 give 110 and show 99+. A DAO exception is
                        // swallowed and leaves the count at 0, which hides the badge.
                        if (position == 2) {
                            // sum of unread contact messages
                            int count = 0;
                            try {
                                List<MessageDTO> listMessage = messageDao.getContactsPushedMessage();
                                if (listMessage != null && listMessage.size() > 0) {
                                    for (MessageDTO messageDTO:listMessage) {
                                        count += messageDTO.getNewCount();
                                    }
                                }
                            } catch (Exception e) {
                            }
                            if (count > 0) {
                                countView.setVisibility(View.VISIBLE);
                                countView.setText(new StringBuilder()
                                        .append("").append(count > 99 ?
                                                "99+" : count).toString());
                            } else {
                                countView.setVisibility(View.GONE);
                            }
                        } else {
                            countView.setVisibility(View.GONE);
                        }
                        convertView.setTag(holder);
                        return convertView;
                    }

                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        ViewHolder<MenuItem> holder = (ViewHolder<MenuItem>) view.getTag();
                        // Clicks on cells without a holder or data do nothing. Positions follow
                        // the order built in loadTypes: scan, wallet, contacts, recommend.
                        if (holder != null && holder.data != null) {
                            Intent intent = new Intent();
                            switch (position) {
                                case 0:
                                    intent.setClass(UserInfoFragment.this.getActivity(), CaptureActivity.class);
                                    startActivity(intent);
                                    break;

                                case 1:
                                    ActivityNavigator.openMyWallet(UserInfoFragment.this.getActivity());
                                    break;

                                case 2:
                                    intent.setClass(UserInfoFragment.this.getActivity(), ContactsMainActivity.class);
                                    startActivity(intent);
                                    break;

                                case 3:
                                    recommendApp();
                                    break;

                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void loadData() {
                        // Fills the grid only when the helper has no data yet, so repeated
                        // loadData calls don't reset it.
                        if (!getAdapterViewHelper(gridViewTag).hasData()) {
                            loadTypes();
                        }
                    }
                };
                gridViewTag = String.valueOf(gridView.getId());
                addAdapterViewHelper(gridViewTag, helper);
            }
        }
    }

    /**
     * Builds the four entries only when the list is null or empty, then passes that same list to
     * the grid helper if one is registered. Later calls only set the data again.
     */
    private void loadTypes() {
        if (itemList == null || itemList.size() == 0) {
            itemList = new ArrayList<MenuItem>();

            MenuItem item = new MenuItem();
            item.titleResId = R.string.scan_add;
            item.iconResId = R.drawable.ic_scan_hollow;
            itemList.add(item);

            item = new MenuItem();
            item.titleResId = R.string.my_wallet;
            item.iconResId = R.drawable.ic_my_wallet;
            itemList.add(item);

            item = new MenuItem();
            item.titleResId = R.string.invite_friends;
            item.iconResId = R.drawable.ic_invite_friends;
            itemList.add(item);

            item = new MenuItem();
            item.titleResId = R.string.recommend_app;
            item.iconResId = R.drawable.ic_recommend;
            itemList.add(item);
        }

        if (getAdapterViewHelper(gridViewTag) != null) {
            getAdapterViewHelper(gridViewTag).setData(itemList);
        }
    }

    private void loadUserInfo() {
        // Posts UserId to the profile URL. It returns without a request when there is no member id
        // or the URL is empty.
        String memberId = myApp.getMemberId();
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        String url = ApiUrls.LOAD_USER_INFO_URL;
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("UserId", memberId);

            PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url,
                    params, new Listener<String>() {
                @Override
                public void onError(NetroidError error) {
                    super.onError(error);
                    // The reply can arrive after the fragment has detached. getActivity() is then
                    // null and getString would throw, so nothing is shown.
                    if (getActivity() == null) {
                        return;
                    }
                    ToastUtils.showToastText(getActivity(),getString(R.string.loading_failure));
                }

                @Override
                public void onSuccess(String s) {
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        UserInfo user = JSON.parseObject(s, UserInfo.class);
                        if (user == null) {
                            return;
                        }
                        // Only these eight server fields are copied into the shared record, so the
                        // header picture, real name and other local fields are kept. If myApp
                        // holds no user, nothing is merged.
                        UserInfo userInfo = myApp.getUserInfo();
                        if (userInfo != null) {
                            userInfo.setState(user.getState());
                            userInfo.setRoles(user.getRoles());
                            userInfo.setQRCode(user.getQRCode());
                            userInfo.setBindMobile(user.getBindMobile());
                            userInfo.setMobile(user.getMobile());
                            userInfo.setEmail(user.getEmail());
                            userInfo.setSex(user.getSex());
                            userInfo.setBirthday(user.getBirthday());
                        }
                        myApp.setUserInfo(userInfo);

                        updateUserInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            request.addHeader("Accept-Encoding", "*");
            request.start(getActivity());
        }
    }

    /**
     * Reloads userInfo from myApp and redraws the header picture, turned into a full URL with the
     * default icon as placeholder, and the real name. An empty header path leaves the icon as it
     * was, and a null record changes nothing.
     */
    private void updateUserInfo() {
        userInfo = myApp.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getHeaderPic())) {
                loader.loadImage(UrlHelper.toFullUrl(userInfo.getHeaderPic()), null, userIcon,
                        R.drawable.default_user_icon, getActivity());
            }

            userAccount.setText(userInfo.getRealName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //从相机中获取
            case 1: {
                // Cropping starts only if icon.jpg exists, and deleteFiles clears that file before
                // each popup.
                File tempFile = new File(CommonUtils.IMAGE_TEMP_DIR + "icon.jpg");
                if (tempFile.exists()) {
                    if (getActivity() == null) {
                        return;
                    }
                    File outputFile = CommonUtils.getCropOutputFile();
                    ImageUtils.cropImage(getActivity(), tempFile,
                            outputFile, 1, 1, 512, 512, 3);
                }
                break;
            }
            //从相册中获取
            case 2: {
                if (data != null) {
                    if (getActivity() == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    // The gallery result's Uri is resolved to a file path; a path that cannot be
                    // resolved ends handling without cropping.
                    String path = ImageUtils.getPathFromUri(getActivity(), uri);
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    File tempFile = new File(path);
                    File outputFile = CommonUtils.getCropOutputFile();
                    ImageUtils.cropImage(getActivity(), tempFile,
                            outputFile, 1, 1, 512, 512, 3);
                }
                break;
            }
            //图片裁切
            case 3: {
                String path = "";
                // The assignment inside the condition always yields a non-empty path, so the real
                // test is the file length. File.length returns 0 for a missing file, so a missing
                // or empty crop skips the upload.
                if (!TextUtils.isEmpty(path = CommonUtils.IMAGE_TEMP_DIR + "zoom_icon.jpg")
                        && new File(path).length() > 0) {
                    // The upload needs a member id; without one, the cropped file is left unused.
                    String memberId = getUserInfo().getMemberId();
                    if (!TextUtils.isEmpty(memberId)) {
                        uploadUserIcon(memberId, path);
                    }
                }
                break;
            }

            case 4:
                // Result of BasicUserInfoActivity, which my_btn starts with request code 4. Its
                // userInfo extra supplies five edited fields, written to the local reference and
                // then to myApp's record, which is stored back.
                if (data != null) {
                    UserInfo tempUserInfo = (UserInfo) data.getSerializableExtra("userInfo");
                    if (tempUserInfo != null) {
                        userInfo.setRealName(tempUserInfo.getRealName());
                        userInfo.setMobile(tempUserInfo.getMobile());
                        userInfo.setEmail(tempUserInfo.getEmail());
                        userInfo.setSex(tempUserInfo.getSex());
                        userInfo.setBirthday(tempUserInfo.getBirthday());
                        updateUserInfo();

                        UserInfo userInfo = myApp.getUserInfo();
                        userInfo.setRealName(tempUserInfo.getRealName());
                        userInfo.setMobile(tempUserInfo.getMobile());
                        userInfo.setEmail(tempUserInfo.getEmail());
                        userInfo.setSex(tempUserInfo.getSex());
                        userInfo.setBirthday(tempUserInfo.getBirthday());
                        myApp.setUserInfo(userInfo);
                    }
                }
                break;

            default:
                break;
        }

        // The superclass still sees every result, including the codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadUserIcon(String memberId, String iconFile) {
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        if (TextUtils.isEmpty(iconFile)) {
            return;
        }
        // The upload runs off the calling thread, because FileApi.postFile blocks until the server
        // replies.
        new IconUploadThread(memberId, iconFile).start();
    }

    /**
     * Worker that posts one image file and reports through mHandler. The URL carries the member id
     * plus fixed query values, and the file is sent under the key iconFile.
     */
    private class IconUploadThread extends Thread {
        private String url;
        Map<String, File> fileParams;

        public IconUploadThread(String memberId, String iconFile) {
            url = ApiUrls.UPLOAD_USER_ICON_URL + "ID=" + memberId + "&token=1&flag=pic&Extension=.jpg";

            fileParams = new HashMap<String, File>();
            fileParams.put("iconFile", new File(iconFile));
        }

        @Override
        public void run() {
            try {
                // Both messages go to the same handler queue in send order, so START is always
                // handled before its END.
                mHandler.sendEmptyMessage(MSG_UPLOAD_ICON_START);
                String response = FileApi.postFile(url, fileParams);
                Message msg = new Message();
                msg.what = MSG_UPLOAD_ICON_END;
                msg.obj = response;
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure still sends END, with no obj, so isUploading is reset and the
                // avatar can be tapped again.
                mHandler.sendEmptyMessage(MSG_UPLOAD_ICON_END);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here keeps the badge count and the profile current after returning from any
        // screen this fragment opened.
        loadViews();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.user_icon:
                // Creates the temp directory if needed before the popup leads to files being
                // written into it. Old temp files are deleted only when no upload is running.
                String path = CommonUtils.IMAGE_TEMP_DIR;
                File file = new File(path);
                if (!file.exists()) {
                    file = new File(path);
                    file.mkdirs();
                }
                if (!isUploading) {
                    deleteFiles();
                    showImagePopupView();
                } else {
                    ToastUtils.showToastTextShort(getActivity(), getString(R.string.is_uploading));
                }
                break;

            case R.id.my_btn:
                intent.setClass(getActivity(), BasicUserInfoActivity.class);
                intent.putExtra("origin", UserInfoFragment.class.getSimpleName());
                intent.putExtra("userInfo", userInfo);
                // Request code 4 routes the edited profile back to onActivityResult.
                startActivityForResult(intent, 4);
                break;

            case R.id.qrcode_btn:
                // Passes the member's id, header picture, nick name and QR code with type 0 for
                // the QR screen to display. Any exception from starting that screen is ignored.
                intent = new Intent(getActivity(), ContactsQrCodeDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.my_qrcode));
                bundle.putInt("type", 0);
                bundle.putString("id", userInfo.getMemberId());
                bundle.putString("icon", userInfo.getHeaderPic());
                bundle.putString("name", userInfo.getNickName());
                bundle.putString("qrCode", userInfo.getQRCode());
                intent.putExtras(bundle);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;

            case R.id.setting_btn:
                intent.setClass(getActivity(), AccountActivity.class);
                // Opens AccountActivity with this fragment's TAG as fragmentTag and isLogin set to
                // false.
                intent.putExtra("fragmentTag", TAG);
                intent.putExtra("isLogin", false);
                startActivity(intent);
                break;

            case R.id.about_btn:
                // A fresh intent whose Window extra is "about" tells ShellActivity what to show.
                intent = new Intent();
                intent.putExtra("Window", "about");
                intent.setClass(getActivity(), ShellActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void showImagePopupView() {
        ImagePopupView imagePopupView = new ImagePopupView(getActivity(), false);
        // Anchored to the root view at bottom centre with no offset.
        imagePopupView.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * One grid cell: the string and drawable resource ids read by the grid adapter's getView.
     */
    private class MenuItem {
        int titleResId;
        int iconResId;
    }

    /**
     * Opens a share panel anchored to this fragment's view. The shared content has the
     * recommend-app title, the app name as text, the recommend URL as target and the launcher icon
     * as image. The panel lists four share targets whose last constructor arguments are 0 to 3.
     */
    private void recommendApp() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(getString(R.string.recommend_app));
        shareInfo.setContent(getString(com.umeng.R.string.app_name));
        shareInfo.setTargetUrl(ApiUrls.RECOMMEND_APP_URL);
        UMImage umImage = new UMImage(getActivity(), com.galtalin.zbarlib.R.drawable.ic_launcher);
        shareInfo.setMediaObject(umImage);

        ShareManager sharePanel = new SharePanel(getActivity());
        List<ShareItem> shareItemList = new ArrayList<ShareItem>();
        shareItemList.add(new ShareItem(R.string.weixin, R.drawable.ic_wechat,
                0));
        shareItemList.add(new ShareItem(R.string.timeline, R.drawable.ic_wechat_moment,
                1));
        shareItemList.add(new ShareItem(R.string.sina_weibo, R.drawable.ic_sina_weibo,
                2));
        shareItemList.add(new ShareItem(R.string.qatar_weibo, R.drawable.ic_tencent_weibo,
                3));

        sharePanel.setShareItems(shareItemList);
        sharePanel.show(getView(), shareInfo);
    }
}
