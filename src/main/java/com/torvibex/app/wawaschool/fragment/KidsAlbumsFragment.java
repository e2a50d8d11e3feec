/*
 * Shows one member's albums as a paged list, with a grid of photo thumbnails in each row, and lets
 * the user create albums, open an album's detail screen and upload local pictures into an album.
 * loadDatas fetches a page and parseData merges it into the list helper. Album creation runs
 * through createAlbum, doCreateAlbum and parseAnswer, which may go on into editAlbums or
 * uploadPictures. The upload path runs from uploadPictures to the picker result in
 * onActivityResult, then uploadFile and MediaUploadThread, back through handler to
 * processUploadResult, and ends in uploadPicsData. currentAlbum is the shared state: it is set
 * before the picker opens and read when the upload result is registered. fromType 1 enables
 * creation and the per-row actions.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.AlbumItem;
import com.torvibex.app.wawaschool.actor.entitys.PhotoItem;
import com.torvibex.app.wawaschool.actor.fragments.SelectLocalPicturesFragment;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.net.course.UserApis;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.pojo.weike.MediaData;
import com.torvibex.app.wawaschool.pojo.weike.MediaUploadList;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.zbarlib.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on ContactsListFragment for findViewById, the page helper, adapter-helper registration,
 * loading dialogs, user info and the thumbnail manager.
 */
public class KidsAlbumsFragment extends ContactsListFragment {

    public static final String TAG = KidsAlbumsFragment.class.getSimpleName();

    /**
     * Both codes are sent by MediaUploadThread, but handler acts only on the end code.
     */
    private static final int MSG_UPLOAD_AVATAR_START = 1;
    private static final int MSG_UPLOAD_AVATAR_END = 2;

    private ListView listView;
    private LinearLayout demoLay;
    private String memberId;
    /**
     * With value 1, the create button and the row edit/upload actions are shown, and the demo
     * layout appears when the list is empty; any other value hides them.
     */
    private int fromType = 0;
    /**
     * Album whose id is attached to every uploaded photo in processUploadResult; set by row clicks
     * and by parseAnswer before a detail or picker screen opens.
     */
    private AlbumItem currentAlbum;
    private ImageView createAlbumView;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. That
     * lets processUploadResult touch views even though the upload ran on MediaUploadThread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPLOAD_AVATAR_END) {
                MediaUploadList result = (MediaUploadList) msg.obj;
                processUploadResult(result);
            }
        }
    };

    /**
     * Leaves memberId null and fromType 0, so uploadFile returns at once and the create button
     * stays hidden.
     */
    public KidsAlbumsFragment() {

    }

    public KidsAlbumsFragment(String memberId, int fromType) {
        this.memberId = memberId;
        this.fromType = fromType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be looked up before the first load, because parseData toggles demoLay and
        // listView.
        initViews();
        loadDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427805, null);
        return view;
    }


    private void initViews() {
        initNormalView();
        initListView();
    }

    private void initNormalView() {
        createAlbumView = (ImageView) findViewById(R.id.create_album);
        // The header's edit_tv and upload_default_tv reach onClick here and act on a fixed-name
        // album. Row views with the same ids get their own listeners in getView, so they never
        // reach onClick.
        createAlbumView.setOnClickListener(this);
        demoLay = (LinearLayout) findViewById(R.id.render_data_lay);
        if (fromType == 1) {
            createAlbumView.setVisibility(View.VISIBLE);
        } else {
            createAlbumView.setVisibility(View.GONE);
        }
        TextView editDefaultView = (TextView) findViewById(R.id.edit_tv);
        TextView uploadDefaultView = (TextView) findViewById(R.id.upload_default_tv);
        editDefaultView.setOnClickListener(this);
        uploadDefaultView.setOnClickListener(this);
    }

    /**
     * Row views come from the helper's layout; getView binds one AlbumItem per row, and the helper
     * calls loadData when it needs another page.
     */
    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        if (listView != null) {
            AdapterViewHelper lvHelper = new AdapterViewHelper(getActivity(), listView,
                    2131428011) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    final View view = super.getView(position, convertView, parent);
                    final AlbumItem albumItem = (AlbumItem) getDataAdapter().getItem(position);
                    if (albumItem != null) {
                        TextView title = (TextView) view.findViewById(R.id.title_tv);
                        if (title != null && !TextUtils.isEmpty(albumItem.getName())) {
                            title.setText(albumItem.getName());
                        }
                        TextView editView = (TextView) view.findViewById(R.id.edit_tv);
                        TextView uploadView = (TextView) view.findViewById(R.id.upload_default_tv);
                        // Rows hide their edit and upload actions unless
                        // fromType is 1.
                        int visibility = View.GONE;
                        if (fromType == 1) {
                            visibility = View.VISIBLE;
                        }
                        editView.setVisibility(visibility);
                        uploadView.setVisibility(visibility);
                        // Each listener captures its own row's album and stores it in currentAlbum
                        // before launching, so a later upload or detail result belongs to that
                        // row.
                        editView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentAlbum = albumItem;
                                editAlbums(albumItem, true);
                            }
                        });
                        uploadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentAlbum = albumItem;
                                uploadPictures();
                            }
                        });
                        GridView gridView = (GridView) view.findViewById(R.id.photos_gv);
                        // parseData pads missing or empty photo lists with one placeholder, so
                        // rows loaded through it enter this branch and show at least one cell.
                        if (albumItem.getPhotoList() != null && albumItem.getPhotoList().size() > 0) {
                            gridView.setAdapter(new GridViewAdapter(KidsAlbumsFragment.this.getActivity(), albumItem.getPhotoList()));
                            // Tapping any photo opens the same detail screen as the edit action,
                            // but with isEdit false.
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    currentAlbum = albumItem;
                                    editAlbums(albumItem, false);
                                }
                            });
                        }
                        // Stores the row's album on the view so onItemClick can read it back from
                        // the tag.
                        ViewHolder viewHolder = (ViewHolder) view.getTag();
                        if (viewHolder == null) {
                            viewHolder = new ViewHolder();
                        }
                        viewHolder.data = albumItem;
                        view.setTag(viewHolder);
                    }

                    return view;
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder != null && viewHolder.data == null) {
                    }
                }

                @Override
                public void loadData() {
                    loadDatas();
                }
            };
            setCurrAdapterViewHelper(listView, lvHelper);
        }
    }

    /**
     * Requests the page the helper is fetching, not the current one; the fetched index is
     * committed as current only in parseData, after a non-empty page arrives. Each callback
     * returns early once the fragment is detached, and onFinish closes the loading dialog opened
     * below.
     */
    private void loadDatas() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex", getPageHelper().getFetchingPageIndex());
            json.put("pageSize", getPageHelper().getPageSize());
            json.put("childStarId", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = "?j=" + json.toString();
        String url = ApiUrls.GET_KIDS_ALBUM_LIST_URL;
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url + "" + param, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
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
                ToastUtils.showToastTextShort(getActivity(), getString(2131691472));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                dismissLoadingDialog();
            }
        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        showLoadingDialog();
    }

    /**
     * type tells what follows a successful create: 0 (create button) shows the server message, 1
     * opens the new album in edit mode, 2 makes it currentAlbum and opens the picker. A non-zero
     * code or unparsable JSON does nothing, with no toast.
     */
    private void parseAnswer(String response, int type) {
        if (null == response) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("message");
            JSONObject jsonData = jsonObject.optJSONObject("data");
            AlbumItem createAlbum = jsonData != null
                    ? JSON.parseObject(jsonData.toString(), AlbumItem.class) : null;
            if (code == 0) {
                switch (type) {
                    case 0:
                        TipsHelper.showToast(getActivity(), msg);
                        break;
                    case 1:
                        currentAlbum = createAlbum;
                        editAlbums(createAlbum, true);
                        break;
                    case 2:
                        currentAlbum = createAlbum;
                        uploadPictures();
                        break;
                }
                // Runs after the detail or picker screen has been launched, so the new album is in
                // the list when the user returns.
                loadDatas();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Type 0 asks for a name and keeps the dialog open with a toast while the input is empty.
     * Types 1 and 2 create an album under a fixed name without asking, and any other type does
     * nothing.
     */
    private void createAlbum(final int type) {
        if (type == 0) {
            ContactsInputBoxDialog boxDialog = new ContactsInputBoxDialog(getActivity(),
                    2131755336, "相册", null, "请输入相册名称",
                    getString(2131690081), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, getString(2131690222), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String name = ((ContactsInputBoxDialog) dialog).getInputText();
                    if (!TextUtils.isEmpty(name)) {
                        doCreateAlbum(name, type);
                        dialog.dismiss();
                    } else {
                        ToastUtils.showToastTextShort(getActivity(), "相册名称不能为空");
                    }
                }
            });
            boxDialog.show();
        } else if (type == 1 || type == 2) {
            doCreateAlbum("星库相册1", type);
        }
    }

    /**
     * The name is URL-encoded as UTF-8 before it goes into the JSON. The broad catch covers both
     * the encoding exception and JSONException, and leaves json without the fields that came after
     * the failure.
     */
    private void doCreateAlbum(final String name, final int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("childStarId", memberId);
            json.put("name", URLEncoder.encode(name, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String param = "?j=" + json.toString();
        String url = ApiUrls.CREATE_KIDS_ALBUM_URL;
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url + "" + param, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseAnswer(response, type);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(2131691472));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                dismissLoadingDialog();
            }
        });
        request.addHeader("Accept-Encoding", "*");
        showLoadingDialog();
        request.start(getActivity());
    }

    /**
     * Reloads the list only when code is 0, but shows the server message on any response that
     * parses.
     */
    private void parseResult(String response) {
        if (null == response) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("message");
            if (code == 0) {
                loadDatas();
            }
            TipsHelper.showToast(getActivity(), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The host activity shows the fragment class named by toWhere, here KidsAlbumDetailFragment.
     * Request code 2018 is answered in onActivityResult, which reloads when RESULT_OK carries
     * isDataChanged true.
     */
    private void editAlbums(AlbumItem item, boolean isShowTitle) {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", KidsAlbumDetailFragment.class);
        bundle.putSerializable(AlbumItem.class.getSimpleName(), item);
        bundle.putString("memberId", memberId);
        bundle.putInt("fromType", fromType);
        bundle.putBoolean("isEdit", isShowTitle);
        intent.putExtras(bundle);
        // startActivityForResult is called on the activity, so the result reaches this fragment
        // only if that activity passes it on.
        getActivity().startActivityForResult(intent, 2018);
    }

    private void editDefaultAlbum() {
        createAlbum(1);
    }

    private void uploadDefaultAlbum() {
        createAlbum(2);
    }

    /**
     * Opens the picker under request code 2019. The album receiving the pictures is whatever
     * currentAlbum holds when the upload result comes back, not when the picker opened.
     */
    private void uploadPictures() {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", SelectLocalPicturesFragment.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 2019);
    }

    /**
     * With no memberId, nothing is uploaded. The upload itself blocks, so it runs on its own
     * thread. The loading dialog shown here is closed when processUploadResult ends the flow early,
     * or else in uploadPicsData's onFinish.
     */
    private void uploadFile(List<String> picPaths) {
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        // The real name becomes the upload's creator name; MediaUploadThread separately takes the
        // nickname as the account.
        String name = getUserInfo().getRealName();
        MediaUploadThread uploadThread = new MediaUploadThread(memberId, name, picPaths);
        uploadThread.start();
        showLoadingDialog();
    }

    /**
     * Runs on the handler's thread. A null result, an empty data list or a non-zero code closes
     * the loading dialog and stops. Otherwise, each uploaded item becomes one record with its id,
     * origin name, thumbnail URL and currentAlbum's id. For example, two uploaded files give an
     * array of two objects that share the same albumId.
     */
    private void processUploadResult(MediaUploadList result) {
        if (result == null) {
            dismissLoadingDialog();
            return;
        }

        if (result.data == null || result.data.isEmpty()
                || result.code != 0) {
            // Upload failed.
            dismissLoadingDialog();
            return;
        }

        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        if (result.data != null && !result.data.isEmpty()) {
            for (MediaData mediaData : result.data) {
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("id", mediaData.id);
                jsonObject.put("originname", mediaData.originname);
                jsonObject.put("thumbnailurl", mediaData.thumbnailurl);
                jsonObject.put("albumId", currentAlbum.getId());
                jsonArray.add(jsonObject);
            }
            uploadPicsData(jsonArray);
        }

    }

    /**
     * The payload becomes {"data":[...]} and is passed through Uri.encode, unlike the raw JSON in
     * loadDatas and doCreateAlbum. No new dialog is shown: the one from uploadFile is still open,
     * and onFinish here closes it.
     */
    private void uploadPicsData(com.alibaba.fastjson.JSONArray jsonArray) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("data", jsonArray);
        String param = "?j=" + Uri.encode(json.toString());
        String url = ApiUrls.UPLOAD_KIDS_ALBUM_PHOTOS_URL + param;
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseResult(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(2131691472));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                dismissLoadingDialog();
            }
        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Only code 0 changes anything: it updates the total count, clears old rows when page one is
     * being fetched, pads empty photo lists, commits the page index and adds the rows. A non-zero
     * code or unparsable JSON leaves the list and the visibilities as they were.
     */
    private void parseData(String response) {
        if (null == response) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                getPageHelper().updateTotalCountByJsonString(response);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    // Clearing only on the first page lets later pages append to the rows already
                    // shown.
                    if (getPageHelper().isFetchingFirstPage()) {
                        getCurrAdapterViewHelper().clearData();
                    }
                    int len = jsonArray.length();
                    if (len > 0) {
                        List<AlbumItem> list = JSON.parseArray(jsonArray.toString(), AlbumItem.class);
                        if (list != null && list.size() > 0) {
                            for (AlbumItem i : list) {
                                if (i != null) {
                                    // An album with a null or empty photo list gets one PhotoItem
                                    // with an empty thumbnail URL. Its grid then shows one cell
                                    // and can still be tapped to open the album.
                                    List<PhotoItem> photos = i.getPhotoList();
                                    if (photos == null) {
                                        photos = new ArrayList<>();
                                        PhotoItem photoItem = new PhotoItem();
                                        photoItem.setThumbnailUrl("");
                                        photos.add(photoItem);
                                        i.setPhotoList(photos);
                                    } else if (photos.size() == 0){
                                        PhotoItem photoItem = new PhotoItem();
                                        photoItem.setThumbnailUrl("");
                                        photos.add(photoItem);
                                    }
                                }
                            }
                        }
                        // Reached only when the page holds at least one entry, so an empty page
                        // leaves the current index unchanged.
                        getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
                        if (getCurrAdapterViewHelper().hasData()) {
                            getCurrAdapterViewHelper().getData().addAll(list);
                            getCurrAdapterViewHelper().update();
                        } else {
                            getCurrAdapterViewHelper().setData(list);
                        }
                    }
                }
                // Decided from all rows held, not just this page. With no rows, the list is
                // hidden, and the demo layout is shown only when fromType is 1; otherwise demoLay
                // keeps its previous visibility.
                List data = getCurrAdapterViewHelper().getData();
                if (data != null && data.size() != 0) {
                    demoLay.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    if (fromType == 1) {
                        demoLay.setVisibility(View.VISIBLE);
                    }
                    listView.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked here; any result with data starts an upload. Each PhotoItem's
        // thumbnail URL field is used as the local file path.
        if (requestCode == 2019) {
            if (data != null) {
                List<PhotoItem> photoItems = (List<PhotoItem>) data.getSerializableExtra("selectDatas");
                List<String> picPaths = new ArrayList<>();
                for (PhotoItem item : photoItems) {
                    picPaths.add(item.getThumbnailUrl());
                }
                uploadFile(picPaths);
            }
        } else if (requestCode == 2018) {
            // The list is reloaded only when the detail screen returns RESULT_OK and reports a
            // change; a cancel or no extras leave it untouched.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    boolean change = data.getBooleanExtra("isDataChanged", false);
                    if (change) {
                        loadDatas();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first; the ids below are this fragment's header
        // buttons.
        super.onClick(v);
        switch(v.getId()) {
            case R.id.create_album:
                // Type 0 prompts for a name; the edit and upload buttons map to types 1 and 2.
                createAlbum(0);
                break;
            case R.id.edit_tv:
                editDefaultAlbum();
                break;
            case R.id.upload_default_tv:
                uploadDefaultAlbum();
                break;
        }
    }

    /**
     * Shows one album's photos, sizing each cell as a square the first time its view is inflated.
     */
    class GridViewAdapter extends BaseAdapter {

        private Context context;
        private List<PhotoItem> photoList;

        GridViewAdapter(Context context, List<PhotoItem> list) {
            this.context = context;
            photoList = list;
        }

        @Override
        public int getCount() {
            return photoList != null ? photoList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // With a null list, getCount is 0, so getItem is not reached during normal binding.
            return photoList != null ? photoList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        2131428012, null);
                int padding = getResources().getDimensionPixelSize(2131165723);
                int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                // Fits three square cells and four gaps into the screen width. For example, a 1080
                // px screen with 12 px padding gives (1080 − 48) / 3 = 344 px cells.
                int photoWidth = (screenWidth - 4 * padding) / 3;
                viewHolder.photoView = (ImageView) convertView.findViewById(R.id.photo);
                viewHolder.photoLay = (FrameLayout) convertView.findViewById(R.id.photo_lay);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.photoLay.getLayoutParams();
                FrameLayout photoLay = viewHolder.photoLay;
                // Sizing happens only for fresh views; recycled views keep the size set here and
                // only get new image content below.
                if (photoLay != null && params != null) {
                    params.width = photoWidth;
                    params.height = photoWidth;
                    photoLay.setLayoutParams(params);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            PhotoItem photoItem = (PhotoItem) getItem(position);
            if (viewHolder.photoView != null) {
                // Loads the thumbnail from the full URL, falling back to a default drawable.
                getThumbnailManager().displayThumbnailWithDefault(UrlHelper.toFullUrl(UrlHelper.toFullUrl(photoItem.getThumbnailUrl())), viewHolder.photoView, 2131230863);
            }

            return convertView;
        }

        /**
         * A holder for grid cells only, separate from the library ViewHolder used in list rows.
         */
        public final class ViewHolder {
            public ImageView photoView;
            public FrameLayout photoLay;
        }
    }

    /**
     * The constructor runs on the caller's thread and builds the upload parameters. run() then
     * does the blocking upload and posts the result to handler.
     */
    private class MediaUploadThread extends Thread {

        private UploadParameter uploadParameter;

        public MediaUploadThread(String memberId, String createName, List<String> picPaths) {
            // Builds the file names without directory or extension, joined by ';'. Example:
            // "/sdcard/a.jpg" and "/sdcard/b.png" give "a;b". A name without a '.' is kept whole.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < picPaths.size(); i++) {
                String path = picPaths.get(i);
                // lastIndexOf returns -1 when there is no separator, so start becomes 0 and the
                // whole path counts as the name.
                int start = path.lastIndexOf(File.separator) + 1;
                int end = path.lastIndexOf(".") >= start ? path.lastIndexOf(".") : path.length();
                // No ';' is added after the last name, so n paths give n − 1 separators.
                if (i == (picPaths.size() - 1)) {
                    builder.append(path.substring(start, end));
                } else {
                    builder.append(path.substring(start, end) + ";");
                }
            }
            uploadParameter = new UploadParameter();
            uploadParameter.setResType(1);
            uploadParameter.setColType(1);
            uploadParameter.setCreateName(createName);
            uploadParameter.setAccount(getUserInfo().getNickName());
            uploadParameter.setMemberId(memberId);
            uploadParameter.setFileName(builder.toString());
            uploadParameter.setPaths(picPaths);
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_UPLOAD_AVATAR_START);
            // The result may be null, which processUploadResult treats as failure and answers by
            // closing the dialog.
            MediaUploadList result = UserApis.uploadMedia(getContext(), uploadParameter);
            Message msg = new Message();
            msg.what = MSG_UPLOAD_AVATAR_END;
            msg.obj = result;
            // The message's data is an empty Bundle; only what and obj are read by handler.
            msg.setData(new Bundle());
            handler.sendMessage(msg);
        }

    }

}
