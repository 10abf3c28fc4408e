/*
 * Fills the recommended-books and banner section of a book detail screen. bindData splits the
 * recommended books into groups of three, shows the first group, and sets up or hides the banner
 * and the divider. Each tap on the change button calls showNextGroup, which shows the next group
 * and wraps round to the first. The group list and groupIndex are the state shared between these
 * calls.
 */
package com.dalsavel.reader.bookstore.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.ui.imageview.KMShadowImageView;
import com.km.ui.widget.KMRecyclerViewBanner;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.BannerAdHelper;
import com.dalsavel.reader.ad.model.entity.ADBannerEntity;
import com.dalsavel.reader.ad.model.entity.BannerEntity;
import com.dalsavel.reader.bookstore.model.response.BookDetailResponse;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.CommonMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:喜欢此类的人推荐
 */

public class BookDetailRecommendHelper {

    private Context context;
    private View rootView;

    /**
     * Counts groups shown so far; it is taken modulo the group count, so it never needs resetting.
     */
    private int groupIndex = 0;

    @BindView(R.id.books_change_tv)
    TextView booksChangeTv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.banner)
    KMRecyclerViewBanner banner;
    @BindView(R.id.book_part_title_ll)
    LinearLayout bookPartTitleLl;
    @BindView(R.id.book_part_all_ll)
    LinearLayout bookPartAllLl;

    /**
     * The binding replaces these arrays; index i is on-screen slot i, from book 1 to book 3.
     */
    @BindViews({R.id.book1_part_ll, R.id.book2_part_ll, R.id.book3_part_ll})
    LinearLayout[] mLLLikesBookLayout = new LinearLayout[3];
    @BindViews({R.id.book1_cover_iv, R.id.book2_cover_iv, R.id.book3_cover_iv})
    KMShadowImageView[] mIVLikesBookCover = new KMShadowImageView[3];
    @BindViews({R.id.book1_title_tv, R.id.book2_title_tv, R.id.book3_title_tv})
    TextView[] mTVLikesBookTitle = new TextView[3];
    @BindViews({R.id.book1_author_tv, R.id.book2_author_tv, R.id.book3_author_tv})
    TextView[] mTVLikesBookAuthor = new TextView[3];
    @BindView(R.id.book_part_line_v)
    View bookPartLineV;

    /**
     * Each group is a subList view of the response's also_looks list, not a copy; bindData appends
     * groups and nothing here clears them.
     */
    private List<List<BookDetailResponse.DataBean.AlsoLooksBean>> alsoLooksGroups = new ArrayList<>();

    public BookDetailRecommendHelper(Context context) {
        this.context = context;
        initView();
        initData();
    }

    private void initData() {


    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.bookstore_book_detail_recommend, null);
        ButterKnife.bind(this, rootView);
    }

    public void bindData(BookDetailResponse.DataBean data) {
        //喜欢此书的人也喜欢
        List<BookDetailResponse.DataBean.AlsoLooksBean> alsoLooks = data.also_looks;
        List<BannerEntity> banners = data.banners;
        BookDetailResponse.DataBean.MetaBean metaBean = data.meta;
        // data.book must be non-null here, since source is read from it whatever else the response
        // holds.
        stateTv.setText(String.format(context.getString(R.string.book_detail_source), data.book.source));

        if (alsoLooks == null || alsoLooks.size() <= 0) {
            bookPartAllLl.setVisibility(View.GONE);
            bookPartTitleLl.setVisibility(View.GONE);
        } else {
            // Three or fewer books form a single group, so there is nothing to change to.
            if (alsoLooks.size() <= 3) {
                booksChangeTv.setVisibility(View.GONE);
            }
            // 每三本分为一组
            for (int i = 0; i < alsoLooks.size(); i = i + 3) {
                List<BookDetailResponse.DataBean.AlsoLooksBean> group = alsoLooks.subList(i, i
                        + 3 > alsoLooks.size() ? alsoLooks.size() : (i + 3));
                this.alsoLooksGroups.add(group);
            }
            showNextGroup();
        }
        //广告
        if (banners == null || banners.size() <= 0) {
            banner.setVisibility(View.GONE);
        } else {
            // meta is read only when banners exist, so a response with banners must also carry
            // meta.
            ADBannerEntity bannerEntity = new ADBannerEntity(metaBean.banners_show_type, banners, metaBean.banners_click, "bookdetails_banner");
            BannerAdHelper.showBanner(banner, bannerEntity);
        }
        // The divider is hidden only when both the banner and the recommendation title are hidden.
        if (banner.getVisibility() == View.GONE && bookPartTitleLl.getVisibility() == View.GONE) {
            bookPartLineV.setVisibility(View.GONE);
        }
    }

    // 轮流显示下一组推荐书籍
    private void showNextGroup() {
        // Needs at least one group, since modulo by zero throws ArithmeticException; bindData
        // calls this only after adding groups. With 3 groups, groupIndex 0, 1, 2 shows groups 0,
        // 1, 2, and 3 wraps back to group 0.
        List<BookDetailResponse.DataBean.AlsoLooksBean> data = alsoLooksGroups.get(groupIndex % alsoLooksGroups.size());
        // Every group holds one to three books, so i stays within the three slots.
        for (int i = 0; i < data.size(); i++) {
            final String bookId = data.get(i).id;
            mIVLikesBookCover[i].setImageURI(data.get(i).image_link);
            mTVLikesBookTitle[i].setText(data.get(i).title);
            mTVLikesBookAuthor[i].setText(data.get(i).authors);
            // bookId is copied into a final local per slot, so each listener opens the book shown
            // at that moment; setting the listener again on the next call replaces the previous
            // group's target.
            mLLLikesBookLayout[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonMethod.isRepeatClick()) {
                        return;
                    }
                    Router.startDetailActivity(context, bookId);
                    CommonMethod.sendClickEvent(context, "bookdetails_popular_read");
                }
            });
        }

        // Slot 0 is always filled; slots 1 and 2 are made invisible rather than gone so the shown
        // books keep their places. A one-book group leaves slots 1 and 2 invisible.
        mLLLikesBookLayout[2].setVisibility(data.size() >= 3 ? View.VISIBLE : View.INVISIBLE);
        mLLLikesBookLayout[1].setVisibility(data.size() >= 2 ? View.VISIBLE : View.INVISIBLE);

        // Advanced after display, so the next call shows the following group.
        groupIndex++;

    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Each tap advances one group; with a single group it redraws the same books.
     */
    @OnClick(R.id.books_change_tv)
    public void onViewClicked() {

        showNextGroup();
        CommonMethod.sendClickEvent(context, "bookdetails_popular_change");
    }

}
