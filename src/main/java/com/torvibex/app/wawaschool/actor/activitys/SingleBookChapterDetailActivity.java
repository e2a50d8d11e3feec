/*
 * Shows one teaching-resource chapter passed in the intent: title, name, creation time, target,
 * introduction and cover. It lets the user read the chapter online, if they have authorization, or
 * pick a course. readIntentData must run before initViews, which reads the chapter without a null
 * check, so callers must supply the "item" extra.
 */
package com.torvibex.app.wawaschool.actor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.WawaCourseChoiceActivity;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.imageloader.ImageLoader2;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceChapterItem;
import com.mitaro.apps.BaseFragmentActivity;

public class SingleBookChapterDetailActivity extends BaseFragmentActivity {

    private String chapterTitle;

    TeachingResourceChapterItem chapter;

    private ImageLoader2 imageLoader;

    private ImageView coverView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_single_book_chapter_detail_layout);

        imageLoader = MyApplication.getImageLoader(this);

        readIntentData();
        initViews();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        String chapterTitleKey = "chapter_title";
        chapterTitle = intent.getStringExtra(chapterTitleKey);
        // Expects a TeachingResourceChapterItem under "item" and a title string under
        // "chapter_title". These are the same keys openOnlineRead passes on.
        chapter = (TeachingResourceChapterItem) intent.getSerializableExtra("item");
    }

    private void initViews() {
        ImageView backView = (ImageView) findViewById(R.id.imageview_back);
        TextView titleView = (TextView) findViewById(R.id.chapter_title);
        titleView.setText(chapterTitle);

        TextView nameView = (TextView) findViewById(R.id.textview_chapter_name);
        nameView.setText(chapter.getName());

        TextView shelvesTimeView = (TextView) findViewById(R.id.chapter_shelves_time);
        shelvesTimeView.setText(chapter.convertCreateTime());
        TextView targetView = (TextView) findViewById(R.id.target_content);
        // The target line joins the basic limit and the level limit with the list separator "、".
        targetView.setText(chapter.getBasicLimit() + "、" + chapter.getLevelLimit());

        TextView previewContentView = (TextView) findViewById(R.id.preview_content);
        previewContentView.setText(chapter.getIntroduction());
        coverView = (ImageView) findViewById(R.id.imageview_cover);
        if (coverView != null) {
            // The default placeholder is shown until the cover image loads, and the cover
            // background drawable is set behind it.
            imageLoader.displayImageFixedWithPlaceholder(
                    UrlHelper.toFullUrl(UrlHelper.toFullUrl(chapter.getCoverUrl())), coverView, R.drawable.enroll_bg_default);
            coverView.setBackgroundResource(R.drawable.textbook_cover_bg);
        }

        findViewById(R.id.button_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading is gated on the chapter's isHaveAuth flag. Without it, only a single
                // toast is shown.
                if (!chapter.isHaveAuth()) {
                    ToastUtils.getInstance().showSingleToast(SingleBookChapterDetailActivity.this, getString(R.string.no_auth_to_read));
                } else {
                    openOnlineRead();
                }
            }
        });

        findViewById(R.id.button_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCourse();
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Forwards the same chapter and title under the same keys this activity reads, so the reader
     * opens the same chapter.
     */
    private void openOnlineRead() {
        Intent intent = new Intent(SingleBookChapterDetailActivity.this, SingleBookOnlineReadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", chapter);
        String key = "chapter_title";
        bundle.putString(key, chapterTitle);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts course choice for a result with request code 10, with introduction_create set to
     * false.
     */
    private void chooseCourse() {
        Intent intent = new Intent(SingleBookChapterDetailActivity.this, WawaCourseChoiceActivity.class);
        intent.putExtra("introduction_create", false);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
