/*
 * Shows one book from the arguments, with its cover, name, author, level and introduction.
 * openBookDetail is the way in from a list. The catalogue button sends the same book on to the
 * chapter list.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.BookCatalogListActivity;
import com.torvibex.app.wawaschool.BookDetailActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceItem;

/**
 * 书籍详情: cover, name, author, level and introduction of the book passed as EXTRA_BOOK; the
 * catalogue button opens the book's chapters (BookCatalogListActivity).
 */
public class BookDetailFragment extends ContactsListFragment {
    public static final String TAG = BookDetailFragment.class.getSimpleName();

    public interface Constants {
        /** The book (TeachingResourceItem), the same key as the single book screen's. */
        String EXTRA_BOOK = SingleBookFragment.ITEM;
    }

    private TeachingResourceItem book;

    /** Opens the detail of a book from a book list. */
    public static void openBookDetail(Activity activity, TeachingResourceItem book) {
        // Puts the book into the intent under EXTRA_BOOK for BookDetailActivity.
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra(Constants.EXTRA_BOOK, book);
        activity.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookstore_detail, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        book = getArguments() == null ? null
                : (TeachingResourceItem) getArguments().getSerializable(Constants.EXTRA_BOOK);
        // Without a book the screen closes, and nothing below runs.
        if (book == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(R.string.book_reading_detail);
        ((TextView) findViewById(R.id.book_name)).setText(book.getName());
        ((TextView) findViewById(R.id.book_author)).setText(getString(R.string.book_reading_author,
                book.getCreateName()));
        TextView levelView = (TextView) findViewById(R.id.book_level);
        // The level text is always formatted. When the book has no level limit the view is hidden
        // instead, so an empty label never shows.
        levelView.setText(getString(R.string.book_reading_level, book.getLevelLimit()));
        levelView.setVisibility(TextUtils.isEmpty(book.getLevelLimit()) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.book_introduction)).setText(book.getIntroduction());
        // The cover path becomes a full URL. The default course image is shown if the cover is
        // missing or fails to load.
        getThumbnailManager().displayThumbnailWithDefault(UrlHelper.toFullUrl(book.getCoverUrl()),
                (ImageView) findViewById(R.id.book_cover), R.drawable.img_course_defaut1);
        // The fragment handles the catalogue button itself through onClick.
        findViewById(R.id.check_catalog_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.check_catalog_btn) {
            Intent intent = new Intent(getActivity(), BookCatalogListActivity.class);
            // BookCatalogListFragment's EXTRA_BOOK is the same SingleBookFragment.ITEM key, so the
            // catalogue reads the book that is passed here.
            intent.putExtra(BookCatalogListFragment.Constants.EXTRA_BOOK, book);
            startActivity(intent);
        }
    }
}
