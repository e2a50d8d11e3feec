/*
 * Shows the current member's downloaded files in two lists: rows still downloading or waiting, and
 * rows whose download has finished. Both lists are rebuilt from the download database by
 * loadDownloadCourses, which sorts rows by download state and starts the first unfinished one on a
 * background thread. The shared mDownloader field always holds the most recently created
 * FileDownloader, and the pause, resume and remove actions stop whatever it holds. The edit toggle
 * shows checkboxes, the shared selection map records the ticks, and remove marks ticked rows in
 * the database, deletes their local files and reloads both lists.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.FileTypeUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.download.DownLoadCancelListener;
import com.torvibex.app.wawaschool.pojo.download.DownLoadFinishListener;
import com.torvibex.app.wawaschool.pojo.download.DownloadProgressListener;
import com.torvibex.app.wawaschool.pojo.download.FileDownloader;
import com.torvibex.app.wawaschool.views.MyListView;
import com.galtalin.libs.filedownloader.FileInfo;
import com.galtalin.libs.filedownloader.database.DownloadDatabaseHelper;
import com.galtalin.libs.filedownloader.database.FileInfoDao;
import com.mitaro.common.utils.FileSizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的资源 - 下载资源
 */
public class MyTeachResourceDownloadListFragment extends ContactsListFragment {

    public static final String TAG = MyTeachResourceDownloadListFragment.class.getSimpleName();
    /**
     * Name of the folder, under the parent of the app's external cache directory, that is passed
     * to the database helper and every FileDownloader.
     */
    public final static String ROOT_DIR_NAME = "FileDownloader";
    /**
     * Static, so every instance of this fragment shares it; refreshed with the member id on each
     * onResume.
     */
    public static String userId;

    private MyListView downloadingListView;
    private MyListView downloadedListView;

    /**
     * Stays null until onActivityCreated resolves it, and stays null if that lookup throws.
     */
    File rootDir = null;

    /**
     * Flipped by the edit button; each list's getView reads it to show or hide the row checkboxes.
     */
    private boolean isEdit = false;

    /**
     * Ticked state per row, shared by both lists and read by remove; a row with no entry counts as
     * unticked.
     */
    private Map<FileInfo, Boolean> selectedFileMap = new HashMap<FileInfo, Boolean>();

    /**
     * Builds a new DownloadDatabaseHelper over rootDir on every call, so each query or update gets
     * a new DAO.
     */
    private FileInfoDao getFileInfoDao() {
        DownloadDatabaseHelper mOpenHelper = new DownloadDatabaseHelper(getActivity(), rootDir);
        FileInfoDao fileInfoDao = mOpenHelper.getFileInfoDao();
        return fileInfoDao;
    }

    /**
     * Delegates to the DAO; loadDownloadCourses passes an empty section name.
     */
    public List<FileInfo> getFileInfoList(String userId, String sectionName) {
        FileInfoDao dao = getFileInfoDao();
        return dao.getUserFileList(userId, sectionName);
    }

    /**
     * Overwritten by each DownloadRunnable.run, so stop() always acts on the download created
     * last.
     */
    private FileDownloader mDownloader;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and adapter helpers must exist before loadDownloadCourses, which writes data into
        // both helpers and reads the downloaded list's tag.
        initViews();

        // Any exception while building the path, such as a null cache directory, is only printed,
        // which leaves rootDir null.
        try {
            // A directory already set by an earlier call is kept.
            if (null == rootDir) {
                rootDir = new File(getActivity().getExternalCacheDir().getParentFile(), ROOT_DIR_NAME);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDownloadCourses();
    }

    /**
     * Rows in states 1, 2 or 3 go to the downloading list and state 4 goes to the downloaded list;
     * other states are left out. For stored states [3, 4, 2] on rows A, B, C: A and C go to the
     * downloading list with state 3, B goes to the downloaded list, and A is then set to 2 and
     * started.
     */
    private void loadDownloadCourses() {
        List<FileInfo> fileInfos = getFileInfoList(getMemeberId(), "");
        List<FileInfo> downloadingList = new ArrayList<FileInfo>();
        List<FileInfo> downloadedList = new ArrayList<FileInfo>();
        if (fileInfos != null && fileInfos.size() > 0) {
            for (FileInfo fileInfo : fileInfos) {
                // Each unfinished row ends at state 3, which getView shows as paused, so any row
                // that was downloading before the reload starts out as waiting.
                if (fileInfo.getDownloadState() == 1
                        || fileInfo.getDownloadState() == 2
                        || fileInfo.getDownloadState() == 3) {
                    fileInfo.setDownloadState(1);
                    fileInfo.setDownloadState(3);
                    downloadingList.add(fileInfo);
                } else if (fileInfo.getDownloadState() == 4) {
                    downloadedList.add(fileInfo);
                }
            }
            // Only the first waiting row is started. The others wait until a finish callback
            // reloads the lists or the user presses a row's button.
            if (downloadingList.size() > 0) {
                FileInfo fileInfo = downloadingList.get(0);
                fileInfo.setRootDir(rootDir);
                fileInfo.setDownloadState(2);
                new Thread(new DownloadRunnable(fileInfo)).start();
            }
        }

        // A null result leaves both adapters as they were. An empty list clears them.
        if (fileInfos != null) {
            getCurrAdapterViewHelper().setData(downloadingList);
            getAdapterViewHelper(downloadedListView.getTag().toString()).setData(downloadedList);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // the container.
        return inflater.inflate(R.layout.my_teach_resource_download_list_fragment, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        userId = getMemeberId();
    }

    private void initViews() {
        // Title and button listeners come first, then the downloading helper, which becomes the
        // fragment's current helper, then the downloaded helper, which is registered under its
        // list's tag.
        initNormalView();
        initDownloadingListView();
        initDownloadedListView();
    }

    private void initNormalView() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.title_my_download));
        TextView editBtn = (TextView) findViewById(R.id.txt_edit);
        editBtn.setText(getString(R.string.edit));
        editBtn.setVisibility(View.VISIBLE);
        editBtn.setOnClickListener(this);

        // The edit and remove clicks go to this fragment's onClick.
        findViewById(R.id.btn_remove).setOnClickListener(this);
    }

    private void initDownloadingListView() {
        downloadingListView = (MyListView) findViewById(R.id.listView_downloading);
        if (downloadingListView != null) {

            AdapterViewHelper helper = new AdapterViewHelper(getActivity(), downloadingListView, R.layout.myteach_download_listview_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    convertView = super.getView(position, convertView, parent);

                    // Rows come from the list that loadDownloadCourses passed to setData, so the
                    // item cast always yields a FileInfo or null.
                    final FileInfo fileInfo = (FileInfo) getDataAdapter().getItem(position);

                    if (null == fileInfo) {
                        return convertView;
                    }

                    TextView title = (TextView) convertView.findViewById(R.id.txt_resource_title);
                    if (title != null) {
                        title.setText(fileInfo.getFileName());
                    }

                    ImageView downloadBtn = (ImageView) convertView.findViewById(R.id.img_btn_download_state);
                    downloadBtn.setVisibility(View.VISIBLE);
                    // Replaced for every row by the anonymous listener set just below, so button
                    // clicks reach that listener.
                    downloadBtn.setOnClickListener(MyTeachResourceDownloadListFragment.this);

                    ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                    TextView fileSize = (TextView) convertView.findViewById(R.id.txt_file_size);

                    final ImageView checkbox = (ImageView) convertView.findViewById(R.id.checkbox);

                    // Each checkbox tap flips the row's entry in the shared selection map and
                    // redraws the downloading list so the checked or unchecked image follows.
                    if (isEdit) {
                        checkbox.setVisibility(View.VISIBLE);

                        checkbox.setImageResource(isFileSelected(fileInfo) ? R.drawable.member_checked : R.drawable.member_unchecked);

                        checkbox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setFileSelected(fileInfo, !isFileSelected(fileInfo));
                                MyTeachResourceDownloadListFragment.this.getCurrAdapterViewHelper().update();
                            }
                        });
                    } else {
                        checkbox.setVisibility(View.GONE);
                    }

                    // 下载或者暂停按钮
                    downloadBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A paused row starts its own download thread. Any other row still in
                            // state 2 is first set back to 3 and the shared downloader is stopped,
                            // keeping a single active download.
                            if (fileInfo.isDownloadPaused()) {
                                // The pressed row is marked downloading first, and the loop below
                                // finds the other running row by a differing id.
                                fileInfo.setDownloadState(2);
                                // only one file downloads at a time: put the running one back to waiting
                                for (FileInfo info : (List<FileInfo>) MyTeachResourceDownloadListFragment.this
                                        .getCurrAdapterViewHelper().getData()) {
                                    // The break means at most one other row is sent back to
                                    // waiting, and the shared downloader is stopped before the new
                                    // thread replaces it.
                                    if (info.getId() != fileInfo.getId() && info.getDownloadState() == 2) {
                                        info.setDownloadState(3);
                                        MyTeachResourceDownloadListFragment.this.getCurrAdapterViewHelper().update();
                                        mDownloader.stop();
                                        break;
                                    }
                                }
                                // The return skips the pause branch, which this row, now in state
                                // 2, must not run.
                                new Thread(new DownloadRunnable(fileInfo)).start();
                                return;
                            }
                            // Pausing stops the shared downloader, which is assumed to be the one
                            // serving this row.
                            fileInfo.setDownloadState(3);
                            mDownloader.stop();
                            // start the next waiting file
                            for (FileInfo info : (List<FileInfo>) MyTeachResourceDownloadListFragment.this
                                    .getCurrAdapterViewHelper().getData()) {
                                // Only the first other row in state 3 is resumed, so one new
                                // thread is started. If no such row exists, nothing downloads
                                // until the user acts.
                                if (info.getId() != fileInfo.getId() && info.getDownloadState() == 3) {
                                    info.setDownloadState(2);
                                    MyTeachResourceDownloadListFragment.this.getCurrAdapterViewHelper().update();
                                    new Thread(new DownloadRunnable(info)).start();
                                    break;
                                }
                            }
                        }
                    });

                    TextView statusTxt = (TextView) convertView.findViewById(R.id.txt_status);
                    if (statusTxt != null) {
                        // Only states 3 and 2 change the status area. State 3 hides the progress
                        // bar and size text. State 2 sets the bar's max to the total bytes and its
                        // progress to the bytes downloaded so far, and prints both sizes as
                        // "done/total".
                        if (fileInfo.getDownloadState() == 3) {
                            statusTxt.setText(getString(R.string.download_paused));
                            downloadBtn.setImageResource(R.drawable.ic_download_start);
                            progressBar.setVisibility(View.INVISIBLE);
                            fileSize.setVisibility(View.INVISIBLE);
                        } else if (fileInfo.getDownloadState() == 2) {
                            statusTxt.setText(getString(R.string.downloading));
                            downloadBtn.setImageResource(R.drawable.ic_download_pause);
                            progressBar.setVisibility(View.VISIBLE);
                            fileSize.setVisibility(View.VISIBLE);
                            progressBar.setMax((int) fileInfo.getFileSize());
                            progressBar.setProgress((int) fileInfo.getDownloadedSize());
                            fileSize.setText(formatFileSize(fileInfo.getDownloadedSize())
                                    + "/" + formatFileSize(fileInfo.getFileSize()));
                        }
                    }

                    ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
                    // The icon is chosen only when a local path exists. Type codes 0 to 3 pick the
                    // mp3, mp4, image and pdf drawables, and any other code leaves the recycled
                    // view's image in place.
                    if (icon != null && !TextUtils.isEmpty(fileInfo.getFilePath())) {
                        switch (FileTypeUtils.getFileType(fileInfo.getFilePath())) {
                            case 0:
                                icon.setImageResource(R.drawable.ic_mp3);
                                break;
                            case 1:
                                icon.setImageResource(R.drawable.ic_mp4);
                                break;
                            case 2:
                                icon.setImageResource(R.drawable.ic_image);
                                break;
                            case 3:
                                icon.setImageResource(R.drawable.ic_pdf);
                                break;
                        }
                    }

                    // A holder is reused or created so onItemClick can read the row's FileInfo
                    // from the view tag.
                    ViewHolder<FileInfo> holder = (ViewHolder<FileInfo>) convertView.getTag();
                    if (null == holder) {
                        holder = new ViewHolder<FileInfo>();
                    }
                    holder.data = fileInfo;
                    convertView.setTag(holder);
                    return convertView;
                }

                @Override
                public void loadData() {

                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder<FileInfo> holder = (ViewHolder<FileInfo>) view.getTag();
                    // The early return is the only action, so tapping a downloading row does
                    // nothing.
                    if (null != holder && null == holder.data) {

                        return;
                    }
                }
            };
            setCurrAdapterViewHelper(downloadingListView, helper);
        }
    }

    private void initDownloadedListView() {
        downloadedListView = (MyListView) findViewById(R.id.listView_downloaded);
        if (downloadedListView != null) {
            // The list's own view id becomes its tag, and its string form is the key used to fetch
            // this helper everywhere else.
            downloadedListView.setTag(downloadedListView.getId());

            AdapterViewHelper helper = new AdapterViewHelper(getActivity(), downloadedListView, R.layout.myteach_download_listview_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    convertView = super.getView(position, convertView, parent);

                    final FileInfo fileInfo = (FileInfo) getDataAdapter().getItem(position);

                    if (null == fileInfo) {
                        return convertView;
                    }

                    // A tap on a finished row opens its local file through the intent built by
                    // FileTypeUtils, and rows without a path ignore the tap.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != fileInfo && !TextUtils.isEmpty(fileInfo.getFilePath())) {
                                startActivity(FileTypeUtils.getOpenIntent(fileInfo.getFilePath()));
                            }
                        }
                    });

                    TextView title = (TextView) convertView.findViewById(R.id.txt_resource_title);
                    if (title != null) {
                        title.setText(fileInfo.getFileName());
                    }

                    ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
                    if (icon != null) {
                        // Unlike the downloading list, no empty-path check is made before the file
                        // type is looked up.
                        switch (FileTypeUtils.getFileType(fileInfo.getFilePath())) {
                            case 0:
                                icon.setImageResource(R.drawable.ic_mp3);
                                break;
                            case 1:
                                icon.setImageResource(R.drawable.ic_mp4);
                                break;
                            case 2:
                                icon.setImageResource(R.drawable.ic_image);
                                break;
                            case 3:
                                icon.setImageResource(R.drawable.ic_pdf);
                                break;
                        }
                    }

                    TextView fileSize = (TextView) convertView.findViewById(R.id.txt_file_size);
                    if (fileSize != null) {
                        // Finished rows show only the total size, and their progress bar is
                        // hidden.
                        fileSize.setText(formatFileSize(fileInfo.getFileSize()));
                    }

                    ((ProgressBar) convertView.findViewById(R.id.progress_bar)).setVisibility(View.INVISIBLE);

                    TextView statusTxt = (TextView) convertView.findViewById(R.id.txt_status);
                    if (statusTxt != null) {
                        statusTxt.setText(getString(R.string.download_finished));
                    }

                    final ImageView checkbox = (ImageView) convertView.findViewById(R.id.checkbox);

                    if (isEdit) {
                        checkbox.setVisibility(View.VISIBLE);

                        checkbox.setImageResource(isFileSelected(fileInfo) ? R.drawable.member_checked : R.drawable.member_unchecked);

                        checkbox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setFileSelected(fileInfo, !isFileSelected(fileInfo));
                                // Redraws only the downloaded list. The selection map it reads is
                                // the same one the downloading list uses.
                                getAdapterViewHelper(downloadedListView.getTag().toString()).update();
                            }
                        });
                    } else {
                        checkbox.setVisibility(View.GONE);
                    }

                    ViewHolder<FileInfo> holder = (ViewHolder<FileInfo>) convertView.getTag();
                    if (null == holder) {
                        holder = new ViewHolder<FileInfo>();
                    }
                    holder.data = fileInfo;
                    convertView.setTag(holder);
                    return convertView;
                }

                @Override
                public void loadData() {

                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder<FileInfo> holder = (ViewHolder<FileInfo>) view.getTag();
                    if (null != holder && null == holder.data) {

                        return;
                    }
                }
            };
            // Registered under the tag string instead of as the current helper, so
            // getCurrAdapterViewHelper keeps returning the downloading list.
            addAdapterViewHelper(downloadedListView.getTag().toString(), helper);
        }
    }

    @Override
    public void onClick(View v) {
        // The parent class handles its own clicks first, then this method checks its own ids.
        super.onClick(v);

        if (v.getId() == R.id.img_btn_download_state) {
            // handled by the list item's own listener
        } else if (v.getId() == R.id.txt_edit) {
            // Both lists must be redrawn because each one reads isEdit when it builds its rows.
            isEdit = !isEdit;
            getCurrAdapterViewHelper().update();
            getAdapterViewHelper(downloadedListView.getTag().toString()).update();
        } else if (v.getId() == R.id.btn_remove) {
            // Ticked rows from both lists are gathered, downloading rows first, into one delete
            // list.
            List<FileInfo> deleteFiles = new ArrayList<FileInfo>();
            List<FileInfo> downloadingData = getCurrAdapterViewHelper().getData();
            if (null != downloadingData && downloadingData.size() > 0) {
                for (FileInfo fileInfo : downloadingData) {
                    if (isFileSelected(fileInfo)) {
                        deleteFiles.add(fileInfo);
                    }
                }
            }

            List<FileInfo> downloadedData = getAdapterViewHelper(downloadedListView.getTag().toString()).getData();
            if (null != downloadedData && downloadedData.size() > 0) {
                for (FileInfo fileInfo : downloadedData) {
                    if (isFileSelected(fileInfo)) {
                        deleteFiles.add(fileInfo);
                    }
                }
            }

            // The active download is stopped once, before any row changes. With no ticks, only a
            // prompt toast is shown.
            if (deleteFiles.size() > 0) {
                if (mDownloader != null) {
                    mDownloader.stop();
                }
                for (final FileInfo fileInfo : deleteFiles) {
                    // Each removed row is set to state 6 and written through addOrUpdateFile, so
                    // loadDownloadCourses leaves it out of both lists.
                    fileInfo.setDownloadState(6);
                    getFileInfoDao().addOrUpdateFile(fileInfo);

                    // The local file is deleted only when the path is non-blank and exists. The
                    // result of delete is not checked.
                    if (null != fileInfo.getFilePath() && fileInfo.getFilePath().trim().length() > 0) {

                        File file = new File(fileInfo.getFilePath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                // The reload rebuilds both lists without the removed rows and starts the first
                // remaining unfinished row.
                loadDownloadCourses();
            } else {
                ToastUtils.showToastText(getActivity(), "请选择文件");
            }
        }
    }

    private String formatFileSize(long fileSize) {
        // Delegates to FileSizeUtils for the readable size text used in both lists.
        return FileSizeUtils.formatSize(fileSize, 1);
    }

    /**
     * Runs one file's download on a worker thread, and its listeners report progress and
     * completion back to the fragment.
     */
    private final class DownloadRunnable implements Runnable {
        private FileInfo fileInfo;

        public DownloadRunnable(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        public void run() {
            try {
                // The new downloader replaces the shared field before download starts, so later
                // stop calls reach this transfer.
                mDownloader = new FileDownloader(getActivity(), fileInfo, rootDir, 0);
                mDownloader.setMemberId(getMemeberId());

                DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
                    @Override
                    public void onDownloadSize(int size) {
                        // The total size is copied from the downloader on every progress call, so
                        // the bar's max follows whatever the downloader has learned.
                        fileInfo.setFileSize(mDownloader.fileSize);
                        fileInfo.setDownloadedSize(size);// 已下载的大小
                        getCurrAdapterViewHelper().update();// 更新进度
                    }
                };

                DownLoadFinishListener finishListener = new DownLoadFinishListener() {

                    @Override
                    public void OnDownFinishCallback(boolean bDown) {
                        // Completion sets state 4 and saves it through updateFile, which makes the
                        // row appear under the downloaded list after the reload.
                        fileInfo.setDownloadState(4);// 已下载完成
                        getFileInfoDao().updateFile(fileInfo);
                        showToast("下载完成");
                        // The reload also starts the next unfinished row, chaining downloads one
                        // after another.
                        loadDownloadCourses();
                    }
                };

                DownLoadCancelListener cancelListener = new DownLoadCancelListener() {

                    // Cancel callbacks are ignored, so a stopped download keeps whatever state the
                    // click handlers gave it.
                    @Override
                    public void OnDownCancelCallback(boolean bDown) {
                    }
                };


                // Exceptions thrown by construction or download are only printed, and the row
                // keeps its current state.
                mDownloader.download(downloadProgressListener, finishListener, cancelListener);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }


    private boolean isFileSelected(FileInfo fileInfo) {
        // A missing entry gives null, and Boolean.TRUE.equals turns that into false.
        return Boolean.TRUE.equals(selectedFileMap.get(fileInfo));
    }

    private void setFileSelected(FileInfo fileInfo, boolean isSelected) {
        // Unticking stores false instead of removing the entry, so the map keeps every row that
        // was ever tapped.
        selectedFileMap.put(fileInfo, isSelected);
    }
}
