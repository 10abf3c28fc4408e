/*
 * Builds the header of a channel page from one inflated layout. The constructor finds the
 * recommend row and the more-title view and wires the category entry, and initHeadView rebuilds
 * the recommend row each time it gets data. A category tap goes to the listener from
 * setClassifyActionListener. That listener is read at tap time, so it may be set after
 * construction. A recommended-book tap sends a click event named by bannerName and then opens that
 * book's detail.
 */
package com.dalsavel.reader.bookstore.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.bookstore.model.entity.BookstoreData;
import com.dalsavel.reader.bookstore.ui.adapter.ClassifyActionListener;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.CommonMethod;

import java.util.List;

/**
 * Head of a channel page: the category entry (reported as onRefresh), the recommended books (a tap
 * opens the detail) and the title over the hot-book list.
 */
public class BookstoreContentHeadView extends LinearLayout {

    /**
     * Emptied and refilled by every initHeadView call; it holds one inflated item per recommended
     * book.
     */
    private final LinearLayout recommendLayout;
    private final View moreTitle;
    private ClassifyActionListener classifyActionListener;

    public BookstoreContentHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become children of this view and stack in
        // the vertical orientation set just before.
        LayoutInflater.from(context).inflate(R.layout.bookstore_content_head_view, this, true);
        recommendLayout = (LinearLayout) findViewById(R.id.book_store_recommend_layout);
        moreTitle = findViewById(R.id.book_store_more_title);
        findViewById(R.id.book_store_classify_entry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing; isRepeatClick drops quick repeated taps.
                if (classifyActionListener != null && !CommonMethod.isRepeatClick()) {
                    classifyActionListener.onRefresh();
                }
            }
        });
    }

    public void setClassifyActionListener(ClassifyActionListener listener) {
        this.classifyActionListener = listener;
    }

    public void initHeadView(String storeType, BookstoreData data, final String bannerName) {
        // Cleared first so repeated calls replace the items instead of adding to them.
        recommendLayout.removeAllViews();
        List<BookstoreBookEntity> recommends = data.getRecommends();
        // Hidden for a null or empty list. An empty list passes the return below, and the loop
        // then adds nothing.
        recommendLayout.setVisibility(recommends == null || recommends.isEmpty() ? GONE : VISIBLE);
        if (recommends == null) {
            return;
        }
        for (final BookstoreBookEntity book : recommends) {
            // Inflated against recommendLayout for its layout params but not attached; addView at
            // the end of the loop attaches it.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.bookstore_recommend_item, recommendLayout, false);
            ((KMImageView) item.findViewById(R.id.book_store_recommend_cover)).setImageURI(book.image_link);
            ((TextView) item.findViewById(R.id.book_store_recommend_title)).setText(book.title);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonMethod.isRepeatClick()) {
                        CommonMethod.sendClickEvent(getContext(), bannerName);
                        // The book is final per iteration, so each item opens its own book id.
                        Router.startDetailActivity(getContext(), book.id);
                    }
                }
            });
            recommendLayout.addView(item);
        }
    }

    public View getBookStoreMoreTitle() {
        return moreTitle;
    }
}
