/*
 * Shows the photos of one album in a three-column grid, fetched page by page from the server, and
 * lets the user manage the album. getArgs reads the album, member id and entry type, initViews
 * builds the title bar and grid, and loadDatas fills the grid through parseData. An edit mode,
 * driven by isEdit and the shared selects list, turns taps into selection for batch deletion. New
 * photos take a longer path: uploadPictures opens a picker, onActivityResult hands the paths to
 * AlbumUploadThread, the handler brings the result back to processUploadResult, and uploadPicsData
 * registers the files with the album. Any successful change sets isDataChanged, which exit returns
 * to the calling activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.AlbumItem;
import com.torvibex.app.wawaschool.actor.entitys.PhotoItem;
import com.torvibex.app.wawaschool.actor.fragments.SelectLocalPicturesFragment;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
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
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.actorCategory.KidsAlbumPopwindow;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.mitaro.common.utils.ImageLoaderHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on ContactsListFragment for the page helper, the adapter view helper, the loading dialog,
 * finish and click dispatch; this class registers itself as the click listener for its buttons.
 */
public class KidsAlbumDetailFragment extends ContactsListFragment {

    public static final String TAG = KidsAlbumDetailFragment.class.getSimpleName();
    /**
     * Read from the arguments; uploadFile does nothing while this is empty, so uploads need it.
     */
    private String memberId;

    private TextView headTitleTextView;
    /**
     * Edit mode: when true the bottom bar is visible, deletable cells show a checkbox, and taps
     * toggle selection instead of opening the photo browser.
     */
    private boolean isEdit = false;
    /**
     * Only the value 1 shows the manage button, so any other entry type gets a read-only album.
     */
    private int fromType;

    private AlbumItem albumItem = null;
    /**
     * Photos currently ticked, kept in step with each PhotoItem's select flag by onItemClick;
     * cleared when a request finishes, on cancel, and when the delete dialog is declined.
     */
    private List<PhotoItem> selects = new ArrayList<>();
    /**
     * Message codes shared by AlbumUploadThread and the handler; the start code is posted but the
     * handler does nothing with it.
     */
    private static final int MSG_UPLOAD_AVATAR_START = 0x01;
    private static final int MSG_UPLOAD_AVATAR_END = 0x02;
    /**
     * Set after a successful delete, rename or upload registration, and passed back to the caller
     * by exit so it can tell whether to refresh.
     */
    boolean isDataChanged = false;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment; this is how the upload result gets from the worker thread back to that
     * thread before any views are touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_AVATAR_START:
                    break;
                case MSG_UPLOAD_AVATAR_END:
                    // The object may be null when the upload call returns null;
                    // processUploadResult treats null as a failure.
                    MediaUploadList res = (MediaUploadList) msg.obj;
                    processUploadResult(res);
                    break;
            }
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
        loadDatas();
    }

    @Override
    public boolean onBackPressed() {
        // exit sets the activity result before the superclass handles the back press, so the
        // caller receives isDataChanged either way.
        exit();
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kids_ablum_detail, null);
        return view;
    }

    /**
     * Shows or hides the bottom delete bar to match isEdit, then redraws the grid so the
     * checkboxes appear or vanish with it.
     */
    private void checkBottomLay() {
        if (isEdit) {
            findViewById(R.id.seek_lay).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.seek_lay).setVisibility(View.GONE);
        }
        getCurrAdapterViewHelper().update();

    }

    /**
     * Same toggle without a grid redraw, for callers that run before the adapter exists or redraw
     * later themselves.
     */
    private void checkBottomLayNoRedraw() {
        if (isEdit) {
            findViewById(R.id.seek_lay).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.seek_lay).setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled; only the confirm button goes on
     * to doDeleteAlbum.
     */
    private void deleteAlbum() {
        ContactsMessageDialog dialog = new ContactsMessageDialog(getActivity(),
                "温馨提示",
                "确定要删除吗",
                "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doDeleteAlbum();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Rejects an empty selection with a toast. Otherwise it leaves edit mode first, then asks for
     * confirmation: declining unticks everything, and confirming sends the selected ids to the
     * server.
     */
    private void deletePic() {
        if (selects.size() == 0) {
            ToastUtils.showToastTextShort(getActivity(), "请先选择照片");
            return;
        }
        isEdit = false;
        // Hides the bar without a redraw, so the ticked cells stay visible while the dialog is
        // open.
        checkBottomLayNoRedraw();

        ContactsMessageDialog dialog = new ContactsMessageDialog(getActivity(),
                "温馨提示",
                "确定要删除吗",
                "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Unticks every photo in the adapter, not only those in selects, then redraws
                // without checkboxes because isEdit is already false.
                List<PhotoItem> list = getCurrAdapterViewHelper().getData();
                for (PhotoItem item : list) {
                    item.setSelect(false);

                }
                selects.clear();
                checkBottomLay();
            }
        }, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doDeletePic();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Wraps the album id in a one-element array under "data" and sends it as the query parameter
     * j; the reply goes to parseDeleteAlbum.
     */
    private void doDeleteAlbum() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject albumJson = new JSONObject();
        try {
            albumJson.put("id", albumItem.getId());
            jsonArray.put(albumJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("data", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a numeric id of 7 the query becomes ?j={"data":[{"id":7}]}.
        String param = "?j=" + jsonObject.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.DELETE_KIDS_ALBUM_URL + "" + param, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                // Each callback returns at once when the fragment is no longer attached, so no
                // resources, toasts or views are used after detachment.
                if (getActivity() == null)
                    return;
                parseDeleteAlbum(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null)
                    return;
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_failed));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null)
                    return;
                // onFinish runs after success and after failure, so the loading dialog shown below
                // is dismissed in both cases.
                super.onFinish();
                dismissLoadingDialog();
                selects.clear();
            }

        });
        request.addHeader("Accept-Encoding", "*");
        showLoadingDialog();
        request.start(getActivity());
    }

    /**
     * Builds one {"id":…} object per selected photo and sends the batch in a single request; the
     * reply goes to parseDelete.
     */
    private void doDeletePic() {
        if (selects.size() == 0) {
            TipsHelper.showToast(getActivity(), "请先选择图片");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // For two selected photos with numeric ids 3 and 5 the payload is
        // {"data":[{"id":3},{"id":5}]}.
        for (PhotoItem item : selects) {
            JSONObject photoJson = new JSONObject();
            try {
                photoJson.put("id", item.getId());
                jsonArray.put(photoJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject.put("data", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String param = "?j=" + jsonObject.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.DELETE_ALBUM_PHOTOS_URL + "" + param, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                if (getActivity() == null)
                    return;
                parseDelete(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null)
                    return;
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_failed));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null)
                    return;
                super.onFinish();
                dismissLoadingDialog();
                // Clears the tick flags before emptying selects; otherwise the items would stay
                // marked if the list were not reloaded.
                for (PhotoItem item : selects) {
                    item.setSelect(false);
                }
                selects.clear();
                getCurrAdapterViewHelper().update();
            }

        });
        request.addHeader("Accept-Encoding", "*");
        showLoadingDialog();
        request.start(getActivity());
    }

    /**
     * Sends the album id and the new name; the name is URL-encoded as UTF-8 inside the JSON, but
     * on success the title shows the raw inputText.
     */
    private void doUpdateAlbumName(final String inputText) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", albumItem.getId());
            // URLEncoder turns spaces into '+' and non-ASCII characters into %XX escapes before
            // the value enters the JSON.
            jsonObject.put("name", URLEncoder.encode(inputText, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String param = "?j=" + jsonObject.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.UPDATE_KIDS_ALBUM_URL + "" + param, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                if (getActivity() == null)
                    return;
                parseUpdateAlbumName(response, inputText);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null)
                    return;
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_failed));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null)
                    return;
                super.onFinish();
                dismissLoadingDialog();
            }

        });
        request.addHeader("Accept-Encoding", "*");
        showLoadingDialog();
        request.start(getActivity());
    }


    /**
     * Always reports RESULT_OK; the caller tells a change apart only by the isDataChanged extra.
     */
    private void exit() {
        Intent intent = new Intent();
        intent.putExtra("isDataChanged", isDataChanged);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void getArgs() {
        Bundle bundle = getArguments();
        // The album is stored under AlbumItem's simple class name, and getArguments must be
        // non-null here.
        albumItem = (AlbumItem) bundle.getSerializable(AlbumItem.class.getSimpleName());
        // Falls back to the field's current value, which is null on first creation.
        memberId = bundle.getString("memberId", memberId);
        fromType = bundle.getInt("fromType", 0);
    }

    /**
     * Sets up a three-column white grid with padding and installs the adapter helper. Its loadData
     * hook calls loadDatas, so paging driven by the helper fetches through the same request path.
     */
    private void initGridView() {
        GridView gridView = (GridView) findViewById(R.id.gridview);
        if (gridView != null) {
            int space = getResources().getDimensionPixelSize(R.dimen.photo_library_image_between_padding);
            gridView.setNumColumns(3);
            gridView.setBackgroundColor(Color.WHITE);
            gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.margin_medium));
            gridView.setPadding(space, space, space, space);
            setCurrAdapterViewHelper(
                    gridView,
                    new AdapterViewHelper<PhotoItem>(getActivity(),
                            gridView, R.layout.album_item_layout) {

                        @Override
                        public void onItemClick(AdapterView parent, View view,
                                                int position, long id) {
                            // getView stores the bound item in the tag; a missing tag means the
                            // cell was never bound, so the tap is ignored.
                            ViewHolder<PhotoItem> viewHolder = (ViewHolder<PhotoItem>) view.getTag();
                            if (viewHolder == null)
                                return;
                            PhotoItem photoItem = viewHolder.data;
                            if (isEdit) {
                                // Items marked as not deletable, such as the empty-album
                                // placeholder, cannot be selected.
                                if (photoItem.isCanNotDelete())
                                    return;
                                // Adds or removes the item according to its flag before the flag
                                // is flipped, which keeps selects and the flags in step.
                                if (photoItem.isSelect()) {
                                    selects.remove(photoItem);
                                } else {
                                    selects.add(photoItem);
                                }
                                photoItem.setSelect(!photoItem.isSelect());
                                getCurrAdapterViewHelper().update();
                            } else {
                                // Outside edit mode, opens the browser over the whole adapter
                                // list, starting at the tapped position.
                                ActivityNavigator.openPhotoBrowser(getActivity(), getCurrAdapterViewHelper().getData(), position);
                            }

                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            int space = getResources().getDimensionPixelSize(R.dimen.photo_library_image_between_padding);
                            // Shares the screen width among three square cells after reserving
                            // four spacings; for example, a 1080 px screen with 10 px spacing
                            // gives (1080 − 40) / 3 = 346 px.
                            int width = ((ScreenUtils.getScreenWidth(getActivity()) - space * 4) / 3);
                            FrameLayout imageLayout = (FrameLayout) view.findViewById(R.id.img_layout);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
                            if (imageLayout != null && params != null) {
                                params.width = width;
                                params.height = width;
                                imageLayout.setLayoutParams(params);
                            }
                            // The item is looked up in the adapter by position, so the cell always
                            // shows the current data.
                            PhotoItem item = getDataAdapter().getItem(position);
                            if (item == null)
                                return view;
                            ImageView picImageView = (ImageView) view.findViewById(R.id.pic_imageView);
                            ImageView selectImageView = (ImageView) view.findViewById(R.id.check_imageView);
                            picImageView.setVisibility(View.VISIBLE);
                            selectImageView.setVisibility(View.VISIBLE);
                            ImageLoaderHelper.displayImageWithPlaceholder(item.getThumbnailUrl(), picImageView, R.drawable.default_small_image);
                            // The checkbox shows only in edit mode and only for deletable items,
                            // golden when selected and grey otherwise.
                            if (isEdit && !item.isCanNotDelete()) {
                                selectImageView.setVisibility(View.VISIBLE);
                                selectImageView.setImageResource(item.isSelect() ? R.drawable.username_tickbox_golden : R.drawable.username_tickbox_grey);
                            } else {
                                selectImageView.setVisibility(View.GONE);
                            }
                            // Reuses the recycled view's holder when there is one and rebinds it
                            // to this item for onItemClick.
                            ViewHolder<PhotoItem> viewHolder = (ViewHolder<PhotoItem>) view.getTag();
                            if (viewHolder == null) {
                                viewHolder = new ViewHolder<PhotoItem>();
                            }
                            viewHolder.data = item;
                            view.setTag(viewHolder);
                            return view;
                        }

                        @Override
                        public void loadData() {
                            loadDatas();
                        }

                    });
        }

    }

    private void initNormalView() {
        // The title comes from the album passed in the arguments, and parseUpdateAlbumName changes
        // it after a rename.
        headTitleTextView = (TextView) findViewById(R.id.title_textView);
        if (headTitleTextView != null && albumItem != null) {
            headTitleTextView.setText(albumItem.getName());
        }
        TextView rightImageButton = (TextView) findViewById(R.id.right_btn);

        // The manage button, which opens the popup menu, is visible only when fromType is 1.
        rightImageButton.setVisibility(fromType == 1 ? View.VISIBLE : View.GONE);
        rightImageButton.setOnClickListener(this);
        rightImageButton.setText("管理");
        rightImageButton.setTextColor(getResources().getColor(R.color.golden_yellow_ff9900));
        findViewById(R.id.cancle_textView).setOnClickListener(this);
        findViewById(R.id.delete_textView).setOnClickListener(this);
        // The bar starts hidden with no redraw, because the grid adapter is created only
        // afterwards in initGridView.
        checkBottomLayNoRedraw();
    }

    private void initViews() {
        initNormalView();
        initGridView();
    }


    /**
     * Asks for the page the page helper is fetching, with its page size and the album id; nothing
     * is requested when no album was passed in.
     */
    private void loadDatas() {
        if (albumItem == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", getPageHelper().getFetchingPageIndex());
            jsonObject.put("pageSize", getPageHelper().getPageSize());
            jsonObject.put("albumId", albumItem.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = "?j=" + jsonObject.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.GET_ALBUM_PHOTO_LIST_URL + "" + param, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                if (getActivity() == null)
                    return;
                parseData(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null)
                    return;
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_failed));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null)
                    return;
                super.onFinish();
                dismissLoadingDialog();
            }

        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        showLoadingDialog();
    }

    /**
     * Pressing the button while editing just leaves edit mode. Otherwise it opens a popup whose
     * numeric choice is handled below; ids outside 1 to 4 do nothing.
     */
    private void manageAlbum(View view) {
        if (isEdit) {
            isEdit = false;
            checkBottomLay();
            return;
        }
        KidsAlbumPopwindow popwindow = new KidsAlbumPopwindow(getActivity(), new KidsAlbumPopwindow.OnSelectListener() {
            @Override
            public void onSelect(int id) {
                switch (id) {
                    case 1: //编辑
                        isEdit = true;
                        checkBottomLay();
                        break;
                    case 2: //上传照片
                        uploadPictures();
                        break;
                    case 3: //删除相册
                        deleteAlbum();
                        break;
                    case 4: //更改相册名称
                        updateAlbumName();
                        break;
                }
            }
        });
        popwindow.showPopupMenu(view);
    }

    /**
     * Uses the reply only when "code" is 0; optInt also gives 0 when the key is missing. It
     * updates the total count, replaces the data on the first page and appends on later pages.
     */
    private void parseData(String response) {
        if (response == null)
            return;
        try {
            JSONObject jsonobj = new JSONObject(response);
            int code = jsonobj.optInt("code");
            if (code == 0) {
                getPageHelper().updateTotalCountByJsonString(response);
                JSONArray array = jsonobj.optJSONArray("data");
                List<PhotoItem> list = null;
                if (array != null) {
                    // The old items are cleared only when the reply has a data array, so a reply
                    // without one leaves the previous list in place.
                    if (getPageHelper().isFetchingFirstPage()) {
                        getCurrAdapterViewHelper().clearData();
                    }
                    if (array.length() > 0) {
                        list = JSON.parseArray(array.toString(), PhotoItem.class);
                    }
                }
                if (getPageHelper().isFetchingFirstPage()) {
                    if (list == null) {
                        list = new ArrayList<PhotoItem>();
                    }
                    // An empty first page becomes a single placeholder with an empty thumbnail,
                    // marked not deletable, so the grid shows one default image instead of
                    // nothing.
                    if (list.size() == 0) {
                        PhotoItem item = new PhotoItem();
                        item.setThumbnailUrl("");
                        item.setCanNotDelete(true);
                        list.add(item);
                    }
                }
                // The fetched page becomes the current page only after a successful reply.
                getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
                // With existing data the new items are appended and the grid redrawn; an empty
                // adapter takes the list directly, which may be null for an empty later page.
                if (getCurrAdapterViewHelper().hasData()) {
                    if (list != null) {
                        getCurrAdapterViewHelper().getData().addAll(list);
                    }
                    getCurrAdapterViewHelper().update();
                } else {
                    getCurrAdapterViewHelper().setData(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the server message whatever the code; on success it marks the data changed and reloads
     * the photos.
     */
    private void parseDelete(String response) {
        if (response == null)
            return;
        try {
            JSONObject jsonobj = new JSONObject(response);
            int code = jsonobj.optInt("code");
            String message = jsonobj.optString("message");
            if (code == 0) {
                isDataChanged = true;
                loadDatas();
            }

            TipsHelper.showToast(getActivity(), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * On success it marks the change and closes the screen through exit, so the caller receives
     * isDataChanged as true.
     */
    private void parseDeleteAlbum(String response) {
        if (response == null)
            return;
        try {
            JSONObject jsonobj = new JSONObject(response);
            int code = jsonobj.optInt("code");
            String message = jsonobj.optString("message");
            if (code == 0) {
                isDataChanged = true;
                exit();
            }

            TipsHelper.showToast(getActivity(), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the reply to the upload registration the same way parseDelete handles deletion: mark
     * the change, reload, show the message.
     */
    private void parseResult(String response) {
        if (response == null)
            return;
        try {
            JSONObject jsonobj = new JSONObject(response);
            int code = jsonobj.optInt("code");
            String message = jsonobj.optString("message");
            if (code == 0) {
                isDataChanged = true;
                loadDatas();
            }

            TipsHelper.showToast(getActivity(), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * On success the stored album and the title take the unencoded input, so they match what the
     * user typed.
     */
    private void parseUpdateAlbumName(String response, String inputText) {
        if (response == null)
            return;
        try {
            JSONObject jsonobj = new JSONObject(response);
            int code = jsonobj.optInt("code");
            String message = jsonobj.optString("message");
            if (code == 0) {
                isDataChanged = true;
                albumItem.setName(inputText);
                headTitleTextView.setText(inputText);

            }

            TipsHelper.showToast(getActivity(), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * On an upload reply with code 0 and at least one file, it builds one record per uploaded
     * file, tagged with this album's id, and registers them through uploadPicsData. In every other
     * case it closes the loading dialog opened by uploadFile and shows a failure toast.
     */
    private void processUploadResult(MediaUploadList res) {
        if (res != null && res.data != null && !res.data.isEmpty() && res.code == 0) {
            com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();

            if (res != null && res.data != null && !res.data.isEmpty()) {
                for (MediaData item : res.data) {
                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("id", item.id);
                    jsonObject.put("originname", item.originname);
                    jsonObject.put("thumbnailurl", item.thumbnailurl);
                    jsonObject.put("albumId", albumItem.getId());
                    jsonArray.add(jsonObject);
                }
                uploadPicsData(jsonArray);
            }
        } else {
            dismissLoadingDialog();
            if (getActivity() != null) {
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_failed));
            }
        }
    }

    /**
     * Opens no dialog when there is no album or its name is empty; otherwise the dialog is
     * pre-filled with the current name.
     */
    private void updateAlbumName() {
        if (albumItem == null || TextUtils.isEmpty(albumItem.getName()))
            return;
        ContactsInputBoxDialog dialog = new ContactsInputBoxDialog(getActivity(),
                R.style.InputBoxDialogTheme,
                "相册",
                albumItem.getName(),
                "请输入相册名称",
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.OK)
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputText = ((ContactsInputBoxDialog) dialog).getInputText();
                // Returns without dismissing, so the dialog stays open for another try after an
                // empty entry.
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtils.showToastTextShort(getActivity(), "相册名称不能为空");
                    return;
                }
                doUpdateAlbumName(inputText);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Does nothing without a member id; otherwise the upload runs on a worker thread while the
     * loading dialog is shown, and that dialog is closed in processUploadResult on failure or in
     * uploadPicsData's onFinish.
     */
    private void uploadFile(List<String> list) {
        if (TextUtils.isEmpty(memberId))
            return;
        AlbumUploadThread oneUploadThread = new AlbumUploadThread(memberId, getUserInfo().getRealName(), list);
        oneUploadThread.start();
        showLoadingDialog();
    }

    /**
     * Sends the uploaded-file records under "data" as the j parameter, percent-encoded with
     * Uri.encode. It opens no loading dialog of its own because the one from uploadFile is still
     * showing.
     */
    private void uploadPicsData(com.alibaba.fastjson.JSONArray jsonArray) {
        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        jo.put("data", jsonArray);
        String param = "?j=" + Uri.encode(jo.toString());
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.UPLOAD_KIDS_ALBUM_PHOTOS_URL + "" + param, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                if (getActivity() == null)
                    return;
                parseResult(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null)
                    return;
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_failed));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null)
                    return;
                super.onFinish();
                dismissLoadingDialog();
                selects.clear();
            }

        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Opens the local picture picker hosted in ActorCommonActivity; the request code passed here
     * is the one onActivityResult checks.
     */
    private void uploadPictures() {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", SelectLocalPicturesFragment.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 2019);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2019) {
            // A null result intent, for example when the picker is closed without a choice, starts
            // no upload.
            if (data != null) {
                List<PhotoItem> selectDatas = (List<PhotoItem>) data.getSerializableExtra("selectDatas");
                List<String> urlList = new ArrayList<>();
                for (PhotoItem item : selectDatas) {
                    // The thumbnail URL of each picked item is passed on as the local file path to
                    // upload.
                    urlList.add(item.getThumbnailUrl());
                }
                uploadFile(urlList);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn: //返回
                exit();
                break;
            case R.id.right_btn: //管理
                manageAlbum(v);
                break;
            // Cancel leaves edit mode, unticks every photo, empties selects and redraws the grid
            // without checkboxes.
            case R.id.cancle_textView:
                isEdit = false;
                List<PhotoItem> list = getCurrAdapterViewHelper().getData();
                for (PhotoItem item : list) {
                    item.setSelect(false);

                }
                selects.clear();
                checkBottomLay();
                break;
            case R.id.delete_textView: //删除
                deletePic();
                break;
        }
    }

    /**
     * The upload parameters are built in the constructor on the calling thread; run performs the
     * blocking upload off that thread and posts the result to the handler.
     */
    private class AlbumUploadThread extends Thread {
        private UploadParameter uploadParameter;

        public AlbumUploadThread(String memberId, String createName, List<String> files) {
            // file names without directory and extension, joined with ';'
            StringBuilder fileName = new StringBuilder();
            for (int i = 0; i < files.size(); i++) {
                String path = files.get(i);
                // Takes the part after the last separator and before the last dot;
                // "/a/b.c/photo.jpg" gives "photo", while "/x/y.d/img" has its last dot before the
                // name, so end falls back to the length and gives "img". Names are joined by ';',
                // as in "photo;img".
                int start = path.lastIndexOf(File.separator) + 1;
                int end = path.lastIndexOf(".") >= start ? path.lastIndexOf(".") : path.length();
                if (i == files.size() - 1) {
                    fileName.append(path.substring(start, end));
                } else {
                    fileName.append(path.substring(start, end) + ";");
                }
            }
            uploadParameter = new UploadParameter();
            uploadParameter.setResType(1);
            uploadParameter.setColType(1);
            uploadParameter.setCreateName(createName);
            // The account is set from the nickname, while the create name is the real name passed
            // in by uploadFile.
            uploadParameter.setAccount(getUserInfo().getNickName());
            uploadParameter.setMemberId(memberId);
            uploadParameter.setFileName(fileName.toString());
            uploadParameter.setPaths(files);
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_UPLOAD_AVATAR_START);

            // Blocking network call, which is why it runs on this thread rather than the handler's
            // thread.
            MediaUploadList res = UserApis.uploadMedia(getContext(), uploadParameter);
            Message msg = new Message();
            msg.what = MSG_UPLOAD_AVATAR_END;
            msg.obj = res;
            msg.setData(new Bundle());
            handler.sendMessage(msg);
        }
    }

}
