/*
 * Tests the task center against a stub server started for this class. The task tab loads the
 * cached task URL with an open_push query, and its back handling declines when the page has no
 * history. The app list shows the server's apps and lets a logged-in user install a downloaded APK
 * and claim its coins once. The login runs through the server's WeChat endpoints with a plain
 * OkHttp client, and the token is saved before the list screen is built. find locates a view by
 * type inside a fragment's tree.
 */
package com.dalsavel.reader.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.util.AppConstants;
import com.google.gson.JsonParser;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.taskcenter.ui.AppManagerActivity;
import com.dalsavel.reader.web.ui.KMWebView;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Each run of the class starts its own server, and stopServer stops it afterwards.
        server = StubServer.start();
        System.setProperty("reader.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Searches depth-first, root first and children in index order, and returns the first view of
     * the type, or null when none matches.
     */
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
        // Saved under KEY_TASK_URL before the fragment is attached, so the page it loads comes
        // from this url.
        MainApplication.mApplicationComponent.getGeneralCache().saveString("KEY_TASK_URL", taskUrl);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TaskCenterFragment fragment = new TaskCenterFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookup that follows.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        KMWebView webView = find(fragment.getView(), KMWebView.class);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // Only the prefix is checked: the open_push value after it may vary.
        assertTrue(loaded, loaded.startsWith(taskUrl + "?open_push="));
        assertEquals(View.VISIBLE, webView.getVisibility());
        // Returning false leaves the back press to the activity, since the page has no history to
        // go back through.
        assertFalse(fragment.handleBackPressed());
    }

    /** The server's apps listed; an app's coins, claimed after its downloaded APK is installed, are paid once. */
    @Test
    public void appListShowsTheServersAppsWhoseCoinsArePaidOnce() throws Exception {
        // Logged in as the data set's WeChat user, through the server's WeChat login.
        OkHttpClient http = new OkHttpClient();
        // Fetches a login state from the server, the first of the two login calls.
        String state = JsonParser.parseString(http.newCall(new Request.Builder().url(server.baseUrl() + "api/v1/login/wechat-state").build())
                .execute().body().string()).getAsJsonObject().getAsJsonObject("data").get("state").getAsString();
        // Posts that state with the verify value "wx-10004" to log in as the data set's WeChat
        // user, and the response carries the token.
        String login = http.newCall(new Request.Builder().url(server.baseUrl() + "api/v1/login/wechat-login").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"state\":\"" + state + "\",\"verify\":\"wx-10004\",\"type\":\"0\"}")).build())
                .execute().body().string();
        // Saving the token makes the app's own requests run as that user.
        UserModel.saveUserAuthorization(JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("token").getAsString());
        File apk = new File(AppConstants.StoragePaths.APKS_DIR + "/shudong.apk");
        apk.getParentFile().mkdirs();
        // Creates an empty file at the path the test expects for the app's downloaded APK.
        new FileOutputStream(apk).close();

        // The controller is kept so the activity can later be paused and resumed.
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        final AppManagerActivity activity = controller.get();
        final ViewGroup list = activity.findViewById(R.id.app_manager_list);
        // The server lists two apps, and the first row is the one claimed below.
        TestSupport.await(() -> list.getChildCount() == 2);
        assertEquals("书洞小游戏", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        claim(list);
        TestSupport.await(() -> "安装书洞小游戏，获得200金币".equals(ShadowToast.getTextOfLatestToast()));
        // After the claim, the row's action shows the claimed text.
        assertEquals(activity.getString(R.string.app_manager_claimed), action(list).getText().toString());

        // Back on the list (it reloads): the APK is still there, installing it again asks for the coins again.
        controller.pause().resume();
        // The reloaded list shows the install action again, because the APK file is still there.
        TestSupport.await(() -> activity.getString(R.string.app_manager_install).equals(action(list).getText().toString()));
        claim(list);
        // A second claim for the same app gets the already-claimed toast instead of coins.
        TestSupport.await(() -> "这个应用的金币已经领过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static TextView action(ViewGroup list) {
        // Looked up anew on every call, so it reads the first row as it is after any reload.
        return list.getChildAt(0).findViewById(R.id.app_action);
    }

    /** Installs the downloaded APK, then claims its coins. */
    private static void claim(ViewGroup list) {
        // The first click is expected to install the APK, and the second, on the view looked up
        // again, to claim the coins.
        action(list).performClick();
        action(list).performClick();
    }
}
