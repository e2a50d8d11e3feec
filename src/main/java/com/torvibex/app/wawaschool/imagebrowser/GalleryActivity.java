/*
 * Shows a list of images as swipeable pages in a ViewPager, opening on the page given by the
 * "index" extra. start packs the image list, the title flag and the index into the Intent, and
 * onCreate reads them back under the same keys. The adapter builds one ImageView per page and
 * loads its image through the xUtils image loader. When the title flag is set, a page listener
 * keeps the top bar title in step with the selected page.
 */
package com.torvibex.app.wawaschool.imagebrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.libs.gallery.ImageInfo;
import com.torvibex.app.wawaschool.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 左右翻看一组图片（如课件拆分出的各页），从第 index 张开始
 */
public class GalleryActivity extends MyBaseActivity {

    /**
     * showTitle 为 true 时在标题栏显示当前图片的标题；其余选项（收藏、分享、更多）这里不提供
     */
    public static void start(Activity activity, ArrayList<ImageInfo> images, boolean showTitle, int index,
                             boolean showCollect, boolean showShare, boolean showMore) {
        // The list travels as a Serializable ArrayList extra, which onCreate reads back with
        // getSerializableExtra under the same "images" key.
        activity.startActivity(new Intent(activity, GalleryActivity.class)
                .putExtra("images", images)
                .putExtra("showTitle", showTitle)
                .putExtra("index", index));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Declared final so the adapter and the page listener below can capture it.
        final List<ImageInfo> images = (List<ImageInfo>) getIntent().getSerializableExtra("images");
        final TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough to match view and page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView, and destroyItem removes it again when the pager
                // drops that page.
                ImageView imageView = new ImageView(GalleryActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The xUtils loader fills the view once the image arrives, using the item's
                // resource URL.
                x.image().bind(imageView, images.get(position).getResourceUrl());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (getIntent().getBooleanExtra("showTitle", false)) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    topBar.setTitle(images.get(position).getTitle());
                }
            });
            // Sets the title for the starting page directly, because the listener only reacts to
            // page changes and with index 0 the pager never changes page.
            topBar.setTitle(images.get(getIntent().getIntExtra("index", 0)).getTitle());
        }
        // Called after the listener is added, so a non-zero index also passes through
        // onPageSelected. The index defaults to 0 when the extra is missing, and index 2 opens on
        // the third image.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
