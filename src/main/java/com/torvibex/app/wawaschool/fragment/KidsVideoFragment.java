/*
 * Lists one member's kids videos in a paged list and plays them on tap; in editable mode (fromType
 * 1) it also adds and deletes them. loadDatas sends a GET whose JSON query carries the member and
 * page, and parseData turns the reply into ProfessionVideoItem rows for the adapter helper set up
 * in initListView. A picked or recorded file comes back through onActivityResult and is
 * size-checked in checkFilePath. UploadThread then sends it off the main thread and posts the
 * result to the handler, and processUploadResult passes the first media record to uploadVideoData.
 * A successful register or delete calls loadDatas again, and each request's onFinish dismisses the
 * loading dialog.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.VideoRecordResultActivity;
import com.torvibex.app.wawaschool.actor.entitys.ProfessionVideoItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.common.VideoPlayRequest;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.net.course.UserApis;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.pojo.weike.MediaData;
import com.torvibex.app.wawaschool.pojo.weike.MediaUploadList;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.actorCategory.KidsVideoPopwindow;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class KidsVideoFragment extends ContactsListFragment {
    public static final String TAG = KidsVideoFragment.class.getSimpleName();
    private static final int MSG_UPLOAD_AVATAR_START = 1;
    /**
     * MSG_UPLOAD_AVATAR_END carries UploadThread's MediaUploadList in msg.obj to
     * processUploadResult; the START message reaches a case that does nothing.
     */
    private static final int MSG_UPLOAD_AVATAR_END = 2;
    private LinearLayout addVideoLay;
    /**
     * Sent as childStarId when loading and as the upload owner; while it is empty, uploadFile
     * returns before starting anything.
     */
    private String memberId;
    /**
     * 1 shows the add button and per-item delete buttons; 0 hides them, and parseData then also
     * drops the first item of the first page.
     */
    private int fromType = 0;
    /**
     * Created with the fragment, so its messages are handled on the creating thread's looper; this
     * is how a result produced on UploadThread gets back to UI code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_AVATAR_START:

                    break;
                case MSG_UPLOAD_AVATAR_END:
                    // The result can be null when the upload returns nothing; processUploadResult
                    // then only closes the loading dialog.
                    MediaUploadList result = (MediaUploadList) msg.obj;
                    processUploadResult(result);
                    break;
            }
        }
    };

    /**
     * A file is uploaded only if the path is non-empty, the file exists and its length is 1 to
     * 20971520 bytes (20 × 1024 × 1024). A 30 MB file gets a toast; an empty or missing file is
     * skipped with no message.
     */
    private void checkFilePath(String path) {

        if(!TextUtils.isEmpty(path)){
            File file = new File(path);

            if (file != null && file.exists()) {
                long len = file.length();
                if(len>0){
                    if(len>20971520){ // 大于20M
                        ToastUtils.showToastTextShort(getActivity(),"请选择20M以下的文件");
                    }else{
                        uploadFile(path);
                    }
                }
            }
        }
    }

    /**
     * Parameters are built on the calling thread when the thread is constructed; only the blocking
     * network call runs in run.
     */
    private class UploadThread extends Thread{
        UploadParameter uploadParams;
        public UploadThread(String memberId, String path) {
            // The file name is the text after the last separator, so "/a/b/clip.mp4" gives
            // "clip.mp4". With no separator, lastIndexOf returns -1, index + 1 is 0, and the whole
            // path is used.
            int index = path.lastIndexOf(File.separator);
            String fileName = path.substring(index +1);
            uploadParams = new UploadParameter();
            uploadParams.setResType(3);
            uploadParams.setColType(1);
            uploadParams.setCreateName(getUserInfo().getRealName());
            uploadParams.setMemberId(memberId);
            uploadParams.setFileName(fileName);

            List<String> paths = new ArrayList<String>();
            paths.add(path);
            uploadParams.setPaths(paths);
        }

        /**
         * uploadMedia blocks this thread. Its result is posted as MSG_UPLOAD_AVATAR_END even when
         * it is null, so processUploadResult always runs and can close the dialog.
         */
        public void run() {
            handler.sendEmptyMessage(MSG_UPLOAD_AVATAR_START);
            MediaUploadList result = UserApis.uploadMedia(getContext(), uploadParams);
            Message msg = new Message();
            msg.what = MSG_UPLOAD_AVATAR_END;
            msg.obj = result;
            Bundle data = new Bundle();
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    /**
     * Goes on only when the result is non-null, its code is 0, its data list is non-empty and the
     * first entry is non-null. Only that first entry is sent, and any failed check ends with the
     * dialog dismissed here.
     */
    private void processUploadResult(MediaUploadList result) {
        if (result != null) {
            List<MediaData> list = result.data;
            if (list != null && !list.isEmpty() && result.code == 0) {
                JSONArray array = new JSONArray();
                MediaData data = result.getData().get(0);
                if(data!=null){
                    JSONObject object = new JSONObject();
                    object.put("id",data.id);
                    object.put("originname",data.originname);
                    object.put("thumbnailurl",data.thumbnailurl);
                    // The createid returned by the upload is sent under the key childStarId.
                    object.put("childStarId",data.createid);
                    object.put("resourceurl",data.resourceurl);
                    object.put("size",String.valueOf(data.size));
                    array.add(object);
                    uploadVideoData(array);
                    // Returning leaves the loading dialog open; uploadVideoData's onFinish closes
                    // it when the register request ends.
                    return;
                }
            }
        }
        dismissLoadingDialog();
    }


    public KidsVideoFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, and that path leaves
     * memberId null and fromType 0.
     */
    public KidsVideoFragment(String memberId,int fromType) {
        this.memberId = memberId;
        this.fromType = fromType;
    }

    /**
     * Without a memberId nothing is uploaded and no loading dialog appears. The dialog is
     * dismissed in uploadVideoData's onFinish, or in processUploadResult when nothing is sent on.
     */
    private void uploadFile(String path) {
        if (TextUtils.isEmpty(memberId)) return;
        new UploadThread(memberId, path).start();
        // The dialog is shown after the thread starts. The upload result is handled through the
        // handler on this thread only after this method returns, so its dismiss cannot come before
        // this show.
        showLoadingDialog();
    }

    /**
     * Registers the uploaded media with the server as {"data":[record]}; parseAnswer handles the
     * reply.
     */
    private void uploadVideoData(JSONArray array){
        JSONObject j = new JSONObject();
        j.put("data",array);

        // The JSON is URI-encoded here before it goes in the query, while deleteVideo and
        // loadDatas append it raw.
        String param = "?j="+Uri.encode(j.toString());
        StringBuilder builder = new StringBuilder(ApiUrls.UPLOAD_KIDS_VIDEO_URL);
        builder.append(param);
        String url = builder.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // A null activity means the fragment is detached, so the reply is ignored rather
                // than touching views or resources.
                if (getActivity() == null) {
                    return;
                }
                parseAnswer(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.connect_server_error));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                // This is where the dialog from uploadFile is closed, after success or error.
                super.onFinish();
                dismissLoadingDialog();
            }
        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * The server message is toasted whatever the code, and the list reloads on code 0. optInt
     * returns 0 when "code" is absent, so {"message":"ok"} also reloads. A reply that is not JSON
     * is only logged.
     */
    private void parseAnswer(String response) {
        if(null == response)return;
        try {
            org.json.JSONObject object = new org.json.JSONObject(response);
            int code = object.optInt("code");
            String message = object.optString("message");
            if(code == 0){
                loadDatas();
            }
            TipsHelper.showToast(getActivity(),message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters do not come from the
        // container.
        View v = inflater.inflate(R.layout.kids_video_fragment_layout, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Runs after initViews because parseData writes to addVideoLay and to the adapter helper
        // that initViews creates.
        loadDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    private void initNormalView() {

        addVideoLay = (LinearLayout)findViewById(R.id.lay_add_video);
        addVideoLay.setOnClickListener(this);
        // parseData may hide the button again later, once a page returns 10 or more items.
        addVideoLay.setVisibility(fromType==1?View.VISIBLE:View.GONE);
    }


    /**
     * The adapter helper draws each row, opens playback on tap, and calls loadData when it needs
     * another page; without the listview, no helper is set.
     */
    private void initListView() {
        ListView lv = (ListView) findViewById(R.id.listview);
        if (lv != null) {
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(), lv,
                    R.layout.course_select_videc_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    convertView = super.getView(position, convertView, parent);

                    final ProfessionVideoItem item = (ProfessionVideoItem) getDataAdapter()
                            .getItem(position);
                    if (item == null) return convertView;
                    LinearLayout lay = (LinearLayout) convertView.findViewById(R.id.layout);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lay.getLayoutParams();
                    int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                    params.width = screenWidth;
                    // Each row is as wide as the screen and half as tall, so a 1080-pixel-wide
                    // screen gives 1080 × 540.
                    params.height = params.width / 2;

                    ImageView imageView = (ImageView) convertView.findViewById(R.id.item_play_imageview);
                    imageView.setVisibility(View.VISIBLE);
                    ImageView thunbnail =(ImageView) convertView.findViewById(R.id.imageview);
                    if (thunbnail != null) {
                        getThumbnailManager().displayThumbnail(UrlHelper.toFullUrl(UrlHelper.toFullUrl(item.getThumbnail())), thunbnail, R.drawable.my_resource_default_icon);
                    }
                    TextView tvDelete = convertView.findViewById(R.id.tv_delete);
                    TextView demoVideo = convertView.findViewById(R.id.tv_demo);
                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete(item);
                        }
                    });
                    // In editable mode, demo items (isDemo 1) show the demo label and cannot be
                    // deleted, and other items show delete. In read-only mode delete is hidden and
                    // the demo label is left as it was.
                    if (fromType==1){
                        if (item.getIsDemo()==1){
                            demoVideo.setVisibility(View.VISIBLE);
                            tvDelete.setVisibility(View.GONE);
                        }else {
                            demoVideo.setVisibility(View.GONE);
                            tvDelete.setVisibility(View.VISIBLE);
                        }
                    }else {
                        tvDelete.setVisibility(View.GONE);
                    }
                    // The item is stored in the row's tag because onItemClick reads it from there;
                    // a recycled row reuses its existing holder.
                    ViewHolder<ProfessionVideoItem> viewHolder = (ViewHolder<ProfessionVideoItem>) convertView
                            .getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder<ProfessionVideoItem>();
                    }
                    viewHolder.data = item;
                    convertView.setTag(viewHolder);
                    return convertView;
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder<ProfessionVideoItem> viewHolder = (ViewHolder<ProfessionVideoItem>) view
                            .getTag();
                    if (viewHolder != null && viewHolder.data != null) {
                        ProfessionVideoItem item = viewHolder.data;
                        playVideo(item);
                    }
                }

                @Override
                public void loadData() {
                    loadDatas();
                }
            };

            setCurrAdapterViewHelper(lv, helper);
        }
    }

    /**
     * Confirmation cannot be dismissed by back or an outside tap. Only the confirm button calls
     * deleteVideo; cancel just closes the dialog.
     */
    private void delete(final ProfessionVideoItem item){
        Dialog dialog = new ContactsMessageDialog(
                getActivity(), "温馨提示", "确定要删除吗", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }, "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        deleteVideo(item);
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends {"data":[{"id":…}]} to the delete URL; parseDelete reloads the list on code 0.
     */
    private void deleteVideo(ProfessionVideoItem item) {
        JSONObject j = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject o = new JSONObject();
        o.put("id",item.getId());
        array.add(o);
        j.put("data",array);

        String param = "?j="+j.toString();
        StringBuilder builder = new StringBuilder(ApiUrls.DELETE_KIDS_VIDEO_URL+param);
        String url = builder.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseDelete(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.connect_server_error));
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
     * Same handling as parseAnswer: code 0, or a missing code, reloads; the message is always
     * toasted; bad JSON is only logged.
     */
    private void parseDelete(String response) {
        if(null == response)return;
        try {
            org.json.JSONObject object = new org.json.JSONObject(response);
            int code = object.optInt("code");
            String message = object.optString("message");
            if(code == 0){
               loadDatas();
            }
            TipsHelper.showToast(getActivity(),message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If building the JSON fails, the error is only logged and the request still goes out with
     * whatever fields were set. The dialog shown after start is closed in onFinish.
     */
    private void loadDatas(){
        org.json.JSONObject j = new org.json.JSONObject();

        try {
            j.put("childStarId",memberId);
            j.put("pageIndex", getPageHelper().getFetchingPageIndex());
            j.put("pageSize", getPageHelper().getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String param = "?j="+j.toString();
        StringBuilder builder = new StringBuilder(ApiUrls.LOAD_KIDS_VIDEO_LIST_URL);
        builder.append(param);
        String url = builder.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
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
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.connect_server_error));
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

    private void parseData(String response) {
        if(response==null)return;
        try {
            org.json.JSONObject object = new org.json.JSONObject(response);
            int code = object.optInt("code");
            if(code == 0){
                List<ProfessionVideoItem> datas = new ArrayList<>();
                // The total count is read from the whole response, so the page helper knows
                // whether more pages exist.
                getPageHelper().updateTotalCountByJsonString(response);
                org.json.JSONArray jsonArray = object.optJSONArray("data");
                if(jsonArray != null){
                    // Old rows are cleared only when the first page arrives with a data array; a
                    // reply without "data" clears nothing.
                    if (getPageHelper().isFetchingFirstPage()) {
                        getCurrAdapterViewHelper().clearData();
                    }
                    if(jsonArray.length()>0){
                        org.json.JSONObject o;
                        for (int i =0;i<jsonArray.length();i++){
                            ProfessionVideoItem item = new ProfessionVideoItem();
                            o = (org.json.JSONObject) jsonArray.get(i);
                            item.setId(o.optInt("id"));
                            item.setResName(o.optString("name"));
                            item.setThumbnail(o.optString("thumbnailurl"));
                            item.setVid(o.optString("vid"));
                            item.setResourceUrl(o.optString("resUrl"));
                            item.setIsDemo(o.optInt("isDemo"));
                            datas.add(item);
                        }

                        // This counts only the items in this reply, before the read-only drop
                        // below. A page of 10 or more hides the add button, and nothing here shows
                        // it again.
                        if(datas.size()>=10){
                            addVideoLay.setVisibility(View.GONE);
                        }

                    }
                }

                // In read-only mode the first returned item of the first page is dropped, so 5 items
                // from the server show as 4. The count of 10 above is taken before this drop.
                if (fromType==0 && getPageHelper().isFetchingFirstPage()){
                    if (datas.size()>0){//去掉第一条数据
                        datas = datas.subList(1,datas.size());
                    }
                }
                // When the reply has no data array, an empty list is passed.
                getCurrAdapterViewHelper().setData(datas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the add-video popup anchored to the tapped button, using a center-to-bottom animation.
     */
    private void addVideos(View view) {
        KidsVideoPopwindow window = new KidsVideoPopwindow(getActivity());
        window.setAnimationStyle(R.style.view_anim_from_center_to_bottom);
        window.showPopupMenu(view);
    }

    /**
     * Three request codes come here. 2020 carries a picked item whose resource URL is checked as a
     * local file path. 2016 is a raw recording that is sent on to VideoRecordResultActivity. 2017
     * is that screen's returned file path, which is checked and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2020 && data!=null){
            ProfessionVideoItem item = (ProfessionVideoItem) data.getSerializableExtra("selectDatas");
            if (item!=null){
                checkFilePath(item.getResourceUrl());
            }
        }

        // A recording is dropped when there is no data, the hasError extra is true, or videoPath
        // is empty.
        if (requestCode == 2016){
            if (data == null){
                return;
            }
            boolean hasError = data.getBooleanExtra("hasError",false);
            if (hasError){
                return;
            }
            String path = data.getStringExtra("videoPath");
            if (TextUtils.isEmpty(path))return;
            Intent intent = new Intent(getActivity(), VideoRecordResultActivity.class);
            intent.putExtra("filePath", path);
            intent.putExtra("type",1);
            intent.putExtra("examTime", data.getIntExtra("examTime",0));
            intent.putExtra("timeLimit", 1);
            intent.putExtra("minTimeLimit", 10);
            // Started on the activity rather than the fragment, with request code 2017.
            getActivity().startActivityForResult(intent, 2017);
        }

        if(requestCode == 2017&&data!=null){
            String path = data.getStringExtra("filePath");
            checkFilePath(path);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other views fall to the super.onClick call above.
        if (v.getId() == R.id.lay_add_video){
            addVideos(v);
        }
    }

    /**
     * Plays the item as a public resource in play mode 0 with the more button hidden, passing its
     * vid and resource URL together to the builder.
     */
    private void playVideo(ProfessionVideoItem item) {
        VideoPlayRequest.Builder builder = new VideoPlayRequest.Builder(getActivity());
        builder.setPublicRes(Boolean.TRUE);
        builder.setHideMoreButton(true);
        builder.setTitle(item.getResName());
        builder.setPlayMode(0);
        builder.setVideoId(item.getVid());
        builder.setVideoPath (item.getResourceUrl());
        builder.build();
    }

    /**
     * getFrameAtTime takes microseconds, so 500 asks for a frame near the start; it can return
     * null. The retriever is released in finally even when setDataSource throws, and that
     * exception still reaches the caller.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime(500);
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
