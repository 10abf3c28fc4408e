/*
 * Configures a given KMWebView for in-app pages and routes its events. build() sets up the web
 * settings and installs a WebViewClient and a WebChromeClient. Those two clients drive the
 * optional ProgressBar and forward page start, finish, error, history, progress and title to the
 * optional WebViewListener. create() only stores the three collaborators. The listener, the
 * download listener and the progress bar may each be null, and every use checks for it.
 */
package com.dalsavel.reader.web.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.web.model.WebViewListener;

/**
 * Sets a KMWebView up for the app's pages: JavaScript and DOM storage on, the web view version in
 * the user agent, the progress bar and the listener fed from the page loads. http(s) pages load in
 * the web view; any other link (freereader://...) is an app link for BookLinkBusiness, which gets
 * the web view for its JS callback.
 */
public class WebViewBuilder {
    private final Context context;
    /**
     * May be null; each callback below checks it before forwarding.
     */
    private final WebViewListener listener;
    /**
     * Optional; installed only when non-null, so a null leaves the web view's own download
     * handling as it was.
     */
    private final DownloadListener downloadListener;

    private WebViewBuilder(Context context, WebViewListener listener, DownloadListener downloadListener) {
        this.context = context;
        this.listener = listener;
        this.downloadListener = downloadListener;
    }

    /**
     * The only way to get a builder, since the constructor is private. One builder can configure
     * several web views, and each gets new client objects.
     */
    public static WebViewBuilder create(Context context, WebViewListener listener, DownloadListener downloadListener) {
        return new WebViewBuilder(context, listener, downloadListener);
    }

    /**
     * Changes and returns the same webView it was given, so calls can chain. progressBar is
     * captured by the clients and is used on every later page load.
     */
    public KMWebView build(KMWebView webView, final ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays pages out at page width and starts them
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        // Appends to the existing user agent rather than replacing it, so the system string stays
        // and the marker is added after one space.
        settings.setUserAgentString(settings.getUserAgentString() + " " + AppConstants.NetworkConstants.WEBVIEW_VERSION_PARAM);
        if (downloadListener != null) {
            webView.setDownloadListener(downloadListener);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Returning true tells the web view the app took the navigation, so the current
                // page stays.
                BookLinkBusiness.startLink(context, url, view);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown on each page start and hidden on finish; onProgressChanged
                // below fills it in between.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onPageStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (listener != null) {
                    listener.onError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Called after a navigation is recorded, with isReload true for reloads; the
                // listener gets the same arguments.
                super.doUpdateVisitedHistory(view, url, isReload);
                if (listener != null) {
                    listener.doUpdateVisitedHistory(view, url, isReload);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is passed on unchanged, which fills the bar
                // at its default maximum of 100.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
                if (listener != null) {
                    listener.onLoad(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports is forwarded; without a listener, titles are
                // dropped.
                if (listener != null) {
                    listener.onSetTitle(view, title);
                }
            }
        });
        return webView;
    }
}
