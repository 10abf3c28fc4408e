/*
 * Builds the header of a book detail screen. The constructor inflates a layout and binds its
 * views. bindBook fills in popularity, the description and a chapter summary from one book, and
 * onViewClicked handles taps on the description and on the chapter list. The book passed to
 * bindBook is kept in a field and read again when the chapter list is tapped, so bindBook must run
 * before that tap. The expanded flag is the only state shared between clicks, and both the
 * description area and its expand control flip it.
 */
package com.dalsavel.reader.bookstore.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsavel.reader.R;
import com.dalsavel.reader.bookstore.model.response.BookDetailResponse;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.CommonMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述:头部信息
 */

public class BookDetailHeadHelper {
    /**
     * Used for inflation, string resources, drawables, routing and click events.
     */
    private Context context;

    @BindView(R.id.popularity_num_tv)
    TextView popularityNumTv;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.head_remain_tv)
    TextView headRemainTv;
    @BindView(R.id.read_num_ll)
    LinearLayout readNumLl;
    @BindView(R.id.book_desc_tv)
    TextView bookDescTv;
    @BindView(R.id.book_desc_expand_layout)
    FrameLayout bookDescExpandLayout;
    @BindView(R.id.book_desc_layout)
    RelativeLayout bookDescLayout;

    @BindView(R.id.chapter_list_total_tv)
    TextView chapterListTotalTv;
    @BindView(R.id.chapter_list_update_time_tv)
    TextView chapterListUpdateTimeTv;
    @BindView(R.id.chapter_list_ll)
    LinearLayout chapterListLl;
    @BindView(R.id.book_desc_expand_iv)
    ImageView bookDescExpandIv;

    @BindView(R.id.book_detail_ad_layout)
    LinearLayoutCompat mAdLayout;

    private View rootView;
    private BookDetailResponse.DataBean.BookBean book;
    /**
     * Starts false, so the first tap on the description expands it.
     */
    private boolean expanded;

    public BookDetailHeadHelper(Context context) {
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        // Inflated with a null parent, so the caller must add the returned view to a container;
        // layout parameters on the root of the XML are not applied until then.
        rootView = LayoutInflater.from(context).inflate(R.layout.bookstore_book_detail_head, null);
        ButterKnife.bind(this, rootView);
    }

    private void initData() {

    }

    public void bindBook(BookDetailResponse.DataBean.BookBean book) {
        this.book = book;
        // The popularity row is filled only when both read_once and reader_remain are non-empty;
        // otherwise the whole row is hidden, collection count included.
        if (!TextUtils.isEmpty(book.read_once) && !TextUtils.isEmpty(book.reader_remain)) {
            popularityNumTv.setText(book.getRead_once());
            collectTv.setText(book.getCollection());
            headRemainTv.setText(book.reader_remain);
        } else {
            readNumLl.setVisibility(View.GONE);
        }

        // A null or empty description hides the whole description block, including its expand
        // control.
        if (TextUtils.isEmpty(book.getDescription())) {
            bookDescLayout.setVisibility(View.GONE);
        } else {
            bookDescTv.setText(book.getDescription());
        }

        // A finished book shows its total chapter count; an ongoing one shows its latest chapter
        // title instead.
        if (book.isOver()) {
            chapterListTotalTv.setText(String.format(context.getString(R.string.book_detail_over_chapters),book.chapters));
        } else {
            chapterListTotalTv.setText(String.format(context.getString(R.string.book_detail_chapters),book.latest_chapter_title));
        }

        // Update time is shown only for an ongoing book with a non-empty time; otherwise the text
        // keeps whatever the layout set.
        if (!book.isOver() && !TextUtils.isEmpty(book.getUpdate_time())) {
            chapterListUpdateTimeTv.setText(String.format(context.getString(R.string.book_detail_update_time),book.getUpdate_time()));
        }

        // Posted so the check runs after the text has been laid out; before that
        // TextView.getLineCount returns 0. A description of three lines or fewer needs no expand
        // control.
        bookDescTv.post(new Runnable() {
            @Override
            public void run() {
                if (bookDescTv.getLineCount() <= 3) {
                    bookDescExpandLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    public View getRootView() {
        return rootView;
    }


    @OnClick({R.id.book_desc_layout, R.id.book_desc_expand_layout, R.id.chapter_list_ll})
    public void onViewClicked(View view) {
        // Rapid repeat taps are ignored before any state changes, so expanded cannot flip twice
        // for one gesture.
        if (CommonMethod.isRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.book_desc_layout:
            case R.id.book_desc_expand_layout:
                // Collapsing restores the mask background, caps the text at three lines and turns
                // the arrow back; expanding clears the mask, allows up to 100 lines and turns the
                // arrow 180 degrees over 300 ms.
                if (expanded) {
                    bookDescExpandLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.book_gradient_left_mask_bg));
                    bookDescTv.setMaxLines(3);
                    bookDescExpandIv.animate().rotation(0).setDuration(300).start();
                    CommonMethod.sendClickEvent(context, "bookdetails_foldintro");
                } else {
                    bookDescExpandLayout.setBackground(new ColorDrawable());
                    bookDescTv.setMaxLines(100);
                    bookDescExpandIv.animate().rotation(180).setDuration(300).start();
                    CommonMethod.sendClickEvent(context, "bookdetails_unfoldintro");
                }
                // Flipped after the branch, so the branch above always tests the state from before
                // this tap.
                expanded = !expanded;
                break;
            case R.id.chapter_list_ll:
                String id = null;
                String type = null;
                String title = null;
                String author = null;
                String image_link = null;
                try {
                    // book is null until bindBook runs, so a tap here before binding throws a
                    // NullPointerException, as does a null title, authors or image_link passed to
                    // URLEncoder.encode.
                    id = book.id;
                    type = book.type;
                    // Title, author and image_link are URL-encoded because they go into query
                    // parameters; id and type are appended as they are.
                    title = URLEncoder.encode(book.title, "UTF-8");
                    // Spaces become '+' and reserved characters become percent escapes, e.g. "A
                    // B&C" becomes "A+B%26C".
                    author = URLEncoder.encode(book.authors, "UTF-8");
                    image_link = URLEncoder.encode(book.image_link, "UTF-8");
                    Router.startWebActivity(context, "https://books.example/h5/v1/chapter/index?id=" + id + "&type=" + type + "&title=" + title + "&author=" + author
                            + "&image_link=" + image_link);
                    CommonMethod.sendClickEvent(context, "bookdetails_catalog");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Exposes the ad container so the caller can place ad views inside the header.
     */
    public ViewGroup getAdLayout() {
        return mAdLayout;
    }
}
