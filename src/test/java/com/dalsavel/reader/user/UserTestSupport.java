package com.dalsavel.reader.user;

import com.dalsavel.reader.TestSupport;

import android.app.Activity;

import com.dalsavel.reader.user.model.UserModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** The user tests' server, the codes it logs, and logging a phone in on it. */
public abstract class UserTestSupport {
    static StubServer server;
    private static StringBuffer log;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            log = TestSupport.copyOutput();
            server = StubServer.start();
        }
        System.setProperty("reader.server", server.baseUrl());
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts a screen; it is destroyed after the test (so it leaves EventBus). */
    <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    /** Clicks of earlier tests do not count as repeats (nor hold the one-click-a-frame guard). */

    static void set(Class<?> type, Object target, String name, long value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.setLong(target, value);
    }

    /** The last code the server sent to phone (it logs each one), or null. */
    static String code(String phone) {
        Matcher m = Pattern.compile("captcha for " + phone + ": (\\d{4})").matcher(log);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** The data of a server answer (POST when json is given). */
    static JsonObject call(String path, String json, String token) throws IOException {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path);
        if (json != null) {
            b.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        if (token != null) {
            b.header("Authorization", token);
        }
        String body = new OkHttpClient().newCall(b.build()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** Logs phone in on the server and keeps its token and id in the app; returns the token. */
    static String login(String phone) throws IOException {
        call("api/v1/login/send-captcha", "{\"phone\":\"" + phone + "\"}", null);
        JsonObject data = call("api/v1/login/phone-login", "{\"phone\":\"" + phone + "\",\"verify\":\"" + code(phone) + "\"}", null);
        UserModel.saveUserAuthorization(data.get("token").getAsString());
        UserModel.updateUserAccountID(data.get("id").getAsString());
        return data.get("token").getAsString();
    }

    static int coins(String token) throws IOException {
        return call("api/v1/user/info", null, token).get("coin").getAsInt();
    }
}
