/*
 * Runs the launch screen. It decides whether to show a splash at all, secures three runtime
 * permissions, then after a short delay prepares caches and loads a splash ad. It finally routes
 * to a link target, the reader or the home screen, and finishes itself. Permission callbacks, ad
 * callbacks and lifecycle callbacks lead to scheduleSplash or openNextPage, so both can be reached
 * from several paths. On a first run without a preloaded book, a one-page gender guide is inflated
 * from a stub and the chosen gender is stored in the general cache. Fields such as isResumed,
 * isLinkLaunch, isPortLink and currentBook carry state between these steps.
 */
package com.dalsavel.reader.loading.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.km.ui.util.DensityUtils;
import com.km.ui.util.ViewUtils;
import com.km.ui.imageview.KMImageView;
import com.km.ui.textview.ThumbnailTextView;
import com.km.util.device.NetworkUtil;
import com.km.util.device.PermissionTipsDialog;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.AdError2;
import com.dalsavel.reader.ad.ElasticInterpolator;
import com.dalsavel.reader.ad.SplashAdLoader;
import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.loading.model.inject.DaggerLoadingActivityComponent;
import com.dalsavel.reader.loading.viewmodel.LoadingViewModel;
import com.dalsavel.reader.router.ApplinkRouter;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.shumei.ShumeiManager;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.statistic2345.log.Statistics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

public class LoadingActivity extends BaseActivity implements View.OnClickListener, NetworkUtil.PermissionCallback, ADListener {

    /**
     * Query parameter read from the launch URI; a non-empty value marks the start as a link launch
     * and is passed to BookLinkBusiness when routing.
     */
    public static final String PARAM_NAME = "param";

    private static final String TAG = "LoadingActivity";

    /**
     * Key-value store used for the one-time flags (version update, first guide, first shelf), the
     * saved gender and the status copied in openNextPage; it is set by the injector before
     * inject() builds the view models.
     */
    @Inject
    @Named("general")
    ICacheManager cacheManager;
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    LoadingViewModel loadingViewModel;

    AdViewModel adViewModel;

    /**
     * 性别布局 ，0为选择男生布局，1为选择女生布局
     */
    private LinearLayout[] genderLayouts = new LinearLayout[2];

    /**
     * 性别文本 ，0为选择男生文本，1为选择女生文本
     */
    private TextView[] genderTexts = new TextView[2];

    /**
     * 性别头图
     */
    private KMImageView[] genderPhotos = new KMImageView[2];

    private ThumbnailTextView enterMainButton;
    /**
     * Gender code as saved to the cache: 0 none, 1 male, 2 female; these codes are one higher than
     * the array indexes above.
     */
    private int selectedGender = 0;

    private ViewGroup splashContainer;

    /**
     * Set by onResume and cleared by onPause. tryFinishSplash also sets it while paused, so the
     * next onResume sees a pending dismissal and goes on to the main page.
     */
    private boolean isResumed = false;
    private SplashAdLoader splashAdLoader;
    /**
     * Read from the cache with a default of true, so a fresh install counts as a first run until
     * the guide is marked shown.
     */
    private boolean isFirstGuide = false;
    private Uri uri;
    /**
     * Book delivered by loadPresentBook; when it is set, openNextPage opens the reader on it
     * instead of the home screen.
     */
    private KMBook currentBook;
    private LinearLayout animateSelectLayout;
    /**
     * True for a non-empty param or a port link; it stops the brought-to-front early finish and
     * changes routing in openNextPage, where isPortLink is checked first.
     */
    private boolean isLinkLaunch;
    private boolean isPortLink;
    private String linkParam = "";
    private TextView enterMainRemind;

    private RelativeLayout adLayout;
    private KMImageView adImage;
    private TextView passButton;
    private ViewStub guideViewStub;
    private ViewPager guidePager;

    /**
     * Receives the message that onPermissionDenied posts with a 100 ms delay, so the window exists
     * before the dialog is attached; the message contents are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler permissionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 确保在view加载完成后，再显示对话框
            showPermissionDialog(deniedPermissions);
        }
    };

    @Override
    protected void inject() {
        AppLogger.noop();
        DaggerLoadingActivityComponent.builder().applicationComponent(
                getApplicationComponent())
                .build()
                .inject(this);
        loadingViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoadingViewModel.class);
        adViewModel = ViewModelProviders.of(this, viewModelFactory).get(AdViewModel.class);
        getLifecycle().addObserver(loadingViewModel);
        getLifecycle().addObserver(adViewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.noop();
        // 设置全屏并去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
        Intent launchIntent = getIntent();
        // Null for a plain launcher start, in which case no link flag is set.
        uri = launchIntent.getData();
        if (uri != null) {
            // 区分启动方式
            linkParam = uri.getQueryParameter(PARAM_NAME);
            // An app link by port (1000-1011) is routed by ApplinkRouter, param or not.
            isPortLink = uri.getPort() >= 1000 && uri.getPort() <= 1011;
            if (!TextUtils.isEmpty(linkParam) || isPortLink) {
                isLinkLaunch = true;
            }
        }
        // 这里主要为了不执行启动页的初始化操作。
        if ((!isLinkLaunch) && (launchIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Without the permissions, the layout is shown first and then the request is made, and
            // the splash is scheduled only from a granted callback or a successful retry; with
            // them, config loading starts and the splash is scheduled right away.
            if(!hasPermissions()) {
                //没有必要的权限就不显示广告，也不进入主界面
                // 先加载页面再请求权限
                setContentView(R.layout.loading_activity);
                NetworkUtil.requestPermissions(this, this, Manifest.permission.READ_PHONE_STATE,  Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else{
                checkPermissionState();
                setContentView(R.layout.loading_activity);
                scheduleSplash();
            }
            ViewUtils.applyStatusBarStyle(this);
            ShumeiManager.init(this, MainApplication.UMENG_CHANNEL);
        }
    }

    /**
     * Checks the same three permissions that onCreate and the dialog request.
     */
    private boolean hasPermissions() {
        return NetworkUtil.checkPermissions(this,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void initSubStatusBar() {
        //do nothing
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        AppLogger.noop();
        isPermissionError = false;
        // 请求到权限后，才去初始化启动页广告，并进入主页面
        checkPermissionState();
        scheduleSplash();
        Statistics.onResume(this);
    }

    /**
     * Last list passed to onPermissionDenied, read by the delayed handler when it shows the
     * dialog.
     */
    List<String> deniedPermissions;

    @Override
    public void onPermissionDenied(List<String> permissions) {
        AppLogger.noop();
        deniedPermissions = permissions;
        // 用户拒绝授权
        isPermissionError = false;
        // 页面未加载完成，显示对话框会报错，这里延迟一下
        permissionHandler.sendEmptyMessageDelayed(0, 100);
        Statistics.onResume(this);
    }

    /**
     * Chooses the dialog button label and what confirming does: true goes through
     * requestPermissionsWithRetry, false simply requests again.
     */
    private boolean isPermissionError = false;

    @Override
    public void onPermissionError(List<String> permissions) {
        AppLogger.noop();
        isPermissionError = true;
    }

    /**
     * Builds the message from the denied list and shows the dialog only while the activity is
     * neither finishing nor destroyed; isDestroyed exists only from API 17, so older versions
     * check finishing alone.
     */
    public void showPermissionDialog(final List<String> permissions) {
        String message = NetworkUtil.getPermissionMessage(this, permissions);
        AppLogger.logObject("isPermissionError = " + isPermissionError);
        NetworkUtil.PermissionDialogConfig tipsConfig = isPermissionError? new NetworkUtil.PermissionDialogConfig(-1, message, "设置", false, true): new NetworkUtil.PermissionDialogConfig(-1, message, "确定", false, true);
        PermissionTipsDialog.Builder builder;
        // 此代码用来判断activity是否已经销毁掉，当activity销毁的时候不执行对话框弹出操作
        if (!isFinishing() && !(Build.VERSION.SDK_INT >= 17 ? isDestroyed() : false)) {
        builder = new PermissionTipsDialog.Builder(this);
        builder.setTipsInfo(tipsConfig).setSubmitListener(new PermissionTipsDialog.ClickListener() {
            @Override
            public void onConfirm() {
                AppLogger.logObject("ok");
                // Retry path: permissions are checked again after the result. If they are still
                // missing, this dialog shows again with the same list; otherwise the flag is
                // cleared and the splash flow starts, so the user can loop until granted.
                if (isPermissionError) {
                    NetworkUtil.requestPermissionsWithRetry(new NetworkUtil.PermissionRequestCallback() {
                        @Override
                        public void onResult(int retCode) {
                            if(!hasPermissions()) {
                                showPermissionDialog(permissions);
                            } else {
                                // 请求到权限后，才去初始化启动页广告，并进入主页面
                                isPermissionError = false;
                                checkPermissionState();
                                scheduleSplash();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, LoadingActivity.this);
                } else {
                    // 拒绝后再次请求一次
                    NetworkUtil.requestPermissions(LoadingActivity.this, LoadingActivity.this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        }).setCancelListener(new PermissionTipsDialog.ClickListener() {
            @Override
            public void onConfirm() {

            }
        });
        builder.build().show();
        }
    }

    @Override
    protected View createSuccessView() {
        AppLogger.noop();
        // Inflated with a null parent, so layout params on the root of loading_activity are not
        // applied.
        return LayoutInflater.from(this).inflate(R.layout.loading_activity, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true flag here means tryFinishSplash ran while paused. For example, the ad is
        // dismissed while the user is in another app, and returning calls tryFinishSplash with the
        // flag true so goMain follows. On a plain resume the flag is false and is only set.
        if (isResumed) {
            tryFinishSplash();
        }
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts to a Handler on the calling thread's looper, so 600 ms later storage directories are
     * created and the splash is set up on that thread. It is reached from onCreate,
     * onPermissionGranted and the retry dialog.
     */
    private void scheduleSplash() {
        // 延迟0.6s后再初始化启动页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingViewModel.createStorageDirs();
                initSplash();
            }
        }, 600);
    }

    /**
     * 初始化启动页广告
     */
    private void initSplash() {
        // The per-version flag defaults to true, so the first launch of each version code clears
        // "ad_modified" once and then stores false.
        if (cacheManager.getBoolean("is_update" + MainApplication.INNER_VERSION_CODE, true)) {
            cacheManager.remove("ad_modified");
            cacheManager.saveBoolean("is_update" + MainApplication.INNER_VERSION_CODE, false);
        }
        // Removed on every splash start, not only after an update.
        cacheManager.remove("device_uuid");
        isFirstGuide = cacheManager.getBoolean("is_first_guide_km", true);
        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        splashContainer = (ViewGroup) findViewById(R.id.gdt_splash_container);
        adImage = (KMImageView) findViewById(R.id.ad_image);
        passButton = (TextView) findViewById(R.id.pass);

        // With the first guide pending, the ad loads with false and the book preload decides the
        // next step; otherwise load(true) runs and the ad callbacks lead to the main page.
        splashAdLoader = new SplashAdLoader(adViewModel, this, this, adLayout, isFirstGuide);
        if (isFirstGuide) {
            //如果是首次启动先不显示广告图
            splashAdLoader.load(false);
            loadFirstBook();
        } else {
            splashAdLoader.load(true);
        }
        //用户开启提醒后打点
        if (NetworkUtil.isNotificationEnabled(this)) {
            CommonMethod.sendClickEvent(this, "push_turnon");
        }
    }

    private void showGuide() {
        // A ViewStub inflates only once; if inflation or setup throws, the catch just makes the
        // stub visible when it was found.
        guideViewStub = (ViewStub) findViewById(R.id.guide_viewstub);
        try {
            guidePager = (ViewPager) guideViewStub.inflate().findViewById(R.id.guide_pager);
            List<View> views = new ArrayList<>();
            View view = LayoutInflater.from(LoadingActivity.this).inflate(R.layout.loading_select_gender, null);
            views.add(view);
            guidePager.setAdapter(new GuidePagerAdapter(views));
            setupGenderViews(view);
            guidePager.setCurrentItem(0);
        } catch (Exception e) {
            if (guideViewStub != null) {
                guideViewStub.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pages over a fixed list of already-inflated views. instantiateItem returns the view itself,
     * so isViewFromObject can compare by identity; each view is added to the container when paged
     * in and removed when destroyed.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }

    private void setupGenderViews(View view) {
        // Index 0 holds the male controls and index 1 the female ones; selectGender maps code 1 to
        // index 0 and code 2 to index 1.
        genderLayouts[0] = (LinearLayout) view.findViewById(R.id.choose_boy_layout);
        genderLayouts[1] = (LinearLayout) view.findViewById(R.id.choose_girl_layout);
        genderTexts[0] = (TextView) view.findViewById(R.id.choose_boy_text);
        genderTexts[1] = (TextView) view.findViewById(R.id.choose_girl_text);
        genderPhotos[0] = (KMImageView) view.findViewById(R.id.photo_boy);
        genderPhotos[1] = (KMImageView) view.findViewById(R.id.photo_girl);
        enterMainButton = (ThumbnailTextView) view.findViewById(R.id.enter_main);
        enterMainButton.setmColor(0xFFCCCCCC);
        genderLayouts[0].setOnClickListener(this);
        genderLayouts[1].setOnClickListener(this);
        enterMainButton.setOnClickListener(this);
        animateSelectLayout = (LinearLayout) view.findViewById(R.id.animate_select_layout);
        enterMainRemind = (TextView) view.findViewById(R.id.enter_main_remind);

        // Code 0 clears both selections and skips the reminder text and the animation.
        selectGender(0);
    }

    private void loadFirstBook() {
        // On success the book is kept, the first-shelf flag is stored as false and the guide is
        // marked shown, which routes straight to the reader. On error, for example when there is
        // no preloaded book, the gender guide is shown instead.
        addSubscription(loadingViewModel.loadPresentBook().subscribe(new Consumer<KMBook>() {
            @Override
            public void accept(KMBook kmBook) throws Exception {
                LoadingActivity.this.currentBook = kmBook;
                cacheManager.saveBoolean("KEY_IS_FIRST_SHELF", false);
                markGuideShown();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppLogger.logWithTag(TAG, "present book error, maybe has no book...");
                //如果没有预加载书籍
                showGuide();
            }
        }));
    }

    /**
     * 广告被关闭
     */
    @Override
    public void onADDismissed(String adId) {
        // 广告被关闭，跳转到主页，开屏页结束
        AppLogger.logObject("onADDismissed");
        // Goes to the main page now if resumed; if paused, it waits for the next onResume.
        tryFinishSplash();
    }

    @Override
    public void onNoAD(String adId, AdError2 error) {
        // 没有广告，跳转到主页
        AppLogger.logObject(String.format("[onNoAD] error code : %d, error msg : %s",  error.getCode(), error.getMessage()));
        // With no ad, the next page opens at once without waiting for a resume.
        goMain();
    }

    @Override
    public void onADPresent(String adId) {
        AppLogger.logObject("onADPresent");
    }

    @Override
    public void onADClicked(String adId) {
        AppLogger.logWarning("onADClicked", new Object[0]);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        AppLogger.logObject("onADTick");
    }

    /**
     * Acts only when isResumed is true; otherwise it sets the flag so that the next onResume calls
     * back here and proceeds.
     */
    private void tryFinishSplash() {
        if (isResumed) {
            goMain();
        } else {
            isResumed = true;
        }
    }

    public void goMain() {
        openNextPage();
    }

    public void openNextPage() {
        // Copies the live status into the cache-status key and commits synchronously, so the value
        // is written before the next activity starts and this one finishes.
        int netProfitOpenStatus = cacheManager.getInt("KEY_NET_PROFIT_OPEN_STATUS", 0);
        SharedPreferences.Editor editor = cacheManager.getEditor();
        editor.putInt("KEY_NET_PROFIT_OPEN_CACHE_STATUS", netProfitOpenStatus);
        editor.commit();
        // Routing order: a port link goes to ApplinkRouter with the full URI, another link goes to
        // BookLinkBusiness with its param, a preloaded book opens the reader, and anything else
        // opens home. finish() runs in every case.
        if (isPortLink) {
            ApplinkRouter.startLink(this, uri);
        } else if (isLinkLaunch) {
            BookLinkBusiness.startLink(this, linkParam, null, true);
        } else {
            if (currentBook != null) {
                Router.startReaderActivity(this, currentBook, "action.fromLoading", false);
            } else {
                Router.startHomeActivity(this);
            }
        }
        finish();
    }

    private void markGuideShown() {
        // 标记引导页已展示
        cacheManager.saveBoolean("is_first_guide_km", false);
        openNextPage();
    }

    @Override
    public void onClick(View v) {
        // The girl and boy taps set codes 2 and 1. On enter, markGuideShown starts the next page
        // and calls finish(), which does not stop this method, so finishGuide still runs and
        // stores the gender afterwards.
        switch (v.getId()) {
            case R.id.choose_girl_layout:
                selectGender(2);
                selectedGender = 2;
                break;
            case R.id.choose_boy_layout:
                selectGender(1);
                selectedGender = 1;
                break;
            case R.id.enter_main:
                markGuideShown();
                finishGuide();
                break;
        }

    }


    /**
     * Code 1 selects the index 0 views, code 2 the index 1 views, and anything else clears both.
     * The reminder text is set only for 1 or 2, and the slide-in plays only the first time the
     * layout becomes visible.
     */
    private void selectGender(int gender) {
        switch (gender) {
            case 1:
                genderTexts[0].setSelected(true);
                genderPhotos[0].setSelected(true);
                genderTexts[1].setSelected(false);
                genderPhotos[1].setSelected(false);
                break;
            case 2:
                genderTexts[1].setSelected(true);
                genderPhotos[1].setSelected(true);
                genderTexts[0].setSelected(false);
                genderPhotos[0].setSelected(false);
                break;
            default:
                genderTexts[0].setSelected(false);
                genderPhotos[0].setSelected(false);
                genderTexts[1].setSelected(false);
                genderPhotos[1].setSelected(false);
        }
        if (gender == 1 || gender == 2) {
            if (gender == 1) {
                enterMainRemind.setText("优先为你推荐男生喜欢的书籍~");
            } else {
                enterMainRemind.setText("优先为你推荐女生喜欢的书籍~");
            }
            if (animateSelectLayout.getVisibility() != View.VISIBLE) {
                animateSelectLayout.setVisibility(View.VISIBLE);
                int top = DensityUtils.dipToPx(this, 200f);
                // Slides up from 200 dp below its place (converted to pixels for the screen
                // density) into place over 600 ms, using the elastic interpolator with factor 1.
                TranslateAnimation animation = new TranslateAnimation(0, 0, top, 0);
                animation.setDuration(600);
                animation.setFillAfter(true);
                animation.setFillEnabled(false);
                animation.setInterpolator(new ElasticInterpolator(1f));
                animateSelectLayout.startAnimation(animation);
            }
        }
    }

    private void finishGuide() {
        // Sends a gender event only for codes 1 or 2, and the enter-bookstore event in every case.
        if(1 == selectedGender){
            CommonMethod.sendClickEvent(this, "choosegender_male");
        } else if(2 == selectedGender){
            CommonMethod.sendClickEvent(this, "choosegender_female");
        }else{
            AppLogger.logWarning(TAG,"未选择性别");
        }
        AppLogger.logWarning(TAG,"guide_ImmediateExperience");
        CommonMethod.sendClickEvent(this, "choosegender_enterbookstore");
        //选择性别 0-未知 1-男 2-女
        cacheManager.saveString("local_gender", String.valueOf(selectedGender));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press (repeat count 0) is consumed so back cannot leave this screen;
        // other keys and auto-repeated back events go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected String getTitleBarName() {
        AppLogger.noop();
        return null;
    }

    @Override
    protected void onLoadData() {
        AppLogger.noop();
    }

    @Override
    protected boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @SuppressLint("CheckResult")
    private void checkPermissionState() {
        addSubscription(loadingViewModel.loadConfig().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    public void showAdBottom() {
        RelativeLayout bottom = (RelativeLayout) findViewById(R.id.rl_loading_ad_bottom);
        bottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected void statisticsOnResume() {
        // The base hook reports a resume only below Android 6.0 or once permissions are granted;
        // otherwise the permission callbacks report it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasPermissions()) {
            // android 6.0 及以上有权限时才统计
            Statistics.onResume(this);
        }
    }
}
