/*
 * Shows a finished video recording and lets the user play it, record it again or accept it.
 * onCreate reads the file path, record type and time limits from the intent, and initView shows
 * one frame as a thumbnail and sets labels by type. A new recording comes back through
 * onActivityResult with request code 2016 and replaces the thumbnail. Accepting returns RESULT_OK:
 * for type 2 it returns the matching exam item from OnlineExamListFragment's static list, after
 * storing the path on it, and for any other type just the path.
 */
package com.torvibex.app.wawaschool.actor.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.CameraVideo;
import com.torvibex.app.wawaschool.actor.entitys.ExamInfoItem;
import com.torvibex.app.wawaschool.actor.fragments.OnlineExamListFragment;
import com.galtalin.libs.videorecorder.UniversalVideoPlayer;

public class VideoRecordResultActivity extends ActorBaseActivity implements View.OnClickListener {

    private ImageView thumbnailView;
    /**
     * Null until set from the intent or a new recording; both the thumbnail and the player read
     * it.
     */
    private String filePath = null;
    private int recordType;
    private int timeLimit;
    private int minTimeLimit;
    private int examTime;

    /**
     * Missing extras fall back to type 2, timeLimit 5, minTimeLimit 15 and examTime 5, which are
     * then passed to CameraVideo when recording again.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.filePath = intent.getStringExtra("filePath");
        this.recordType = intent.getIntExtra("type",2);
        this.timeLimit = intent.getIntExtra("timeLimit", 5);
        this.minTimeLimit = intent.getIntExtra("minTimeLimit", 15);
        this.examTime = intent.getIntExtra("examTime", 5);
    }

    /**
     * Grabs a frame near 5000 microseconds (5 ms) into the video. Exceptions from setDataSource
     * reach the caller, but the finally block still releases the retriever, and any error from
     * release itself is swallowed. The frame can be null when none can be extracted.
     */
    public static Bitmap  getVideoFrame(String filePath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
            return media.getFrameAtTime(5000);
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
    }

    private void showThumbnail() {
        // A null or blank path leaves the thumbnail empty and unclickable, so the player never
        // opens without a file.
        if (filePath != null && filePath.trim().length()>0) {
            Bitmap bitmap = getVideoFrame(filePath);
            thumbnailView.setImageBitmap(bitmap);
            thumbnailView.setOnClickListener(this);
        }
    }

    private void initView() {
        thumbnailView = (ImageView) findViewById(R.id.recording_thumbnail);
        showThumbnail();
        TextView titleTextView = (TextView) findViewById(R.id.header_title);
        TextView rightTextView = (TextView) findViewById(R.id.right_text);
        rightTextView.setOnClickListener(this);
        // Type 1 uses micro-course labels. Every other value, including the default 2, uses exam
        // labels.
        if(recordType == 1) {
            titleTextView.setText(R.string.text_micro_course_recording);
            rightTextView.setText(R.string.text_upload_micro_course);
        }else {
            titleTextView.setText(R.string.text_exam_video);
            rightTextView.setText(R.string.text_use_it);
        }
        findViewById(R.id.header_back_img).setOnClickListener(this);
        findViewById(R.id.record_button).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_record_reslut_activity);
        readIntentExtras();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode ==  2016) {
            if(data == null)
                return;
            // An empty videoPath still replaces filePath before the early return below, so the
            // previous thumbnail stays shown.
            filePath = data.getStringExtra("videoPath");
            // timeLimit and examTime are reloaded from the launching intent, not from data, so
            // they go back to their original values.
            timeLimit = getIntent().getIntExtra("timeLimit",5);
            examTime = getIntent().getIntExtra("examTime", 5);
            if(TextUtils.isEmpty(filePath))
                return;
            showThumbnail();
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.recording_thumbnail) {
            Intent intent = new Intent(this, UniversalVideoPlayer.class);
            intent.putExtra("videoPath",filePath);
            startActivity(intent);
        }else if(v.getId() == R.id.header_back_img) {
            finish();
        }else if(v.getId() == R.id.record_button) {
            // Starts a new recording with the current limits; the result arrives through
            // onActivityResult.
            new CameraVideo().cameraVideo(this,timeLimit,minTimeLimit,examTime);
        }else if(v.getId() == R.id.right_text){
            if(recordType == 2) {
                ExamInfoItem examInfoItem = null;
                // Searches the children of each exam in the static list for selectedExamId. break
                // leaves only the inner loop, so later parents are still scanned. Every match gets
                // filePath, and the last match is the one returned.
                if(OnlineExamListFragment.examList!= null && OnlineExamListFragment.examList.size()>0) {
                    for (ExamInfoItem item: OnlineExamListFragment.examList) {
                        if(item != null && item.getChildren()!= null && item.getChildren().size()>0) {
                            for (ExamInfoItem infoItem: item.getChildren()) {
                                if(infoItem.getId() == OnlineExamListFragment.selectedExamId) {
                                    infoItem.setFilePath(this.filePath);
                                    examInfoItem = infoItem;
                                    break;
                                }
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                // Holds null when nothing matched.
                intent.putExtra("ExamInfoItem",examInfoItem);
                setResult(RESULT_OK,intent);
            }else {
                Intent intent = new Intent();
                intent.putExtra("filePath",this.filePath);
                setResult(RESULT_OK,intent);
            }

            finish();
        }
    }
}
