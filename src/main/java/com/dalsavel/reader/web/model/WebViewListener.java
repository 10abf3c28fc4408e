package com.dalsavel.reader.web.model;

import android.webkit.WebView;

/**
 * What a screen hears of its web view's page loads (set up by WebViewBuilder).
 */
public interface WebViewListener {

    void onLoad(WebView webView, int newProgress);

    void onFinish();

    void onPageStart();

    void onSetTitle(WebView webView, String title);

    void onError(WebView webView, int errorCode, String description, String failingUrl);

    void doUpdateVisitedHistory(WebView webView, String url, boolean isReload);
}
