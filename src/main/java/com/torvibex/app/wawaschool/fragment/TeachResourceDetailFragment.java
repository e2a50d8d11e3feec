/*
 * Shows one teaching resource whose title and download path arrive as the hosting activity's
 * intent extras "title" and "downloadPath", and queues it for download when the download button is
 * tapped. The fragment binds to DownloadService in onAttach and unbinds in onDestroy. The
 * connection callbacks keep downloadService current, and enterDownload returns silently until the
 * binding has connected. enterDownload checks storage, login and the user's existing record in the
 * downloader database, then writes a new record and asks whether to open the download list. The
 * fragment is its own click listener, so the button reaches enterDownload through onClick.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyTeachResourceDownloadListActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.galtalin.libs.filedownloader.DownloadService;
import com.galtalin.libs.filedownloader.FileInfo;
import com.galtalin.libs.filedownloader.database.DownloadDatabaseHelper;
import com.galtalin.libs.filedownloader.database.FileInfoDao;

import java.io.File;

public class TeachResourceDetailFragment extends ContactsListFragment {

    public static final String TAG = TeachResourceDetailFragment.class.getSimpleName();
    public static final String ROOT_DIR_NAME = "FileDownloader";

    private String title;
    private String downloadPath;
    private DownloadService downloadService;

    /**
     * Keeps downloadService in step with the binding: it is set from the binder on connect and
     * cleared when the service goes away, so a null value means "not usable yet".
     */
    private ServiceConnection downloadServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = ((DownloadService.DownloadBinder) service).getService();
        }
    };

    private void enterMyTeachResourceDownloadList() {

        Intent intent = new Intent(getActivity(), MyTeachResourceDownloadListActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a new DownloadDatabaseHelper on every call, rooted at a "FileDownloader" folder
     * beside the app's external cache dir (the cache dir's parent). enterDownload calls it once to
     * look up the record and again to store one.
     */
    private FileInfoDao getFileInfoDao() {
        File dir = new File(getActivity().getExternalCacheDir().getParentFile(), ROOT_DIR_NAME);
        DownloadDatabaseHelper databaseHelper = new DownloadDatabaseHelper(getActivity(), dir);
        return databaseHelper.getFileInfoDao();
    }

    /**
     * Either field is null if the extra is absent. title is both the label shown and the stored
     * file name, and downloadPath is both the record's file id and its URL.
     */
    private void getIntentData() {
        title = getActivity().getIntent().getStringExtra("title");
        downloadPath = getActivity().getIntent().getStringExtra("downloadPath");
    }

    /**
     * Needs the inflated layout, so it runs from onActivityCreated, after onCreateView.
     */
    private void initNormalView() {
        TextView tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText(getString(R.string.teach_resource_detail_top_title_txt));
        findViewById(R.id.btn_normal_download).setOnClickListener(this);

        TextView tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        tv_course_name.setText(title);
    }

    private void initViews() {
        initNormalView();
    }

    /**
     * The text passed in is shown as the dialog's message, and the caller's listener is
     * handed to the dialog.
     */
    protected void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
        String ok = getString(R.string.enter_txt);
        String cancel = getString(R.string.cancel);
        ContactsMessageDialog contactsMessageDialog = new ContactsMessageDialog(
                getActivity(), "",
                message, ok,
                null, cancel, listener);
        contactsMessageDialog.show();
    }


    /**
     * Only a logged-out user with an attached activity is stopped: a toast is shown, the login
     * screen opens and false is returned. With no activity, the check returns true.
     */
    private boolean islogin(){
        if (!isLogin() && getActivity() != null) {
            ToastUtils.showToastText(getActivity(),getString(R.string.need_login_text));
            ActivityNavigator.enterLoginActivity(getActivity(), false);
            return false;
        }
        return true;
    }
    /**
     * The order of checks is storage (any non-zero result aborts), then login, then a bound
     * service. After that, an existing record that is downloaded, waiting or downloading only
     * shows a toast. A missing or deleted record is replaced by a new one, followed by the dialog.
     * A record in any other state falls through and nothing happens.
     */
    protected void enterDownload() {

        if(CommonUtils.checkStorageSpace(getActivity())!=0)return ;
        if(!islogin())return;
        if (downloadService == null) {
            return;
        }

        // Records are looked up per member id and path, so the same path for another user is a
        // separate record.
        FileInfo fileInfo = getFileInfoDao().getUserFile(getMemeberId(), this.downloadPath);
        if (fileInfo != null && fileInfo.isDownloaded()) {
            TipsHelper.showToast(getActivity(), R.string.file_info_already_downloaded_txt);
            return;
        } else if (fileInfo != null && (fileInfo.isDownloadWaiting() || fileInfo.isDownloading())) {
            TipsHelper.showToast(getActivity(), R.string.file_info_downloading_txt);
            return;
        }

        boolean shouldShowDownloadList = false;

        if (fileInfo == null || (fileInfo != null && fileInfo.isDownloadDeleted())) {

            fileInfo = new FileInfo();
            fileInfo.setFileId(downloadPath);
            // If the root folder can't be built, the error is printed and the record is still
            // stored without a root dir.
            try {
                fileInfo.setRootDir(new File(getActivity().getExternalCacheDir().getParentFile(),
                        ROOT_DIR_NAME));
            } catch (Exception e) {
                e.printStackTrace();
            }
            fileInfo.setUserId(getMemeberId());
            fileInfo.setFileName(title);
            fileInfo.setFileUrl(downloadPath);
            // Path and size start empty and zero, and the record is stored with download state 1.
            // No call to downloadService is made here; the record is only written to the database.
            fileInfo.setFilePath("");
            fileInfo.setFileSize(0L);
            fileInfo.setDownloadState(1);
            getFileInfoDao().addOrUpdateFile(fileInfo);

            shouldShowDownloadList = true;
        }

        if (shouldShowDownloadList) {
            // The listener handed to the dialog opens MyTeachResourceDownloadListActivity.
            showMessageDialog(this.getString(R.string.my_teach_resource_ask_download_txt), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    enterMyTeachResourceDownloadList();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getIntentData();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null parent means the layout's root layout params are not applied.
        return inflater.inflate(R.layout.teach_resource_download_detail_fragment, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Binding starts at attach so the service may be connected by the time the user taps
        // download. Taps before onServiceConnected do nothing.
        getMyApplication().bindDownloadService(getActivity(), downloadServiceConn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The binding made in onAttach is released here, whether or not the service connected.
        getMyApplication().unbindDownloadService(downloadServiceConn);
        // Clears the reference so no later call can use a service that is no longer bound.
        downloadService = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The superclass handles the click first. This fragment itself reacts only to the download
        // button.
        switch (v.getId()) {
            case R.id.btn_normal_download:
                enterDownload();
                break;

            default:
                break;
        }
    }
}
