/*
 * Runs the home screen, where a bottom navigation bar switches among three or four fragments
 * (shelf, bookstore, an optional task center, user) that share one container and are hidden and
 * shown rather than replaced. A cached open-status flag, read in initTabResources at creation,
 * decides whether the task tab exists and sets the static taskTabIndex and userTabIndex that the
 * rest of the code compares against. Tab requests pass through the static pendingTab: intents,
 * saved state and event bus messages set it, and selectTab or onPostResume consume it. Back
 * presses go through setExitSwichLayout, and main-thread event bus messages drive tab switches,
 * hint dots, pop view dismissal and float ads.
 */
package com.dalsavel.reader.home.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.device.fingerprint.DeviceInfo;
import com.km.ui.dialog.ActionDialog;
import com.km.ui.imageview.KMImageView;
import com.km.ui.navigation.KMNavigationBar;
import com.km.util.net.NetworkUtil;
import com.km.util.tool.TaskUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.activities.ui.NewUserBonusDialog;
import com.dalsavel.reader.activities.ui.NewUserBonusFailDialog;
import com.dalsavel.reader.activities.ui.ScreenPopupDialog;
import com.dalsavel.reader.app.AppStartupManager;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.bookshelf.ui.BookshelfFragment;
import com.dalsavel.reader.bookshelf.ui.HomeCallback;
import com.dalsavel.reader.bookstore.ui.BookstoreFragment;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.home.model.inject.DaggerHomeActivityComponent;
import com.dalsavel.reader.home.viewmodel.HomeViewModel;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.setting.model.VersionControl;
import com.dalsavel.reader.shumei.ShumeiManager;
import com.dalsavel.reader.taskcenter.TaskCenterFragment;
import com.dalsavel.reader.user.ActiveRecordReporter;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.response.RedPointResponse;
import com.dalsavel.reader.user.ui.UserFragment;
import com.dalsavel.reader.user.ui.dialog.OfflineNotificationDialog;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.UserEventHandler;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity
      implements HomeCallback {
    /**
     * These values are positions in the fragments list and the navigation bar. TAB_MISSION and
     * TAB_MINE hold only in the four-tab layout; in the three-tab layout position 2 is the user
     * tab, which is why selectTab treats TAB_MISSION as the user tab when the flag is off.
     */
    public static final int TAB_NONE = -1;
    public static final int TAB_SHELF = 0;
    public static final int TAB_BOOKSTORE = 1;
    public static final int TAB_MISSION = 2;
    public static final int TAB_MINE = 3;
    /**
     * Bundle key under which onSaveInstanceState stores currentTab and initNavigation reads it
     * back into pendingTab.
     */
    public static final String HOME_PAGE_STATE_KEY = "HOME_PAGE_INSTANCE_STATE_PAGE";

    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeMarker {
    }

    @BindView(R.id.home_activity_navigation_bar)
    KMNavigationBar mNavigitionBar;

    @BindView(R.id.bookshelf_red_package)
    KMImageView mRedBonusBtn;

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    @Named(value = "general")
    ICacheManager cacheManager;
    private HomeViewModel viewModel;

    /**
     * Drawable ids indexed by tab position; each array has 3 or 4 entries and must match the
     * length of the titles array picked in initNavigation.
     */
    private int[] tabIconsNormal;
    private int[] tabIconsSelected;
    private static final int DEFAULT_TAB = TAB_SHELF;
    /**
     * Sentinel -1, the same value as TAB_NONE, meaning no requested tab or action.
     */
    private static int NO_PENDING = -1;
    /**
     * These default to the four-tab layout and are overwritten by initTabResources on every
     * onCreate. Being static, they and the fields below keep their values across activity
     * instances in the same process.
     */
    public static int taskTabIndex = TAB_BOOKSTORE + 1;
    public static int userTabIndex = TAB_BOOKSTORE + 2;
    private static int pendingTab = NO_PENDING;
    /**
     * Read only in onPostResume, where the value TAB_SHELF triggers the new-user bonus; it is
     * reset to NO_PENDING after each check.
     */
    private static int pendingAction = NO_PENDING;
    /**
     * Static, so a recreated activity starts with the previous instance's tab; selectTab's early
     * return also needs currentFragment, so the first selection in a new instance still shows a
     * fragment.
     */
    private static int currentTab = TAB_BOOKSTORE;

    /**
     * Assigned in initDialog; selectTab and the back and event handlers use it without a null
     * check, so initDialog must run before them.
     */
    public ActionDialog dialogQueue;
    public boolean pendingFlag;

    WebView webView;
    @BindView(R.id.home_float_ad_layout)
    RelativeLayout mHomeFloatAdLayout;
    private Fragment currentFragment;
    private BookstoreFragment bookstoreFragment;
    private List<Fragment> fragments;
    private HomePopViewManager popViewManager;
    private BackPressHandler exitHandler;
    private BottomTabHelper bottomTabHelper;
    /**
     * Counts switches into the bookstore tab made by tapping it from another tab; see the listener
     * in initNavigation.
     */
    private int bookstoreClickCount;
    /**
     * Makes the WebView setup in onResume run once per instance.
     */
    private boolean firstResume = true;

    @Override
    protected void inject() {
        // The injected factory is needed by the ViewModel lookup on the next line, and
        // cacheManager and viewModel must both be set before onCreate's body uses them.
        DaggerHomeActivityComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel.class);
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: it fixes the tab indices and icon arrays that initNavigation and
        // createFragments read.
        initTabResources();

        // Created before setupRedBonusButton, which returns early when popViewManager is null.
        popViewManager = new HomePopViewManager(getLifecycle());
        exitHandler = new BackPressHandler(this);
        bottomTabHelper = new BottomTabHelper(this);
        // Balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        getLifecycle().addObserver(popViewManager);
        initNavigation(savedInstanceState);

        // 请求首页数据
        requestHomeData();

        ShumeiManager.init(this, MainApplication.UMENG_CHANNEL);
        UserModel.saveShumeiDeviceId(DeviceInfo.getDeviceId());

        CommonMethod.updateCrashUserId();

        // 初始化红包按钮
        setupRedBonusButton(mRedBonusBtn);

        AppStartupManager.getInstance().onHomeCreated();
        // The result is negated into both flags of bottomTabHelper.init, so both are false on a
        // launch that showed the notification permission prompt.
        boolean notificationShowed = checkNotificationDialog();
        bottomTabHelper.init(viewModel, !notificationShowed, !notificationShowed, getDialogHelper());
        viewModel.shareHomeImage();
        addSubscription(viewModel.initConfigDelay());

    }


    private void initTabResources() {
        // Copies the stored open status into a second key; commit() writes synchronously, so the
        // copy is stored before the code below continues.
        int openStatus = cacheManager.getInt("KEY_NET_PROFIT_OPEN_STATUS", 0);
        SharedPreferences.Editor editor = cacheManager.getEditor();
        editor.putInt("KEY_NET_PROFIT_OPEN_CACHE_STATUS", openStatus);
        editor.commit();

        if (!CommonMethod.isNetProfitCacheOpen()) {

            // -2 matches no list position and fails the taskTabIndex >= 0 check in the HomeEvent
            // handler, so the task tab can never be selected through it.
            taskTabIndex = -2;
            userTabIndex = 2;
            tabIconsNormal = new int[]{
                    R.drawable.nav_bar_icon_bookshelf_default,
                    R.drawable.nav_bar_icon_bookstore_default,
                    R.drawable.nav_bar_icon_user_default
            };
            tabIconsSelected = new int[]{
                    R.drawable.nav_bar_icon_bookshelf_selected,
                    R.drawable.nav_bar_icon_bookstore_selected,
                    R.drawable.nav_bar_icon_user_selected
            };
        } else {
            taskTabIndex = TAB_BOOKSTORE + 1;
            userTabIndex = TAB_BOOKSTORE + 2;
            tabIconsNormal = new int[]{
                    R.drawable.nav_bar_icon_bookshelf_default,
                    R.drawable.nav_bar_icon_bookstore_default,
                    R.drawable.nav_bar_icon_mission_default,
                    R.drawable.nav_bar_icon_user_default
            };
            tabIconsSelected = new int[]{
                    R.drawable.nav_bar_icon_bookshelf_selected,
                    R.drawable.nav_bar_icon_bookstore_selected,
                    R.drawable.nav_bar_icon_mission_selected,
                    R.drawable.nav_bar_icon_user_selected
            };
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(HOME_PAGE_STATE_KEY, currentTab);
    }

    /**
     * After recreation the FragmentManager already holds fragments tagged "0", "1" and so on by
     * showFragment. Swapping them into the list makes showFragment reuse them instead of adding
     * second copies, and the one whose position equals pendingTab becomes currentFragment.
     * executePendingTransactions makes sure restored fragments can be found by tag.
     */
    private void restoreFragments() {
        FragmentManager manager = getSupportFragmentManager();
        manager.executePendingTransactions();
        for (int i = 0; i < fragments.size(); ++i) {
            Fragment fragmentRestored = manager.findFragmentByTag("" + i);
            if (fragmentRestored != null && fragments != null) {
                fragments.set(i, fragmentRestored);
                if (pendingTab == i) {
                    currentFragment = fragmentRestored;
                }
            }
        }
        // Refreshes the bookstoreFragment reference so refreshCurrentPage reaches the restored
        // instance rather than the one createFragments just built.
        Fragment storeFragment = getFragment(TAB_BOOKSTORE);
        if (storeFragment != null && storeFragment instanceof BookstoreFragment){
            bookstoreFragment = (BookstoreFragment) storeFragment;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new intent's extra; onPostResume then applies the
        // resulting pendingTab.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // pendingTab changes only when the extra is present. A missing value inside the extra
        // reads as NO_PENDING.
        if (intent.hasExtra("EXTRA_HOME_ACTIVITY")) {
            pendingTab = intent.getIntExtra("EXTRA_HOME_ACTIVITY", NO_PENDING);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonMethod.updateReminder(false);
        // Builds a JavaScript-enabled WebView once, loading a URL from the general cache with a
        // built-in default, and adds it to the content layout. Any exception is only printed, and
        // firstResume is cleared either way, so a failed setup is not retried.
        if (firstResume) {
            try {
                String initUrl = MainApplication.mApplicationComponent.getGeneralCache().getString("KEY_INIT_CSS_JS_URL", "https://reader.example/h5/v1/task/init-task");
                webView = new WebView(this);
                webView.getSettings().setJavaScriptEnabled(true);
                CommonMethod.loadWebUrl(webView, initUrl);
                getContentLayout().addView(webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            firstResume = false;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Applies a tab requested by an intent, saved state or an event. For example, an intent
        // extra of 3 sets pendingTab to 3 in initData and selectTab(3) shows the user tab here.
        // pendingTab is cleared below whether or not it was used.
        if (pendingTab != NO_PENDING) {
            selectTab(pendingTab);
        }
        if (pendingAction != NO_PENDING) {
            // Only the TAB_SHELF value (0) has an effect: it shows the new-user bonus.
            switch (pendingAction) {
                case TAB_SHELF:
                    UserEventHandler.showNewUserBonus(this);
                    break;
                default:
                    break;
            }
            pendingAction = NO_PENDING;

        }
        pendingTab = NO_PENDING;

        UserModel.updateDailyOpenDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // The WebView is detached from its parent before being torn down, and destroy() comes
            // last, after loading stops, JavaScript is turned off and a blank page is loaded.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.clearView();
            webView.removeAllViews();

            webView.destroy();
        }
    }

    @Override
    protected View createSuccessView() {
        // Inflated with no parent; ButterKnife.bind fills mNavigitionBar, mRedBonusBtn and
        // mHomeFloatAdLayout, which stay null until this runs.
        View rootView = LayoutInflater.from(this).inflate(R.layout.home_activity, null);
        ButterKnife.bind(this, rootView);
        // The version check is posted to run later and only when the network is available;
        // checkVersionUpdate may return null, so only a non-null disposable is tracked.
        TaskUtil.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isNetworkAvailable(HomeActivity.this)) {
                    Disposable disposable = VersionControl.checkVersionUpdate(HomeActivity.this);
                    if (disposable != null) {
                        addSubscription(disposable);
                    }
                }
            }
        });

        CommonMethod.updatePushAlias();
        return rootView;
    }

    @Override
    protected void initDialog(ActionDialog dialog) {
        super.initDialog(dialog);


        // Registers these dialog classes with the queue so that showDialog and showDialogByName
        // can show them by class or name later.
        dialog.addDialog(NewUserBonusDialog.class);
        dialog.addDialog(ScreenPopupDialog.class);
        dialog.addDialog(HomeExitDialog.class);

        dialogQueue = dialog;
    }

    @Override
    protected String getTitleBarName() {
        return null;
    }

    @Override
    protected void onLoadData() {
        ActiveRecordReporter.reportActiveRecord();
    }

    @Override
    protected boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    protected boolean isActivityTitleBarEnable() {
        return false;
    }

    /**
     * List.add(index, ...) inserts, so entries must be added in ascending tab order. Four-tab
     * layout: 0 shelf, 1 bookstore, 2 task, 3 user; three-tab layout: 0 shelf, 1 bookstore, 2 user
     * (userTabIndex is 2).
     */
    private void createFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>(TAB_MINE + 1);
        }

        fragments.add(TAB_SHELF, new BookshelfFragment());
        bookstoreFragment = new BookstoreFragment();
        fragments.add(TAB_BOOKSTORE, bookstoreFragment);
        if (CommonMethod.isNetProfitCacheOpen()) {
            fragments.add(taskTabIndex, new TaskCenterFragment());
        }
        fragments.add(userTabIndex, new UserFragment());
    }

    /**
     * 获得当前要显示的Fragment。
     */
    private Fragment getFragment(int index) {
        // Builds the list lazily when it is missing or empty.
        if (fragments == null || fragments.size() <= 0) {
            createFragments();
        }
        if (fragments != null && fragments.size() > index) {
            Fragment fragment = fragments.get(index);
            if (fragment != null) {
                return fragment;
            } else {
                createFragments();
                fragment = fragments.get(index);
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        // An index past the end, such as 3 in the three-tab layout, gets a new empty Fragment that
        // is not stored in the list.
        return new Fragment();
    }

    /**
     * Order matters: fragments are built, restored from saved state, the bar is set up, an initial
     * tab is selected, and only then is the intent read, so an intent's tab wins when onPostResume
     * runs.
     */
    private void initNavigation(final Bundle savedInstanceState) {
        createFragments();

        if (savedInstanceState != null) {
            // The saved tab is held in pendingTab and matched by restoreFragments; it defaults to
            // the shelf.
            pendingTab = savedInstanceState.getInt(HOME_PAGE_STATE_KEY, DEFAULT_TAB);
            restoreFragments();
        }

        // The titles array must have as many entries as the icon arrays: three without the task
        // tab, four with it.
        int titlesResId = !CommonMethod.isNetProfitCacheOpen() ? R.array.home_bottom_navigation_three_titles : R.array.home_bottom_navigation_titles;
        mNavigitionBar.setData(DEFAULT_TAB,
                getResources().getStringArray(titlesResId),
                tabIconsNormal, tabIconsSelected, null,
                false,
                new KMNavigationBar.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(View v, int index) {

                        // isRepeatClick drops rapid repeated taps, which then neither switch tabs
                        // nor report.
                        if (!CommonMethod.isRepeatClick()) {
                            // 点击书城Tab时按条件刷新书城页
                            if (index == TAB_BOOKSTORE && bookstoreFragment != null) {
                                // Tapping Bookstore while it is current resets the count and
                                // refreshes at once. Tapping it from another tab refreshes only if
                                // the count is already 2, otherwise it adds one: 0 becomes 1, 1
                                // becomes 2, and a tap at 2 resets to 0 and refreshes. A tap on
                                // any other tab resets the count to 0.
                                if (currentTab != TAB_BOOKSTORE) {
                                    if (bookstoreClickCount == 2) {
                                        bookstoreClickCount = 0;
                                        bookstoreFragment.refreshCurrentPage();
                                    } else {
                                        bookstoreClickCount++;
                                    }
                                } else {
                                    bookstoreClickCount = 0;
                                    bookstoreFragment.refreshCurrentPage();
                                }

                            } else {
                                bookstoreClickCount = 0;
                            }
                            selectTab(index);
                            ActiveRecordReporter.reportActiveRecord();//点击底部Tab，埋个点
                            // Index 2 is the user tab in the three-tab layout, so the task click
                            // event is sent only when the task tab exists.
                            if (TAB_MISSION == index && CommonMethod.isNetProfitCacheOpen()) {
                                CommonMethod.sendClickEvent(HomeActivity.this, "tab_task");
                            }
                        }
                    }
                }
        );
        // selectInitialTab leaves pendingTab at NO_PENDING because selectTab clears it, so the
        // restored tab is saved here and put back for onPostResume to apply.
        int restoredTab = pendingTab;
        selectInitialTab(DEFAULT_TAB);
        if (savedInstanceState != null) {
            pendingTab = restoredTab;
        }

        // Runs after the initial selection so that an intent extra overrides pendingTab.
        initData();
        if (CommonMethod.shouldShowMineHint()) {
            mNavigitionBar.setHintPoint(userTabIndex, true);
        }
    }

    /**
     * Logged-out users land on the bookstore on their first open of the day and on the shelf
     * otherwise; logged-in users get defaultTab. The pendingTab writes here are cleared again by
     * selectTab as soon as it starts.
     */
    private void selectInitialTab(int defaultTab) {
        if (!CommonMethod.isLoggedIn()) {
            if (CommonMethod.isFirstOpenToday()) {
                pendingTab = TAB_BOOKSTORE;
                selectTab(TAB_BOOKSTORE);
            } else {
                pendingTab = DEFAULT_TAB;
                selectTab(TAB_SHELF);
            }
        } else {
            selectTab(defaultTab);
        }
    }

    /**
     * 选择并显当前显示的Fragment。
     *
     * @param index
     */
    public void selectTab(int index) {
        // Clearing pendingTab first means any call, whether from onPostResume, an event or a tap,
        // consumes the outstanding request.
        pendingTab = NO_PENDING;

        if (NO_PENDING == index) {
            index = TAB_SHELF;
        }
        // Repeat selection of the shown tab is ignored; a null currentFragment lets the first call
        // in a new instance proceed even though the static currentTab already matches.
        if (currentFragment != null && currentTab == index) {
            return;
        }

        currentTab = index;

        Fragment fragment = getFragment(index);
        showFragment(fragment, index);

        // Keeps the bar in step when the switch comes from code rather than a tap.
        mNavigitionBar.selectPosition(index);

        switch (index) {
            case TAB_SHELF:
                CommonMethod.sendClickEvent(HomeActivity.this, "tab_shelf");
                bottomTabHelper.onTabSelected(bottomTabHelper.shelfTab, dialogQueue);
                break;
            case TAB_BOOKSTORE:
                CommonMethod.sendClickEvent(HomeActivity.this, "tab_bookstore");
                bottomTabHelper.onTabSelected(bottomTabHelper.bookstoreTab, dialogQueue);
                break;
            case TAB_MISSION:/*任务*/
                // In the three-tab layout position 2 holds the user fragment, so it is reported
                // and handled as the user tab.
                if (!CommonMethod.isNetProfitCacheOpen()) {
                    CommonMethod.sendClickEvent(HomeActivity.this, "tab_my");
                    bottomTabHelper.onTabSelected(bottomTabHelper.mineTab, dialogQueue);
                } else {
                    CommonMethod.sendClickEvent(this, "tab_task");
                    bottomTabHelper.onTabSelected(bottomTabHelper.taskTab, dialogQueue);
                }
                break;
            case TAB_MINE://我的
                CommonMethod.sendClickEvent(HomeActivity.this, "tab_my");
                bottomTabHelper.onTabSelected(bottomTabHelper.mineTab, dialogQueue);

                if (bottomTabHelper != null) {
                    bottomTabHelper.updateMineState(true);
                }
                break;
            default:
                break;
        }
        // The red point status is refreshed after every switch that gets past the early return.
        requestRedPointStatus();
    }

    /**
     * Tags are the tab index as a string, the same tags restoreFragments looks up. Hiding and
     * showing keeps every tab's view and state alive, and commitAllowingStateLoss avoids the
     * exception commit() throws after onSaveInstanceState.
     */
    private void showFragment(Fragment fragment, int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (currentFragment == fragment) {
            return;
        }
        FragmentTransaction fragmentTransaction
                = fragmentManager.beginTransaction();
        // 如果Fragment没有被添加
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment).add(R.id.home_activity_fragment_container, fragment, "" + index).commitAllowingStateLoss();
            } else {
                fragmentTransaction.add(R.id.home_activity_fragment_container, fragment, "" + index).commitAllowingStateLoss();
            }
        } else {
            if (currentFragment == null) {
                fragmentTransaction.show(fragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            }
        }
        currentFragment = fragment;
    }

    @Override
    public void setExitSwichLayout() {
        // Back handling in priority order: close an open pop view, then dismiss the last dialog,
        // then let the task center consume it, then return to the shelf, and exit only from the
        // shelf.
        if (popViewManager != null && popViewManager.isShowing()) {
            CommonMethod.sendClickEvent(HomeActivity.this, "shelf_manage_returnphysically");
            popViewManager.dismiss();
        } else if (dialogQueue.hasShowingDialog()) {
            // When the offline dialog is closed while the task or user tab is shown, the shelf is
            // selected first; the event that shows this dialog also clears user info.
            if (dialogQueue.isDialogShowing(OfflineNotificationDialog.class.getName())) {//是否启动OfflineNotificationDialog
                if (currentTab == taskTabIndex || currentTab == userTabIndex) {
                    selectTab(TAB_SHELF);//回到首页
                }
            }
            dialogQueue.dismissLastDialog();
        } else if (currentTab >= 0 && getFragment(currentTab) instanceof TaskCenterFragment &&
                ((TaskCenterFragment) getFragment(currentTab)).handleBackPressed()) {
            // handleBackPressed returning true means the task center consumed the back press.
            return;
        } else {
            if (currentTab != TAB_SHELF) {
                selectTab(TAB_SHELF);
            } else {
                exitHandler.handleExit();
            }
        }

    }

    @Override
    public void showPopView(boolean show, HomePopViewManager.PopViewListener listener) {
        if (popViewManager != null) {
            // The pop view is anchored to the navigation bar.
            popViewManager.showPopView(this, mNavigitionBar, show, listener);
        }
    }

    @Override
    public void updatePopViewStatus(int status) {
        if (popViewManager != null) {
            popViewManager.updatePopViewStatus(this, status);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusManager eventBusManager) {
        switch (eventBusManager.getEventType()) {
            // Switches to the user tab; the fail dialog is shown only when the task feature is on,
            // but the click event is sent in every case.
            case 65553: {
                pendingTab = userTabIndex;
                selectTab(pendingTab);

                //show new user fail dialog
                if (CommonMethod.isNetProfitCacheOpen()) {
                    dialogQueue.showDialogByName(NewUserBonusFailDialog.class.getName());
                }
                CommonMethod.sendClickEvent(HomeActivity.this, "newuserredpacket_fail");
                break;
            }
            case 65554: {
                // Sets pendingTab without selecting, so the shelf is applied at the next
                // onPostResume.
                pendingTab = TAB_SHELF;
                dismissPopViews();
                break;
            }
            case 65555: {
                pendingTab = TAB_SHELF;
                selectTab(pendingTab);
                dismissPopViews();
                break;
            }
            case 65544: {
                if (popViewManager != null) {
                    popViewManager.hidePopViews(false);
                }
                break;
            }
            case 65545: {
                // The server refused the login: the account went offline (logged in elsewhere).
                UserModel.clearUserInfo();
                dialogQueue.showDialogByName(OfflineNotificationDialog.class.getName());
                break;
            }
            default:
                // Unlisted event types go to BaseActivity's handler.
                super.onEventMainThread(eventBusManager);
                break;
        }
    }

    /**
     * Hides pop views, passing true, and hides the float ad layout if it is visible.
     */
    private void dismissPopViews() {
        if (popViewManager != null) {
            popViewManager.hidePopViews(true);
        }
        if (mHomeFloatAdLayout != null && mHomeFloatAdLayout.getVisibility() == View.VISIBLE) {
            mHomeFloatAdLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusManager.HomeEvent homeEvent) {
        // There is no default branch, so unlisted HomeEvent types are ignored.
        switch (homeEvent.getEventType()) {
            case 196610:
                bottomTabHelper.checkUpgrade(false, null);
                break;
            case 196611: {
                // selectTab clears pendingTab at once, so setting it here only supplies the index.
                pendingTab = userTabIndex;
                UserEventHandler.showNewUserBonus(this);
                if (bottomTabHelper != null) {
                    bottomTabHelper.updateMineState(false);
                }
                selectTab(pendingTab);
                break;
            }
            case 196612: {
                if (popViewManager != null) {
                    popViewManager.hidePopViews(true);
                }
                break;
            }
            case 196614: {
                // Guards the three-tab layout, where taskTabIndex is -2.
                if (taskTabIndex >= 0) {
                    pendingTab = taskTabIndex;
                    selectTab(pendingTab);
                }
                break;
            }
            case 196615: {
                pendingTab = TAB_BOOKSTORE;
                selectTab(pendingTab);
                break;
            }
            case 196616: {
                mNavigitionBar.setHintPoint(userTabIndex, true);
                break;
            }
            case 196617: {
                mNavigitionBar.setHintPoint(userTabIndex, false);
                break;
            }
            case 196624:
                requestRedPointStatus();
                break;

            case 196625: {
                if (bottomTabHelper != null) {
                    // Maps currentTab to a helper tab the same way selectTab does, including
                    // treating TAB_MISSION as the user tab when the task feature is off.
                    if (currentTab == TAB_SHELF) {
                        bottomTabHelper.refreshTab(bottomTabHelper.shelfTab, false);
                    } else if (currentTab == TAB_BOOKSTORE) {
                        bottomTabHelper.refreshTab(bottomTabHelper.bookstoreTab, false);
                    } else if (currentTab == TAB_MISSION) {
                        if (!CommonMethod.isNetProfitCacheOpen()) {
                            bottomTabHelper.refreshTab(bottomTabHelper.mineTab, false);
                        } else {
                            bottomTabHelper.refreshTab(bottomTabHelper.taskTab, false);
                        }
                    } else if (currentTab == TAB_MINE) {
                        bottomTabHelper.refreshTab(bottomTabHelper.mineTab, false);
                    }
                }
                break;
            }
            case 196626: {
                // The event's object must be non-null, because toString() is called on it
                // directly.
                loadFloatAd(homeEvent.getObject().toString(), true);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only these two request codes are forwarded to UMShareAPI; all others are handled only by
        // super.
        if (requestCode == 10103
                || requestCode == 10104) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化用户红包按钮
     *
     * @param redBonusBtn
     */
    public void setupRedBonusButton(final KMImageView redBonusBtn) {
        // When the task feature is off or popViewManager is missing, the button is left untouched,
        // with no listener and its layout visibility.
        if (popViewManager == null || !CommonMethod.isNetProfitCacheOpen()) {
            return;
        }
        redBonusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonMethod.isRepeatClick()) {
                    if (showNewUserBonus(true)) {
                        // Click events are sent only when the bonus dialog was actually shown: one
                        // event for the current tab, then the cached total-clicks code, which has
                        // a default.
                        String codeName = cacheManager.getString("KEY_HOME_BONUS_BUTTON_STATISTICAL_CODE",
                                "redpacketfloat_totalclicks");
                        if (currentTab == TAB_SHELF) {
                            CommonMethod.sendClickEvent(HomeActivity.this, "shelf_redpacketfloat");
                        } else if (currentTab == TAB_BOOKSTORE) {
                            CommonMethod.sendClickEvent(HomeActivity.this, "bookstore_redpacketfloat");
                        } else if (currentTab == taskTabIndex) {
                            CommonMethod.sendClickEvent(HomeActivity.this, "task_redpacketfloat");
                        } else if (currentTab == userTabIndex) {
                            CommonMethod.sendClickEvent(HomeActivity.this, "my_redpacketfloat");
                        }
                        CommonMethod.sendClickEvent(HomeActivity.this, codeName);
                    }
                }
            }
        });

        String imageUrl = cacheManager.getString("KEY_HOME_BONUS_BUTTON", "");
        // An empty cached image URL hides the button. Otherwise it is loaded, brought to the
        // front, shown only to logged-out users and handed to popViewManager.
        if (TextUtils.isEmpty(imageUrl)) {
            redBonusBtn.setVisibility(View.GONE);
        } else {
            redBonusBtn.setImageURI(imageUrl);
            redBonusBtn.bringToFront();
            redBonusBtn.setVisibility(CommonMethod.isLoggedIn() ? View.GONE : View.VISIBLE);
            popViewManager.setRedBonusView(redBonusBtn);
        }
    }

    /**
     * Returns true only when the user is logged out, the task feature is on and showDialog reports
     * that the dialog was shown; only then is the floating button hidden, and only if
     * isDismissBonus is set.
     */
    public boolean showNewUserBonus(boolean isDismissBonus) {
        boolean show = false;
        if (!CommonMethod.isLoggedIn() && CommonMethod.isNetProfitCacheOpen()) {
            show = showDialog(NewUserBonusDialog.class);
            if (show && isDismissBonus) {
                mRedBonusBtn.setVisibility(View.GONE);
            }
        }
        return show;
    }

    private void requestHomeData() {
        // User info is fetched only for logged-in users; the disposable is tracked so it can be
        // cleaned up with the activity.
        if (CommonMethod.isLoggedIn()) {
            // 请求用户信息
            addSubscription(viewModel.getUserInfo());
        }
    }

    private void requestRedPointStatus() {
        // Runs only for logged-in users with the task feature on. A non-empty list caches the
        // whole response under KEY_RED_POINT and turns the reminder on, while an empty or null
        // list removes the cache and turns it off. A null response or data changes nothing, and
        // errors are ignored.
        if (CommonMethod.isLoggedIn() && CommonMethod.isNetProfitCacheOpen()) {
            Disposable disposable = viewModel.refreshRedPoint()
                    .subscribe(new ResponseConsumer() {
                        @Override
                        public void onErrors(BaseResponse response) {
                            onRedPointError((RedPointResponse) response);
                        }

                        @Override
                        public void onSuccess(BaseResponse response) {
                            onRedPointSuccess((RedPointResponse) response);
                        }

                        public void onRedPointSuccess(RedPointResponse response) {
                            if (response != null && response.getData() != null) {
                                List<RedPointResponse.RedList> redList = response.getData().getList();
                                if (redList != null && redList.size() > 0) {
                                    cacheManager.saveData("KEY_RED_POINT", response);
                                    CommonMethod.updateReminder(true);
                                } else {

                                    cacheManager.remove("KEY_RED_POINT");
                                    CommonMethod.updateReminder(false);
                                }
                            }
                        }

                        public void onRedPointError(RedPointResponse response) {

                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void throwException(Throwable e) {

                        }
                    });
            addSubscription(disposable);
        }
    }

    /**
     * Returns the static value, so it reflects the last tab selected by any instance.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * The cache holds "dateKey&flag". The first run stores today's key with false and shows
     * nothing. On a later day, with the flag still false, it stores the old key with true and
     * shows the prompt: "K1&false" opened on day K2 becomes "K1&true". After that the flag is true
     * and the prompt never shows again. Returns whether the permission prompt was shown.
     */
    private boolean checkNotificationDialog() {
        boolean showed = false;
        String result = cacheManager.getString("KEY_NOTIFICATION_DIALOG", "");
        if (TextUtils.isEmpty(result)) {
            cacheManager.saveString("KEY_NOTIFICATION_DIALOG", CommonMethod.getDailyDateKey() + "&false");
        } else {
            String[] infos = result.split("&");
            if (infos.length > 1) {
                if (!CommonMethod.getDailyDateKey().equals(infos[0]) && "false".equals(infos[1])) {
                    cacheManager.saveString("KEY_NOTIFICATION_DIALOG", infos[0] + "&true");
                    showed = CommonMethod.checkPushPermission(this, getString(R.string.first_permission_notification), 0);
                }
            }
        }
        return showed;
    }

    public HomePopViewManager getPopViewManager() {
        return popViewManager;
    }

    /**
     * Delegates to bottomTabHelper with the float ad container; isShowAllways is passed through
     * unchanged.
     */
    public void loadFloatAd(String page, boolean isShowAllways) {
        bottomTabHelper.showFloatAd(page, mHomeFloatAdLayout, isShowAllways);
    }

    public BottomTabHelper getTabHelper() {
        return bottomTabHelper;
    }
}
