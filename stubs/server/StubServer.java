/*
 * Stand-in replacement of the app's backend for local runs and tests: a small HTTP server on
 * 127.0.0.1 at a free port (or -Dstub.port). The app rewrites every *.example host to it (keeping path and query,
 * adding "X-Original-Host"); it answers by path from the data set in StubData. The routing table
 * is routes() below; StubApi holds the JSON handlers, StubPages the images and h5 pages.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON answer (PNG, HTML). */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer with the errors envelope {errors:{code,title}}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String title) {
            super(title);
            this.code = code;
        }
    }

    /** One request: query, form, JSON and multipart text fields all land in params. */
    static final class Req {
        String method, host, path, query;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<byte[]> files = new ArrayList<>();
        StubData.User user;
        /** Why the request's token is no longer good (logged in elsewhere, expired), else null. */
        String offline;
        String token, device;
        com.sun.net.httpserver.Headers headers;

        String header(String name) {
            return headers == null ? null : headers.getFirst(name);
        }

        /** The first non-empty value among the given parameter names. */
        String p(String... keys) {
            for (String k : keys) {
                String v = params.get(k);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return null;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (Exception e) {
                return def;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    final StubData data = new StubData();
    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    private StubServer() throws IOException {
        System.setProperty("java.awt.headless", "true");
        // -Dstub.port=N takes that port, so that a run's links can name the server before it starts.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), Integer.getInteger("stub.port", 0)), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        routes(new StubApi(this), new StubPages(this));
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    /**
     * The routing table: path (no leading slash) -> handler. A key "host/path" would win over
     * "path" for that X-Original-Host; a key ending in '*' matches a prefix.
     */
    private void routes(StubApi a, StubPages p) {
        // AdServerApi, AdLuomiServerApi, UserApi.getReaderAd, BookshelfApi.getBookshelfADs: the data set's ads
        route("api/v1/init-adv", a::splashAds);
        route("api/v1/reader-adv/book-adv", r -> a.readerAds(r, "book_detail"));
        route("api/v1/reader-adv/my-adv", r -> a.readerAds(r, "my"));
        route("api/v1/reader-adv/index", r -> a.readerAds(r, "reader"));
        route("api/v1/bookshelf-adv", a::bookshelfAds);
        route("api.php", a::luomi);
        // HomeServiceApi
        route("bookimg/free/api/v1/home/screen-popup-android-4.json", a::screenPopup);
        // BookshelfApi
        route("api/v1/init/first-init", a::firstBooks);
        route("api/v1/book-shelf/corner-tag", a::cornerTags);
        // config (ConfigServerApi.getDailyConfig, UserServerApi.initConfigDelay, version check)
        route("api/v1/init/daily-config", a::dailyConfig);
        route("api/v1/init/delay-config", a::delayConfig);
        route("api/v1/version/check", a::version);
        // bookstore (BookstoreApi, ClassifyServerApi, BookDetailServiceApi, search, reader)
        route("api/v1/bookstore/index", a::bookstore);
        route("api/v1/bookstore/more", a::bookstoreMore);
        route("api/v1/category/index", a::categories);
        route("api/v1/category/filter", a::categoryFilter);
        route("api/v1/category/book-list", a::categoryBooks);
        route("api/v1/tag/book-list", a::tagBooks);
        route("api/v1/book/detail", a::bookDetail);
        route("api/v1/book/click", a::bookClick);
        route("api/v1/book/change", a::changeBooks);
        route("api/v1/search/result", a::search);
        route("api/v1/search/hot-words", a::hotWords);
        route("api/v1/chapter/list", a::chapterList);
        route("api/v1/chapter/content", a::chapterContent);
        // login and user (LoginModel, UserServerApi, UserApi)
        route("api/v1/login/captcha-open", a::captchaOpen);
        route("api/v1/login/send-captcha", a::sendCaptcha);
        route("api/v1/login/phone-login", a::phoneLogin);
        route("api/v1/login/wechat-state", a::wechatState);
        route("api/v1/login/wechat-login", a::wechatLogin);
        route("api/v1/user/info", a::userInfo);
        route("api/v1/user/refresh-token", a::refreshToken);
        route("api/v1/user/modify-info", a::modifyInfo);
        route("api/v1/user/upload-avatar", a::uploadAvatar);
        route("api/v1/user/bind-account", a::bindAccount);
        route("api/v1/user/red-message", a::redMessage);
        route("api/v1/user/upload-event", a::readingEvent);
        route("api/v1/user/active-record", a::activeRecord);
        route("api/v1/share/index", a::share);
        route("api/v1/invite/bind-friend", a::bindFriend);
        route("api/v1/invite/friend-list", r -> a.friends(r, false));
        route("api/v1/invite/wake-friend-list", r -> a.friends(r, true));
        route("api/v1/invite/withdraw", r -> a.withdraw(r, Math.max(1, r.num("amount", 1)), false));
        route("api/v1/withdraw/one-yuan", r -> a.withdraw(r, 1, true));
        route("api/v1/task/app-list", a::appList);
        route("api/v1/task/app-coin", a::appCoin);
        // FeedbackServiceApi
        route("api/v1/feedback/index", a::feedbackList);
        route("api/v1/feedback/detail", a::feedbackDetail);
        route("api/v1/feedback/answer-list", a::faq);
        route("api/v1/feedback/save", a::feedbackSave);
        // images and h5 pages
        route("img/*", p::image);
        route("apk/*", p::apk);
        route("h5/v1/luomi/landing", p::luomiLanding);
        route("h5/v1/task/init-task", p::initTask);
        route("h5/v1/task/index", p::taskCenter);
        route("h5/v1/protocol/user", p::userProtocol);
        route("h5/v1/protocol/privacy", p::privacyProtocol);
        route("h5/v1/wallet/coin", p::wallet);
        route("h5/v1/wallet/cash", p::wallet);
        route("h5/v1/chapter/index", p::chapters);
        route("h5/v1/search/help", p::searchHelp);
        route("h5/v1/feedback/answer", p::faqAnswer);
        route("h5/v1/invite/index", p::invite);
        route("h5/*", p::generic);
    }

    private void route(String path, Handler h) {
        routes.put(path, h);
    }

    private Handler find(Req r) {
        Handler h = routes.get(r.host + "/" + r.path);
        if (h == null) {
            h = routes.get(r.path);
        }
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String k = e.getKey();
            if (h == null && k.endsWith("*") && r.path.startsWith(k.substring(0, k.length() - 1))) {
                h = e.getValue();
            }
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        int status = 200;
        Object out;
        try {
            parse(ex, r);
            Handler h = find(r);
            if (h == null) {
                status = 404;
                out = err(404, "no route for /" + r.path);
            } else {
                synchronized (data) {
                    data.release();
                    r.token = token(ex, r);
                    r.offline = data.offline(r.token, StubApi.TOKEN_TTL);
                    r.user = r.offline == null ? data.userByToken(r.token) : null;
                    out = h.handle(r);
                }
            }
        } catch (ApiError e) {
            out = err(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = err(500, String.valueOf(e));
        }
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (out instanceof Raw) {
            type = ((Raw) out).type;
            body = ((Raw) out).body;
        } else {
            body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        System.out.println(r.method + " " + r.host + " /" + r.path + (r.query == null ? "" : "?" + r.query) + " -> "
                + status + (r.user == null ? "" : " (user " + r.user.id + ")")
                + (out instanceof Map && ((Map<?, ?>) out).containsKey("errors") ? " " + GSON.toJson(out) : ""));
    }

    private static String token(HttpExchange ex, Req r) {
        String t = ex.getRequestHeaders().getFirst("Authorization");
        if (t != null && t.startsWith("Bearer ")) {
            t = t.substring(7);
        }
        return t == null || t.trim().isEmpty() ? r.p("token") : t.trim();
    }

    private static void parse(HttpExchange ex, Req r) throws IOException {
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        String host = ex.getRequestHeaders().getFirst("X-Original-Host");
        r.host = host != null ? host : "-";
        r.device = ex.getRequestHeaders().getFirst("device-id");
        r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        r.query = ex.getRequestURI().getRawQuery();
        form(r.query, r);
        byte[] body = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) {
            multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            flatten(JsonParser.parseString(text), r.params);
        } else if (!text.isEmpty()) {
            form(text, r);
        }
    }

    private static void form(String s, Req r) throws UnsupportedEncodingException {
        if (s == null) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                r.params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** Top-level and nested object fields become params (a body may wrap its entity in "data"). */
    private static void flatten(JsonElement e, Map<String, String> out) {
        if (e.isJsonArray()) {
            out.put("body", e.toString());
        }
        if (!e.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonPrimitive()) {
                out.putIfAbsent(en.getKey(), v.getAsString());
            } else if (v.isJsonObject()) {
                flatten(v, out);
            } else if (v.isJsonArray()) {
                out.putIfAbsent(en.getKey(), v.toString());
            }
        }
    }

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        int n = 0;
        while (pos >= 0 && pos + delim.length + 2 <= b.length && b[pos + delim.length] != '-') {
            int headEnd = indexOf(b, gap, pos);
            int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd);
            if (next < 0) {
                break;
            }
            String head = new String(b, pos, headEnd - pos, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher m = NAME.matcher(head);
            String name = m.find() ? m.group(1) : "part" + n;
            if (head.contains("filename=")) {
                r.files.add(content);
            } else {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            n++;
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- envelope and paging helpers used by every route ----

    /** An ordered map from alternating keys and values; null values are left out of the JSON. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return m("data", data);
    }

    static Map<String, Object> err(int code, String title) {
        return m("errors", m("code", code, "title", title));
    }

    /**
     * One page of a list as {listKey: items, meta: {total_pages, page, size, total, extraMeta...}},
     * from the "page" (1-based) and "size"/"page_size" parameters (default size defSize).
     */
    static Map<String, Object> paged(String listKey, List<?> all, Req r, int defSize, Object... extraMeta) {
        int size = Math.max(1, r.num("size", r.num("page_size", defSize)));
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int page = Math.max(1, r.num("page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> meta = m("total_pages", pages, "page", page, "size", size, "total", all.size());
        meta.putAll(m(extraMeta));
        return m(listKey, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "meta", meta);
    }
}
