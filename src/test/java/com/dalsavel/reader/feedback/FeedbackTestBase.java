package com.dalsavel.reader.feedback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import server.StubServer;

/** A fresh stub server per test class (its feedback data changes), and a login through it. */
public abstract class FeedbackTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        System.setProperty("reader.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The click guards are process-wide statics timed by SystemClock, which Robolectric turns back
     * for every test: a click in an earlier test would make the first clicks here look repeated.
     */

    /** Logs the phone in as the login screen would: captcha sent, read back, phone-login, token kept. */
    @SuppressWarnings("unchecked")
    protected static void login(String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        post(http, "api/v1/login/send-captcha", new FormBody.Builder().add("phone", phone).build());
        Field dataField = StubServer.class.getDeclaredField("data");
        dataField.setAccessible(true);
        Object data = dataField.get(server);
        Field captchas = data.getClass().getDeclaredField("captchas");
        captchas.setAccessible(true);
        String code = ((Map<String, String[]>) captchas.get(data)).get(phone)[0];
        String body = post(http, "api/v1/login/phone-login", new FormBody.Builder().add("phone", phone).add("verify", code).build());
        String token = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        MainApplication.mApplicationComponent.getGeneralCache().saveString("AUTHORIZATION", token);
    }

    private static String post(OkHttpClient http, String path, FormBody form) throws Exception {
        return http.newCall(new Request.Builder().url(server.baseUrl() + path).post(form).build()).execute().body().string();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** Waits until the list has count rows and they are laid out. */
    protected static void awaitRows(final RecyclerView list, final int count) throws Exception {
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        idleFor(50);
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
