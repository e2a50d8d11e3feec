/*
 * Lists the signed-in member's download records from the local download database in a ListView,
 * leaving out those marked deleted. rootDir, set in onActivityCreated, locates the database, and
 * getFileInfoDao opens a new helper on it for each read or write. onActivityCreated runs before
 * onResume, so rootDir is set before the first load, which happens in onResume. Each return to the
 * screen and each deletion reloads the whole list with no paging. A tap opens a finished file or
 * sends the user to MyTeachResourceDownloadListActivity. A long press leads through confirmDelete
 * to deleteDownload, which marks the record with state 6 and removes the file.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.libs.filedownloader.FileInfo;
import com.galtalin.libs.filedownloader.database.DownloadDatabaseHelper;
import com.galtalin.libs.filedownloader.database.FileInfoDao;
import com.mitaro.common.utils.FileSizeUtils;
import com.torvibex.app.wawaschool.MyTeachResourceDownloadListActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.FileTypeUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载: the member's files of the app's download list (the download database in the
 * FileDownloader folder, see MyTeachResourceDownloadListFragment), each with its state. A finished
 * file opens with the app for its type; an unfinished one opens the download manager, where it
 * goes on. A long press deletes the file after a confirmation. The list is read again on resume.
 */
public class MyDownloadListFragment extends ContactsListFragment {
    public static final String TAG = MyDownloadListFragment.class.getSimpleName();

    /**
     * The folder named by MyTeachResourceDownloadListFragment.ROOT_DIR_NAME inside the parent of
     * the app's external cache directory. Both screens build it the same way, so they share one
     * database.
     */
    private File rootDir;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_download_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.title_my_download);
        // Must be set before any loadDownloads or getFileInfoDao call, since both need it to find
        // the database.
        rootDir = new File(getActivity().getExternalCacheDir().getParentFile(),
                MyTeachResourceDownloadListFragment.ROOT_DIR_NAME);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // Rows are FileInfo records. loadData and a reload both go through loadDownloads.
        setCurrAdapterViewHelper(listView, new AdapterViewHelper<FileInfo>(getActivity(), listView,
                R.layout.my_download_list_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row view comes from the base helper; only its title, state, size and icon
                // are filled in here.
                View view = super.getView(position, convertView, parent);
                FileInfo info = getDataAdapter().getItem(position);
                // A size of 0 or less leaves the size text blank. Any other size is formatted by
                // FileSizeUtils.
                if (info != null) {
                    ((TextView) view.findViewById(R.id.txt_resource_title)).setText(info.getFileName());
                    ((TextView) view.findViewById(R.id.txt_status)).setText(getStateText(info));
                    ((TextView) view.findViewById(R.id.txt_file_size)).setText(info.getFileSize() > 0
                            ? FileSizeUtils.formatSize(info.getFileSize(), 1) : "");
                    ((ImageView) view.findViewById(R.id.img_icon)).setImageResource(getIconResId(info));
                }
                return view;
            }

            @Override
            public void loadData() {
                loadDownloads();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileInfo info = getDataAdapter().getItem(position);
                if (info == null) {
                    return;
                }
                // A file opens directly only if its state says finished and it has a local path.
                // Otherwise, including a finished record with no path, the download manager screen
                // opens, where the download goes on.
                if (info.isDownloaded() && !TextUtils.isEmpty(info.getFilePath())) {
                    startActivity(FileTypeUtils.getOpenIntent(info.getFilePath()));
                } else {
                    startActivity(new Intent(getActivity(), MyTeachResourceDownloadListActivity.class));
                }
            }
        });
        // Returning true consumes the long press, so the row is not also opened.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FileInfo info = (FileInfo) parent.getItemAtPosition(position);
                if (info != null) {
                    confirmDelete(info);
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here shows state changes made in the download manager on return. It is also
        // the first load, since onActivityCreated does not call it.
        loadDownloads();
    }

    private FileInfoDao getFileInfoDao() {
        // A new database helper is built on each call from rootDir, so nothing is kept open
        // between reads and writes.
        return new DownloadDatabaseHelper(getActivity(), rootDir).getFileInfoDao();
    }

    /** Every record of the member but the deleted ones, oldest first. */
    private void loadDownloads() {
        List<FileInfo> files = new ArrayList<FileInfo>();
        List<FileInfo> all = getFileInfoDao().getUserFileList(getMemeberId(), "");
        if (all != null) {
            for (FileInfo info : all) {
                // State 6, set by deleteDownload, hides a record without removing it from the
                // database.
                if (!info.isDownloadDeleted()) {
                    files.add(info);
                }
            }
        }
        // The whole list is replaced each time, so a reload never duplicates rows.
        getCurrAdapterViewHelper().setData(files);
        // The empty view is shown only when no record is left after filtering.
        findViewById(R.id.empty_view).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 1 waiting, 2 downloading, 3 paused, 4 finished, 5 failed. */
    private String getStateText(FileInfo info) {
        // Any value outside 1 to 4 shows the failed text. Deleted records never get here because
        // loadDownloads filters them out.
        switch (info.getDownloadState()) {
            case 1:
                return getString(R.string.my_download_waiting);
            case 2:
                return getString(R.string.my_downloading);
            case 3:
                return getString(R.string.my_download_paused);
            case 4:
                return getString(R.string.my_downloaded);
            default:
                return getString(R.string.my_download_failed);
        }
    }

    private static int getIconResId(FileInfo info) {
        // The local path is preferred. The download URL is used when there is none yet, as for a
        // download that has not started writing.
        switch (FileTypeUtils.getFileType(!TextUtils.isEmpty(info.getFilePath())
                ? info.getFilePath() : info.getFileUrl())) {
            case 0:
                return R.drawable.ic_mp3;
            case 1:
                return R.drawable.ic_mp4;
            case 2:
                return R.drawable.ic_image;
            default:
                // Every file type other than 0, 1 and 2 gets the pdf icon.
                return R.drawable.ic_pdf;
        }
    }

    private void confirmDelete(final FileInfo info) {
        // Only the confirm button reaches deleteDownload. The file name is formatted into the
        // message.
        new ContactsMessageDialog(getActivity(), getString(R.string.tip),
                getString(R.string.delete_confirm_msg, info.getFileName()),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteDownload(info);
                    }
                }).show();
    }

    /** As the download manager does: the record is kept as deleted (6) and the file removed. */
    private void deleteDownload(FileInfo info) {
        // The record is saved as deleted before the file is touched, so it drops out of the list
        // even if no file exists.
        info.setDownloadState(6);
        getFileInfoDao().addOrUpdateFile(info);
        if (!TextUtils.isEmpty(info.getFilePath())) {
            File file = new File(info.getFilePath());
            if (file.exists()) {
                // Only an existing file at a non-empty path is deleted. A record with no path is
                // just marked.
                file.delete();
            }
        }
        // The list is read again, so the deleted record disappears from this screen.
        loadDownloads();
    }
}
