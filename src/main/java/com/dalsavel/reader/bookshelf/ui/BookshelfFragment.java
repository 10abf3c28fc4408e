/*
 * Shows the local bookshelf: a list of books from a LiveData supplied by BookshelfViewModel, mixed
 * with ad rows, with either a banner or a top feed ad above it. onLoadData observes that LiveData,
 * and each accepted change goes through loadBooks, which maps the books to BookshelfEntity rows,
 * hands them to BookshelfAdapter and, when needed, calls loadAds. The ad response then shows a
 * banner, or a top feed ad through showTopAd and showNextTopAd, and merges ad rows into the
 * adapter. The flags refreshing, loadingData and adRequesting carry state between these steps.
 * Manage mode (showManageMode and showNormalTitle) switches the title bar, pull-to-refresh, the
 * add-books view, the banner, the ads and the host's pop view together, and the adapter's
 * selection and delete callbacks act inside it.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.LifecycleObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.km.ui.flowlayout.NetToViewMapper;
import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.ui.widget.KMRecyclerViewBanner;
import com.km.ui.widget.ListDividerDecoration;
import com.km.util.net.NetworkUtil;
import com.km.util.phone.PhoneUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ADListenerAdapter;
import com.dalsavel.reader.ad.AdError2;
import com.dalsavel.reader.ad.AdViewManager;
import com.dalsavel.reader.ad.BannerAdHelper;
import com.dalsavel.reader.ad.model.entity.ADBannerEntity;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.model.entity.BannerEntity;
import com.dalsavel.reader.ad.model.response.ReaderAdResponse;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.ui.BaseFragment;
import com.dalsavel.reader.bookshelf.model.entity.BookshelfEntity;
import com.dalsavel.reader.bookshelf.model.inject.DaggerBookshelfComponent;
import com.dalsavel.reader.bookshelf.model.response.BookshelfADResponse;
import com.dalsavel.reader.bookshelf.popup.BookshelfMenuPopup;
import com.dalsavel.reader.bookshelf.viewmodel.BookshelfViewModel;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.home.ui.HomePopViewManager;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 本地书架界面
 *
 */

public class BookshelfFragment extends BaseFragment implements LifecycleObserver {

    /**
     * Injected cache read by loadBooks for the recommended-book count; the first-shelf flag is
     * read from the application component's general cache instead.
     */
    @Inject
    @Named("general")
    ICacheManager cacheManager;
    @BindView(R.id.bookshelf_banner)
    KMRecyclerViewBanner mBookshelfBanner; //banner广告
    @BindView(R.id.bookshelf_recycler_view)
    RecyclerView mBookshelfRecyclerView; //书架列表 & 广告内容
    @BindView(R.id.bookshelf_swipe_view)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.bookshelf_add_books)
    LinearLayout addBooksView; //加书监听View
    @BindView(R.id.bookshelf_info_bar)
    TextView bookshelfInfoBar;
    @BindView(R.id.fl_bookshelf_feed_ad_container)
    FrameLayout mFeedAdContainer;
    /**
     * Set in onAttach only when the host implements HomeCallback, so every use checks it for null.
     */
    private HomeCallback callback;
    /**
     * Set only when the host is a HomeActivity, yet the title clicks, showManageMode and
     * showNormalTitle use it without a null check, so those paths need a HomeActivity host.
     */
    private HomeActivity homeActivity;
    private BookshelfTitleBar titleBar;
    /**
     * Set by pull-to-refresh and cleared in loadBooks once ads are requested, or in refreshBooks
     * when no LiveData exists yet; while set, loadBooks requests ads again and syncs the books.
     */
    private boolean refreshing;
    /**
     * True from onLoadData until the first list is handled; it lets that first delivery through
     * the first-shelf filter and makes onHiddenChanged skip syncing meanwhile.
     */
    private boolean loadingData;
    /**
     * Records whether the home pop view was showing when manage mode began, so showNormalTitle can
     * show it again.
     */
    private boolean bannerWasShown;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private LiveData<List<KMBook>> bookLiveData;
    private BookshelfViewModel viewModel;
    /**
     * Stops loadAds from starting a second request while one is in flight; set on subscribe and
     * cleared on success, error, failure and onDestroy.
     */
    private boolean adRequesting;
    /**
     * Manages the first top feed ad; created lazily in showTopAd and destroyed when a banner or no
     * top ad arrives, and in onDestroyView.
     */
    public AdViewManager feedAdManager;
    public BookshelfAdapter bookshelfAdapter;
    /**
     * Loads the fallback top ads, from index 1 of topAdList onward, after the first one reports no
     * ad.
     */
    private AdViewManager topAdManager;
    public BookshelfMenuPopup menuPopup;
    private List<ReaderAdResponse.ReaderAdEntity> topAdList;
    /**
     * Last list handed to loadBooks, kept so onHiddenChanged can sync it when the fragment is
     * shown again.
     */
    private List<KMBook> books;
    private final String TAG = "BookshelfFragment";
    /**
     * Next index into topAdList for showNextTopAd; it starts at 1 because index 0 always goes to
     * feedAdManager.
     */
    private int topAdIndex = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts are optional; a host that is neither leaves the fields null.
        if (activity instanceof HomeCallback) {
            callback = (HomeCallback) activity;
        }
        if (activity instanceof HomeActivity) {
            homeActivity = (HomeActivity) activity;
        }
    }

    @Override
    protected void inject() {
        // Fills the @Inject fields; onCreate relies on viewModelFactory having been set by this.
        DaggerBookshelfComponent.builder()
                .applicationComponent(MainApplication.mApplicationComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLogger.logWithTag(TAG, "onCreate>>>>");
        super.onCreate(savedInstanceState);
        // Scoping the view model to this fragment keeps it across recreation of the fragment's
        // views.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(BookshelfViewModel.class);
        // Created here, before any view exists, because createContentLayout later attaches its
        // click listener.
        menuPopup = new BookshelfMenuPopup(getActivity());
        /** 生命周期观察者模式实现 **/
        getLifecycle().addObserver(viewModel);
        CommonMethod.sendClickEvent(getActivity(), "shelf_pv");
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected KMBaseTitleBar createTitleBar() {
        // The title bar is built once and reused, but its icons and text are reapplied on every
        // call.
        if (titleBar == null) {
            titleBar = new BookshelfTitleBar(getActivity());
        }
        titleBar.setRightResource(R.drawable.km_ui_title_bar_selector_nav_more);
        titleBar.setRightTwoResource(R.drawable.km_ui_title_bar_selector_shelf_search);
        // The sign-in icon appears only while this flag is on; the same check gates its click and
        // showLeftButton.
        if (CommonMethod.isNetProfitCacheOpen()) {//左侧签到按钮
            titleBar.setLeftResource(R.drawable.km_ui_title_bar_selector_nav_sign_in);
        }
        // This text is what right index 1 shows in manage mode as the "done" button.
        titleBar.initRightText(R.string.bookshelf_menu_done);
        return titleBar;
    }

    @Override
    protected void setTitleBtnListener() {
        // The listener is attached only if createTitleBar has already created the bar.
        if (titleBar != null) {
            titleBar.setOnClickListener(new BookshelfTitleBar.TitleBarClickListener() {
                @Override
                public void onLeftClick(View v) {
                    if (!CommonMethod.isRepeatClick()) {
                        if (CommonMethod.isNetProfitCacheOpen()) {//签到
                            CommonMethod.sendClickEvent(getActivity(), "shelf_signin");
                            // pendingFlag is set before switching tabs so the task tab finds it
                            // when selected.
                            homeActivity.pendingFlag = true;
                            homeActivity.selectTab(HomeActivity.taskTabIndex);
                        }
                    }
                }

                @Override
                public void onRightClick(View v, int rightIndex) {
                    if (!CommonMethod.isRepeatClick()) {
                        // Index 2 is the "more" icon shown normally; index 1 is the "done" text
                        // shown in manage mode.
                        if (rightIndex == 2) {
                            /** 书架更多 **/
                            if (menuPopup.isShowing()) {
                                menuPopup.dismiss();
                            } else {
                                CommonMethod.sendClickEvent(getActivity(), "shelf_more");
                                menuPopup.showMenu(titleBar.getRightButton());
                            }
                        } else if (rightIndex == 1) {
                            /** 书架完成管理 **/
                            CommonMethod.sendClickEvent(getActivity(), "shelf_manage_complete");
                            exitManageMode();
                        }
                    }
                }

                @Override
                public void onRightButtonTwoClick(View v) {
                    if (!CommonMethod.isRepeatClick()) {
                        CommonMethod.sendClickEvent(getActivity(), "search_shelf");
                        Router.startSearchActivity(getActivity());
                    }
                }
            });
        }
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.bookshelf_title_name);
    }

    @Override
    protected View createSuccessView() {
        AppLogger.logWithTag(TAG, "createSuccessView>>>>");
        // Inflated without a parent, so the root's layout params from the XML are not applied
        // here.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.bookshelf_fragment, null);
        // Binding must come before createContentLayout, which uses every bound view.
        ButterKnife.bind(this, rootView);
        createContentLayout();
        return rootView;
    }

    private void createContentLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.km_ui_app_color_primary);
        // Scaling is enabled and the spinner settles 140 px below the top.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, 140);
        menuPopup.setOnMenuClickListener(new BookshelfMenuPopup.OnMenuClickListener() {
            @Override
            public void onManageClick() {
                //书架进入管理模式
                if (!CommonMethod.isRepeatClick()) {
                    CommonMethod.sendClickEvent(getActivity(), "shelf_more_manage");
                    // Manage mode needs at least one row in the adapter; an empty shelf only shows
                    // a toast.
                    if (bookshelfAdapter != null && bookshelfAdapter.hasData()) {
                        showManageMode();
                        if (callback != null) {
                            // Reports zero selected rows to the pop view as manage mode begins.
                            callback.updatePopViewStatus(0);
                        }
                        menuPopup.dismiss();
                    } else {
                        ToastHelper.showShortText(getResources().getString(R.string.bookshelf_no_books));
                    }
                }
            }

            @Override
            public void onImportClick() {
                if (!CommonMethod.isRepeatClick()) {
                    CommonMethod.sendClickEvent(getActivity(), "shelf_more_importbook");
                    Router.startLocalImportActivity(getActivity());
                    menuPopup.dismiss();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新请求列表
                refreshing = true;
                CommonMethod.sendClickEvent(getActivity(), "shelf_pullrefresh");
                CommonMethod.sendClickEvent(getActivity(), "shelf_pv");
                refreshBooks();
            }
        });

        addBooksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonMethod.isRepeatClick()) {
                    /** 跳转书城 */
                    CommonMethod.sendClickEvent(getActivity(), "shelf_add");
                    homeActivity.selectTab(HomeActivity.TAB_BOOKSTORE);
                }
            }
        });
        bookshelfAdapter = new BookshelfAdapter(getActivity(), new BookshelfAdapter.AdapterListener() {
            @Override
            public void onBookClicked(String bookId) {
                //打开书籍
                Disposable disposable = viewModel.getBookById(bookId)
                        .subscribe(new Consumer<KMBook>() {
                            @Override
                            public void accept(KMBook book) throws Exception {
                                if (book != null) {
                                    CommonMethod.sendClickEvent(getActivity(), "shelf_totalbookclick");
                                    Router.startReaderActivity(getActivity(), book, "action.fromShelf", false);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                //ignore..
                            }
                        });
                // Kept with the fragment's subscriptions.
                addSubscription(disposable);
            }

            @Override
            public void onAdClicked(String url, String code) {
                // Clicks with an empty link or no network are dropped before any event is sent.
                if (TextUtils.isEmpty(url) || !NetworkUtil.isNetworkAvailable(mActivity)) {
                    return;
                }
                CommonMethod.sendClickEvent(getActivity(), "shelf_totaladclick");
                // A second event is sent under the code the adapter passes for this ad.
                CommonMethod.sendClickEvent(getActivity(), code);
                BookLinkBusiness.startLink(getActivity(), url);
            }

            @Override
            public void onDeleteRequested(final List<String> bookIds, final boolean allSelected) {
                //多本书删除确认
                CommonMethod.sendClickEvent(getActivity(), "shelf_manage_delete_book");
                // The first argument is true here and false in the ad dialog below; localDelete
                // from the dialog goes on to deleteBooks.
                BookshelfDeleteDialog.show(true, getChildFragmentManager(), new BookshelfDeleteDialog.DeleteDialogListener() {
                    @Override
                    public void onConfirm(final boolean localDelete) {
                        if (!CommonMethod.isRepeatClick()) {
                            CommonMethod.sendClickEvent(getActivity(), "shelf_manage_delete_confirm");
                            AppLogger.logWithTag(TAG, " 删除数据库 --> " + localDelete + " --> " + bookIds.toString());

                            Disposable disposable = viewModel.deleteBooks(bookIds, localDelete)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            // Rows leave the adapter only when the view model
                                            // reports true; false or an error leaves the list as
                                            // it is.
                                            if (aBoolean) {
                                                bookshelfAdapter.deleteSelected();
                                                // Manage mode is left only when the adapter's
                                                // allSelected flag is set. Otherwise the remaining
                                                // books stay in manage mode.
                                                if (allSelected) {
                                                    exitManageMode();
                                                }
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                            addSubscription(disposable);
                        }
                    }

                    @Override
                    public void onCancel() {
                        CommonMethod.sendClickEvent(getActivity(), "shelf_manage_delete_cancel");
                    }
                });
            }

            @Override
            public void onSelectAllToggled(final boolean allSelected) {
                //单个广告删除确认
                CommonMethod.sendClickEvent(getActivity(), "shelf_manage_delete_ad");
                // Same dialog with false as first argument; confirming only removes rows in the
                // adapter and makes no view model call.
                BookshelfDeleteDialog.show(false, getChildFragmentManager(), new BookshelfDeleteDialog.DeleteDialogListener() {
                    @Override
                    public void onConfirm(final boolean localDelete) {
                        if (!CommonMethod.isRepeatClick()) {
                            CommonMethod.sendClickEvent(getActivity(), "shelf_manage_delete_confirm");
                            bookshelfAdapter.deleteSelected();
                            if (allSelected) {
                                exitManageMode();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        CommonMethod.sendClickEvent(getActivity(), "shelf_manage_delete_cancel");
                    }
                });
            }

            @Override
            public void onSelectionCountChanged(int selectedCount) {
                // 管理模式的更新数量
                if (callback != null) {
                    // Forwards the current selection count to the host's pop view.
                    callback.updatePopViewStatus(selectedCount);
                }
            }

            @Override
            public void onItemLongPressed(boolean isAd) {
                if (isAd) {
                    // 长按广告，进入管理模式
                    CommonMethod.sendClickEvent(getActivity(), "shelf_longpressad");
                } else {
                    // 长按书籍，进入管理模式
                    CommonMethod.sendClickEvent(getActivity(), "shelf_longpressbook");
                }
                // A long press on a book or on an ad enters manage mode in the same way; only the
                // event differs.
                showManageMode();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mBookshelfRecyclerView.setFocusable(false);
        // Vertical divider between rows.
        mBookshelfRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, true, true, 1));
        mBookshelfRecyclerView.setLayoutManager(linearLayoutManager);
        // With fixed size set, content changes don't relayout the list on their own, which is why
        // refreshRecyclerView requests a layout after ad updates.
        mBookshelfRecyclerView.setHasFixedSize(true);
        mBookshelfRecyclerView.setNestedScrollingEnabled(false);
        mBookshelfRecyclerView.setAdapter(bookshelfAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, because loadBooks writes to bound views such
        // as the swipe layout and the info bar.
        onLoadData();
    }

    /**
     * 初始化状态--退出管理界面
     */
    private void exitManageMode() {
        // Restores the normal state and also closes the host's pop view.
        showNormalTitle();
        if (callback != null) {
            callback.showPopView(false, null);
        }
    }

    /**
     * 退出管理模式
     */
    private void showNormalTitle() {
        // The pop view comes back only if it was showing when manage mode began and the manager
        // still allows it.
        if (bannerWasShown && homeActivity.getPopViewManager().canShow()) {
            homeActivity.getPopViewManager().setShowing(true);
        }
        addBooksView.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setEnabled(true);
        if (CommonMethod.isNetProfitCacheOpen()) {
            titleBar.showLeftButton();
        }
        BannerAdHelper.setBannerEnabled(mBookshelfBanner, true);
        setAdPlaying(true);
        if (bookshelfAdapter != null) {
            // Leaving manage mode in the adapter happens after the banner and ads are resumed.
            bookshelfAdapter.setManageMode(false);
        }
        // Right index 2 is the "more" menu. In manage mode index 1 ("done") is shown instead, and
        // its click leads back here through exitManageMode.
        titleBar.switchRight(2);
    }

    /**
     * 显示管理模式
     */
    private void showManageMode() {
        addBooksView.setVisibility(View.INVISIBLE);
        mSwipeRefreshLayout.setEnabled(false);
        titleBar.hideLeftButton();
        // Recorded before hiding, so showNormalTitle knows whether to restore it.
        bannerWasShown = homeActivity.getPopViewManager().isShowing();
        if (bannerWasShown) {
            homeActivity.getPopViewManager().setShowing(false);
        }
        BannerAdHelper.setBannerEnabled(mBookshelfBanner, false);
        setAdPlaying(false);
        // The adapter switches to manage mode only when a callback exists; without one, only the
        // title bar and views change.
        if (callback != null) {
            if (bookshelfAdapter != null) {
                bookshelfAdapter.setManageMode(true);
            }
            callback.showPopView(true, new HomePopViewManager.PopViewListener() {
                @Override
                public void onDeleteClick() {
                    //删除
                    if (!CommonMethod.isRepeatClick() && bookshelfAdapter != null) {
                        // Deleting needs at least one selected row; otherwise a toast is shown and
                        // nothing is reported.
                        if (!bookshelfAdapter.hasSelection()) {
                            ToastHelper.showShortText(getResources().getString(R.string.bookshelf_no_books_delete));
                        } else {
                            CommonMethod.sendClickEvent(getActivity(), "shelf_manage_delete");
                            bookshelfAdapter.reportSelection();
                        }
                    }
                }


                @Override
                public void onUnselectAllClick() {
                    //取消选择
                    if (!CommonMethod.isRepeatClick() && bookshelfAdapter != null) {
                        bookshelfAdapter.clearSelection();
                    }
                }

                @Override
                public void onSelectAllClick() {
                    //全选
                    if (!CommonMethod.isRepeatClick() && bookshelfAdapter != null) {
                        CommonMethod.sendClickEvent(getActivity(), "shelf_manage_selectall");
                        bookshelfAdapter.selectAll();
                    }
                }


                @Override
                public void onExitManageMode() {
                    // Restores the title, views and ads, without calling showPopView(false, ...)
                    // as exitManageMode does.
                    showNormalTitle();
                }
            });
        }
        titleBar.switchRight(1);
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return false;
    }

    @Override
    protected synchronized void onLoadData() {
        AppLogger.logWithTag(TAG, "onLoadData -->");
        loadingData = true;
        // The view model emits the LiveData itself; observing it with this fragment as owner ties
        // the observer to its lifecycle.
        viewModel.getBooksLiveData().subscribe(new Consumer<LiveData<List<KMBook>>>() {
            @Override
            public void accept(LiveData<List<KMBook>> listLiveData) throws Exception {
                bookLiveData = listLiveData;
                bookLiveData.observe(BookshelfFragment.this, new Observer<List<KMBook>>() {
                    @Override
                    public void onChanged(@Nullable List<KMBook> bookList) {
                        // While the first-shelf flag is on, only the first delivery (loadingData
                        // still true) reaches loadBooks; later changes are skipped until
                        // requestFirstBooks clears the flag. Once it is off, every change is
                        // loaded.
                        if (!MainApplication.mApplicationComponent.getGeneralCache().getBoolean("KEY_IS_FIRST_SHELF", true) || loadingData) {
                            loadBooks(bookList);
                            loadingData = false;
                        }
                    }
                });
                // On a first-ever shelf, recommended books are requested right after the observer
                // is attached.
                if (MainApplication.mApplicationComponent.getGeneralCache().getBoolean("KEY_IS_FIRST_SHELF", true)) {
                    requestFirstBooks();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * 请求首次加入书籍的时候，图书馆的推荐书籍
     */
    private void requestFirstBooks() {
        addSubscription(viewModel.loadFirstBooks()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        AppLogger.logWithTag(TAG, "first books --> " + aBoolean);
                        // The flag is cleared only on success, so an error leaves it on and the
                        // next onLoadData or refresh asks again.
                        MainApplication.mApplicationComponent.getGeneralCache().saveBoolean("KEY_IS_FIRST_SHELF", false);
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void throwException(Throwable throwable) {
                        //ignore
                    }
                }));
    }

    private void loadBooks(final List<KMBook> list) {
        books = list;
        AppLogger.logWithTag(TAG, "loadBooks size --> " + (list == null ? "null" : list.size()));
        // Each KMBook becomes a BookshelfEntity with id, cover, name, chapter, author and corner
        // mark.
        final List<BookshelfEntity> bookshelfEntityList = new NetToViewMapper() {
            @Override
            public Object mappingNetToView(Object obj) {
                KMBook data = (KMBook) obj;
                return new BookshelfEntity(data.getBookId(), data.getBookImageLink(), data.getBookName()
                        , data.getBookChapterName(), data.getBookAuthor(), data.getBookCorner());
            }
        }.mappingListNetToView(list);
        // Ads are requested on a refresh or when the adapter holds no ad rows yet. Example: first
        // load with no ads gives adRequest true, setData(list, false, false), then loadAds(true);
        // a later change with ads present gives setData(list, true, false) and no request.
        boolean adRequest = refreshing || !bookshelfAdapter.hasAdData();
        bookshelfAdapter.setData(bookshelfEntityList, !adRequest, refreshing);
        /**书架书籍的状态同步(1.进入--有书籍2.刷新) **/
        if (refreshing || loadingData) {
            if (list != null && list.size() > 0) {
                syncBooks(list);
            }
        }
        if (adRequest) {
            loadAds(refreshing || loadingData);
            // refreshing is cleared only in this branch, which every refresh enters because
            // refreshing makes adRequest true.
            refreshing = false;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // The info bar is shown once, when the cached count is above zero; nothing here hides it
        // again.
        if (bookshelfInfoBar.getVisibility() == View.GONE) {
            int recommendBookNum = cacheManager.getInt("BOOKSHELF_RECOMMEND_BOOK_NUM", 0);
            if (recommendBookNum > 0) {
                bookshelfInfoBar.setText(getString(R.string.bookshelf_info_bar, recommendBookNum));
                bookshelfInfoBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshBooks() {
        // Until onLoadData has delivered the LiveData, a refresh only stops the spinner. A refresh
        // reuses the last cached list, and asks for recommended books again only while the
        // first-shelf flag is on.
        if (bookLiveData != null) {
            // getValue may be null when nothing has been delivered yet, and that null goes
            // straight into loadBooks.
            loadBooks(bookLiveData.getValue());
            if (MainApplication.mApplicationComponent.getGeneralCache().getBoolean("KEY_IS_FIRST_SHELF", true)) {
                requestFirstBooks();
            }
        } else {
            refreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 加载书架Banner广告和feed流广告内容
     *
     * @param refresh 是否刷新
     */
    private void loadAds(final boolean refresh) {
        AppLogger.logWithTag(TAG, "get ADs -->");
        // Returns early while a request is in flight, so a refresh in that window gets no new ads.
        if (adRequesting) {
            return;
        }
        addSubscription(viewModel.getAds()
                .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                        adRequesting = true;
                    }
                })
                .subscribe(new ResponseConsumer<BookshelfADResponse>() {
                    @Override
                    public void onSuccess(BookshelfADResponse response) {
                        adRequesting = false;
                        // Without data the adapter only merges what it has, with no new ad rows.
                        if (response.getData() != null) {
                            if (response.getData().getMeta() != null) {
                                // A non-empty banner list wins over the top ad: the banner is
                                // shown and the feed container is hidden.
                                if (response.getData().getBanners() != null && response.getData().getBanners().size() > 0) {
                                    ADBannerEntity adBannerEntity = new ADBannerEntity(response.getData().getMeta().getBanners_show_type(),
                                            response.getData().getBanners(), "shelf_banner", response.getData().getMeta().getBanners_click());
                                    BannerAdHelper.showBanner(mBookshelfBanner, adBannerEntity);

                                    mFeedAdContainer.setVisibility(View.GONE);
                                    // The destroyed top ad manager is dropped, so a later response
                                    // with a top ad creates a new one.
                                    if (feedAdManager != null) {
                                        feedAdManager.onDestroy();
                                        feedAdManager = null;
                                    }
                                } else {
                                    if (response.getData().getBook_shelf_top_adv() != null && response.getData().getBook_shelf_top_adv().size() > 0) {
                                        topAdList = response.getData().getBook_shelf_top_adv();
                                        showTopAd();
                                    } else {
                                        mFeedAdContainer.setVisibility(View.GONE);
                                        if (feedAdManager != null) {
                                            feedAdManager.onDestroy();
                                            feedAdManager = null;
                                        }
                                    }
                                }
                            }
                            // An ad row needs a non-empty id and a numeric order, which becomes
                            // its position value; for example order "3" gives 3, while "abc" or an
                            // empty order maps to null.
                            List<BookshelfEntity> bookshelfAdEntityList = new NetToViewMapper() {
                                @Override
                                public Object mappingNetToView(Object obj) {
                                    BannerEntity data = (BannerEntity) obj;
                                    if (data != null && !TextUtils.isEmpty(data.getId()) && !TextUtils.isEmpty(data.getOrder()) &&
                                            PhoneUtils.isNumber(data.getOrder())) {
                                        return new BookshelfEntity(data.getId(), data.getImage(), data.getTitle(),
                                                data.getCopy_writing1(), data.getLink(), data.getAdv_tag(), Integer.valueOf(data.getOrder()), false, data.getStatistical_code());
                                    }
                                    // 无效的广告项返回 null
                                    return null;
                                }
                            }.mappingListNetToView(response.getData().getBook_shelf_adv());
                            bookshelfAdapter.setAdData(bookshelfAdEntityList, refresh);
                            refreshRecyclerView();
                        } else {
                            // Failure paths still merge and relayout, so the book list appears
                            // even when ads fail.
                            bookshelfAdapter.mergeData(refresh);
                            refreshRecyclerView();
                        }
                    }

                    @Override
                    public void onErrors(BookshelfADResponse baseResponse) {
                        adRequesting = false;
                        bookshelfAdapter.mergeData(refresh);
                        refreshRecyclerView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        adRequesting = false;
                        bookshelfAdapter.mergeData(refresh);
                        refreshRecyclerView();
                    }
                }));
        // Sent each time a request is started, before its result arrives.
        EventBusManager.sendHomeEvent(196626, "book_shelf");
    }

    /**
     * 书籍与线上信息比较, 并修改本地信息
     */
    private void syncBooks(final List<KMBook> bookList) {
        // Returns early when CommonMethod.isRapidRepeat is true for 3 * 60 * 1000 = 180000 ms,
        // that is three minutes.
        if (CommonMethod.isRapidRepeat(3 * 60 * 1000)) {
            return;
        }
        addSubscription(viewModel.updateBooks(bookList)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * 刷新列表布局
     */
    private void refreshRecyclerView() {
        // Posting defers the layout request until after the adapter changes queued in this pass.
        mBookshelfRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mBookshelfRecyclerView.requestLayout();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a request left in flight does not block the flag's next use.
        adRequesting = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            CommonMethod.sendClickEvent(getActivity(), "shelf_pv");
            // Skipped while the first load is pending, which syncs by itself, and for an empty
            // shelf.
            if (books != null && !loadingData) {
                if (books.size() > 0) {
                    syncBooks(books);
                }
            }
        }
        // Feed ads pause while the fragment is hidden and resume when it is shown.
        setAdPlaying(!hidden);
    }

    /**
     * 显示书架置顶FeedAd
     */
    private void showTopAd() {
        if (topAdList != null) {
            // Captured for the no-ad listener; a reused manager keeps the listener, and the list,
            // from the call that created it.
            final List<ReaderAdResponse.ReaderAdEntity> ads = topAdList;
            // Index 0 always goes to feedAdManager; its failure hands the rest to showNextTopAd.
            AdData data = toAdData(topAdList.get(0));
            data.setType("bookshelf_top");//书架置顶
            if (feedAdManager == null) {
                feedAdManager = AdViewManager.create(data, mFeedAdContainer, new ADListenerAdapter() {
                    @Override
                    public void onNoAD(String type, AdError2 error) {
                        super.onNoAD(type, error);
                        //一次高级feed广告请求失败, 立即请求下一个广告, 直到广告列表显示完为止.
                        if (ads.size() > 1) {
                            topAdIndex = 1;
                            showNextTopAd();
                        }
                    }
                });
            }

            feedAdManager.setAdData(data);
            feedAdManager.setContainer(mFeedAdContainer);
            // Polling is switched off for this top ad.
            feedAdManager.setPollEnabled(false);
            feedAdManager.loadAd();
            mFeedAdContainer.setVisibility(View.VISIBLE);
            // Passing null clears the banner, so a top ad and a banner don't show together.
            BannerAdHelper.showBanner(mBookshelfBanner, null);
        }
    }

    /**
     * 广告播放与停止
     */
    private void setAdPlaying(boolean play) {
        // Only feedAdManager is paused or resumed here; topAdManager is not touched.
        if (feedAdManager != null) {
            if (play) {
                feedAdManager.onResume();
            } else {
                feedAdManager.onPause();
            }
        }
    }

    /**
     * 显示下一个置顶广告
     */
    private void showNextTopAd() {
        final List<ReaderAdResponse.ReaderAdEntity> ads = topAdList;
        // Stops once the index reaches the list size; with three ads it loads indexes 1 and 2,
        // then stops at 3.
        if (ads != null && topAdIndex < ads.size()) {
            AdData data = toAdData(ads.get(topAdIndex));
            data.setType("bookshelf_top");//书架置顶
            // Polling is closed for each fallback ad.
            data.setClosePoll(true);

            if (topAdManager == null) {
                // Each no-ad report moves on to the following entry until the list runs out.
                topAdManager = AdViewManager.create(data, mFeedAdContainer, new ADListenerAdapter() {
                    @Override
                    public void onNoAD(String type, AdError2 error) {
                        super.onNoAD(type, error);
                        showNextTopAd();
                    }

                });
            }
            topAdManager.setAdData(data);
            topAdManager.loadAd();
            // Advanced after each load, so the next failure picks the following entry.
            topAdIndex++;
        }
    }

    @NonNull
    private AdData toAdData(ReaderAdResponse.ReaderAdEntity entity) {
        AdData data = new AdData();
        data.setAdv_type(entity.getAdvType());
        data.setId(entity.getId());
        data.setStatistical_code(entity.getStatisticalCode());
        data.setRefresh_seconds(entity.getRefreshSeconds());
        data.setType(entity.getType());
        data.setAdvertiser(entity.getAdvertiser());
        data.setPlacementId(entity.getPlacementId());
        data.setAdv_style(entity.getAdv_style());
        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays paused; onHiddenChanged resumes it when shown.
        if (feedAdManager != null && !isHidden()) {
            feedAdManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (feedAdManager != null) {
            feedAdManager.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Managers are dropped here, so a view created later gets new ones from showTopAd and
        // showNextTopAd.
        super.onDestroyView();
        // Both top ad managers are destroyed with the view.
        if (feedAdManager != null) {
            feedAdManager.onDestroy();
            feedAdManager = null;
        }
        if (topAdManager != null) {
            topAdManager.onDestroy();
            topAdManager = null;
        }
    }
}
