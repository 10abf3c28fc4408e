/*
 * Runs the reader's in-book menu overlay: a top bar, a bottom bar, a chapter or page slider, a
 * small "more" list, an add-to-shelf button and an ad slot, all inflated into one
 * CustomPopupWindow. createControlPanel builds that window once per activity and binds the views
 * with ButterKnife, then initView and initData set up the list adapter, the slider listener and
 * the ad. show_ and hide_ animate the bars in and out, refresh the slider through setupNavigation
 * and show or hide the system bars. The slider counts pages when the book type is "1" and chapters
 * otherwise, so setupNavigation and the seek listener must use the same index offsets. Most button
 * actions are posted to the main handler with a delay so the menu closes first, and the flags
 * myIsInProgress and mIsImmersiveExit carry state from dragging and exiting into update and hide_.
 */
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.km.network.NetworkDetector;
import com.km.ui.util.DensityUtils;
import com.km.ui.util.StatusBarTinter;
import com.km.ui.util.SystemUiHelper;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.common.ErrorCodes;
import com.dalsavel.reader.ad.AdViewManager;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.model.response.ReaderAdResponse;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.data.model.database.entity.KMChapter;
import com.dalsavel.reader.reader.model.inject.DaggerBookComponent;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.setting.model.DayNightGlobalObserver;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

/**
 * The window, the activity and every bound view exist only after createControlPanel has run, which
 * is why most methods null-check mActivity or myWindow before touching them.
 */
public class MenuPopup extends ButtonsPopupPanel {
    /**
     * Identifier returned by getId for this panel.
     */
    final static String ID = "ShowMenuPopup";

    /**
     * Created by adRequest the first time a matching ad entity is found and reused after that; it
     * stays null until then, so every caller checks it. show resumes it, hide_ pauses it and
     * removeWindow destroys it.
     */
    private AdViewManager adViewManager;
    @BindView(R.id.schedule_seekbar_seek)
    SeekBar mSliderSb;
    /**
     * Order matters: index 0 is the whole-book download button, whose text also records the
     * download state that bookWholeDownload reads back, and index 2 shows the book name.
     */
    @BindViews({R.id.read_title_btn_batch_download, R.id.read_title_more, R.id.read_title_book_name})
    List<TextView> mTopView;

    /**
     * Index 1 is the brightness entry; setupDayNightDisplay relabels it for day or night, and
     * onClick uses it to switch between the two modes.
     */
    @BindViews({R.id.book_directory, R.id.book_brightness, R.id.book_reading_option, R.id.book_other_setting})
    List<TextView> mBottomView;
    @BindView(R.id.read_chapter_progress_id)
    TextView mProgressChapterNameTv;
    @BindView(R.id.progress_title)
    TextView mProgressTitleTv;
    @BindView(R.id.read_chapter_layout)
    LinearLayout mReadChapterLayout;
    @BindView(R.id.btn_progress_left)
    TextView mLeftTv;
    @BindView(R.id.btn_progress_right)
    TextView mRightTv;
    @BindView(R.id.read_title_left_arrow)
    ImageButton mBackIBtn;

    @BindView(R.id.read_more_list)
    ListView mMenuList;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;

    @BindView(com.km.social.R.id.root)
    LinearLayout root;

    /**
     * Injected in the constructor; stores the "bg_index" and "bg_value" entries and the brightness
     * flags that switchDayOrNightMode reads and writes.
     */
    @Inject
    @Named("general")
    ICacheManager mCacheManager;

    @Inject
    NetworkDetector mNetworkDetector;

    /**
     * Rows of the more-list, each a map with keys "title" and "img"; the list object is kept so
     * setMenuListBookmarkName can edit the first row in place.
     */
    private List<Map<String, Object>> mMenuMapList;
    private SimpleAdapter mSimpleAdapter;

    @BindView(R.id.toggle_day_night)
    ImageView mToggleDayNight;

    @BindView(R.id.menu_top)
    LinearLayout menuTop;

    @BindView(R.id.menu_bottom)
    LinearLayout menuBottom;

    @BindView(R.id.add_to_bookshelf)
    TextView mAddBookToBookshelf;

    private final String TAG = "MenuPopup1";

    /**
     * True while the user drags the slider; update skips setupNavigation during that time so the
     * slider is not reset under the finger. Written by the listener callbacks and read by update.
     */
    private volatile boolean myIsInProgress;
    /**
     * Set when the back arrow closes the menu while the status bar is hidden; hide_ then leaves
     * the system bars as they are. Reset at the start of each show_.
     */
    private boolean mIsImmersiveExit = false;

    @BindView(R.id.read_blank_area)
    RelativeLayout blankLayout;
    @BindView(R.id.ad_ll)
    FrameLayout mAdLayout;

    /**
     * Dagger injection runs here, so mCacheManager and mNetworkDetector are ready before any
     * window or listener can use them.
     */
    MenuPopup(FBReaderApp fbreader) {
        super(fbreader);

        mFbReaderApp = fbreader;
        DaggerBookComponent.builder()
                .applicationComponent(MainApplication.mApplicationComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void show_() {
        // Cleared on every show so that an earlier back-arrow exit does not affect how this menu
        // is later hidden.
        mIsImmersiveExit = false;
        // With the status bar option off the reader runs without system bars, so they are brought
        // back while the menu is open; hide_ hides them again.
        ZLAndroidLibrary zlib = (ZLAndroidLibrary) ZLAndroidLibrary.Instance();
        if (zlib != null && !zlib.ShowStatusBarOption.getValue())
            showSystemUI();
        super.show_();
        // setupNavigation and setupDayNightDisplay touch bound views, which exist only once
        // createControlPanel has made the window.
        if (myWindow != null) {
            setupNavigation();
            setupDayNightDisplay();
        }
        show();
        CommonMethod.sendClickEvent(mActivity, "reader_functionbar");
    }

    @Override
    protected void hide_() {
        // The more-list is removed at once, without animation, so it does not stay on screen while
        // the bars slide out.
        hideMenuWithNoAnim();
        Animation topHiddenAction = AnimationUtils.loadAnimation(mActivity, R.anim.push_top_out);
        menuTop.startAnimation(topHiddenAction);
        Animation bottomHiddenAction = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);
        menuBottom.startAnimation(bottomHiddenAction);
        Animation addToBookShelfBtnHiddenAction = AnimationUtils.loadAnimation(mActivity, R.anim.add_book_to_bookshelf_out);
        mAddBookToBookshelf.startAnimation(addToBookShelfBtnHiddenAction);
        hideChapterProgressPop();
        hideToggleDayNightEffect();
        // The window is hidden only after a delay so the slide-out animations started above can
        // play; the null check covers the case where the window has been removed in the meantime.
        MainApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (myWindow != null)
                    myWindow.hide();
            }
        }, AppConstants.LimitConstants.DEFAULT_LIMIT);
        // System bars are hidden again only when the reader normally runs without a status bar and
        // the menu was not closed by the back arrow in that mode (see onClick).
        if(mActivity != null && !mActivity.getShowStatusBarFlag() && !mIsImmersiveExit){
            hideSystemUI();
        }
        if (adViewManager != null)
            adViewManager.onPause();
    }

    @Override
    protected void update() {
        // Skipped while the slider is being dragged, so a redraw cannot move the thumb away from
        // where the user holds it.
        if (!myIsInProgress && null != myWindow)
            setupNavigation();
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root) {
        // Same activity as before: the existing window and bindings are kept and only the ad is
        // refreshed.
        if (myWindow != null && activity == myWindow.getActivity()) {
            refreshAd();
            return;
        }

        mActivity = activity;
        myWindow = new CustomPopupWindow(
                mActivity,
                root,
                CustomPopupWindow.Location.BottomTopMenu
        );
        myWindow.setFocusable(true);
        // Inflated with attachToRoot false and then added by hand, so the layout parameters come
        // from the window.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.reader_menupop, myWindow, false);

        myWindow.addView(view);
        // Binding must come before initView and initData, which read the bound fields and attach
        // listeners to them.
        ButterKnife.bind(this, view);
        initView();
        initData();
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root, Object... params) {
        createControlPanel(activity, root);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    protected void removeWindow(Activity activity) {
        Log.i(TAG, "removeWindow: ");
        // The ad manager is destroyed before the base class removes the window; it stays null if
        // no ad was ever set up.
        if (mActivity != null && mAdLayout != null) {
            if (adViewManager != null)
                adViewManager.onDestroy();
        }
        super.removeWindow(activity);
    }

    private void show() {
        Animation topShowAction = AnimationUtils.loadAnimation(mActivity, R.anim.push_top_in);
        menuTop.startAnimation(topShowAction);
        Animation bottomShowAction = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
        menuBottom.startAnimation(bottomShowAction);
        // The download button is shown only when full download is enabled and the book type is not
        // "1"; INVISIBLE keeps its space in the top bar.
        if (CommonMethod.isFullDownloadOn() && !isLocalBook()) {
            mTopView.get(0).setVisibility(View.VISIBLE);
        } else {
            mTopView.get(0).setVisibility(View.INVISIBLE);
        }
        // Made visible first so that a GONE state left from an earlier show does not stick; it is
        // then hidden again if the book is already on the shelf, otherwise it is animated in.
        mAddBookToBookshelf.setVisibility(View.VISIBLE);
        if (mActivity != null && mActivity.checkBookInBookShelf()) {
            mAddBookToBookshelf.setVisibility(View.GONE);
        } else {
            Animation addToBookShelfBtnShowAction = AnimationUtils.loadAnimation(mActivity, R.anim.add_book_to_bookshelf_in);
            mAddBookToBookshelf.startAnimation(addToBookShelfBtnShowAction);
        }

        // States 0, 1 and 2 each set a text and selected flag on the download button; any other
        // value leaves the button as it was. bookWholeDownload later decides what to do by
        // comparing this text.
        int downloadState = mActivity.getBookWholeDownloadState();
        if (downloadState == 0) {
            mTopView.get(0).setText(mActivity.getResources().getString(R.string.reader_book_whole_download_un_download));
            mTopView.get(0).setSelected(false);
        } else if (downloadState == 1) {
            mTopView.get(0).setText(mActivity.getResources().getString(R.string.reader_book_whole_download_downloading));
            mTopView.get(0).setSelected(false);
        } else if (downloadState == 2) {
            mTopView.get(0).setText(mActivity.getResources().getString(R.string.reader_book_whole_download_download));
            mTopView.get(0).setSelected(true);
        }
        if (adViewManager != null)
            adViewManager.onResume();
    }

    /**
     * Runs on the main handler; if the activity is gone by then it does nothing.
     */
    private void showSystemUI() {
        MainApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null)
                    SystemUiHelper.showSystemBars(mActivity.getWindow());
            }
        });
    }


    /**
     * Posted with a delay taken from the reader constants, so the bars hide after the menu has
     * started closing; it does nothing if the activity is gone.
     */
    private void hideSystemUI() {
        MainApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    SystemUiHelper.hideSystemBars(mActivity.getWindow());
                }
            }
        }, AppConstants.ReaderConstants.MAX_PAGE_COUNT);
    }

    /**
     * Fills the slider and the progress labels in one of three ways: pages for book type "1",
     * table-of-contents or chapter index for type "3", and chapter index shifted by one for all
     * other types.
     */
    private void setupNavigation() {
        if (mActivity != null) {
            if (isLocalBook()) {
                AppLogger.logWithTag(TAG, "setupNavigation isLocalBook");
                ZLTextView.PagePosition pagePosition = this.getReader().getTextView().pagePosition();
                // The slider and text are rewritten only when the page position has changed. The
                // slider is zero-based (position p is page p + 1), as onProgressChanged reads it.
                boolean isSlideProgressChanged = (mSliderSb.getMax() != pagePosition.Total - 1
                        || mSliderSb.getProgress() != pagePosition.Current - 1);
                if (isSlideProgressChanged) {
                    mSliderSb.setMax(pagePosition.Total - 1);
                    mSliderSb.setProgress(pagePosition.Current - 1);

                    // Text uses the 1-based position: Current 50 of Total 200 gives 50/200, shown
                    // as 25.00%.
                    mProgressTitleTv.setText(makeProgressText(pagePosition.Current, pagePosition.Total));
                }
            } else if (isEpub()) {
                // The slider index equals the table-of-contents index here, used only when there
                // is TOC info and more than one chapter. Example: 12 chapters, tocIndex 3, max 11,
                // text 3/11 = 27.27%.
                if (mActivity != null && mActivity.getCurrentTocInfo() != null && mActivity.getChapters() != null && 1 < mActivity.getChapters().size()) {
                    int tocIndex = mActivity.getCurrentTocInfo().tocIndex;
                    int chapterSize = mActivity.getChapters().size();
                    mSliderSb.setMax(chapterSize - 1);
                    if (mFbReaderApp != null && mFbReaderApp.getCurrentBookModel() != null) {
                        mSliderSb.setProgress(tocIndex);
                        mProgressTitleTv.setText(makeProgressText(tocIndex, mSliderSb.getMax()));
                        mProgressChapterNameTv.setText(mActivity.getCurrentTocInfo().chapterName);
                    }

                } else if (mActivity != null && mActivity.getChapters() != null) {
                    // Type "3" books with a single chapter or no TOC info use the chapter index of
                    // the current book directly as the slider position.
                    List<KMChapter> list = mActivity.getChapters();
                    int chapterSize = list.size();
                    mSliderSb.setMax(chapterSize - 1);
                    if (mFbReaderApp != null && mFbReaderApp.getCurrentBookModel() != null && mFbReaderApp.getCurrentBookModel().getDescrBook() != null) {
                        int chapterIndex = mFbReaderApp.getCurrentBookModel().getDescrBook().getChapterIndex();
                        mSliderSb.setProgress(chapterIndex);
                        mProgressTitleTv.setText(makeProgressText(chapterIndex, mSliderSb.getMax()));
                        mProgressChapterNameTv.setText(list.get(chapterIndex).getChapterName());
                    }
                }
            } else {
                AppLogger.logWithTag(TAG, "setupNavigation is not LocalBook");
                if (mActivity != null && mActivity.getChapters() != null) {
                    List<KMChapter> chapters = mActivity.getChapters();
                    int chapterSize = chapters.size();
                    // For these books chapter 0 is not on the slider: position p stands for
                    // chapter p + 1. Example: 10 chapters gives max 8; chapter index 5 gives
                    // progress 4 and text 4/8 = 50.00%, with the name taken from chapters[5].
                    mSliderSb.setMax(chapterSize - 2);
                    if (mFbReaderApp != null && mFbReaderApp.getCurrentBookModel() != null && mFbReaderApp.getCurrentBookModel().getDescrBook() != null) {
                        int chapterIndex = mFbReaderApp.getCurrentBookModel().getDescrBook().getChapterIndex();
                        int progress = Math.max(0, chapterIndex - 1);
                        mSliderSb.setProgress(progress);
                        mProgressTitleTv.setText(makeProgressText(progress, mSliderSb.getMax()));
                        // At chapter 0 the progress is clamped to 0, so the label shows chapter 1,
                        // the chapter that slider position 0 stands for.
                        if (chapterIndex == 0 && 1 < chapters.size()) {
                            mProgressChapterNameTv.setText(chapters.get(1).getChapterName());
                        } else if (chapterIndex != 0 && chapterIndex < chapters.size()) {
                            mProgressChapterNameTv.setText(chapters.get(chapterIndex).getChapterName());
                        }
                    }
                }
            }
        }
    }

    private void initView() {
        ZLAndroidLibrary zlib = (ZLAndroidLibrary) ZLAndroidLibrary.Instance();
        // With the status bar option on, the spacer view is removed; otherwise it is sized to the
        // status bar height so the top bar sits below the system bar. A height of 0 leaves the
        // spacer as the layout defined it.
        if(zlib.ShowStatusBarOption.getValue()){
            mStatusBarView.setVisibility(View.GONE);
        }else {
            int statusBarHeight = StatusBarTinter.getStatusBarHeight(mActivity);
            if (statusBarHeight > 0) {
                ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                layoutParams.height = statusBarHeight;
                mStatusBarView.setLayoutParams(layoutParams);
                mStatusBarView.setVisibility(View.VISIBLE);
            }
        }
        // The chapter name pop-up starts hidden and is shown only while chapters are being changed
        // from the slider or the arrow buttons.
        if (mReadChapterLayout != null) {
            mReadChapterLayout.setVisibility(View.GONE);
        }
        if (isLocalBook()) {
            mTopView.get(0).setVisibility(View.INVISIBLE);
        }
    }

    private boolean isLocalBook() {
        // True only when the book type is the string "1"; a null app or a null type gives false.
        return mFbReaderApp != null && mFbReaderApp.getBookType() != null ? mFbReaderApp.getBookType().equals("1") : false;
    }

    private boolean isEpub() {
        // True only when the book type is the string "3", with the same null handling as
        // isLocalBook.
        return mFbReaderApp != null && mFbReaderApp.getBookType() != null ? mFbReaderApp.getBookType().equals("3") : false;
    }

    /*
     * 获取更多菜单数据
     */
    private List<Map<String, Object>> getMenuData() {

        // Type "1" books get one row, the bookmark entry; all others also get the book detail
        // entry. The titles must match exactly the strings the item click handler compares
        // against.
        List<Map<String, Object>> list = new ArrayList<>();
        String[] onlineTitles = {"添加书签", "书籍详情"};
        String[] localTitles = {"添加书签"};
        int[] onlineIcons = {R.drawable.reader_list_bookmark, R.drawable.reader_list_details};
        int[] localIcons = {R.drawable.reader_list_bookmark};

        // When the current position already has a bookmark, the first row offers cancelling it
        // rather than adding one.
        if (null != mFbReaderApp && mFbReaderApp.isSameBookmark()) {
            localTitles[0] = "取消书签";
            onlineTitles[0] = "取消书签";
        }

        final int datalength = isLocalBook() ? localIcons.length : onlineIcons.length;
        for (int i = 0; i < datalength; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", isLocalBook() ? localTitles[i] : onlineTitles[i]);
            map.put("img", isLocalBook() ? localIcons[i] : onlineIcons[i]);

            list.add(map);
        }
        return list;
    }

    /*
     * 初始化数据
     */
    private void initData() {
        // The day or night label is set here as well as in show_, so the bar is correct before the
        // first show.
        setupDayNightDisplay();
        mMenuMapList = getMenuData();


        // The adapter copies the "img" value into the icon view and the "title" value into the
        // text view of each row.
        mSimpleAdapter = new SimpleAdapter(mActivity, mMenuMapList, R.layout.reader_menu_list_item,
                new String[]{"img", "title"}, new int[]{R.id.iv_read_menu_list_item_img, R.id.tv_read_menu_list_item_name});
        mMenuList.setAdapter(mSimpleAdapter);
        mMenuList.setDivider(null);
        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The list is hidden at once, then the clicked title is read from the row view
                // before the action runs later.
                hideMenuWithNoAnim();
                // Dispatch goes by the displayed title, so the strings in getMenuData and
                // setMenuListBookmarkName must stay identical to the ones checked below.
                final String itemString = ((TextView) view.findViewById(R.id.tv_read_menu_list_item_name)).getText().toString();
                if(mActivity != null && mActivity.isPopupShowing())
                    mActivity.hideActivatePopup();

                // The action waits for the two delay constants added together, so the menu and any
                // active pop-up are gone before toasts or new screens appear.
                MainApplication.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (itemString.equals("添加书签")) {
                            // A text view with no model cannot take a bookmark, so the user is
                            // told and nothing else happens.
                            if (mFbReaderApp != null && mFbReaderApp.getTextView() != null && mFbReaderApp.getTextView().getModel() == null) {
                                ToastHelper.showShortText("当前页面不支持添加书签");
                                return;
                            }
                            // A bookmark is added only when none exists at this position;
                            // otherwise a failure toast is shown.
                            if (null != mFbReaderApp && !mFbReaderApp.isSameBookmark()) {
                                mFbReaderApp.addInvisibleBookmark();
                                ToastHelper.showShortText("添加书签成功");
                            } else {
                                ToastHelper.showShortText("添加书签失败");
                            }
                            CommonMethod.sendClickEvent(mActivity, "reader_more_addbookmark");
                        } else if (itemString.equals("取消书签")) {
                            // Cancelling needs both a bookmark at this position and a non-null
                            // lookup result; either missing gives the failure toast.
                            if (null != mFbReaderApp && mFbReaderApp.isSameBookmark()) {
                                Bookmark bookmark = mFbReaderApp.getSameBookmark();
                                if (bookmark != null) {
                                    ToastHelper.showShortText("取消书签成功");
                                    mFbReaderApp.deleteBookmark(bookmark);
                                } else {
                                    ToastHelper.showShortText("取消书签失败");
                                }
                            } else {
                                ToastHelper.showShortText("取消书签失败");
                            }
                            CommonMethod.sendClickEvent(mActivity, "reader_more_deletebookmark");
                        } else if (itemString.equals("书籍详情")) {
                            CommonMethod.sendClickEvent(mActivity, "reader_more_bookdetail");
                            // Opening details needs a network connection; without one the
                            // no-network message is shown and the click event was already sent.
                            if (!mNetworkDetector.isConnected()) {
                                ToastHelper.showShortText(ErrorCodes.MESSAGES.get(ErrorCodes.NO_NETWORK));
                                return;
                            }
                            KMBook bookItem = mActivity.getBaseBook();
                            if (bookItem == null) ToastHelper.showShortText(mActivity.getResources().getString(R.string.remind_no_book_detail));
                            else {
                                String book_type = bookItem.getBookType();
                                // Book types "0", "2" and "3" open the detail screen by book id;
                                // any other non-empty type shows the no-detail message; an empty
                                // type does nothing.
                                if (!TextUtils.isEmpty(book_type)) {
                                    if ("0".equals(book_type)) {
                                        Router.startDetailActivity(mActivity, bookItem.getBookId());
                                    } else if("2".equals(book_type) || "3".equals(book_type)){
                                        Router.startDetailActivity(mActivity, bookItem.getBookId());
                                    } else {
                                        ToastHelper.showShortText(mActivity.getResources().getString(R.string.remind_no_book_detail));
                                    }
                                }
                            }
                        }

                    }
                }, AppConstants.LimitConstants.DEFAULT_LIMIT + AppConstants.ReaderConstants.MAX_PAGE_COUNT);
            }
        });

        mSliderSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Type "1" books turn pages live while dragging. Example: progress 49 with max 199
                // gives page 50 of 200, so the page is shown and the label reads 25.00%.
                if (fromUser && isLocalBook()) {
                    if (seekBar != null) {
                        final int page = progress + 1;
                        final int pageCount = seekBar.getMax() + 1;
                        gotoPage(page);

                        if (mProgressTitleTv != null) {
                            mProgressTitleTv.setText(makeProgressText(page, pageCount));
                        }
                    }
                } else if (fromUser) {
                    if (mProgressTitleTv != null) {
                        mProgressTitleTv.setText(makeProgressText(progress, seekBar.getMax()));
                    }
                    AppLogger.logWithTag(TAG, "progress:" + progress + ", max:" + seekBar.getMax());
                    if (mProgressChapterNameTv == null) {
                        return;
                    }
                    if (mActivity != null && mActivity.getChapters() != null) {
                        // Non-type-"3" books skip chapter 0, so slider position p names chapter p
                        // + 1, matching setupNavigation.
                        if (!isEpub()) {
                            progress += 1;
                        }
                        mProgressChapterNameTv.setText(mActivity.getChapters().get(progress).getChapterName());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Blocks update from resetting the slider until onStopTrackingTouch clears the
                // flag.
                myIsInProgress = true;

                if (!isLocalBook() && mActivity != null && mActivity.getChapters() != null) {
                    showChapterProgressPop();
                    int chapterIndex = seekBar.getProgress();
                    if (!isEpub()) {
                        chapterIndex += 1;
                    }
                    int chaptersSize = mActivity.getChapters().size();
                    // Bounds check keeps the name lookup inside the chapter list even when the +1
                    // shift passes the last index.
                    if (chaptersSize > 0 && chapterIndex < chaptersSize && chapterIndex >= 0) {
                        mProgressChapterNameTv.setText(mActivity.getChapters().get(chapterIndex).getChapterName());
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clearing the flag lets later update calls refresh the slider again.
                myIsInProgress = false;

                if (isLocalBook()) {
                    // Pages were already turned during the drag, so only the stored position needs
                    // updating here.
                    mFbReaderApp.BookTextView.updatePosition();
                } else {
                    if (mActivity != null && mActivity.getChapters() != null) {
                        mActivity.shouldRepaintAfterResetAnimationMode(true);
                        int chapterIndex = seekBar.getProgress();
                        if (!isEpub()) {
                            chapterIndex += 1;
                        }
                        // Opens the chapter the thumb stopped on, shifted by one for non-type-"3"
                        // books as in setupNavigation, with 0 as the second argument.
                        mActivity.openTargetChapter(chapterIndex, 0);
                    }

                    CommonMethod.sendClickEvent(seekBar.getContext(), "reader_dragprogressbar");
                }
            }

            // Page 1 goes through gotoHome and every other page through gotoPage; the view widget
            // is then reset and repainted so the new page is drawn.
            private void gotoPage(int page) {
                ZLTextView textView = getReader().getTextView();
                if (page == 1) {
                    textView.gotoHome();
                } else {
                    textView.gotoPage(page);
                }
                getReader().getViewWidget().reset();
                getReader().getViewWidget().repaint();
            }
        });

        // The book name is shown and an ad requested only when the activity has a base book.
        KMBook bookItem = mActivity.getBaseBook();
        if (bookItem != null) {
            mTopView.get(2).setText(bookItem.getBookName());
            adRequest();
        }
    }

    @OnTouch(R.id.root)
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the root first closes an open more-list, otherwise any active pop-up.
        // Returning false leaves the touch unconsumed so it is passed on.
        if (mMenuList.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else if (null != Application) {
            Application.hideActivePopup();
        }
        return false;
    }

    @OnClick({R.id.btn_progress_left, R.id.add_to_bookshelf, R.id.btn_progress_right, R.id.read_title_more})
    public void onClickOther(View v) {
        // Repeated fast clicks are dropped before any action runs.
        if (CommonMethod.isRepeatClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_progress_left:
                // Type "1" books have no chapter navigation, so only a toast is shown.
                if (isLocalBook()) {
                    ToastHelper.showShortText("本章已是第一章");
                } else {
                    showChapterProgressPop();
                    mActivity.shouldRepaintAfterResetAnimationMode(true);
                    if (mFbReaderApp.getCurrentBookModel() != null && mFbReaderApp.getCurrentBookModel().getDescrBook() != null
                            && !mFbReaderApp.getCurrentBookModel().getDescrBook().isCover()) {
                        String bookType = mFbReaderApp.getCurrentBookModel().getDescrBook().getBookType();
                        int chapterIndex = mFbReaderApp.getCurrentBookModel().getDescrBook().getChapterIndex();
                        // Type "3" books start at chapter index 0, other types at index 1 because
                        // chapter 0 is skipped, so the previous chapter opens only above those
                        // starting points and never from a cover page.
                        if (("3".equals(bookType) && chapterIndex != 0) || (!"3".equals(bookType) && 1 != chapterIndex)) {
                            mActivity.openPreviousChapter();
                        }
                    }
                }
                CommonMethod.sendClickEvent(v.getContext(), "reader_lastchapter");
                break;
            case R.id.btn_progress_right:
                if (isLocalBook()) {
                    ToastHelper.showShortText("本章已是最后一章");
                } else {
                    showChapterProgressPop();
                    mActivity.shouldRepaintAfterResetAnimationMode(true);
                    // The next chapter opens unless the current one is marked as the last.
                    if (mFbReaderApp.getCurrentBookModel() != null && mFbReaderApp.getCurrentBookModel().getDescrBook() != null
                            && !mFbReaderApp.getCurrentBookModel().getDescrBook().isLastChapter()) {
                        mActivity.openNextChapter();
                    }
                }
                CommonMethod.sendClickEvent(v.getContext(), "reader_nextchapter");
                break;
            case R.id.read_title_more:
                // The bookmark title is refreshed before opening the list, since the bookmark
                // state may have changed since the list was built.
                if (mMenuList.getVisibility() == View.GONE) {
                    setMenuListBookmarkName(mMenuMapList);
                    showMenu();
                } else {
                    hideMenu();
                }
                CommonMethod.sendClickEvent(v.getContext(), "reader_more");
                break;
            case R.id.add_to_bookshelf:
                // When the more-list is open, the first tap only closes it; the book is added to
                // the shelf on a later tap.
                if (mMenuList.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    if (null != Application) {
                        Application.hideActivePopup();
                    }
                    mActivity.addBookToShelf();
                    ToastHelper.showShortText("已经加入书架");
                }
                CommonMethod.sendClickEvent(v.getContext(), "reader_addtoshelf");

                break;
        }

    }

    @OnClick({R.id.book_directory, R.id.read_title_btn_batch_download, R.id.book_other_setting, R.id.read_title_left_arrow,
            R.id.toggle_day_night, R.id.book_brightness, R.id.book_reading_option})
    @Override
    public void onClick(final View v) {
        // The more-list is closed at once, and any active pop-up is closed before the delayed
        // action runs.
        hideMenuWithNoAnim();

        if (mActivity != null && mActivity.isPopupShowing()) {
            // A back-arrow press while the status bar is hidden sets mIsImmersiveExit, which stops
            // hide_ from hiding the system bars again.
            boolean isImmersiveExit = !mActivity.getShowStatusBarFlag();
            if(isImmersiveExit && v.getId() == R.id.read_title_left_arrow)
                mIsImmersiveExit = true;
            mActivity.hideActivatePopup();
        }
        // Each action runs after the combined delay; the repeat-click check sits inside the
        // runnable, so it is evaluated when the action runs.
        MainApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonMethod.isRepeatClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.book_directory:
                        CommonMethod.sendClickEvent(v.getContext(), "reader_catalog");
                        mActivity.showPopup("toc");
                        break;
                    case R.id.book_brightness:
                        // The brightness button toggles between day and night modes, then closes
                        // the active pop-up.
                        switchDayOrNightMode();
                        if (null != Application) {
                            Application.hideActivePopup();
                        }
                        break;
                    case R.id.book_reading_option:
                        Application.runAction("control_font_size");
                        CommonMethod.sendClickEvent(v.getContext(), "reader_option");
                        break;
                    case R.id.book_other_setting:
                        mActivity.showPopup("show_other_setting_popup");
                        CommonMethod.sendClickEvent(v.getContext(), "reader_settings");
                        break;
                    case R.id.read_title_left_arrow:
                        mActivity.showAddToShelfPopupAfterCancelMenu();
                        CommonMethod.sendClickEvent(v.getContext(), "reader_return");
                        break;
                    case R.id.read_title_btn_batch_download:
                        if (!isLocalBook()) {
                            bookWholeDownload();
                        }
                        CommonMethod.sendClickEvent(v.getContext(), "reader_downloadwhole");
                        break;
                    default:
                        break;
                }
            }
        }, AppConstants.LimitConstants.DEFAULT_LIMIT + AppConstants.ReaderConstants.MAX_PAGE_COUNT);
    }

    /**
     * Any of the six listed profiles switches to night mode and stores bg_index 3; "defaultDark"
     * switches back to day mode; any other profile name leaves the mode unchanged.
     */
    private void switchDayOrNightMode() {//根据背景色切换模式
        String bgName = mFbReaderApp.ViewOptions.ColorProfileName.getValue();
        if (bgName.equals("defaultLight")
                || bgName.equals("defaultByFresh")
                || bgName.equals("defaultEye")
                || bgName.equals("defaultYellow")
                || bgName.equals("defaultBrown")
                || bgName.equals("defaultNewDark")) {
            CommonMethod.sendClickEvent(mActivity, "reader_night");
            Application.runAction("night");
            DayNightGlobalObserver.getInstance().notifyNightChange(true);
            mCacheManager.saveInt("bg_index", 3);
            // Night brightness follows the "is_sys_night_brightness" flag (default true); when the
            // flag is off, the night level option is used, and a level of 0 still means system
            // brightness.
            boolean isSysBrightness = mCacheManager.getBoolean("is_sys_night_brightness", true);
            if (isSysBrightness) {
                DensityUtils.useSystemBrightness(mActivity);
            } else {
                ZLAndroidLibrary library = (ZLAndroidLibrary) ZLAndroidLibrary.Instance();
                int brightnessLevel = library.ScreenNightBrightnessLevelOption.getValue();
                if (brightnessLevel == 0)
                    DensityUtils.useSystemBrightness(mActivity);
                else
                    DensityUtils.setBrightness(mActivity, brightnessLevel);
            }
        } else if (bgName.equals("defaultDark")) {
            CommonMethod.sendClickEvent(mActivity, "reader_daylight");
            // The day profile to restore comes from the cached "bg_value", which this method reads
            // but never writes. If it matches no listed name (or is null because there is no
            // activity), no profile action runs, but the day change is still announced and
            // brightness still set.
            String bgValue = getBgValue();
            DayNightGlobalObserver.getInstance().notifyNightChange(false);
            if ("defaultLight".equals(bgValue)) {
                Application.runAction("day");
                mCacheManager.saveInt("bg_index", 0);
            } else if ("defaultByFresh".equals(bgValue)) {
                Application.runAction("by_fresh");
                mCacheManager.saveInt("bg_index", 2);
            } else if ("defaultEye".equals(bgValue)) {
                Application.runAction("eye");
                mCacheManager.saveInt("bg_index", 1);
            } else if ("defaultYellow".equals(bgValue)) {
                Application.runAction("yellowish");
                mCacheManager.saveInt("bg_index", 4);
            } else if ("defaultBrown".equals(bgValue)) {
                Application.runAction("brown");
                mCacheManager.saveInt("bg_index", 5);
            } else if ("defaultNewDark".equals(bgValue)) {
                Application.runAction("dark");
                mCacheManager.saveInt("bg_index", 6);
            }
            // Day brightness uses its own flag "is_sys_brightness" and the day level option, with
            // the same rule that a level of 0 means system brightness.
            boolean isSysBrightness = mCacheManager.getBoolean("is_sys_brightness", true);
            if (isSysBrightness) {
                DensityUtils.useSystemBrightness(mActivity);
            } else {
                ZLAndroidLibrary library = (ZLAndroidLibrary) ZLAndroidLibrary.Instance();
                int brightnessLevel = library.ScreenDayBrightnessLevelOption.getValue();
                AppLogger.logWarning(TAG, "brightnessLevel：" + brightnessLevel);
                if (brightnessLevel == 0)
                    DensityUtils.useSystemBrightness(mActivity);
                else
                    DensityUtils.setBrightness(mActivity, brightnessLevel);
            }
        }
    }

    private void setupDayNightDisplay() {
        if (null != mFbReaderApp && mActivity != null) {
            // The bounds of the current top drawable are reused because setCompoundDrawables needs
            // bounds set, which keeps the new icon the same size; the button must already have a
            // top drawable.
            Rect rect = mBottomView.get(1).getCompoundDrawables()[1].getBounds();
            String bgName = mFbReaderApp.ViewOptions.ColorProfileName.getValue();
            // The same profile lists as in switchDayOrNightMode decide the label, so the button
            // always offers the mode that a tap would switch to.
            if (bgName.equals("defaultLight")
                    || bgName.equals("defaultByFresh")
                    || bgName.equals("defaultEye")
                    || bgName.equals("defaultYellow")
                    || bgName.equals("defaultBrown")
                    || bgName.equals("defaultNewDark")) {
                if (mBottomView.get(1) != null) {
                    mBottomView.get(1).setText("夜间");
                    Drawable nightDrawable = mActivity.getResources().getDrawable(R.drawable.reader_night_selector);
                    nightDrawable.setBounds(rect);
                    mBottomView.get(1).setCompoundDrawables(null, nightDrawable, null, null);
                }
            } else if (bgName.equals("defaultDark")) {
                if (mBottomView.get(1) != null) {
                    mBottomView.get(1).setText("白天");
                    Drawable dayDrawable = mActivity.getResources().getDrawable(R.drawable.reader_day_selector);
                    dayDrawable.setBounds(rect);
                    mBottomView.get(1).setCompoundDrawables(null, dayDrawable, null, null);
                }
            }
        }
    }

    /**
     * Rewrites the first row, which is always the bookmark entry, to add or cancel based on the
     * current position, then refreshes the adapter. The list must not be empty.
     */
    private void setMenuListBookmarkName(List<Map<String, Object>> data) {
        if (null != mFbReaderApp && mFbReaderApp.isSameBookmark()) {
            data.get(0).put("title", "取消书签");
        } else {
            data.get(0).put("title", "添加书签");
        }
        mSimpleAdapter.notifyDataSetChanged();
    }

    /**
     * 显示更多菜单
     */
    private void showMenu() {
        // Only starts the show animation when the list is not already visible, so repeated calls
        // do not restart it.
        if (mMenuList.getVisibility() != View.VISIBLE) {
            mMenuList.setVisibility(View.VISIBLE);
            Animation showAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.read_more_menu_show);
            mMenuList.startAnimation(showAnimation);
        }
    }

    /**
     * 隐藏更多菜单
     */
    private void hideMenu() {
        // The list stays visible while the hide animation plays and becomes GONE only in
        // onAnimationEnd.
        if (mMenuList.getVisibility() != View.GONE) {
            Animation hiddenAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.read_more_menu_hide);
            hiddenAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Animation left on the root is cleared as the list goes away.
                    root.clearAnimation();
                    mMenuList.setVisibility(View.GONE);
                }
            });
            mMenuList.startAnimation(hiddenAnimation);
        }
    }

    /**
     * Immediate hide used before actions run, so no animation competes with the next screen or
     * pop-up.
     */
    private void hideMenuWithNoAnim() {
        if (mMenuList.getVisibility() != View.GONE) {
            mMenuList.setVisibility(View.GONE);
        }
    }

    /**
     * Returns current/total as a percentage with two decimals; a total of 0 gives "0.00%" instead
     * of dividing by zero. Example: current 3 and total 8 gives 37.50%.
     */
    private String makeProgressText(int current, int total) {
        if (total != 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            float progress = 100.0f * (current / ((float) total));
            return decimalFormat.format(progress) + "%";
        }
        return "0.00%";
    }

    private void showChapterProgressPop() {
        if (mReadChapterLayout != null) {
            mReadChapterLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by hide_ so the chapter name pop-up does not reappear with the next show.
     */
    public void hideChapterProgressPop() {
        if (mReadChapterLayout != null) {
            mReadChapterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏昼夜模式切换图标
     */
    private void hideToggleDayNightEffect() {
        // Any running animation on the icon is cleared before the dismiss animation starts.
        mToggleDayNight.clearAnimation();
        // The icon spins a full turn and shrinks to nothing around its own center, over 300 ms for
        // both parts.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        AnimationSet dismissAnimationSet = new AnimationSet(mActivity, null);
        dismissAnimationSet.addAnimation(scaleAnimation);
        dismissAnimationSet.addAnimation(rotateAnimation);
        dismissAnimationSet.setDuration(300L);
        // fillAfter keeps the shrunk state until the end listener sets the view to GONE.
        dismissAnimationSet.setFillAfter(true);
        mToggleDayNight.startAnimation(dismissAnimationSet);
        dismissAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mToggleDayNight.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private String getBgValue() {
        // Falls back to "defaultLight" when nothing is cached; returns null when there is no
        // activity.
        return mActivity == null ? null : mCacheManager.getString("bg_value", "defaultLight");
    }

    /**
     * 整书下载
     */
    private void bookWholeDownload() {
        // Needs the download button and the activity; without either, nothing happens.
        if (mTopView.get(0) == null || mActivity == null) {
            return;
        }
        // The download state is read back from the button text that show wrote: downloading or
        // already downloaded only show a hint, and any other text starts a new whole-book
        // download.
        if (mActivity.getResources().getString(R.string.reader_book_whole_download_downloading).equals(mTopView.get(0).getText())) {
            ToastHelper.showShortText(mActivity.getResources().getString(R.string.reader_book_whole_download_downloading_hint));
        } else if (mActivity.getResources().getString(R.string.reader_book_whole_download_download).equals(mTopView.get(0).getText())) {
            ToastHelper.showShortText(mActivity.getResources().getString(R.string.reader_book_whole_download_download_hint));
        } else {
            ToastHelper.showShortText(mActivity.getResources().getString(R.string.reader_book_whole_download_prepare));
            mActivity.bookWholeDownload();
        }

    }

    /**
     * Builds the ad for the menu slot from the reader's ad data, if the activity holds any.
     */
    private void adRequest() {
        if (mActivity != null) {
            ReaderAdResponse.ReaderAdData readerAdData = mActivity.getReaderAdData();
            if (readerAdData != null) {
                List<ReaderAdResponse.ReaderAdEntity> list = readerAdData.getList();
                if (list != null && list.size() > 0) {
                    ReaderAdResponse.ReaderAdEntity entity = null;
                    // Only the first non-null entity whose type is "up" is used; if none matches,
                    // nothing is shown.
                    for (ReaderAdResponse.ReaderAdEntity candidate : list) {
                        if (candidate != null && "up".equals(candidate.getType())) {
                            entity = candidate;
                            break;
                        }
                    }
                    if (entity != null) {
                        AdData adData = new AdData();
                        adData.setAdv_type(entity.getAdvType());
                        adData.setId(entity.getId());
                        adData.setStatistical_code(entity.getStatisticalCode());
                        adData.setRefresh_seconds(entity.getRefreshSeconds());
                        adData.setType(entity.getType());
                        // An entity with an empty placement id gets fixed advertiser, placement
                        // and style values; otherwise all three are copied from the entity.
                        if (TextUtils.isEmpty(entity.getPlacementId())) {
                            adData.setAdvertiser("3");
                            adData.setPlacementId("YOUR_PLACEMENT_ID");
                            adData.setAdv_style("3");
                        } else {
                            adData.setAdvertiser(entity.getAdvertiser());
                            adData.setPlacementId(entity.getPlacementId());
                            adData.setAdv_style(entity.getAdv_style());
                        }
                        // The manager is created once with polling turned off; later calls only
                        // replace its data and container and load again.
                        if (adViewManager == null) {
                            adViewManager = AdViewManager.create(adData, mAdLayout, null);
                            adViewManager.setPollEnabled(false);
                        }

                        adViewManager.setAdData(adData);
                        adViewManager.setContainer(mAdLayout);
                        adViewManager.loadAd();

                        // The slot is made visible only after a load has been started.
                        mAdLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void refreshAd() {
        // Refreshes only with an available network and an existing ad manager; createControlPanel
        // calls this when it reuses the window.
        if (NetworkUtil.isNetworkAvailable(mActivity)) {
            if (mAdLayout != null) {
                if (adViewManager != null)
                    adViewManager.refreshAd();
            }
        }
    }

}
