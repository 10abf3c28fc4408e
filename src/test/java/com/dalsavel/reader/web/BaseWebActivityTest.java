/*
 * Robolectric tests that start BaseWebActivity with a "url" extra, find its KMWebView through
 * TaskCenterTest.find and check, through the ShadowWebView, the URL and headers it loaded, how its
 * WebViewClient routes links and what back presses do. Each test builds its own activity; the
 * second test also changes the reader.server system property and restores it.
 */
package com.dalsavel.reader.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.setting.ui.SettingActivity;
import com.dalsavel.reader.taskcenter.TaskCenterTest;
import com.dalsavel.reader.web.ui.BaseWebActivity;
import com.dalsavel.reader.web.ui.KMWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    @Test
    public void pageLoadsItsUrlAndItsAppLinksOpenScreens() {
        // setup() runs the activity through create, start and resume, so the page has already been
        // loaded when the shadow is read.
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1:1/h5/v1/task/index")).setup().get();
        KMWebView webView = TaskCenterTest.find(activity.getContentLayout(), KMWebView.class);
        ShadowWebView shadow = shadowOf(webView);
        // The loaded URL is the extra with "?webview_version=1" appended, as it had no query.
        assertEquals("http://127.0.0.1:1/h5/v1/task/index?webview_version=1", shadow.getLastLoadedUrl());
        // False means the WebView itself loads a plain http link; the freereader scheme below
        // returns true and starts a screen instead, read back from the application shadow.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:1/other"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "freereader://settings"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aPageOnTheAppsHostComesFromTheServerSetting() {
        // setProperty returns the previous value, which the finally block puts back, or clears
        // when there was none, so later tests see the old setting.
        String before = System.setProperty("reader.server", "http://127.0.0.1:2/");
        try {
            BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class,
                    new Intent().putExtra("url", "https://books.example/h5/v1/chapter/index?id=1001")).setup().get();
            ShadowWebView shadow = shadowOf(TaskCenterTest.find(activity.getContentLayout(), KMWebView.class));
            // The scheme, host and port are replaced by the property's value while path and query
            // stay; webview_version follows an "&" because a query exists.
            assertEquals("http://127.0.0.1:2/h5/v1/chapter/index?id=1001&webview_version=1", shadow.getLastLoadedUrl());
            assertEquals("books.example", shadow.getLastAdditionalHttpHeaders().get("X-Original-Host"));
        } finally {
            if (before == null) {
                System.clearProperty("reader.server");
            } else {
                System.setProperty("reader.server", before);
            }
        }
    }

    @Test
    public void backGoesBackInThePageUnlessThePageHoldsIt() {
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1:1/a")).setup().get();
        ShadowWebView shadow = shadowOf(TaskCenterTest.find(activity.getContentLayout(), KMWebView.class));
        // With a page to go back to, the press calls goBack once and the activity stays open.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // After this event, a press with no page to go back to still leaves the activity open.
        EventBusManager.sendWebKeycodeBackDownEvent();
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
