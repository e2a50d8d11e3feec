/*
 * Shows a finished video recording and lets the user play it, record it again or accept it.
 * onCreate reads the file path, record type and time limits from the intent, and initView shows
 * one frame as a thumbnail and sets labels by type. Recording again first copies
 * OnlineExamListFragment's remaining exam time into ExamTimerTask and passes it to CameraVideoNew.
 * The new file returns through onActivityResult with request code 2016. Accepting returns
 * RESULT_OK with the matching exam item for type 2 or just the path otherwise.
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
import com.torvibex.app.wawaschool.actor.entitys.CameraVideoNew;
import com.torvibex.app.wawaschool.actor.entitys.ExamInfoItem;
import com.torvibex.app.wawaschool.actor.fragments.OnlineExamListFragment;
import com.torvibex.app.wawaschool.exam.ExamTimerTask;
import com.galtalin.libs.videorecorder.UniversalVideoPlayer;

public class VideoRecordResultActivityNew extends ActorBaseActivity implements View.OnClickListener {

    private ImageView thumbnailView;
    /**
     * Null until set from the intent or a new recording; both the thumbnail and the player read
     * it.
     */
    private String filePath = null;
    private int recordType;
    private int timeLimit;
    private int minTimeLimit;
    /**
     * Missing extras fall back to type 2, timeLimit 5 and minTimeLimit 15.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.filePath = intent.getStringExtra("filePath");
        this.recordType = intent.getIntExtra("type",2);
        this.timeLimit = intent.getIntExtra("timeLimit", 5);
        this.minTimeLimit = intent.getIntExtra("minTimeLimit", 15);
    }

    /**
     * Grabs a frame near 5000 microseconds (5 ms) into the video. A failing setDataSource throws
     * to the caller, yet the finally block still releases the retriever and swallows release
     * errors. The result can be null when no frame is available.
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
                // ignore failures while releasing the retriever
            }
        }
    }

    private void showThumbnail() {
        // A null or blank path leaves the thumbnail empty and unclickable.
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
        // Type 1 uses micro-course labels; every other value, including the default 2, uses exam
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
            // An empty videoPath still overwrites filePath before the early return, so the old
            // thumbnail stays on screen.
            filePath = data.getStringExtra("videoPath");
            // timeLimit is reset from the launching intent rather than from data.
            timeLimit = getIntent().getIntExtra("timeLimit",5);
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
            // Seeds ExamTimerTask with the remaining exam time held by OnlineExamListFragment, and
            // its getter value becomes the fourth argument to cameraVideo.
            ExamTimerTask.setRemainingSeconds(OnlineExamListFragment.examRemainingTime);
            new CameraVideoNew().cameraVideo(this,timeLimit,minTimeLimit, ExamTimerTask.getRemainingSeconds());
        }else if(v.getId() == R.id.right_text){
            if(recordType == 2) {
                ExamInfoItem examInfoItem = null;
                // Looks through the children of each exam in the static list for selectedExamId.
                // break exits only the inner loop, so every parent is scanned, each match receives
                // filePath, and the last match is returned.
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
                // The extra is null when no child matched.
                intent.putExtra("ExamInfoItem",examInfoItem);
                setResult(RESULT_OK,intent);
            }else {
                Intent intent = new Intent();
                // Types other than 2 return only the path of the current recording.
                intent.putExtra("filePath",this.filePath);
                setResult(RESULT_OK,intent);
            }

            finish();
        }
    }
}
