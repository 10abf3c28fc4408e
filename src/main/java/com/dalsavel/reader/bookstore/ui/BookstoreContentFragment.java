/*
 * Shows one tab of the bookstore, chosen by the store type passed in its arguments: a header view,
 * a list of hot books that pages in more books as the user scrolls, and pull-to-refresh. loadData
 * fetches the first screen through the view model and hands a usable response to bindData, which
 * fills the header and replaces the list. loadNextPage then appends later pages, with currentPage
 * and totalPages shared between the load-more listener and the response handler. Scroll jumps and
 * the refresh gesture are passed to an optional ScrollListener, and user actions are reported
 * through the statistics helper.
 */
package com.dalsavel.reader.bookstore.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.km.ui.adapter.BaseRecyclerAdapter.OnLoadMoreListener;
import com.km.ui.button.KMMainButton;
import com.km.util.phone.PhoneUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.LazyFragment;
import com.dalsavel.reader.bookshelf.ui.BookshelfDeleteDialog;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.bookstore.model.entity.BookstoreData;
import com.dalsavel.reader.bookstore.model.inject.BookstoreModule;
import com.dalsavel.reader.bookstore.model.inject.DaggerBookstoreComponent;
import com.dalsavel.reader.bookstore.model.response.BookstoreResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyBookListResponse;
import com.dalsavel.reader.bookstore.ui.adapter.BookstoreContentAdapter;
import com.dalsavel.reader.bookstore.ui.adapter.ClassifyActionListener;
import com.dalsavel.reader.bookstore.viewmodel.BookstoreViewModel;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.widget.KMFoldSwipeLayout;

import retrofit2.HttpException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookstoreContentFragment extends LazyFragment {

    public static final String TAG = "BookstoreContentFragment";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PICK_TYPE, BOY_TYPE, GIRL_TYPE, PUBLISH_TYPE})
    public @interface BookstoreTypeDef {}

    /**
     * Values for BookstoreTypeDef; they are sent to the view model, the statistics helper and the
     * classify screen, and BookstoreFragment uses them to pick tabs.
     */
    public static final String PICK_TYPE = "pick";
    public static final String BOY_TYPE = "boy";
    public static final String GIRL_TYPE = "girl";
    public static final String PUBLISH_TYPE = "publish";

    public static final String STORE_TYPE_KEY = "BOOK_STORE_TYPE_KEY";

    /**
     * Minimum vertical movement in pixels, in one onScrolled call, before a scroll direction is
     * passed on to the ScrollListener.
     */
    private static final int SCROLL_THRESHOLD = 50;
    @BindView(R.id.book_store_more_recycler)
    RecyclerView mBookStoreMoreRecycler;
    @BindView(R.id.book_store_swipe_view)
    KMFoldSwipeLayout mBookStoreSwipeView;
    private BookstoreContentHeadView headView;
    @BookstoreTypeDef
    private String storeType;

    private BookstoreViewModel viewModel;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private BookstoreContentAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request from getMoreBooks; reset to 1 on a full reload and advanced only after
     * a page is accepted.
     */
    private int currentPage = 1;
    /**
     * Page count taken from the last page response's meta; load more stops once currentPage is
     * greater than this.
     */
    private int totalPages = 1;
    private View bottomView;
    private BookstoreStatisticsHelper statisticsHelper;
    /**
     * Taken from the meta of the last first-screen response and passed along with every hot item
     * click; null until a response with meta arrives.
     */
    private String hotBooksClick;
    private ScrollListener scrollListener;

    /**
     * The listener goes onto this instance and not into the arguments bundle, so a fragment
     * rebuilt from its arguments alone has no listener, which the null checks in the dispatch
     * methods allow for.
     */
    public static BookstoreContentFragment newInstance(@BookstoreTypeDef String storeType, ScrollListener listener) {
        BookstoreContentFragment fragment = new BookstoreContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STORE_TYPE_KEY, storeType);
        fragment.setScrollListener(listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void inject() {
        DaggerBookstoreComponent.builder().applicationComponent(getApplicationComponent()).bookstoreModule(new BookstoreModule())
                .build().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any pending sticky BookStoreEvent at once to handleChangeGender.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sticky subscription: a gender change posted while this page was stopped arrives on the next
     * onStart. Only the PICK_TYPE tab reacts, only to event type 131078, and it removes the event
     * so that later starts do not reload again.
     */
    @Subscribe(sticky = true)
    public void handleChangeGender(EventBusManager.BookStoreEvent event) {
        if (PICK_TYPE.equals(storeType)) {
            if (event.getEventType() == 131078) {
                EventBus.getDefault().removeStickyEvent(event);
                createContentLayout();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModelFactory must already be set by inject() at this point, or the provider has no
        // factory to build the model with.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BookstoreViewModel.class);
        // The model registers its API connection when the page is created.
        getLifecycle().addObserver(viewModel);
        if (getArguments() != null) {
            // A missing key falls back to PICK_TYPE; with no arguments at all storeType stays
            // null.
            storeType = getArguments().getString(STORE_TYPE_KEY, PICK_TYPE);
        }
        statisticsHelper = new BookstoreStatisticsHelper(getActivity(), storeType);
        getLifecycle().addObserver(statisticsHelper);
        adapter = new BookstoreContentAdapter(getActivity());
        statisticsHelper.trackPageView();
    }

    /**
     * Full reload: paging restarts at page 1 and the first screen is fetched with forceRefresh set
     * to true.
     */
    public void createContentLayout() {
        currentPage = 1;
        loadData(true);
    }


    @Override
    protected View createSuccessView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.bookstore_content_fragment, null, false);
        headView = new BookstoreContentHeadView(getActivity());
        ButterKnife.bind(this, rootView);
        mBookStoreSwipeView.setColorScheme(R.color.km_ui_app_color_primary);
        mBookStoreSwipeView.setProgressViewOffset(true, 0, 140);
        mBookStoreSwipeView.setOnRefreshListener(new KMFoldSwipeLayout.RefreshListener() {
            @Override
            public boolean isFoldEnabled() {
                // Returns true when there is no listener or the listener says swipe refresh is not
                // allowed; it is the negation of canSwipeRefresh.
                boolean ret;
                if (BookstoreContentFragment.this.scrollListener == null || !BookstoreContentFragment.this.scrollListener.canSwipeRefresh()) {
                    ret = true;
                } else {
                    ret = false;
                }
                return ret;
            }
            @Override
            public void onRefresh() {
                // A pull refresh counts as a new page view as well, then reloads from page 1.
                statisticsHelper.trackPullRefresh();
                statisticsHelper.trackPageView();
                createContentLayout();
            }
        });
        adapter.setClassifyActionListener(new ClassifyActionListener() {

            @Override
            public void onTabSelected(int position, String bookId) {
                AppLogger.logWithTag(TAG, "Book Id --> " + bookId);
                // Reports the item position together with the hot_books_click value saved by
                // bindData.
                statisticsHelper.trackHotItemClick(position, hotBooksClick);
                Router.startDetailActivity(getActivity(), bookId);
            }

            @Override
            public void onEventTrack(String adLink, String eventName) {
                AppLogger.logWithTag(TAG, "adLink --> " + adLink);
                // An empty link does nothing: no tracking and no navigation.
                if (!TextUtils.isEmpty(adLink)) {
                    statisticsHelper.trackTotalAdClick(eventName);
                    BookLinkBusiness.startLink(getActivity(), adLink);
                }
            }

            @Override
            public void onIndexChanged(final int position) {
                AppLogger.logWithTag(TAG, "AD LONG --> " + position);
                statisticsHelper.trackLongPressAd();
                // Long press on an ad asks for confirmation; on confirm the item at the position
                // captured when the press happened is removed from the adapter.
                BookshelfDeleteDialog.show(false, getChildFragmentManager(), new BookshelfDeleteDialog.DeleteDialogListener() {
                    @Override
                    public void onConfirm(final boolean deleteBook) {
                        statisticsHelper.trackLongPressAdDelete();
                        adapter.remove(position);
                    }

                    @Override
                    public void onCancel() {
                        statisticsHelper.trackLongPressAdCancel();
                    }
                });
            }

            @Override
            public void onRefresh() {
                statisticsHelper.trackCategoryClick();
                Router.startClassifyActivity(getActivity(), storeType);
            }
        });
        // Layout manager whose smooth scroll goes through a scroller with a capped duration, used
        // by scrollToTop.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Distances above 3000 px are timed as 3000 px, so a jump of 10000 px
                        // takes as long as one of 3000 px and a long list does not give a long
                        // animation.
                        final int maxScroll = 3000;
                        return super.calculateTimeForScrolling(dx > maxScroll?maxScroll:dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return layoutManager.computeScrollVectorForPosition(targetPosition);
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        // Footer shown when there is nothing more to load, with a button leading to the classify
        // screen for this store type.
        bottomView = View.inflate(mActivity, R.layout.bookstore_bottom_view, null);
        KMMainButton bottomBtn = (KMMainButton) bottomView.findViewById(R.id.book_store_item_bt_go);
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statisticsHelper.trackCategoryClick();
                Router.startClassifyActivity(getActivity(), storeType);
            }
        });
        mBookStoreMoreRecycler.setLayoutManager(layoutManager);
        mBookStoreMoreRecycler.setAdapter(adapter);
        adapter.addHeaderView(headView);
        // The header uses the adapter's listener, so header taps get the same tracking and
        // navigation as list taps.
        headView.setClassifyActionListener(adapter.getClassifyActionListener());
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                statisticsHelper.trackLoadMore();
                // With currentPage 4 and totalPages 3 the list is marked as ended and the bottom
                // footer is added once; otherwise the next page is requested.
                if (currentPage > totalPages) {
                    adapter.loadMoreEnd(true);
                    // The footer count check keeps the bottom view from being added twice.
                    if (adapter.getFooterLayoutCount() < 1){
                        adapter.addFooterView(bottomView);
                    }
                } else {
                    loadNextPage();
                }
            }
        }, mBookStoreMoreRecycler);
        mBookStoreMoreRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only in the middle of the list, where it can scroll both ways, so bounces at the
                // top or bottom are not passed on.
                if (recyclerView.canScrollVertically(-1) && recyclerView.canScrollVertically(1)) {
                    // A callback with dy of -60 calls onScrollDown, one with dy of 60 calls
                    // onScrollUp, and one with dy of 30 calls neither.
                    if (dy < -SCROLL_THRESHOLD) {
                        dispatchScrollDown();
                    } else if (dy > SCROLL_THRESHOLD) {
                        dispatchScrollUp();
                    }
                }
            }
        });
        return rootView;
    }

    public void dispatchScrollDown() {
        if (scrollListener != null) {
            scrollListener.onScrollDown();
        }
    }

    public void dispatchScrollUp() {
        if (scrollListener != null) {
            scrollListener.onScrollUp();
        }
    }

    @Override
    protected boolean initLoadStatusView() {
        // Reports whether the adapter already holds data; false before the adapter exists.
        if (adapter != null && adapter.hasData()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onLoadData() {
        AppLogger.logWithTag(TAG, storeType + "  ----> onLoadData");
        // The first load may use cached data, unlike createContentLayout, which forces a refresh.
        loadData(false);
    }

    private void loadData(boolean forceRefresh) {
        // The subscription is handed to addSubscription, which holds it along with the fragment's
        // other subscriptions.
        addSubscription(viewModel.getBookstoreData(storeType, forceRefresh).subscribe(
                new ResponseConsumer<BookstoreResponse>() {
                    @Override
                    public void onErrors(BookstoreResponse response) {
                        // Every outcome stops the refresh spinner first, so a failed request does
                        // not leave it running.
                        mBookStoreSwipeView.setRefreshing(false);
                        notifyLoadStatus(5);
                        getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.bookstore_error_message));
                        getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.bookstore_retry));
                    }

                    @Override
                    public void onSuccess(BookstoreResponse response) {
                        mBookStoreSwipeView.setRefreshing(false);
                        // A response is used only if it has data and at least one of recommends or
                        // hot_books is not empty; with no recommends and three hot books it is
                        // still bound with status 2.
                        if (response.getData() != null && (PhoneUtils.isNotEmpty(response.getData().getRecommends()) || PhoneUtils.isNotEmpty(response.getData().getHot_books()))) {
                            notifyLoadStatus(2);
                            bindData(response.getData());
                        } else {
                            // Status 5 is always paired with the error text and a retry button,
                            // the same as in onErrors.
                            notifyLoadStatus(5);
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.bookstore_error_message));
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.bookstore_retry));
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mBookStoreSwipeView.setRefreshing(false);
                        // An HttpException whose code() is 400 or more gets the retry view. Any
                        // other failure gets status 4 instead.
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() >= 400) {
                            notifyLoadStatus(5);
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.bookstore_error_message));
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.bookstore_retry));
                        } else {
                            // Failures other than HTTP errors of 400 or more, and HTTP codes below
                            // 400, get status 4 with no custom text.
                            notifyLoadStatus(4);
                        }
                    }
                }));
        // Sent once per loadData call as soon as the request is subscribed, whatever the outcome.
        EventBusManager.sendHomeEvent(196626, "book_store");
    }

    private void loadNextPage() {
        AppLogger.logWithTag(TAG, "next page --> " + currentPage);
        // Keeps at least one page assumed before asking for more, since a meta total_pages of 0
        // would leave totalPages at 0.
        if (totalPages < 1) totalPages = 1;
        addSubscription(viewModel.getMoreBooks(storeType, currentPage).doOnSubscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }).subscribe(new ResponseConsumer<ClassifyBookListResponse>() {
                    @Override
                    public void onErrors(ClassifyBookListResponse response) {
                        // Every failure path calls loadMoreFail without changing currentPage, so
                        // the next load more asks for the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(ClassifyBookListResponse response) {
                        // A page without books is not accepted: paging stays, so a retry asks
                        // for the same page.
                        if (response.data == null || response.data.books == null) {
                            adapter.loadMoreFail();
                            return;
                        }
                        if (response.data.meta != null) {
                            // totalPages is updated before the page check, so even a response that
                            // is then ignored changes when paging ends.
                            totalPages = response.data.meta.total_pages;
                            int page = response.data.meta.page;
                            // ignore a response for a page other than the one requested
                            if (page != currentPage) {
                                return;
                            }
                            ++currentPage;
                        } else {
                            // Without meta the page is accepted as is and totalPages keeps its
                            // last value.
                            ++currentPage;
                        }
                        adapter.addData(response.data.books);
                        adapter.loadMoreComplete();

                        // Example: with totalPages 3, accepting page 3 moves currentPage to 4, so
                        // the list is ended and the bottom footer added right away rather than on
                        // the next load more.
                        if (currentPage > totalPages) {
                            adapter.loadMoreEnd(true);
                            if (adapter.getFooterLayoutCount() < 1){
                                adapter.addFooterView(bottomView);
                            }
                        }
                    }
                },
                new Consumer<Throwable>(){
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        adapter.loadMoreFail();
                    }
                }));
    }

    /**
     * Fills the header with the whole response, then either replaces the list with the hot books
     * or shows only the bottom footer.
     */
    private void bindData(BookstoreData data) {
        if (data.getMeta() != null) {
            hotBooksClick = data.getMeta().getHot_books_click();
        }
        headView.initHeadView(storeType, data, statisticsHelper.getBannerName());
        List<BookstoreBookEntity> books = data.getHot_books();
        if (books != null && books.size() > 0) {
            headView.getBookStoreMoreTitle().setVisibility(View.VISIBLE);
            // Footers from an earlier end of paging are removed before the list is replaced, since
            // paging starts again.
            adapter.removeAllFooterView();
            adapter.setNewData(books);
        } else {
            headView.getBookStoreMoreTitle().setVisibility(View.GONE);
            // With no hot books the list has nothing to page, so the bottom footer takes the place
            // of the list title.
            if(adapter.getFooterLayoutCount()<1){
                adapter.addFooterView(bottomView);
            }
        }
    }

    public void scrollToTop() {
        if (mBookStoreMoreRecycler != null && adapter != null && adapter.hasData() && layoutManager != null) {
			// Only scrolls when the first visible item is past position 0; the scroll uses the
			// capped scroller of the layout manager.
			if(layoutManager.findFirstVisibleItemPosition() > 0){
				mBookStoreMoreRecycler.smoothScrollToPosition(0);
			}
        }
    }

    @Override
    protected boolean isDataEmpty() {
        // False when the adapter does not exist yet, so a missing adapter does not count as empty.
        return adapter != null && !adapter.hasData();
    }

    public void resetPaging() {
        // Does nothing unless the view is bound and the adapter holds data; then it empties the
        // list and restarts paging at page 1.
        if (mBookStoreMoreRecycler != null && adapter != null && adapter.hasData()) {
            adapter.clearData();
            currentPage = 1;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Counts a page view each time the fragment is shown again, on top of the one counted in
        // onCreate.
        if(!hidden) statisticsHelper.trackPageView();
    }

    /**
     * Implemented by the host to react to scroll direction inside this tab; canSwipeRefresh
     * decides isFoldEnabled for the refresh layout.
     */
    public interface ScrollListener {
        void onScrollUp();
        void onScrollDown();
        boolean canSwipeRefresh();
    }

}
