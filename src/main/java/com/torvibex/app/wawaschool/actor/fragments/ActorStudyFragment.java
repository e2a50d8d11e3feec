/*
 * Shows a two-column grid of ten fixed book entries, each with a cover image and a title, and
 * tapping an entry only shows a short toast. onActivityCreated reads the "type" intent extra, sets
 * up the title bar and creates the grid's adapter helper. onResume then hands the book list to
 * that helper, so the list is rebuilt on every resume. The "type" value only decides whether the
 * back image is shown, and each cell sizes its image from the screen width.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.galtalin.zbarlib.R;

import java.util.ArrayList;
import java.util.List;

public class ActorStudyFragment extends ContactsListFragment {

    /**
     * Comes from the "type" intent extra; only 1 shows the back image, and any other value,
     * including the default 0, hides it.
     */
    private int type = 0;

    private GridView gridView;

    /**
     * Must run before loadBookList, because loadBookList fills the helper registered here;
     * onActivityCreated always comes before onResume, which keeps that order.
     */
    private void setupGridView() {
        gridView = (GridView) findViewById(R.id.grid_view);
        if (gridView != null) {
            gridView.setNumColumns(2);
            AdapterViewHelper adapterViewHelper = new AdapterViewHelper(getActivity(),
                    gridView, R.layout.actor_book_item) {

                // Left empty because the data is pushed in through setData from loadBookList
                // rather than pulled here.
                @Override
                public void loadData() {

                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The base class inflates or reuses an actor_book_item view; this override
                    // only binds one BookItem onto it.
                    View view = super.getView(position, convertView, parent);
                    BookItem item = (BookItem) getDataAdapter().getItem(position);
                    if (item == null) {
                        return view;
                    }

                    ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                    if (imageView != null) {
                        imageView.setImageResource(item.getImageRes());
                        // The cast requires the icon's parent in actor_book_item to be a
                        // FrameLayout, otherwise it throws ClassCastException.
                        FrameLayout.LayoutParams params =
                                (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                        int margin = getResources()
                                .getDimensionPixelSize(R.dimen.text_margin);
                        // Removes three margins from the screen width and halves the rest for each
                        // column, then keeps a 16:9 shape. For a 1080 px screen and a 24 px
                        // margin: (1080 - 72) / 2 = 504 wide, and 504 * 9 / 16 = 283 high after
                        // integer division.
                        int width = (screenWidth - margin * 3) / 2;
                        params.width = width;
                        params.height = width * 9 / 16;
                        imageView.setLayoutParams(params);
                    }

                    TextView nameView = (TextView) view.findViewById(R.id.name);
                    TextView startsView = (TextView) view.findViewById(R.id.stars_text);
                    TextView timesView = (TextView) view.findViewById(R.id.times_text);
                    // These three views are used without null checks, so the item layout must
                    // contain name, stars_text and times_text.
                    nameView.setText(item.getTitle());
                    nameView.getPaint().setFakeBoldText(true);
                    startsView.getPaint().setFakeBoldText(true);
                    timesView.getPaint().setFakeBoldText(true);

                    // Reuses the holder from a recycled view when there is one. Storing the item
                    // in it is what lets onItemClick find the tapped book.
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                    }
                    viewHolder.data = item;
                    view.setTag(viewHolder);

                    return view;
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Reads the holder set in getView and ignores taps on cells with no item
                    // bound.
                    final ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null || viewHolder.data == null) {
                        return;
                    }
                    ToastUtils.showToastTextShort(getActivity(), getString(R.string.open_book));
                }
            };
            // Registers the helper so that getCurrAdapterViewHelper returns it later in
            // loadBookList.
            setCurrAdapterViewHelper(gridView, adapterViewHelper);
        }
    }

    private void getIntentData(){
        // Falls back to 0 when the extra is missing, which hides the back image.
        type = getActivity().getIntent().getIntExtra("type", 0);
    }

    /**
     * Builds ten entries in a fixed order, each pairing a title with drawables book_1 to book_10.
     * setData then replaces whatever the grid showed before.
     */
    private void loadBookList() {
        List<BookItem> bookItems = new ArrayList<BookItem>();
        BookItem item = null;

        item = new BookItem();
        item.setTitle("第一册");
        item.setImageRes(R.drawable.book_1);
        bookItems.add(item);

        item = new BookItem();
        item.setTitle("第二册");
        item.setImageRes(R.drawable.book_2);
        bookItems.add(item);

        item = new BookItem();
        item.setTitle("第三册");
        item.setImageRes(R.drawable.book_3);
        bookItems.add(item);

        item = new BookItem();
        item.setTitle("第四册");
        item.setImageRes(R.drawable.book_4);
        bookItems.add(item);

        item = new BookItem();
        item.setTitle("第五册");
        item.setImageRes(R.drawable.book_5);
        bookItems.add(item);

        item = new BookItem();
        item.setTitle("第六册");
        item.setImageRes(R.drawable.book_6);
        bookItems.add(item);

        item = new BookItem();
        item.setTitle("第七册");
        item.setImageRes(R.drawable.book_7);
        bookItems.add(item);

        item = new BookItem();
        item.setTitle("第八册");
        item.setImageRes(R.drawable.book_8);
        bookItems.add(item);

        item = new BookItem();
        item.setTitle("第九册");
        item.setImageRes(R.drawable.book_9);
        bookItems.add(item);

        item = new BookItem();
        item.setTitle("第十册");
        item.setImageRes(R.drawable.book_10);
        bookItems.add(item);

        // Relies on setupGridView having registered a helper for grid_view.
        getCurrAdapterViewHelper().setData(bookItems);

    }

    private void initNormalView(){
        TextView titleView = (TextView) findViewById(R.id.nav_title_text);
        if (titleView != null) {
            titleView.setText(getString(R.string.study_center));
            Paint paint = titleView.getPaint();
            paint.setFakeBoldText(true);
            // A negative skew slants the title to the right, giving a synthetic italic look
            // together with the fake bold.
            paint.setTextSkewX(-0.3f);
        }
        ImageView backView = (ImageView) findViewById(R.id.back_img);
        // back_img is used without a null check, so the page layout must contain it.
        backView.setVisibility((type==1)?View.VISIBLE:View.GONE);
    }

    /**
     * Plain holder for one grid entry: a display title and a drawable resource id.
     */
    private class BookItem {

        private String title;
        private int imageRes;

        public int getImageRes() {
            return imageRes;
        }

        public String getTitle() {
            return title;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    private void initViews() {
        initNormalView();
        setupGridView();
    }

    private void loadDatas(){
        loadBookList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getIntentData();
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Defers to the base class; the switch has no cases, so this fragment adds no click
        // handling of its own.
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the root of actor_book_list_page
        // are not applied against the container.
        return inflater.inflate(R.layout.actor_book_list_page, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the fixed list on each resume, replacing the grid's data each time.
        loadDatas();
    }


}
