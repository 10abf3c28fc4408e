/*
 * Hosts a WebView page opened from a URL and two callback-URL templates in the intent, and turns
 * any download the page starts into an app-install flow. onDownloadStart reports the start
 * template, downloadFromUrl builds a match result, and installOrDownload either installs a file
 * that is already on disk or hands the job to DownLoadIntentService. When it installs, it also
 * reports the end template and saves the package name that LuomiPackageReceiver later reads.
 * shouldOverrideUrlLoading sets the shared autoRedirect flag, which decides whether the screen
 * jumps to HomeActivity around the install or download. Back goes to HomeActivity and finishes
 * this screen.
 */
package com.dalsavel.reader.ad.ui.luomi;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.util.app.ApkInstaller;
import com.km.util.digest.DigestUtils;
import com.km.util.file.FileExtensionUtil;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.AdManager;
import com.dalsavel.reader.ad.model.inject.DaggerAdActivityComponent;
import com.dalsavel.reader.ad.viewmodel.AdLuomiViewModel;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.download.DownLoadIntentService;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.router.BookURLMatcher;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;
import com.dalsavel.reader.web.ui.KMWebView;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Named;

@Deprecated
public class LuoMiBrowserActivity extends BaseActivity implements DownloadListener {

    @BindView(R.id.webview_layout)
    FrameLayout mLayout;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Set in createSuccessView; the chrome client casts it to Activity to update the window
     * progress feature.
     */
    private Context context;
    private ProgressBar progressBar;
    KMWebView webView;
    //当前页面的加载进度
    private int progress;
    private String url;
    private Button actionButton;
    /**
     * Templates from the intent extras; "{dev_time}" in them is replaced with the current time in
     * seconds before each report.
     */
    private String startDownloadUrl;
    private String endDownloadUrl;

    /**
     * Receives the installed APK's package name under KEY_AD_LUOMI_PACKAGENAME, which
     * LuomiPackageReceiver reads back.
     */
    @Inject
    @Named("general")
    ICacheManager cacheManager;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private AdLuomiViewModel viewModel;

    /**
     * Turned on by shouldOverrideUrlLoading and never turned off here; when true, the install or
     * download also navigates to HomeActivity.
     */
    private boolean autoRedirect = false;

    /**
     * Inflates the layout, binds the views to it and puts a new KMWebView's layout into the swipe
     * container with pull-to-refresh disabled.
     */
    @Override
    protected View createSuccessView() {
        context = this;
        AppLogger.noop();
        LayoutInflater inflater = LayoutInflater.from(this);
        View layoutView = inflater.inflate(R.layout.loading_activity_ad_luomi_webview, null);
        ButterKnife.bind(this, layoutView);
        webView = new KMWebView(this);
        mSwipeLayout.addView(webView.getWebViewLayout());
        mSwipeLayout.setEnabled(false);
        return layoutView;
    }

    @Override
    public void inject() {
        // Injection must come first because ViewModelProviders needs viewModelFactory set;
        // registering the view model as an observer gives it this activity's lifecycle events.
        DaggerAdActivityComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AdLuomiViewModel.class);
        getLifecycle().addObserver(viewModel);
    }

    /**
     * Reads the page URL and both templates, configures the WebView with KMWebView's own progress
     * bar, picks a layer type by API level and starts loading.
     */
    @Override
    protected void initData() {
        super.initData();
        AppLogger.noop();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        startDownloadUrl = intent.getStringExtra("LUOMI_SDOWN_URL");
        endDownloadUrl = intent.getStringExtra("LUOMI_EDOWN_URL");
        AppLogger.logObject("url : " + url);
        AppLogger.logObject("url : " + startDownloadUrl);
        AppLogger.logObject("url : " + endDownloadUrl);
        notifyLoadStatus(2);
        setSwipeBackEnable(false);
        webView = setupWebView(this.webView, webView.getProgressBar());
        this.webView.setDrawingCacheEnabled(false);
        // Below API 16 the background gets alpha 1 out of 255, which is almost fully transparent
        // black.
        if (Build.VERSION.SDK_INT < 16) {
            webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        }
        // Uses a hardware layer from API 20 up and a software layer below that.
        if (android.os.Build.VERSION.SDK_INT >= 20) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        loadUrl(webView, url);
        // The retry reloads webView.getUrl(), the page last shown, only when the network is up;
        // otherwise it just shows a toast.
        getLoadStatusLayout().getEmptyDataView().getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyLoadStatus(1);
                if (NetworkUtil.isNetworkAvailable(LuoMiBrowserActivity.this)) {
                    webView.clearView();
                    loadUrl(webView, webView.getUrl());
                } else {
                    ToastHelper.showShortText(LuoMiBrowserActivity.this.getString(R.string.net_error));
                }
            }
        });
    }

    @Override
    protected boolean isSlidingPaneBackEnable() {
        AppLogger.noop();
        return false;
    }

    /**
     * The title bar takes the WebView's current page title.
     */
    @Override
    protected String getTitleBarName() {
        AppLogger.noop();
        return webView.getTitle();
    }

    @Override
    protected void onLoadData() {
        AppLogger.noop();
    }

    /**
     * Exiting by this route uses the same home navigation as the back key.
     */
    @Override
    public void setExitSwichLayout() {
        handleBack();
    }

    /**
     * Back is consumed here, so the default finish never runs; handleBack goes home instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Returns early when CommonMethod.isRepeatClick reports a repeat, so a double press does not
     * start HomeActivity twice.
     */
    private void handleBack(){
        AppLogger.noop();
        if (CommonMethod.isRepeatClick()) {
            return;
        }
        navigateToHome();
    }

    /**
     * Starts HomeActivity, turns swipe-back back on and then finishes this activity.
     */
    private void navigateToHome(){
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        setSwipeBackEnable(true);
        finish();
    }

    /**
     * Tears the WebView down in order: blank page and stop, drop pending handler messages, detach
     * from the parent, clear clients, tag and history, then destroy. Any exception is only logged,
     * so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        AppLogger.noop();
        try {
            webView.loadUrl("about:blank");
            webView.stopLoading();
            if (null != webView.getHandler()) {
                webView.getHandler().removeCallbacksAndMessages(null);
            }
            webView.removeAllViews();
            final ViewGroup parent = (ViewGroup) webView.getParent();
            if (null != parent) {
                parent.removeView(webView);
            }
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            AppLogger.logErrorFormat(e.toString());
        }
        super.onDestroy();
        mSwipeLayout.setEnabled(true);
    }


    /**
     * A null WebView is logged and nothing loads.
     */
    private void loadUrl(WebView webView, String url) {
        if (webView == null) {
            AppLogger.logErrorFormat("webView == null");
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Also keeps the progress bar for the chrome client to drive, and returns target so initData
     * can assign it back.
     */
    public <T extends WebView> T setupWebView(T target, ProgressBar progressBar) {
        this.progressBar = progressBar;
        // With this activity as the download listener, downloads the page triggers reach
        // onDownloadStart.
        target.setDownloadListener(this);
        target.setWebChromeClient(webChromeClient);
        target.setWebViewClient(webViewClient);
        configureWebSettings(target);
        target.setVerticalScrollBarEnabled(false);
        target.setHorizontalScrollBarEnabled(false);
        return target;
    }

    /**
     * WebSettings相关配置
     *
     * @param webView WebView
     * @param <T>     webView范型
     */
    public <T extends WebView> void configureWebSettings(T webView) {
        WebSettings webSettings = webView.getSettings();
        if (null != webSettings) {
            // 需要执行JavaScript，这里都设置为支持
            webSettings.setJavaScriptEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop up, compatibility mode lets HTTPS pages load some HTTP content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + AppConstants.NetworkConstants.WEBVIEW_VERSION_PARAM);
        // 支持DomStorage，即：localStorage，sessionStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 支持定位功能
        webSettings.setGeolocationEnabled(true);
        // Geolocation and app-cache data live in private app directories named "database" and
        // "cache".
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // 8388608 = 8 × 1024 × 1024 bytes, so the app cache is capped at 8 MiB.
        long appCacheSize = 8388608L;
        webSettings.setAppCacheMaxSize(appCacheSize);
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 关闭file:///android_asset 加载任意本地文件的权限
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 禁止 file URL 从 file URL 那里读到内容。 这能减缓跨站攻击
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setAppCacheEnabled(true);
    }

    /**
     * 该场景是网页点击下载按钮
     * 被通知进行下载，一般是有扩展名的文件
     * 这样某些直接是附件形式的响应就在这里通知下载了
     *
     * @param url                下载链接
     * @param userAgent          UA
     * @param contentDisposition ContentDisposition
     * @param mimetype           资源的媒体类型
     * @param contentLength      文件长度
     */
    @Override
    public void onDownloadStart(String url, final String userAgent, String contentDisposition, final String mimetype, long contentLength) {
        // Reports the start template with "{dev_time}" set to whole seconds; for example, 1234567
        // ms becomes "1234".
        AdManager.reportLuomiCallback(startDownloadUrl.replace("{dev_time}", System.currentTimeMillis()/1000+""));
        CommonMethod.sendClickEvent(this, "laucnhimage_luomi_download_start");
        AppLogger.logObject(url);
        AppLogger.logObject(userAgent);
        AppLogger.logObject(contentDisposition);
        AppLogger.logObject(mimetype);
        AppLogger.logObject(contentLength);
        downloadFromUrl(this, url);
    }

    private void downloadFromUrl(Context context, String url) {
        AppLogger.noop();
        // A null context or empty URL returns quietly with no report of the end template.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        AppLogger.noop();
        BookURLMatcher.MatchResult matchResult = BookURLMatcher.getInstance().match(url);
        AppLogger.noop();
        // Whatever the matcher found is overwritten: match_result becomes -1, path becomes "3",
        // and a fresh MatcherJson is built from this URL with endDownloadUrl as its callback.
        matchResult.match_result = -1;
        BookURLMatcher.MatcherJson matcherJson = new BookURLMatcher.MatcherJson();
        matcherJson.setFile_name(url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".") > url.lastIndexOf("/") ? url.lastIndexOf(".") : url.length()));
        matcherJson.setCall_back(endDownloadUrl);
        matcherJson.setUrl(url);
        matchResult.path = "3";
        matchResult.matcherJson = matcherJson;
        installOrDownload(context, matchResult);
    }

    /**
     * 文件已下载则安装，否则启动下载
     *
     * @param context
     * @param matchResult
     */

    private void installOrDownload(Context context, BookURLMatcher.MatchResult matchResult) {

        // The local path depends only on the URL (its digest plus its extension), so the same URL
        // finds the earlier download and goes to install instead of downloading again.
        String path = AppConstants.StoragePaths.APKS_DIR +
                "/" + DigestUtils.digest(matchResult.matcherJson.getUrl())
                + "." + FileExtensionUtil.getExtension(matchResult.matcherJson.getUrl());
        File file = new File(path);
        if (file.exists()) {
            // With autoRedirect, HomeActivity starts before the installer and this activity
            // finishes afterwards.
            if(autoRedirect) {
                Intent intent = new Intent();
                intent.setClass(this, HomeActivity.class);
                startActivity(intent);
            }
            ApkInstaller.install(this, path);
            AppLogger.logErrorFormat("had download");
            // Only path "3", the value downloadFromUrl sets, reports the end template and saves
            // the package name.
            if ("3".equals(matchResult.path)) {
                // The arithmetic runs before the string concatenation: 15000 ms gives 15 + 10, so
                // "{dev_time}" becomes "25".
                AdManager.reportLuomiCallback(endDownloadUrl.replace("{dev_time}", System.currentTimeMillis()/1000+10+""));
                String packageName = ApkInstaller.getPackageName(this, path);
                cacheManager.saveString("KEY_AD_LUOMI_PACKAGENAME", packageName);
                CommonMethod.sendClickEvent(this, "laucnhimage_luomi_download_end");
            }
            if(autoRedirect) {
                finish();
            }
        } else {
            // The download runs in DownLoadIntentService; the page stays open unless autoRedirect
            // schedules a jump home.
            startDownloadService(context, matchResult);
            scheduleHomeNavigation();
        }
    }

    private void scheduleHomeNavigation() {
        // When autoRedirect is on, goes home after 1000 ms through a Handler bound to the calling
        // thread's looper; otherwise it does nothing.
        if(autoRedirect) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateToHome();
                }
            }, 1000);
        }
    }


    /**
     * 启动下载服务
     *
     * @param context
     * @param matchResult
     */
    private void startDownloadService(Context context, BookURLMatcher.MatchResult matchResult) {
        AppLogger.noop();
        // Passes the URL, file name, callback template and path type as string extras.
        Intent intent = new Intent(context, DownLoadIntentService.class);
        intent.putExtra("download_url", matchResult.matcherJson.getUrl());
        intent.putExtra("download_filename", matchResult.matcherJson.getFile_name());
        intent.putExtra("download_callback", matchResult.matcherJson.getCall_back());
        intent.putExtra("download_type", matchResult.path);
        context.startService(intent);

    }

    private final WebViewClient webViewClient = new WebViewClient() {

        // Returns null instead of throwing when parsing fails.
        private Uri parseUri(String url) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (final Exception ignored) {
            }
            return uri;
        }

        // Sets autoRedirect when there is no hit-test result, when its type is 0 (UNKNOWN_TYPE,
        // meaning no tapped element), or when the activity's webView field, not the view argument,
        // reports no user touch. Loading itself is always left to the default client.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if(hitTestResult == null){
                AppLogger.noop();
                autoRedirect = true;
            }
            if (hitTestResult != null && hitTestResult.getType() == 0) {
                // 如果hitTestResult为0，则说明是自动重定向
                AppLogger.noop();
                autoRedirect = true;
            }
            if(!webView.isTouchByUser()){
                AppLogger.noop();
                autoRedirect = true;
            }
            String url = view.getUrl();
            AppLogger.logObject(url);
            if (parseUri(url) == null) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            AppLogger.noop();
            // Subresource errors are ignored; only a main-frame failure sets the error title and
            // load status 4.
            if (!request.isForMainFrame()) {
                return;
            }
            getTitleBarView().setTitleBarName(LuoMiBrowserActivity.this.getResources().getString(R.string.online_error_fail));
            notifyLoadStatus(4);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; there is no path that proceeds.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AppLogger.logObject(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AppLogger.logObject(url);
            // Each finished page restores load status 2, the same status initData sets.
            notifyLoadStatus(2);
        }
    };

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            AppLogger.logObject(consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ((Activity) context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
            if (progressBar != null) {
                AppLogger.logObject(progressBar);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
            progress = newProgress;
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's title becomes the title bar text.
            getTitleBarView().setTitleBarName(title);
        }
    };
}
