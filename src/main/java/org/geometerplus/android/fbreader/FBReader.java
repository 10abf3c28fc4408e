/*
 * Hosts the reading screen. onCreate injects the cache, shelf and network objects and builds an
 * FBReaderApp whose text view reports page turns back here. It then registers popups, actions and
 * key bindings, and loads the chapter list. The saved chapter opens at its saved offset, and the
 * chapters on either side are preloaded. The chapter lists, download state, shelf flag and ad data
 * are shared between the load callbacks and the popups, which call the public methods here. The
 * subscriptions added to mDisposables are cleared in onDestroy.
 */
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ADListenerAdapter;
import com.dalsavel.reader.ad.AdError2;
import com.dalsavel.reader.ad.AdViewManager;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.model.response.ReaderAdResponse;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.data.model.database.entity.KMChapter;
import com.dalsavel.reader.network.ApiException;
import com.dalsavel.reader.network.UserApi;
import com.dalsavel.reader.reader.model.ReadCatalogChapterModel;
import com.dalsavel.reader.reader.model.inject.BookComponent;
import com.dalsavel.reader.reader.model.inject.DaggerBookComponent;
import com.dalsavel.reader.reader.viewmodel.ReadCatalogChapterViewModel;
import com.dalsavel.reader.readerad.ReaderLayout;
import com.dalsavel.reader.readerad.ViewManager;
import com.dalsavel.reader.readerad.ViewTypeResolver;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.setting.model.DayNightGlobalObserver;
import com.dalsavel.reader.user.ReadingTimeTracker;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.util.ToastHelper;
import com.km.network.NetworkDetector;
import com.km.ui.util.SystemUiHelper;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLKeyBindings;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The reading screen. Intent extra "book": the KMBook to read. Its chapters come from the
 * database or the server (an online book starts with a cover chapter, index 0); a local book
 * (type "1") is one chapter, its file's text.
 */
public class FBReader extends Activity implements ZLTextView.Listener {
    /**
     * Server error code for which onLoadError shows the offline popup instead of a toast.
     */
    private static final int NOT_LOGGED_IN = 40100001;

    /**
     * Filled by component.inject(this) in onCreate and null before that.
     */
    @Inject
    @Named("general")
    ICacheManager mCacheManager;
    @Inject
    BookProxyManager mBookProxyManager;
    @Inject
    NetworkDetector mNetworkDetector;

    private FBReaderApp myFBReaderApp;
    private RelativeLayout mRootView;
    private ReaderLayout mReaderLayout;
    private KMBook mBook;
    private List<KMChapter> mChapters;
    private ReadCatalogChapterModel mChapterModel;
    private ReadCatalogChapterViewModel mChapterViewModel;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Set from the database at start and by addBookToShelf. deleteBook removes downloaded files
     * only while it is false.
     */
    private boolean mInShelf;
    /** 0 not downloaded, 1 downloading, 2 downloaded. */
    private int mDownloadState;
    /**
     * Read by the next successful openChapter, which then calls enforceReset instead of reset and
     * clears the flag.
     */
    private boolean mRebuildAtOnce;
    /** The chapter last asked for, opened again on the way back from a login that the offline popup started. */
    private int mOpeningIndex = -1;
    /**
     * Set by processOffline. onRestart reads and clears it to decide whether to resume or to leave
     * after the login screen.
     */
    private boolean mLoginAsked;
    private ReaderAdResponse.ReaderAdData mReaderAdData;
    private FrameLayout mAdContent;
    private AdViewManager mAdContentManager;
    /**
     * Holds the end-page ad's last outcome: true after onADPresent and false after onNoAD.
     */
    private boolean mAdContentLoaded;
    /**
     * Every chapter-end ad manager created in AddEndAdView, kept so onDestroy can destroy them.
     */
    private final List<AdViewManager> mEndAdManagers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBook = (KMBook) getIntent().getSerializableExtra("book");
        // Without a book nothing else is set up. The mBook and myFBReaderApp checks in onResume,
        // onPause and onDestroy cover this early exit.
        if (mBook == null) {
            finish();
            return;
        }
        // Injection must come before anything below reads mCacheManager or mBookProxyManager.
        BookComponent component = DaggerBookComponent.builder().applicationComponent(MainApplication.mApplicationComponent).build();
        component.inject(this);
        mChapterModel = component.chapterModel();
        mChapterViewModel = component.chapterViewModel();
        myFBReaderApp = new FBReaderApp(this);
        // Makes onPageTurned receive the text view's page turns.
        myFBReaderApp.BookTextView.setListener(this);
        initActions();
        boolean night = DayNightGlobalObserver.getInstance().isEnableNight();
        // The profile changes only when the night setting and the stored profile disagree. Night
        // forces defaultDark; day restores the cached bg_value, or defaultLight. Example: with
        // night off and the profile defaultDark, the profile becomes the cached bg_value.
        if (night != "defaultDark".equals(myFBReaderApp.ViewOptions.ColorProfileName.getValue())) {
            myFBReaderApp.ViewOptions.ColorProfileName.setValue(night ? "defaultDark" : mCacheManager.getString("bg_value", "defaultLight"));
        }
        setContentView(R.layout.reader_main);
        mRootView = findViewById(R.id.reader_root);
        mReaderLayout = findViewById(R.id.reader_layout);
        // The layout must be the view widget before reset builds pages on it.
        myFBReaderApp.setViewWidget(mReaderLayout);
        mReaderLayout.reset();
        if (!getShowStatusBarFlag()) {
            SystemUiHelper.hideSystemBars(getWindow());
        }
        // The shelf state is read on the io thread, and mInShelf stays false until the answer
        // arrives.
        mDisposables.add(mBookProxyManager.isBookInShelf(mBook.getBookId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(inShelf -> mInShelf = inShelf, AppLogger::logErrorArgs));
        // Requests the reader ad config. The answer arrives at any point relative to the chapter
        // load, so applyAdSwitches runs both here and when pages are shown.
        mDisposables.add(MainApplication.mApplicationComponent.getNetworkService()
                .request(MainApplication.mApplicationComponent.getApiConnect().getApiService().getReaderAd(UserApi.BASE_URL + "api/v1/reader-adv/index"))
                .subscribe(response -> setUpAds(response.getData()), AppLogger::logErrorArgs));
        loadChapters();
    }

    private void initActions() {
        FBReaderApp app = myFBReaderApp;
        // The instances are not kept here; showPopup later finds them through
        // myFBReaderApp.getPopupById.
        new MenuPopup(app);
        new AddToShelfPopup(app);
        new CoinRewardPopup(app);
        new DialogPopup(app);
        new OfflinePopup(app);
        new TypeFacePopup(app);
        new SelectionPopup(app);
        new TocPopup(app);
        new OtherSettingPopup(app);
        app.addAction(ZLTextView.SHOW_MENU, action(() -> showPopup(MenuPopup.ID)));
        app.addAction(ZLTextView.TURN_FORWARD, action(() -> mReaderLayout.turnPage(true)));
        app.addAction(ZLTextView.TURN_BACK, action(() -> mReaderLayout.turnPage(false)));
        app.addAction(ZLTextView.PAGE_END, action(this::onPageEnd));
        app.addAction(ZLTextView.SHOW_SELECTION, action(() -> showPopup(SelectionPopup.ID)));
        app.addAction("control_font_size", action(() -> showPopup(TypeFacePopup.ID)));
        app.addAction("cancelMenu", new ShowCancelMenuAction(this, app));
        // Pairs of action name and colour profile; each action stores the profile and rebuilds the
        // pages. Example: action "eye" sets ColorProfileName to defaultEye.
        String[][] profiles = {{"day", "defaultLight"}, {"eye", "defaultEye"}, {"by_fresh", "defaultByFresh"},
                {"yellowish", "defaultYellow"}, {"brown", "defaultBrown"}, {"dark", "defaultNewDark"}, {"night", "defaultDark"}};
        for (final String[] profile : profiles) {
            app.addAction(profile[0], action(() -> {
                myFBReaderApp.ViewOptions.ColorProfileName.setValue(profile[1]);
                mReaderLayout.reset();
            }));
        }
        ZLKeyBindings keys = app.keyBindings();
        // Volume down and up turn pages forward and back, Menu opens the menu, and Back runs
        // cancelMenu.
        keys.bindKey(KeyEvent.KEYCODE_VOLUME_DOWN, false, ZLTextView.TURN_FORWARD);
        keys.bindKey(KeyEvent.KEYCODE_VOLUME_UP, false, ZLTextView.TURN_BACK);
        keys.bindKey(KeyEvent.KEYCODE_MENU, false, ZLTextView.SHOW_MENU);
        keys.bindKey(KeyEvent.KEYCODE_BACK, false, "cancelMenu");
    }

    /**
     * Wraps a Runnable as a ZLAction that ignores its params.
     */
    private static ZLApplication.ZLAction action(final Runnable runnable) {
        return new ZLApplication.ZLAction() {
            @Override
            protected void run(Object... params) {
                runnable.run();
            }
        };
    }

    // ---- chapters

    private boolean isLocalBook() {
        // Book type "1" marks a local file book, and every other type is handled as online.
        return "1".equals(mBook.getBookType());
    }

    private void loadChapters() {
        // The loading popup stays until openChapter succeeds or onLoadError hides it.
        showPopup(DialogPopup.ID);
        Flowable<List<KMChapter>> chapters;
        if (isLocalBook()) {
            // A local book is a single chapter with id "0"; loadText reads its text from the book
            // file.
            chapters = Flowable.just(Collections.singletonList(new KMChapter(mBook.getBookId(), "0", mBook.getBookName(), 0)));
        } else {
            chapters = mChapterViewModel.loadChapters(mBook.getBookId(), "0").map(list -> {
                List<KMChapter> all = new ArrayList<>();
                // The cover entry goes first, so server chapter i becomes index i+1. That is why
                // later code skips index 0 with subList(1, size).
                all.add(new KMChapter(mBook.getBookId(), "cover", mBook.getBookName(), 0));
                all.addAll(list);
                return all;
            });
        }
        mDisposables.add(RxTransformers.subscribeAndObserve(chapters, Schedulers.io(), AndroidSchedulers.mainThread()).subscribe(list -> {
            mChapters = list;
            myFBReaderApp.openBook(mBook.getBookId(), mBook.getBookType(), list.size());
            // Only the server chapters are checked. When isDownloaded reports them downloaded, the
            // state becomes 2 and bookWholeDownload will not start.
            if (!isLocalBook() && mChapterModel.isDownloaded(mBook.getBookId(), list.subList(1, list.size()))) {
                mDownloadState = 2;
            }
            // The saved position: "chapterId\toffset"; a book opened elsewhere at another chapter starts it.
            String[] saved = mCacheManager.getString(positionKey(), "").split("\t");
            // Default start is the first real chapter of an online book (index 1, past the cover).
            // It is 0 for a local book or for a list holding only the cover.
            int index = isLocalBook() || list.size() < 2 ? 0 : 1;
            int offset = 0;
            // The entry matching the book's chapter id becomes the start, and the saved offset is
            // used only if it was saved for that same chapter. Example: with bookChapterId "c7" at
            // index 7, a saved "c7\t1200" gives openChapter(7, 1200), while "c5\t300" gives
            // openChapter(7, 0).
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getChapterId().equals(mBook.getBookChapterId())) {
                    index = i;
                    offset = saved.length == 2 && saved[0].equals(mBook.getBookChapterId()) ? Integer.parseInt(saved[1]) : 0;
                }
            }
            openChapter(index, offset);
        }, this::onLoadError));
    }

    private Flowable<ZLTextModel> loadText(final int index) {
        // index must be valid for mChapters; openChapter and loadNeighbour check it before
        // calling.
        final KMChapter chapter = mChapters.get(index);
        Flowable<String> text;
        if (isLocalBook()) {
            // A local book's chapter is the whole file, whatever the index.
            text = mChapterModel.getLocalText(mBook.getBookPath());
        } else if (index == 0) {
            // Index 0 of an online book is the cover page, built from the author string instead of
            // a server call.
            text = Flowable.just(getString(R.string.reader_cover_author, mBook.getBookAuthor()));
        } else {
            text = mChapterModel.getChapterContent(mBook.getBookId(), chapter.getChapterId());
        }
        // The model is built on the io thread and delivered on the main thread.
        return RxTransformers.subscribeAndObserve(text.map(t -> new ZLTextModel(index, chapter.getChapterId(), chapter.getChapterName(), t)),
                Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /** Shows chapter index at the page holding offset, then loads the chapters beside it. */
    private void openChapter(final int index, final int offset) {
        // Out-of-range requests are ignored; for example, a request for -1 does nothing.
        if (mChapters == null || index < 0 || index >= mChapters.size()) {
            return;
        }
        showPopup(DialogPopup.ID);
        // Stored before loading, so a login started by this load's error can retry the same
        // chapter in onRestart.
        mOpeningIndex = index;
        mDisposables.add(loadText(index).subscribe(model -> {
            hideDialog();
            // The model must be set before onChapterShown, which reads the chapter index from it.
            myFBReaderApp.BookTextView.setModel(model, offset);
            onChapterShown();
            if (mRebuildAtOnce) {
                mRebuildAtOnce = false;
                mReaderLayout.enforceReset();
            } else {
                mReaderLayout.reset();
            }
            // Both neighbours are preloaded so a turn across a chapter boundary has text ready.
            // loadNeighbour skips indices outside the list.
            loadNeighbour(index - 1);
            loadNeighbour(index + 1);
            applyAdSwitches();
            // The coin rules show once, over the first chapter shown (not under its loading popup).
            if (!CommonMethod.getTimingRewardSecond().isEmpty() && !mCacheManager.getBoolean("reader_coin_rule_shown", false)) {
                // The flag is saved before the popup shows, so the rules appear at most once for
                // this cache, even when later chapters open.
                mCacheManager.saveBoolean("reader_coin_rule_shown", true);
                showPopup(CoinRewardPopup.ID);
            }
        }, this::onLoadError));
    }

    private void loadNeighbour(int index) {
        if (mChapters != null && index >= 0 && index < mChapters.size()) {
            // A neighbour that fails to load is only logged, unlike the chapter being opened.
            mDisposables.add(loadText(index).subscribe(myFBReaderApp.BookTextView::setNeighbour, AppLogger::logErrorArgs));
        }
    }

    /**
     * Chapter opens and the whole-book download both end here on failure. Only an ApiException
     * carrying NOT_LOGGED_IN opens the offline popup; any other failure shows a toast.
     */
    private void onLoadError(Throwable error) {
        hideDialog();
        AppLogger.logErrorArgs(error);
        if (error instanceof ApiException && ((ApiException) error).getErrors() != null
                && ((ApiException) error).getErrors().getCode() == NOT_LOGGED_IN) {
            showPopup(OfflinePopup.ID);
        } else {
            ToastHelper.showShortText(getString(R.string.reader_chapter_load_failed));
        }
    }

    private void hideDialog() {
        // Hides the popup only when the loading popup is the one showing, so another open popup is
        // left alone.
        if (myFBReaderApp.isPopupShowing(DialogPopup.ID)) {
            ((DialogPopup) myFBReaderApp.getPopupById(DialogPopup.ID)).hideActiveMenu();
        }
    }

    private void onChapterShown() {
        // The book's current chapter id and name follow the shown model, so savePosition and the
        // next start read them.
        KMChapter chapter = mChapters.get(myFBReaderApp.BookTextView.getModel().ChapterIndex);
        mBook.setBookChapterId(chapter.getChapterId());
        mBook.setBookChapterName(chapter.getChapterName());
        ReadingTimeTracker.getInstance().recordReading(mBook);
        savePosition();
    }

    private void savePosition() {
        if (myFBReaderApp.BookTextView.getModel() != null) {
            // Stored as "chapterId\toffset", the format loadChapters splits, where the offset is
            // the current page's start cursor. Example: chapter "c7" at offset 1200 gives
            // "c7\t1200".
            mCacheManager.saveString(positionKey(), mBook.getBookChapterId() + "\t" + myFBReaderApp.BookTextView.getStartCursor().getOffset());
        }
    }

    private String positionKey() {
        // One key per book id, so each book keeps its own position.
        return "reader_position_" + mBook.getBookId();
    }

    @Override
    public void onPageTurned(boolean chapterChanged) {
        applyAdSwitches();
        // A turn into another chapter updates the book's chapter, saves the position and preloads
        // that chapter's neighbours. A turn within a chapter only saves the new offset.
        if (chapterChanged) {
            onChapterShown();
            int index = myFBReaderApp.BookTextView.getModel().ChapterIndex;
            loadNeighbour(index - 1);
            loadNeighbour(index + 1);
        } else {
            savePosition();
        }
    }

    /** A turn past the last page loaded: the end of the book opens its end page, else the next chapter is loaded again. */
    private void onPageEnd() {
        if (mChapters == null || myFBReaderApp.BookTextView.getModel() == null) {
            return;
        }
        int index = myFBReaderApp.BookTextView.getModel().ChapterIndex;
        // The last entry is the end of the book. Example: 31 entries (cover + 30 chapters) at
        // index 30 opens the end page.
        if (index >= mChapters.size() - 1) {
            if (!CommonMethod.isRepeatClick()) {
                Router.startBookOverActivity(this, mBook);
            }
        } else {
            ToastHelper.showShortText(getString(R.string.reader_next_chapter_loading));
            // The next chapter was not ready. Loading it again sets it as the neighbour, so a
            // later turn can move into it.
            loadNeighbour(index + 1);
        }
    }

    public List<KMChapter> getChapters() {
        return mChapters;
    }

    public KMBook getBaseBook() {
        return mBook;
    }

    /** The current chapter as a table-of-contents entry; null before one is shown. */
    public TocInfo getCurrentTocInfo() {
        ZLTextModel model = myFBReaderApp.BookTextView.getModel();
        return model == null ? null : new TocInfo(model.ChapterIndex, model.Title);
    }

    public void openTargetChapter(int index, int offset) {
        openChapter(index, offset);
    }

    public void openPreviousChapter() {
        // Uses the chapter index from the app's current book model, not the text view's model; at
        // index 0 the request is -1 and openChapter ignores it.
        openChapter(myFBReaderApp.getCurrentBookModel().getDescrBook().getChapterIndex() - 1, 0);
    }

    public void openNextChapter() {
        openChapter(myFBReaderApp.getCurrentBookModel().getDescrBook().getChapterIndex() + 1, 0);
    }

    /** true: the next chapter opened rebuilds the pages at once, even in the middle of a page turn. */
    public void shouldRepaintAfterResetAnimationMode(boolean rebuild) {
        mRebuildAtOnce = rebuild;
    }

    public int getBookWholeDownloadState() {
        return mDownloadState;
    }

    /** Downloads every chapter of the book for reading offline. */
    public void bookWholeDownload() {
        // Starts only from state 0, for an online book whose chapters are known. A download in
        // progress (1) or finished (2) is not started again.
        if (mChapters == null || isLocalBook() || mDownloadState != 0) {
            return;
        }
        mDownloadState = 1;
        // The cover entry is skipped, so only server chapters are downloaded.
        mDisposables.add(RxTransformers.subscribeAndObserve(mChapterModel.downloadBook(mBook.getBookId(), mChapters.subList(1, mChapters.size())),
                Schedulers.io(), AndroidSchedulers.mainThread()).subscribe(count -> {
            mDownloadState = 2;
            ToastHelper.showShortText(getString(R.string.reader_book_whole_download_finished));
        }, error -> {
            // A failed download returns to state 0 so it can be tried again, and the error is
            // reported like a chapter load.
            mDownloadState = 0;
            onLoadError(error);
        }));
    }

    // ---- shelf

    public boolean checkBookInBookShelf() {
        return mInShelf;
    }

    public void addBookToShelf() {
        // The flag is set before the database write finishes, so checkBookInBookShelf answers true
        // at once. The timestamp is set before the book is saved.
        mInShelf = true;
        mBook.setBookTimestamp(System.currentTimeMillis());
        mDisposables.add(mBookProxyManager.addBookToShelf(mBook).subscribeOn(Schedulers.io()).subscribe(done -> {
        }, AppLogger::logErrorArgs));
    }

    /** The book stays off the shelf: its downloaded chapters are deleted. */
    public void deleteBook() {
        if (!mInShelf && !isLocalBook()) {
            mChapterModel.deleteBookFiles(mBook.getBookId()).subscribeOn(Schedulers.io()).subscribe(done -> {
            }, AppLogger::logErrorArgs);
        }
    }

    public void showAddToShelfPopupAfterCancelMenu() {
        // Runs the same action the Back key is bound to.
        myFBReaderApp.runAction("cancelMenu");
    }

    // ---- popups

    /** Builds the popup's window on this screen if needed, then shows it. */
    public void showPopup(String id) {
        // A ButtonsPopupPanel gets createControlPanel on this screen's root before it is shown;
        // other popups are shown as they are.
        ZLApplication.PopupPanel popup = myFBReaderApp.getPopupById(id);
        if (popup instanceof ButtonsPopupPanel) {
            ((ButtonsPopupPanel) popup).createControlPanel(this, mRootView);
        }
        myFBReaderApp.showPopup(id);
    }

    public boolean isPopupShowing() {
        return myFBReaderApp.isPopupShowing();
    }

    public void hideActivatePopup() {
        myFBReaderApp.hideActivePopup();
    }

    public boolean getShowStatusBarFlag() {
        return ZLAndroidLibrary.Instance().ShowStatusBarOption.getValue();
    }

    /** The session ended: log in again (login) or leave the book. */
    public void processOffline(boolean login) {
        // The offline popup is hidden before the login screen opens or the screen finishes.
        myFBReaderApp.hideActivePopup();
        mLoginAsked = login;
        if (login) {
            Router.startLoginActivity(this);
        } else {
            finish();
        }
    }

    // ---- ads

    public ReaderAdResponse.ReaderAdData getReaderAdData() {
        return mReaderAdData;
    }

    /** "end" turns on the ad in the free space after a chapter's text, "end_page" the ad page after a chapter. */
    private void setUpAds(ReaderAdResponse.ReaderAdData data) {
        mReaderAdData = data;
        // Ads that arrive after the pages exist take effect here at once.
        applyAdSwitches();
        ReaderAdResponse.ReaderAdEntity endPage = adEntity("end_page");
        // Because of the mAdContentManager check, the end-page ad view is built at most once per
        // screen, even if setUpAds runs again.
        if (endPage != null && mAdContentManager == null) {
            mAdContent = new FrameLayout(this);
            mAdContentManager = AdViewManager.create(toAdData(endPage), mAdContent, new ADListenerAdapter() {
                @Override
                public void onADPresent(String adType) {
                    mAdContentLoaded = true;
                }

                @Override
                public void onNoAD(String adType, AdError2 error) {
                    mAdContentLoaded = false;
                }
            });
            mAdContentManager.loadAd();
        }
    }

    /** The page manager is replaced when the page-turn style changes, so the switches are set again on each page. */
    private void applyAdSwitches() {
        ViewManager viewManager = mReaderLayout.getViewManager();
        if (viewManager != null) {
            viewManager.setTouchEnabled(adEntity("end") != null);
            viewManager.setAnimationEnabled(adEntity("end_page") != null);
        }
    }

    private ReaderAdResponse.ReaderAdEntity adEntity(String type) {
        // Returns the first entry of that type. It returns null when no data has arrived, the list
        // is null or no entry matches.
        if (mReaderAdData != null && mReaderAdData.getList() != null) {
            for (ReaderAdResponse.ReaderAdEntity entity : mReaderAdData.getList()) {
                if (entity != null && type.equals(entity.getType())) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Copies the entity's fields into the AdData that AdViewManager.create takes.
     */
    private static AdData toAdData(ReaderAdResponse.ReaderAdEntity entity) {
        AdData adData = new AdData();
        adData.setAdv_type(entity.getAdvType());
        adData.setId(entity.getId());
        adData.setStatistical_code(entity.getStatisticalCode());
        adData.setRefresh_seconds(entity.getRefreshSeconds());
        adData.setType(entity.getType());
        adData.setAdvertiser(entity.getAdvertiser());
        adData.setPlacementId(entity.getPlacementId());
        adData.setAdv_style(entity.getAdv_style());
        return adData;
    }

    public boolean isAdContentLoadSuccess() {
        return mAdContentLoaded;
    }

    /** Moves the loaded ad page content into the page's frame. */
    public void addAdContentView(ViewGroup container) {
        if (mAdContent != null) {
            // A view can have only one parent, so it is detached from the previous page first;
            // without this, addView throws IllegalStateException.
            if (mAdContent.getParent() != null) {
                ((ViewGroup) mAdContent.getParent()).removeView(mAdContent);
            }
            container.addView(mAdContent);
        }
    }

    /** Loads the chapter-end ad into the free space below the text (rect). */
    public void AddEndAdView(ViewGroup container, RectF rect) {
        ReaderAdResponse.ReaderAdEntity end = adEntity("end");
        if (end != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // The container takes the height of the free-space rect, cut to whole pixels. Example:
            // a height of 350.7 gives 350.
            params.height = (int) rect.height();
            container.setLayoutParams(params);
            AdViewManager endAdManager = AdViewManager.create(toAdData(end), container, null);
            // Kept so onDestroy can destroy it.
            mEndAdManagers.add(endAdManager);
            endAdManager.loadAd();
        }
    }

    /** The type of the page at that place, READER_CONTENT before the pages exist. */
    public ViewTypeResolver.ViewType getViewType(ViewManager.PageDirection direction) {
        ViewManager viewManager = mReaderLayout.getViewManager();
        return viewManager == null || mReaderLayout.getChildCount() < 3
                ? ViewTypeResolver.ViewType.READER_CONTENT : viewManager.getPageContentType(direction);
    }

    // ---- lifecycle and keys

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The reader layout sees each key first; only keys it does not consume reach the default
        // Activity handling.
        return (mReaderLayout != null && mReaderLayout.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (mReaderLayout != null && mReaderLayout.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only after a login started from the offline popup. If the user is now logged in,
        // the chapter that failed reopens at its start; otherwise the screen closes.
        if (mLoginAsked) {
            mLoginAsked = false;
            if (CommonMethod.isLoggedIn()) {
                openChapter(mOpeningIndex, 0);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBook != null) {
            // Reading time counts only while the screen is in the foreground.
            ReadingTimeTracker.getInstance().resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBook != null) {
            ReadingTimeTracker.getInstance().pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending loads, so their callbacks do not touch the destroyed screen.
        mDisposables.clear();
        if (mBook != null) {
            // The final reading time is recorded before the tracker is reset.
            ReadingTimeTracker.getInstance().recordReading(mBook);
            ReadingTimeTracker.getInstance().reset();
        }
        if (mAdContentManager != null) {
            mAdContentManager.onDestroy();
        }
        for (AdViewManager endAdManager : mEndAdManagers) {
            endAdManager.onDestroy();
        }
        mEndAdManagers.clear();
        // removeWindow takes the menu popup's window away only if that window belongs to this
        // activity.
        if (myFBReaderApp != null) {
            ((ButtonsPopupPanel) myFBReaderApp.getPopupById(MenuPopup.ID)).removeWindow(this);
        }
    }

    /**
     * tocIndex indexes getChapters(), where 0 is the cover for an online book; chapterName is the
     * shown chapter's title.
     */
    public static class TocInfo {
        public final int tocIndex;
        public final String chapterName;

        TocInfo(int tocIndex, String chapterName) {
            this.tocIndex = tocIndex;
            this.chapterName = chapterName;
        }
    }
}
