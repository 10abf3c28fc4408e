package com.dalsavel.reader.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.km.ui.loading.KMLoadStatusView;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.taskcenter.ui.AppManagerActivity;
import com.dalsavel.reader.web.ui.KMWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        System.setProperty("reader.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void taskTabLoadsTheTaskPageAndKeepsBackWithoutHistory() {
        String taskUrl = server.baseUrl() + "h5/v1/task/index";
        MainApplication.mApplicationComponent.getGeneralCache().saveString("KEY_TASK_URL", taskUrl);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TaskCenterFragment fragment = new TaskCenterFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        KMWebView webView = find(fragment.getView(), KMWebView.class);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(taskUrl + "?open_push="));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(fragment.handleBackPressed());
    }

    @Test
    public void appListFromTheServerIsEmpty() throws Exception {
        final AppManagerActivity activity = Robolectric.setupActivity(AppManagerActivity.class);
        final View empty = activity.getLoadStatusLayout().getEmptyDataView();
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) activity.findViewById(com.dalsavel.reader.R.id.app_manager_list)).getChildCount());
        assertTrue(activity.getLoadStatusLayout() instanceof KMLoadStatusView);
    }
}
