/*
 * Shows an endlessly looping image banner with one indicator dot per URL. setImgUrlData rebuilds
 * the dots and installs a fresh pager adapter. That adapter reports a huge page count and maps
 * each page position onto a URL with a modulo, so swiping never reaches an end. AutoRollRunnable,
 * posted on a Handler, advances one page every 3000 ms. A finger press pauses it, and release or
 * cancel resumes it. A quick tap reports the URL index to the HeaderViewClickListener.
 * onPageSelected moves the dot highlight, and detaching from the window stops the rolling.
 */
package com.galtalin.intleducation.base.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BannerHeaderView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mDotLl;
    private List<ImageView> dotList = null;
    private List<String> mUrlList;
    private BannerPagerAdapter mAdapter = null;
    private Handler mHandler = null;
    private AutoRollRunnable mAutoRollRunnable = null;
    private ImageOptions imageOptions = null;
    private HeaderViewClickListener headerViewClickListener;

    public void setOnHeaderViewClickListener(HeaderViewClickListener headerViewClickListener) {
        this.headerViewClickListener = headerViewClickListener;
    }

    public BannerHeaderView(Context context) {
        this(context, null);
    }

    public BannerHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initViews must create mViewPager before initListener registers on it, and
     * initData supplies the Handler and the runnable that stopRoll and startRoll use.
     */
    public BannerHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        initData();
        initListener();
    }

    private void initData() {
        dotList = new ArrayList<>();
        mAutoRollRunnable = new AutoRollRunnable();
        mHandler = new Handler();
        mAdapter = new BannerPagerAdapter();
    }

    private void initListener() {
        mViewPager.setOnPageChangeListener(this);
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children to this FrameLayout,
        // which lets the findViewById calls below find vp and ll_dot.
        View.inflate(mContext, R.layout.widgets_banner, this);
        mViewPager = findViewById(R.id.vp);
        mDotLl = findViewById(R.id.ll_dot);
        // The same placeholder drawable serves while an image loads and after a load fails, and
        // FIT_XY stretches each image to fill its page.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setCrop(false)
                // 下载失败显示的图片
                .setFailureDrawableId(R.drawable.lq_bannner_thum)
                // 加载中显示的图片
                .setLoadingDrawableId(R.drawable.lq_bannner_thum)
                .build();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending callback here keeps the Handler from advancing a pager that is no
        // longer on screen.
        stopRoll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Holds a dot index from 0 to size-1, not a raw page position, so that the old dot can be
     * reset on the next selection.
     */
    private int prePosition = 0;

    @Override
    public void onPageSelected(int position) {
        dotList.get(prePosition).setBackgroundResource(R.drawable.banner_dot_normal);
        // With 4 URLs, selecting page 10005 highlights dot 10005 % 4 = 1, and that 1 becomes
        // prePosition.
        dotList.get(position % dotList.size()).setBackgroundResource(R.drawable.banner_dot_select);
        prePosition = position % dotList.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setImgUrlData(List<String> urlList) {
        mUrlList = urlList;
        // Resetting to 0 matches the dot that the loop below highlights first.
        prePosition = 0;

        if (mUrlList != null && (!mUrlList.isEmpty())) {
            dotList.clear();
            mDotLl.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mUrlList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setBackgroundResource(i == 0 ? R.drawable.banner_dot_select : R.drawable.banner_dot_normal);
                // All dots share one LayoutParams instance, each with an 8dp right margin.
                params.setMargins(0, 0, DensityUtils.dp2px(mContext,8), 0);
                imageView.setLayoutParams(params);
                mDotLl.addView(imageView);
                dotList.add(imageView);
            }
        } else {
            // For a null or empty list, the adapter is removed and rolling stops before any page
            // could read mUrlList. The method then returns early, so startRoll is never reached.
            dotList.clear();
            mDotLl.removeAllViews();
            stopRoll();
            mViewPager.setAdapter(null);
            return;
        }

        // A new adapter starts with an empty recycled-view pool and makes the pager rebuild every
        // page for the new URL list.
        mAdapter = new BannerPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // Starting far from 0 leaves room to swipe backwards. The first page is URL (10000 + size)
        // % size.
        mViewPager.setCurrentItem(10000 + mUrlList.size());
        startRoll();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        private List<ImageView> recycledViews = new ArrayList<>();

        @Override
        public int getCount() {
            // The huge count makes the pager effectively endless. instantiateItem folds every
            // position back onto a URL with the modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each removed page is kept in recycledViews so that instantiateItem can reuse it
            // instead of allocating a new ImageView.
            if (object != null && object instanceof ImageView) {
                ImageView im = (ImageView) object;
                container.removeView(im);
                recycledViews.add(im);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = null;
            if (recycledViews.size() > 0) {
                imageView = recycledViews.remove(0);
            } else {
                imageView = new ImageView(mContext);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each new listener captures this page's position and replaces the one a reused view
            // carried before.
            imageView.setOnTouchListener(new OnTouchListener() {
                private int downX = 0;
                private long downTime = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Pausing on press stops the timer from moving the page while the
                            // finger is down.
                            mAutoRollRunnable.stop();
                            downX = (int) v.getX();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Rolling resumes on every release, whether the gesture was a tap or a
                            // drag.
                            mAutoRollRunnable.start();
                            int nowX = (int) v.getX();
                            long nowTime = System.currentTimeMillis();
                            // A tap counts when the view's x is unchanged and under 500 ms have
                            // passed. For example, a 300 ms press on page 10005 with 4 URLs
                            // reports index 1.
                            if (downX == nowX && nowTime - downTime < 500) {
                                if (null != headerViewClickListener) {
                                    headerViewClickListener.onItemClick(position % mUrlList.size());
                                }
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            mAutoRollRunnable.start();
                            break;
                    }
                    // Consuming the event, including ACTION_DOWN, is what lets this listener
                    // receive the later UP or CANCEL for the same gesture.
                    return true;
                }
            });

            container.addView(imageView);

            // The URL chosen by position modulo size is trimmed of surrounding whitespace before
            // xUtils loads it into the view with the shared options.
            x.image().bind(imageView, mUrlList.get(position % mUrlList.size()).trim(), imageOptions);

            return imageView;
        }
    }

    public interface HeaderViewClickListener {
        /**
         * Receives the URL index, from 0 to size-1, not the raw pager position.
         */
        void onItemClick(int positon);
    }

    /**
     * The running flag makes start and stop idempotent, so repeated touches or calls cannot stack
     * timers.
     */
    private class AutoRollRunnable implements Runnable {
        boolean running = false;

        public void start() {
            if (!running) {
                running = true;
                // Clearing any queued copy first keeps at most one pending post of this runnable.
                mHandler.removeCallbacks(this); //确保不会重复
                mHandler.postDelayed(this, 3000);
            }
        }

        @Override
        public void run() {
            if (running) {
                // Stepping forward by one needs no wrap-around because the adapter's count never
                // runs out.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                // Reposting from inside run forms the 3000 ms loop, which lasts until stop clears
                // running and removes the callback.
                mHandler.postDelayed(this, 3000);
            }
        }

        public void stop() {
            if (running) {
                mHandler.removeCallbacks(this);
                running = false;
            }
        }
    }

    public void startRoll() {
        mAutoRollRunnable.start();
    }

    public void stopRoll() {
        mAutoRollRunnable.stop();
    }

}
