/*
 * Shows one bookstore book's details, loaded by id from a link query parameter or an intent extra.
 * BookDetailViewModel fetches the detail, which fills the header views plus a head section and a
 * recommendation section built by two helpers. The add-to-shelf button follows the view model's
 * add-status LiveData, and an EventBus event can also mark the book added. bindListeners needs the
 * state set up earlier: inject() must already have set addStatusLiveData, and createSuccessView()
 * must already have bound the views and built blurPostprocessor. After the blurred cover finishes,
 * the title bar turns transparent, and scrolling then switches it between transparent and white.
 */
package com.dalsavel.reader.bookstore.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;

import com.facebook.fresco.processor.BlurPostprocessor;
import com.facebook.fresco.util.FrescoUtils;
import com.km.ui.util.DensityUtils;
import com.km.ui.util.StatusBarTinter;
import com.km.ui.imageview.KMImageView;
import com.km.ui.imageview.KMShadowImageView;
import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.ui.titlebar.KMBlurTitleBar;
import com.km.util.device.NetworkUtil;
import com.km.util.permission.PermissionHelper;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.AdViewManager;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.app.ActivityStack;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.bookstore.model.inject.ClassifyActivityModule;
import com.dalsavel.reader.bookstore.model.inject.DaggerClassifyActivityComponent;
import com.dalsavel.reader.bookstore.model.response.BookDetailResponse;
import com.dalsavel.reader.bookstore.viewmodel.BookDetailViewModel;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives three callbacks: blur completion, title bar clicks and storage permission results.
 */
public class BookDetailActivity extends BaseActivity implements BlurPostprocessor.OnProcessCompletedListener, KMBaseTitleBar.OnTitleBarClickListener, PermissionHelper.PermissionCallback {

    /**
     * Filled by the Dagger component in inject(); both view models are obtained through it.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    BookDetailViewModel bookDetailViewModel;
    /**
     * Used as the link query parameter name, the intent extra key and the request parameter key.
     */
    public static final String EXTRA_ID = "id";
    /**
     * Add-status values compared in updateAddBookState; ADD_STATUS_ADDED_WITH_TOAST differs from
     * ADD_STATUS_ADDED only by the extra toast.
     */
    public static final int ADD_STATUS_IDLE = 0;
    public static final int ADD_STATUS_DOWNLOADING = 1;
    public static final int ADD_STATUS_ADDED = 2;
    public static final int ADD_STATUS_FAILED = 3;
    public static final int ADD_STATUS_ADDED_WITH_TOAST = 4;
    @BindView(R.id.blur_iv)
    KMImageView blurIv;
    @BindView(R.id.blur_mask)
    View blurMask;
    @BindView(R.id.detail_ll)
    LinearLayout detailLl;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.add_book_tv)
    TextView addBookTv;
    @BindView(R.id.free_read_tv)
    TextView freeReadTv;
    @BindView(R.id.title_bar)
    KMBlurTitleBar title_bar;
    @BindView(R.id.head_info_item)
    LinearLayout head_info_item;
    @BindView(R.id.book_cover_iv)
    KMShadowImageView bookCoverIv;
    @BindView(R.id.book_title_tv)
    TextView bookTitleTv;
    @BindView(R.id.book_author_tv)
    TextView bookAuthorTv;
    @BindView(R.id.book_classify)
    TextView bookClassify;
    @BindView(R.id.book_status_tv)
    TextView bookStatusTv;
    @BindView(R.id.detail_head_words_tv)
    TextView detailHeadWordsTv;
    @BindView(R.id.detail_head_info_ll)
    LinearLayout detailHeadInfoLl;
    @BindView(R.id.back_v)
    View back_v;
    /**
     * Reused by every scroll callback as the output rectangle of getLocalVisibleRect.
     */
    Rect visibleRect = new Rect();
    private BookDetailHeadHelper headHelper;
    private BookDetailRecommendHelper recommendHelper;
    private String bookId;
    private BlurPostprocessor blurPostprocessor;
    AdViewModel adViewModel;
    /**
     * Set only when a load returns a book; click and event handlers do nothing while it is null.
     */
    private BookDetailResponse.DataBean detailData;
    /**
     * Code from the last onErrors response; decides what the empty-data button does.
     */
    private int errorCode;
    /**
     * Stays false until the blurred cover is done, so scrolling leaves the title bar alone before
     * then.
     */
    private boolean blurCompleted = false;

    private LiveData<Integer> addStatusLiveData;

    /**
     * When the intent carries a data URI, only its query parameter is read and the extra is
     * ignored, even if the parameter is missing.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // 以下是取出内容
            bookId = data.getQueryParameter(EXTRA_ID);
        } else {
            bookId = intent.getStringExtra(EXTRA_ID);
        }
        // A null or empty id becomes "", so the request parameter is never null.
        if (TextUtils.isEmpty(bookId)) {
            bookId = "";
        }
    }

    @Override
    protected void inject() {
        DaggerClassifyActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .classifyActivityModule(new ClassifyActivityModule(getSupportFragmentManager()))
                .build().inject(this);
        // addStatusLiveData is taken here so bindListeners can observe it later.
        bookDetailViewModel = ViewModelProviders.of(this, viewModelFactory).get(BookDetailViewModel.class);
        adViewModel  = ViewModelProviders.of(this, viewModelFactory).get(AdViewModel.class);
        addStatusLiveData = bookDetailViewModel.getAddStatus();
        // Lets the view models follow this activity's lifecycle.
        getLifecycle().addObserver(bookDetailViewModel);
        getLifecycle().addObserver(adViewModel);
    }


    @Override
    protected View createSuccessView() {
        View successView = View.inflate(this, R.layout.bookstore_activity_book_detail, null);
        // Views must be bound before initViews, which uses title_bar and detailLl.
        ButterKnife.bind(this, successView);
        initViews();
        return successView;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        DensityUtils.initStatusBar(this);
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads an ad only when the container is still empty, so coming back to a screen that
        // already shows an ad does not load another; headHelper must already exist.
        if (headHelper.getAdLayout().getChildCount() <= 0) {
            //预先加载广告
            loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean isSlidingPaneBackEnable() {
        // The sliding back gesture is enabled only when a HomeActivity is in the stack.
        return ActivityStack.getInstance().hasActivity(HomeActivity.class);
    }

    private void initViews() {
        title_bar.setTitleBarName(getTitleBarName());
        blurPostprocessor = new BlurPostprocessor(this, 4, 4);
        headHelper = new BookDetailHeadHelper(this);
        recommendHelper = new BookDetailRecommendHelper(this);
        // The head section is added before the recommendation section, which fixes their order on
        // screen.
        detailLl.addView(headHelper.getRootView());
        detailLl.addView(recommendHelper.getRootView());
    }

    private void bindListeners() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Before the blur completes the title bar keeps its initial look whatever the
                // scroll position.
                if (!blurCompleted) {
                    return;
                }
                // True while any part of the header item is on screen; once it scrolls fully out,
                // the bar becomes white with the name and the regular back icon.
                if (head_info_item.getLocalVisibleRect(visibleRect)) {
                    setTransparentTitleBar();
                } else {
                    title_bar.setRootBackgroundResource(R.color.white);
                    title_bar.setTitleBarName(getTitleBarName());
                    title_bar.setLeftResource(R.drawable.km_ui_title_bar_selector_nav_back);
                }
            }
        });
        blurPostprocessor.setOnProcessCompletedListener(this);
        getTitleBarView().setOnClickListener(this);
        title_bar.setOnClickListener(this);
        getLoadStatusLayout().getEmptyDataView().getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Error code 12010101 sends the button to home; any other case shows status 1 and
                // reloads.
                if (errorCode == 12010101) {
                    goToHome();
                } else {
                    notifyLoadStatus(1);
                    onLoadData();
                }
            }
        });
        addStatusLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer value) {
                updateAddBookState(value);
            }
        });
    }

    @Override
    protected KMBaseTitleBar createTitleBar() {
        return new KMBlurTitleBar(this);
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.book_detail_title);
    }

    @Override
    protected void onLoadData() {
        // Holds the single id entry; the same map is passed on to onBookDetailLoaded.
        HashMap<String, String> params = new HashMap<>(1);
        params.put(EXTRA_ID, bookId);
        addSubscription(bookDetailViewModel.getBookDetail(params)
                .subscribe(new ResponseConsumer<BookDetailResponse>() {
                    @Override
                    public void onSuccess(BookDetailResponse response) {
                        // A response with no data or no book is shown as a load error, as in
                        // onErrors.
                        if (response.data != null && response.data.book != null) {
                            detailData = response.data;
                            getTitleBarView().setVisibility(View.GONE);
                            notifyLoadStatus(2);
                            bindDetail(response.data);
                            CommonMethod.sendClickEvent(BookDetailActivity.this, "bookdetails_pv");
                            bookDetailViewModel.onBookDetailLoaded(params);
                            CommonMethod.sendReaderEvent(2, bookId, "");
                        } else {
                            DensityUtils.resetStatusBar(BookDetailActivity.this);
                            notifyLoadStatus(3);
                        }
                    }

                    @Override
                    public void onErrors(BookDetailResponse response) {
                        DensityUtils.resetStatusBar(BookDetailActivity.this);
                        // Stored so the empty-data button can choose between going home and
                        // retrying.
                        errorCode = response.errors.code;
                        if (errorCode == 12010101) {
                            // This code gets its own message and button instead of the generic
                            // status 3.
                            showBookObtained();
                        } else {
                            notifyLoadStatus(3);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DensityUtils.resetStatusBar(BookDetailActivity.this);
                        // With a network, shows status 5 with an error text and a retry button;
                        // without one, status 4.
                        if (NetworkUtil.isNetworkAvailable(MainApplication.getContext())) {
                            notifyLoadStatus(5);
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.bookstore_error_message));
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.bookstore_retry));
                        } else {
                            notifyLoadStatus(4);
                        }
                    }
                }));
    }


    /**
     * Fills the header from the response and hands the book and full data to the two helpers; the
     * add status is queried again for each bound book.
     */
    private void bindDetail(BookDetailResponse.DataBean detailData) {

        BookDetailResponse.DataBean.BookBean detailBook = detailData.book;
        addSubscription(bookDetailViewModel.queryAddStatus(this));

        int screenWidth = DensityUtils.getScreenWidth(this);
        // The blur source is decoded at a quarter size: on a 1080 px screen at density 3, 228 dp
        // is 684 px, so the decode is 270 x 171.
        int decodeHeight = DensityUtils.dpToPx(this, 228);

        FrescoUtils.loadUrl(detailBook.image_link, blurIv, blurPostprocessor, screenWidth / 4, decodeHeight / 4, null);
        bookCoverIv.setImageURI(detailBook.image_link);
        bookTitleTv.setText(detailBook.title);
        bookAuthorTv.setText(detailBook.authors);
        bookClassify.setText(detailData.second_categorys.title);
        // Only type "0" shows the finished state and word count; every other type hides the whole
        // info row.
        if (!"0".equals(detailBook.type)) {
            detailHeadInfoLl.setVisibility(View.GONE);
        } else {
            bookStatusTv.setText(detailBook.isOver() ? getString(R.string.book_detail_finish) : getString(R.string.book_detail_no_finish));
            detailHeadWordsTv.setText(detailBook.getWords());
        }
        headHelper.bindBook(detailBook);
        recommendHelper.bindData(detailData);
    }

    @SuppressLint("CheckResult")
    private void loadAd() {
        addSubscription(adViewModel.loadAdData()
                .subscribe(new Consumer<AdData>() {
                    @Override
                    public void accept(AdData adEntity) throws Exception {
                        // The ad view is built into the head helper's ad container and shown; on
                        // error the container is hidden instead.
                        AdViewManager.create(adEntity, headHelper.getAdLayout(), null).loadAd();
                        headHelper.getAdLayout().setVisibility(View.VISIBLE);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void throwException(Throwable throwable) {
                        headHelper.getAdLayout().setVisibility(View.GONE);
                    }
                }));
    }


    /**
     * Reached with errorCode 12010101, so the button set here goes home when tapped.
     */
    private void showBookObtained() {
        notifyLoadStatus(5);
        getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.book_detail_go_bookstore));
        getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.book_detail_obtained));
        getLoadStatusLayout().getEmptyDataView().setEmptyDataTipsText(getString(R.string.book_detail_go_bookstore_look));
    }


    /**
     * Sets button text, clickability and, for added states, a grey look and a renamed read button;
     * any value other than the five constants leaves the views unchanged.
     */
    private void updateAddBookState(int addStatus) {
        if (addStatus == ADD_STATUS_IDLE) {
            addBookTv.setClickable(true);
            addBookTv.setText(getString(R.string.book_detail_add_book));
        } else if (addStatus == ADD_STATUS_DOWNLOADING) {
            addBookTv.setClickable(false);
            addBookTv.setText(getString(R.string.book_detail_downloading));
        } else if (addStatus == ADD_STATUS_ADDED) {
            freeReadTv.setText(getString(R.string.book_detail_read));
            addBookTv.setBackgroundColor(getResources().getColor(R.color.color_ebebeb));
            addBookTv.setTextColor(getResources().getColor(R.color.color_999999));
            addBookTv.setClickable(false);
            addBookTv.setText(getString(R.string.book_detail_added_book));
        } else if (addStatus == ADD_STATUS_ADDED_WITH_TOAST) {
            freeReadTv.setText(getString(R.string.book_detail_read));
            addBookTv.setBackgroundColor(getResources().getColor(R.color.color_ebebeb));
            addBookTv.setTextColor(getResources().getColor(R.color.color_999999));
            addBookTv.setClickable(false);
            addBookTv.setText(getString(R.string.book_detail_added_book));
            ToastHelper.showShortText(getString(R.string.book_detail_added_book));
        } else if (addStatus == ADD_STATUS_FAILED) {
            ToastHelper.showShortText(getString(R.string.book_detail_add_book_fail));
            addBookTv.setClickable(true);
            addBookTv.setText(getString(R.string.book_detail_add_book));
        }
    }

    @OnClick({R.id.add_book_tv, R.id.free_read_tv, R.id.book_classify})
    public void onViewClicked(View view) {

        // Drops repeated taps; the binding's debouncing listener filters quick repeats as well.
        if (CommonMethod.isRepeatClick())
            return;
        // Until a book has loaded, all three buttons do nothing.
        if (detailData == null || detailData.book == null)
            return;

        switch (view.getId()) {
            case R.id.add_book_tv:
                // Both storage permissions are required; if either is missing, adding resumes in
                // onPermissionsGranted. The click events below are sent in both branches.
                if (!hasStoragePermission()) {
                    PermissionHelper.requestPermissions(this, this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    updateAddBookState(ADD_STATUS_DOWNLOADING);
                    bookDetailViewModel.addToShelf(this);
                }
                CommonMethod.sendClickEvent(BookDetailActivity.this, "bookdetails_addtoshelf");//Add event
                CommonMethod.sendReaderEvent(1, bookId, "");


                break;
            case R.id.free_read_tv:

                openReader();
                CommonMethod.sendClickEvent(BookDetailActivity.this, "bookdetails_read");//Add event
                CommonMethod.sendReaderEvent(0, bookId, "");
                break;

            case R.id.book_classify://分类

                // Opens the category list using the type, title and id of the book's second
                // category.
                Router.startClassifyListActivity(this, detailData.second_categorys.type, detailData.second_categorys.title, detailData.second_categorys.id);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        handleBack();
    }

    @Override
    public void onRightClick(View v, int position) {

    }

    @Override
    public void onProcessCompleted() {
        // Runs the view changes on the UI thread, and blurCompleted is set there too, where the
        // scroll listener reads it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                blurCompleted = true;
                setTransparentTitleBar();
                bookTitleTv.setTextColor(ContextCompat.getColor(BookDetailActivity.this, R.color.color_ffffff));
                // The back view is shown only partly opaque over the blurred header.
                back_v.setAlpha(0.23f);
                back_v.setVisibility(View.VISIBLE);
                StatusBarTinter.setStatusBarDarkMode(BookDetailActivity.this, false);
            }
        });
    }

    private void setTransparentTitleBar() {
        title_bar.setRootBackgroundResource(R.color.transparent);
        title_bar.setTitleBarName("");
        title_bar.setLeftResource(R.drawable.km_ui_title_bar_selector_nav_white_back);
    }

    private void openReader() {
        addSubscription(bookDetailViewModel.getReadBook()
                .subscribe(new Consumer<KMBook>() {
                    @Override
                    public void accept(KMBook book) throws Exception {
                        // The book comes from the view model; a failure is only logged, so the tap
                        // then has no visible effect.
                        Router.startReaderActivity(BookDetailActivity.this, book, "action.fromBookStore", false);
                        overridePendingTransition(R.anim.ad_loading_in_from_right, R.anim.slide_no_animation);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A throwable without a message is logged as "NULL".
                        AppLogger.logErrorMessage("BookDetailActivity", throwable.getMessage() == null ? "NULL" : throwable.getMessage());
                    }
                }));
    }

    private void goToHome() {
        // Opens home on the bookstore tab and closes this screen.
        Router.startHomeActivity(this, new Integer[]{HomeActivity.TAB_BOOKSTORE});
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            // The back key is always consumed and routed to handleBack.
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    public void handleBack() {
        // When no HomeActivity is in the stack and fewer than two activities are, home is started
        // before finishing so back does not leave the app; otherwise the exit transition runs.
        if (!ActivityStack.getInstance().hasActivity(HomeActivity.class)
                && ActivityStack.getInstance().getActivityCount() < 2) {
            Router.startHomeActivity(this);
            finish();
        } else {
            setExitSwichLayout();
        }
    }


    private boolean hasStoragePermission() {
        return PermissionHelper.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * Continues the add-to-shelf path that the click handler deferred.
     */
    @Override
    public void onPermissionsGranted(List<String> perms) {
        updateAddBookState(ADD_STATUS_DOWNLOADING);
        bookDetailViewModel.addToShelf(this);
    }

    @Override
    public void onPermissionsDenied(List<String> perms) {
        // Denial and never-ask-again both lead to the same settings dialog.
        showPermissionSettingsDialog(perms);
    }

    @Override
    public void onPermissionsNeverAskAgain(List<String> perms) {
        showPermissionSettingsDialog(perms);
    }

    public void showPermissionSettingsDialog(List<String> perms) {
        // The tip lists the denied permissions; content is the go-to-settings text.
        String message = PermissionHelper.getDeniedPermissionsTip(this, perms);
        String content = getString(R.string.bookstore_go_to_set);
        PermissionHelper.showSettingsDialog(this, new PermissionHelper.PermissionDialogConfig(3, message, content, true, true), 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusManager.BookStoreEvent event) {
        switch (event.getEventType()) {
            case 131073:
                // Only event type 131073 is handled. Its object is cast to KMBook, and the button
                // changes only when that book's id equals the shown book's id.
                if (detailData != null && detailData.book != null && ((KMBook) event.getObject()).getBookId().equals(detailData.book.id)) {
                    // Sets the added look directly, without the toast and without going through
                    // the LiveData.
                    updateAddBookState(ADD_STATUS_ADDED);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always true for this screen.
     */
    public boolean isStintActivity() {
        return true;
    }
}
