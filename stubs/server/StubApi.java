/*
 * Stand-in replacement of the app's backend for local runs and tests: the JSON handlers of the
 * stub server (ads, config, bookstore, reader, login, user, friends, coins, feedback). Each reads
 * or changes StubData and answers in the app's envelope: {data: ...} or {errors: {code, title}}.
 */
package server;

import static server.StubServer.GSON;
import static server.StubServer.m;
import static server.StubServer.ok;
import static server.StubServer.paged;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import server.StubData.Book;
import server.StubData.Category;
import server.StubData.Feedback;
import server.StubData.User;
import server.StubServer.ApiError;
import server.StubServer.Req;

final class StubApi {

    /** Codes the app's callers check: wrong captcha, phone bound elsewhere, book taken down. */
    static final int ERR_CAPTCHA = 11010102, ERR_PHONE_TAKEN = 11010106, ERR_BOOK_GONE = 12010101;
    /** This server's own codes: no valid token, a bad parameter, a refused action. */
    static final int ERR_LOGIN = 40100001, ERR_PARAM = 40000001, ERR_REFUSED = 40300001;
    /** The app's codes for a login gone offline (ErrorConsumer posts its event) and a WeChat bound elsewhere. */
    static final int ERR_OFFLINE = 44010111, ERR_WECHAT_TAKEN = 11010110;
    /**
     * Settings: TOKEN_TTL (-Dstub.token.ttl=SECONDS, 0 = no limit) refuses older logins with ERR_OFFLINE;
     * CAPTCHA_FREE (-Dstub.captcha.free=N) login codes a device gets a day before the slide captcha is
     * asked; RELEASE (-Dstub.release=SECONDS) after first-init hands out a book with held chapters, they
     * come out; MIN_VERSION (-Dstub.version.min=N) app versions below it must update; SHELF_BANNERS
     * (-Dstub.shelf.banners=N) the shelf gets at most N banners.
     */
    static final int TOKEN_TTL = Integer.getInteger("stub.token.ttl", 0), CAPTCHA_FREE = Integer.getInteger("stub.captcha.free", 3),
            RELEASE = Integer.getInteger("stub.release", 30), MIN_VERSION = Integer.getInteger("stub.version.min", 1),
            SHELF_BANNERS = Integer.getInteger("stub.shelf.banners", Integer.MAX_VALUE);
    /** PAGE, the list page size, can be set with -Dstub.page=N (e.g. 1, so the small data set pages). */
    static final int PAGE = Integer.getInteger("stub.page", 10), HOT = 4, COINS_PER_YUAN = 10000, NEW_USER_COINS = 100, SHARE_COINS = 10, INVITE_COINS = 500;
    /** Reading reward: TIMING_COINS per TIMING_SECOND seconds read, at most TIMING_MAX a day. */
    static final int TIMING_SECOND = 60, TIMING_COINS = 10, TIMING_MAX = 300;
    private static final String[][] CHANNELS = {{"boy", "男生"}, {"girl", "女生"}, {"publish", "出版"}};

    private final StubServer server;
    private final StubData d;
    private final Random random = new Random();

    StubApi(StubServer server) {
        this.server = server;
        this.d = server.data;
    }

    // ---- ads: the data set's entries by slot ----

    /** The launch-screen ads; total -1: no cap on today's splash shows. */
    Object splashAds(Req r) {
        List<Object> list = new ArrayList<>();
        for (StubData.Ad ad : ads("splash")) {
            Map<String, Object> e = network(ad);
            e.putAll(m("image", image(ad), "link", link(ad), "show_frequency", ad.showFrequency, "show_time", 3,
                    "show_percent", 100, "online", 0, "offline", 0));
            list.add(e);
        }
        return m("data", list, "total", -1);
    }

    /** The network ad entries of a slot (book_detail, my, reader: types "end" and "end_page"). */
    Object readerAds(Req r, String slot) {
        List<Object> list = new ArrayList<>();
        for (StubData.Ad ad : ads(slot)) {
            list.add(network(ad));
        }
        return ok(m("list", list, "list2", new ArrayList<>()));
    }

    /** Banners first; the top feed ads stand behind them; the ad rows take their order in the shelf list. */
    Object bookshelfAds(Req r) {
        List<Object> top = new ArrayList<>();
        for (StubData.Ad ad : ads("shelf_top")) {
            top.add(network(ad));
        }
        List<Object> banners = banners("shelf_banner");
        return ok(m("meta", m("banners_show_type", "1", "banners_click", "shelf_banner_click"),
                "banners", banners.subList(0, Math.min(SHELF_BANNERS, banners.size())),
                "book_shelf_top_adv", top, "book_shelf_adv", banners("shelf_row")));
    }

    /** The home screen popup: the data set's popup ad. */
    Object screenPopup(Req r) {
        List<StubData.Ad> list = ads("popup");
        StubData.Ad ad = list.isEmpty() ? null : list.get(0);
        return ok(ad == null ? null : m("id", ad.id, "image", image(ad), "link", link(ad), "title", ad.title,
                "statistical_code", "home_popup_" + ad.id));
    }

    /**
     * The Luomi ad API: with "report" (start / end) a download report, counted on the ad; otherwise
     * the ad: its landing page and the start and end report URLs ({dev_time} filled by the app).
     */
    Object luomi(Req r) {
        StubData.Ad ad = ads("luomi").get(0);
        String report = r.p("report");
        if (report != null) {
            check("start".equals(report) || "end".equals(report), ERR_PARAM, "report 只能是 start 或 end");
            int n = "start".equals(report) ? ++ad.starts : ++ad.ends;
            System.out.println("luomi " + report + " report " + n + " (dev_time " + r.p("dev_time") + ")");
            return m("report", report, "count", n);
        }
        String back = url("api.php?id=" + ad.id + "&dev_time={dev_time}&report=");
        return m("gotourl", url("h5/v1/luomi/landing?id=" + ad.id), "sdown_url", back + "start", "edown_url", back + "end");
    }

    private List<StubData.Ad> ads(String slot) {
        List<StubData.Ad> list = new ArrayList<>();
        for (StubData.Ad ad : d.ads) {
            if (ad.slot.equals(slot)) {
                list.add(ad);
            }
        }
        return list;
    }

    /** The fields an ad network's entry carries (ReaderAdEntity, Ad). */
    private static Map<String, Object> network(StubData.Ad ad) {
        return m("id", ad.id, "advertiser", ad.advertiser, "adv_type", ad.advType, "adv_style", ad.advStyle, "type", ad.type,
                "placementId", ad.placementId, "statistical_code", ad.slot + "_" + ad.id, "refresh_seconds", "30");
    }

    /** The app's own ads of a slot as BannerEntity rows. */
    private List<Object> banners(String slot) {
        List<Object> list = new ArrayList<>();
        for (StubData.Ad ad : ads(slot)) {
            list.add(m("id", ad.id, "order", String.valueOf(ad.order), "image", image(ad), "title", ad.title,
                    "copy_writing1", "广告", "link", link(ad), "adv_tag", "广告", "statistical_code", slot + "_" + ad.id));
        }
        return list;
    }

    private String image(StubData.Ad ad) {
        return url("img/ad/" + ad.slot + "-" + ad.id + ".png");
    }

    /** "download:ID" stands for the download link of task-centre app ID (served by /apk/). */
    private String link(StubData.Ad ad) {
        if (ad.link == null || !ad.link.startsWith("download:")) {
            return ad.link;
        }
        StubData.App app = app(ad.link.substring(9));
        return "freereader://download_addown?param=" + GSON.toJson(m("url", apkUrl(app), "file_name", app.fileName,
                "package_name", app.packageName, "call_back", url("api.php?id=" + ad.id + "&dev_time={dev_time}&report=end")));
    }

    // ---- config ----

    Object dailyConfig(Req r) {
        long now = System.currentTimeMillis() / 1000;
        int newThisWeek = books(b -> now - b.updated < 7 * 86400).size();
        int lastWeek = books(b -> now - b.updated >= 7 * 86400 && now - b.updated < 14 * 86400).size();
        return ok(m("id", "1", "type", "android", "exchange_rates", String.valueOf(COINS_PER_YUAN),
                "red_envelopes_amount", "0.3", "login_type", 1, "qq_group_id", "100000", "qq_group_key", "stub",
                "open_timing_reward", "1", "open_net_profit", 1, "timing_second", String.valueOf(TIMING_SECOND),
                "timing_max_read_time", "3小时", "timing_max_award_coin", String.valueOf(TIMING_MAX),
                "new_package_button", m("title", "新人福利", "link_url", url("h5/v1/task/index")),
                "user_protocol_url", url("h5/v1/protocol/user"), "privacy_protocol_url", url("h5/v1/protocol/privacy"),
                "open_shumei_fzb", "0", "open_find_book", "1", "open_down_book", "1",
                "my_wallet_coin_url", url("h5/v1/wallet/coin"), "my_wallet_cash_url", url("h5/v1/wallet/cash"),
                "currentWeekAddBook", newThisWeek, "last_week_add_book", lastWeek,
                "one_yuan_get_cash_url", url("api/v1/withdraw/one-yuan"), "task_url", url("h5/v1/task/index"),
                "init_css_js_url", url("h5/v1/task/init-task"), "reader_title", "看书领金币",
                "reader_nologin_title", "登录后阅读可领金币", "invite_share_image_url", url("img/share/invite.png"),
                "red_packet_img", url("img/bonus/button.png"), "red_packet_statistical_code", "home_redpacket",
                "red_packet_backdrop_img", url("img/bonus/backdrop.png"),
                "red_packet_backdrop_statistical_code", "home_redpacket_backdrop"));
    }

    /** is_new_device is 1 the first time this server sees the request's device-id header. */
    Object delayConfig(Req r) {
        boolean seen = r.device == null || !d.devices.add(r.device);
        return ok(m("is_new_device", seen ? 0 : 1, "is_show_ad", ads("reader").isEmpty() ? 0 : 1));
    }

    /**
     * The latest release when it is newer than the app's ("version-code" header), with its APK; else
     * the app's own version. force_update 1 when the app is below MIN_VERSION. Both at the top level
     * and under data.
     */
    Object version(Req r) {
        int mine;
        try {
            mine = Integer.parseInt(String.valueOf(r.header("version-code")).trim());
        } catch (NumberFormatException e) {
            mine = r.num("version_code", 1);
        }
        StubData.Release latest = d.releases.get(d.releases.size() - 1), own = latest;
        for (StubData.Release rel : d.releases) {
            own = rel.code == mine ? rel : own;
        }
        boolean newer = latest.code > mine;
        StubData.Release rel = newer ? latest : own;
        String file = "reader-" + rel.name + ".apk";
        byte[] apk = StubPages.apk(file);
        Map<String, Object> v = m("user_version", rel.name, "version_code", newer ? latest.code : mine, "updatelog", rel.log,
                "downurl", newer ? url("apk/" + file) : "", "filename", file, "filesize", String.valueOf(apk.length),
                "md5", StubPages.md5(apk), "force_update", newer && mine < MIN_VERSION ? 1 : 0);
        Map<String, Object> out = ok(v);
        out.putAll(v);
        return out;
    }

    // ---- bookstore ----

    /** A channel's first HOT books are its hot books; "more" pages through the books after them. */
    Object bookstore(Req r) {
        String name = r.p("name");
        List<Book> list = channelBooks(name, r.p("gender"));
        List<Book> top = byReads(list);
        r.params.put("page", "1");
        Map<String, Object> data = paged("hot_books", items(list.subList(0, Math.min(HOT, list.size()))), r, PAGE,
                "hot_books_click", "bookstore_" + name + "_hot");
        data.put("recommends", items(top.subList(0, Math.min(3, top.size()))));
        List<Object> hot = (List<Object>) data.get("hot_books");
        for (StubData.Ad ad : ads("store_row")) {
            hot.add(Math.min(2, hot.size()), m("id", "ad" + ad.id, "title", ad.title, "authors", "广告", "image_link", image(ad),
                    "description", "下载安装即可领取金币", "link", link(ad)));
        }
        return ok(data);
    }

    Object bookstoreMore(Req r) {
        String name = r.p("name");
        List<Book> list = channelBooks(name, r.p("gender"));
        return ok(paged("books", items(list.subList(Math.min(HOT, list.size()), list.size())), r, PAGE,
                "books_click", "bookstore_" + name + "_more"));
    }

    Object categories(Req r) {
        List<Object> out = new ArrayList<>();
        for (String[] ch : CHANNELS) {
            List<Object> catalog = new ArrayList<>();
            for (Category c : d.categories.values()) {
                if (c.parentId == null && c.channel.equals(ch[0])) {
                    StringBuilder subs = new StringBuilder();
                    for (Category sub : subCategories(c)) {
                        subs.append(subs.length() == 0 ? "" : " · ").append(sub.title);
                    }
                    catalog.add(m("id", c.id, "title", c.title, "image_link", url("img/category/" + c.id + ".png"),
                            "sub_title", subs.toString(), "num", String.valueOf(inCategory(c.id).size()), "read_code", "classify_" + c.id));
                }
            }
            out.add(m("id", ch[0], "title", ch[1], "type", ch[0], "catalog", catalog));
        }
        return ok(out);
    }

    /** Second-level filters of a category ("全部" first); the asked-for one is checked. */
    Object categoryFilter(Req r) {
        Category c = category(r.p("id"));
        Category top = c.parentId == null ? c : d.categories.get(c.parentId);
        List<Object> second = new ArrayList<>();
        for (Category sub : subCategories(top)) {
            if (second.isEmpty()) {
                second.add(m("id", top.id, "title", "全部", "is_checked", c == top ? 1 : 0));
            }
            second.add(m("id", sub.id, "title", sub.title, "is_checked", sub == c ? 1 : 0));
        }
        return ok(m("id", top.id, "title", top.title, "type", top.channel, "second_categorys", second));
    }

    Object categoryBooks(Req r) {
        Category c = category(r.p("id"));
        return ok(paged("books", items(inCategory(c.id)), r, PAGE, "books_click", "classify_" + c.id));
    }

    Object tagBooks(Req r) {
        String tag = r.p("wd", "tag");
        return ok(paged("books", items(books(b -> b.tags.contains(tag))), r, PAGE, "books_click", "tag_" + tag));
    }

    Object bookDetail(Req r) {
        Book b = book(r.p("id"));
        Category c = d.categories.get(b.categoryId);
        List<Object> also = new ArrayList<>();
        for (Book o : byReads(channelBooks(b.channel, null))) {
            if (o != b) {
                also.add(m("id", o.id, "image_link", cover(o), "title", o.title, "authors", o.author));
            }
        }
        return ok(m("id", b.id, "title", b.title, "type", "0",
                "meta", m("banners_show_type", "1", "banners_click", "detail_banner"),
                "book", m("id", b.id, "image_link", cover(b), "type", "0", "title", b.title, "authors", b.author,
                        "category", c.title, "description", b.description, "words", String.valueOf(b.words()),
                        "collection", String.valueOf(b.collection), "read_once", String.valueOf(b.reads),
                        "latest_chapter_id", b.latest()[0], "latest_chapter_title", b.latest()[1],
                        "link", url("h5/v1/chapter/index?id=" + b.id), "source", "书城", "update_time", String.valueOf(b.updated),
                        "over", b.over ? "1" : "0", "chapters", String.valueOf(b.chapters.size()),
                        "chapter_ver", b.chapters.size(), "tags", b.tags),
                "second_categorys", m("id", c.id, "title", c.title, "type", b.channel),
                "also_looks", also, "banners", banners("detail_banner")));
    }

    Object bookClick(Req r) {
        Book b = book(r.p("id"));
        b.reads++;
        return ok(m("id", b.id, "read_once", b.reads));
    }

    /** Another batch of three books of the same channel or author; the page number wraps round. */
    Object changeBooks(Req r) {
        Book b = d.books.get(r.p("id", "book_id"));
        List<Book> list = books(o -> b == null || o != b && (o.channel.equals(b.channel) || o.author.equals(b.author)));
        int pages = Math.max(1, (list.size() + 2) / 3);
        r.params.put("page", String.valueOf((Math.max(1, r.num("page", 1)) - 1) % pages + 1));
        r.params.put("size", "3");
        return ok(paged("books", items(list), r, 3));
    }

    /** Title and author contain the keyword ("exact" = 1: equal it); a tag or category name adds category_tag. */
    Object search(Req r) {
        String kw = r.p("wd", "keyword", "kw", "q");
        String k = kw == null ? "" : kw.trim().toLowerCase();
        boolean exact = "1".equals(r.p("exact")) || "true".equals(r.p("exact"));
        List<Book> hits = books(b -> !k.isEmpty() && (exact ? b.title.toLowerCase().equals(k) || b.author.toLowerCase().equals(k)
                : b.title.toLowerCase().contains(k) || b.author.toLowerCase().contains(k)));
        Map<String, Object> data = paged("books", items(hits), r, PAGE);
        if (!books(b -> b.tags.contains(kw)).isEmpty()) {
            data.put("category_tag", m("id", "0", "title", kw, "type", "t"));
        }
        for (Category c : d.categories.values()) {
            if (c.title.equals(kw)) {
                data.put("category_tag", m("id", c.id, "title", c.title, "type", c.channel));
            }
        }
        return ok(data);
    }

    /** Hot words: type 1 book (detail), 2 tag (mark: the tag), 3 category (mark: its name, type_location: its channel). */
    Object hotWords(Req r) {
        List<Object> list = new ArrayList<>();
        List<Book> top = byReads(new ArrayList<>(d.books.values()));
        for (Book b : top.subList(0, 4)) {
            list.add(m("type", 1, "id", b.id, "title", b.title, "mark", "hot", "type_location", "search_hot"));
        }
        String tag = top.get(0).tags.get(0);
        list.add(m("type", 2, "id", "0", "title", tag, "mark", tag, "type_location", "search_hot"));
        Category c = d.categories.get(d.categories.get(top.get(0).categoryId).parentId);
        list.add(m("type", 3, "id", c.id, "title", c.title, "mark", c.title, "type_location", c.channel));
        return ok(m("list", list));
    }

    Object chapterList(Req r) {
        Book b = book(r.p("id", "book_id"));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) {
            String[] c = b.chapters.get(i);
            list.add(m("id", c[0], "title", c[1], "sort", i + 1, "words", c[2].length()));
        }
        return ok(m("id", b.id, "title", b.title, "chapter_ver", b.chapters.size(), "latest_chapter_id", b.latest()[0],
                "chapters", list));
    }

    /** Plain text of one chapter (the first when chapter_id is absent), paragraphs split by '\n'. */
    Object chapterContent(Req r) {
        Book b = book(r.p("id", "book_id"));
        String cid = r.p("chapter_id", "chapterId");
        String[] c = cid == null ? b.chapters.get(0) : b.chapter(cid);
        check(c != null, ERR_PARAM, "章节不存在");
        int i = b.chapters.indexOf(c);
        if (i >= b.free) {
            me(r);
        }
        return ok(m("id", c[0], "book_id", b.id, "title", c[1], "sort", i + 1, "content", c[2],
                "prev_id", i > 0 ? b.chapters.get(i - 1)[0] : null,
                "next_id", i + 1 < b.chapters.size() ? b.chapters.get(i + 1)[0] : null));
    }

    // ---- bookshelf ----

    /** Three most read books of the reader's channel (gender "1" boy, otherwise girl). */
    Object firstBooks(Req r) {
        List<Book> top = byReads(channelBooks("1".equals(r.p("gender")) ? "boy" : "girl", null));
        List<Object> list = new ArrayList<>();
        for (Book b : top.subList(0, Math.min(3, top.size()))) {
            b.releaseAt = b.releaseAt == 0 && !b.held.isEmpty() ? System.currentTimeMillis() + RELEASE * 1000L : b.releaseAt;
            Map<String, Object> item = item(b);
            item.put("chapter_id", b.chapters.get(0)[0]);
            item.put("chapter_name", b.chapters.get(0)[1]);
            list.add(item);
        }
        return ok(m("books", list));
    }

    /** Form field "book": a JSON list of shelf books; corner 1 where the server has newer chapters. */
    Object cornerTags(Req r) {
        JsonElement e;
        try {
            e = JsonParser.parseString(String.valueOf(r.p("book", "body")));
        } catch (RuntimeException ex) {
            throw new ApiError(ERR_PARAM, "book 参数不是 JSON");
        }
        JsonArray arr = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                arr = en.getValue().isJsonArray() ? en.getValue().getAsJsonArray() : arr;
            }
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement el : arr) {
            Book b = el.isJsonObject() ? d.books.get(str(el.getAsJsonObject(), "id", "book_id", "bookId")) : null;
            if (b == null) {
                continue;
            }
            String ver = str(el.getAsJsonObject(), "chapter_ver", "chapterVer", "bookVersion", "book_version");
            String last = str(el.getAsJsonObject(), "latest_chapter_id", "latestChapterId", "bookLastChapterId");
            boolean behind = ver != null && ver.matches("\\d+") && Integer.parseInt(ver) < b.chapters.size()
                    || last != null && !last.isEmpty() && !last.equals(b.latest()[0]);
            list.add(m("id", b.id, "corner", behind ? 1 : 0, "chapter_ver", b.chapters.size(),
                    "latest_chapter_id", b.latest()[0], "latest_chapter_title", b.latest()[1]));
        }
        return ok(m("books", list));
    }

    // ---- login ----

    /** "1" once the device has had CAPTCHA_FREE login codes today: the next one needs the slide captcha. */
    Object captchaOpen(Req r) {
        return ok(m("is_open", codesSent(r) >= CAPTCHA_FREE ? "1" : "0"));
    }

    /** Codes sent today to the request's device; a request naming no device-id counts none. */
    private int codesSent(Req r) {
        Integer n = r.device == null ? null : d.codesSent.get(StubData.now("yyyyMMdd") + " " + r.device);
        return n == null ? 0 : n;
    }

    /**
     * A 4-digit code valid for 5 minutes, printed to System.out for a person to type. Past the device's
     * free codes, captcha_token must be a slide captcha's token (32 hex digits).
     */
    Object sendCaptcha(Req r) {
        String phone = phone(r);
        check(codesSent(r) < CAPTCHA_FREE || String.valueOf(r.p("captcha_token")).matches("[0-9a-f]{32}"), ERR_CAPTCHA, "请先完成滑动验证");
        if (r.device != null) {
            d.codesSent.put(StubData.now("yyyyMMdd") + " " + r.device, codesSent(r) + 1);
        }
        String code = String.format("%04d", random.nextInt(10000));
        d.captchas.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60000L)});
        System.out.println("captcha for " + phone + ": " + code);
        return ok(m("title", "验证码已发送"));
    }

    /** Phone + captcha; an unknown phone registers a new user. type "0" (WeChat) is refused. */
    Object phoneLogin(Req r) {
        if ("0".equals(r.p("type"))) {
            return wechatLogin(r);
        }
        String phone = phone(r);
        checkCaptcha(r, phone);
        User u = d.userByPhone(phone);
        boolean created = u == null;
        if (created) {
            u = d.user(String.valueOf(d.nextUserId++), phone, "书友" + phone.substring(7), "1".equals(r.p("gender")) ? "1" : "2",
                    NEW_USER_COINS);
            u.newUser = true;
        }
        return ok(userData(u, d.newToken(u, r.device), created));
    }

    Object wechatState(Req r) {
        String state = UUID.randomUUID().toString();
        d.wechatStates.add(state);
        return ok(m("state", state));
    }

    /** The WeChat account of the request's auth code ("verify" or "code"), after its state is checked. */
    private String[] wechatAccount(Req r) {
        check(d.wechatStates.remove(String.valueOf(r.p("state"))), ERR_PARAM, "微信登录状态已失效，请重试");
        String[] account = d.wechatCodes.get(String.valueOf(r.p("verify", "code")));
        check(account != null, ERR_PARAM, "微信授权码无效");
        return account;
    }

    /** WeChat login: the user bound to the code's WeChat account; an unknown account registers. */
    Object wechatLogin(Req r) {
        String[] account = wechatAccount(r);
        User u = d.userByWechat(account[0]);
        boolean created = u == null;
        if (created) {
            u = d.user(String.valueOf(d.nextUserId++), null, account[1], "1".equals(r.p("gender")) ? "1" : "2", NEW_USER_COINS);
            u.wechatId = account[0];
            u.wechatName = account[1];
            u.newUser = true;
        }
        return ok(userData(u, d.newToken(u, r.device), created));
    }

    // ---- user (a valid token required) ----

    Object userInfo(Req r) {
        return ok(userData(me(r), r.token, false));
    }

    Object refreshToken(Req r) {
        User u = me(r);
        d.tokens.remove(r.token);
        return ok(userData(u, d.newToken(u, r.device), false));
    }

    Object modifyInfo(Req r) {
        User u = me(r);
        String nickname = r.p("nickname"), gender = r.p("gender");
        if (nickname != null) {
            check(!nickname.trim().isEmpty() && nickname.trim().length() <= 16, ERR_PARAM, "昵称需为1到16个字");
            u.nickname = nickname.trim();
        }
        if (gender != null) {
            check("1".equals(gender) || "2".equals(gender), ERR_PARAM, "性别只能是1或2");
            u.gender = gender;
        }
        return ok(m("title", "修改成功", "nickname", u.nickname, "gender", u.gender, "avatar", avatar(u)));
    }

    /** The uploaded file is kept and served back under /img/avatar/. */
    Object uploadAvatar(Req r) {
        User u = me(r);
        check(!r.files.isEmpty(), ERR_PARAM, "没有收到头像图片");
        u.avatar = url(store("img/avatar/" + u.id, r.files.get(0)));
        return ok(m("title", "头像已更新", "avatar", u.avatar));
    }

    /** Binds (changes) the user's phone after its captcha, or (type "0") the WeChat account of an auth code. */
    Object bindAccount(Req r) {
        User u = me(r);
        if ("0".equals(r.p("type"))) {
            String[] account = wechatAccount(r);
            User other = d.userByWechat(account[0]);
            check(other == null || other == u, ERR_WECHAT_TAKEN, "该微信已绑定其他账号");
            u.wechatId = account[0];
            u.wechatName = account[1];
            u.nickname = account[1];
            return ok(m("id", u.id, "nickname", u.nickname, "title", "绑定成功", "avatar", avatar(u)));
        }
        String phone = phone(r);
        checkCaptcha(r, phone);
        User other = d.userByPhone(phone);
        check(other == null || other == u, ERR_PHONE_TAKEN, "该手机号已绑定其他账号");
        u.phone = phone;
        return ok(m("id", u.id, "nickname", u.nickname, "title", "绑定成功", "avatar", avatar(u)));
    }

    /** A "feedback" red point while a feedback reply is unread. */
    Object redMessage(Req r) {
        User u = me(r);
        List<Object> list = new ArrayList<>();
        for (Feedback f : d.feedback) {
            if (f.userId.equals(u.id) && "1".equals(f.status) && list.isEmpty()) {
                list.add(m("my_center_type", "feedback"));
            }
        }
        return ok(m("list", list));
    }

    /** A reading event: watch length (ms) earns coins, TIMING_COINS per TIMING_SECOND, capped daily. */
    Object readingEvent(Req r) {
        User u = me(r);
        long ms;
        try {
            ms = Long.parseLong(String.valueOf(r.p("watch_length", "watchLength")));
        } catch (NumberFormatException e) {
            ms = 0;
        }
        String today = StubData.now("yyyyMMdd");
        if (!today.equals(u.timingDay)) {
            u.timingDay = today;
            u.timingCoins = 0;
        }
        int earned = (int) Math.max(0, Math.min(ms / 1000 / TIMING_SECOND * TIMING_COINS, TIMING_MAX - u.timingCoins));
        u.timingCoins += earned;
        u.coins += earned;
        return ok(m("coin", earned, "total_coin", u.coins));
    }

    Object activeRecord(Req r) {
        me(r).activeDay = StubData.now("yyyyMMdd");
        return ok(m("is_active", "1"));
    }

    /** A share earns SHARE_COINS once a day. */
    Object share(Req r) {
        User u = me(r);
        String today = StubData.now("yyyyMMdd");
        boolean earned = !today.equals(u.shareDay);
        u.shareDay = today;
        u.coins += earned ? SHARE_COINS : 0;
        return ok(m("title", earned ? "分享成功，获得" + SHARE_COINS + "金币" : "分享成功", "coin", earned ? SHARE_COINS : 0));
    }

    /** Enter a friend's invite code: both become friends and the inviter earns INVITE_COINS. */
    Object bindFriend(Req r) {
        User u = me(r);
        String code = String.valueOf(r.p("invite_code", "code"));
        User inviter = null;
        for (User o : d.users.values()) {
            inviter = o.inviteCode.equalsIgnoreCase(code) ? o : inviter;
        }
        check(inviter != null, ERR_PARAM, "邀请码不存在");
        check(inviter != u, ERR_REFUSED, "不能填写自己的邀请码");
        check(u.invitedBy == null, ERR_REFUSED, "你已经填写过邀请码");
        u.invitedBy = inviter.id;
        u.friends.add(inviter.id);
        inviter.friends.add(u.id);
        inviter.coins += INVITE_COINS;
        return ok(m("title", "绑定成功，好友" + inviter.nickname + "获得" + INVITE_COINS + "金币"));
    }

    /** The data set's apps; type 4 for those whose coins the user has claimed, else 0 (the app works out the rest). */
    Object appList(Req r) {
        List<Object> list = new ArrayList<>();
        for (StubData.App app : d.apps) {
            boolean claimed = r.user != null && d.claims.contains(r.user.id + "/" + app.id);
            list.add(m("id", app.id, "name", app.name, "package_name", app.packageName, "file_name", app.fileName,
                    "download_url", apkUrl(app), "type", claimed ? 4 : 0));
        }
        return ok(m("list", list));
    }

    /** The coins of an app installed from the list: paid once per user and app. */
    Object appCoin(Req r) {
        User u = me(r);
        StubData.App app = app(r.p("id"));
        check(d.claims.add(u.id + "/" + app.id), ERR_REFUSED, "这个应用的金币已经领过了");
        u.coins += app.coins;
        return ok(m("title", "安装" + app.name + "，获得" + app.coins + "金币"));
    }

    private StubData.App app(String id) {
        for (StubData.App app : d.apps) {
            if (app.id.equals(id)) {
                return app;
            }
        }
        throw new ApiError(ERR_PARAM, "没有这个应用");
    }

    private String apkUrl(StubData.App app) {
        return url("apk/" + app.fileName + ".apk");
    }

    // ---- feedback ----

    Object feedbackList(Req r) {
        User u = me(r);
        List<Object> list = new ArrayList<>();
        for (int i = d.feedback.size() - 1; i >= 0; i--) {
            Feedback f = d.feedback.get(i);
            if (f.userId.equals(u.id)) {
                list.add(m("id", f.id, "type", f.type, "content", f.content, "cdate", f.cdate, "status", f.status,
                        "reply", f.reply));
            }
        }
        return ok(paged("list", list, r, PAGE));
    }

    /** Reading the detail marks an unread reply ("1") as read ("2"). */
    Object feedbackDetail(Req r) {
        User u = me(r);
        Feedback f = feedback(r.p("id"));
        check(f.userId.equals(u.id), ERR_PARAM, "反馈不存在");
        f.status = "1".equals(f.status) ? "2" : f.status;
        List<Object> pics = new ArrayList<>(), replyPics = new ArrayList<>();
        for (String p : f.pics) {
            pics.add(m("source_pic", p, "thumb_pic", p));
        }
        for (String p : f.replyPics) {
            replyPics.add(m("source_pic", url(p), "thumb_pic", url(p)));
        }
        return ok(m("id", f.id, "type", f.type, "status", f.status,
                "user", m("content", f.content, "nickname", u.nickname, "avatar", avatar(u), "cdate", f.cdate, "pics", pics),
                "reply", f.reply == null ? null : m("content", f.reply, "nickname", "客服", "avatar", url("img/avatar/service.png"),
                        "reply_date", f.replyDate, "reply_pics", replyPics)));
    }

    Object faq(Req r) {
        Map<String, List<Object>> byClass = new LinkedHashMap<>();
        for (int i = 0; i < d.faq.size(); i++) {
            String[] q = d.faq.get(i);
            boolean page = "2".equals(q[2]);
            byClass.computeIfAbsent(q[0], k -> new ArrayList<>()).add(m("show_type", Integer.parseInt(q[2]), "question", q[1],
                    "statistics_code", "help_question_" + i, "answer", page ? "" : q[3],
                    "detail_url", page ? url("h5/v1/feedback/answer?id=" + i) : ""));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byClass.entrySet()) {
            list.add(m("class_name", e.getKey(), "icon", url("img/faq/" + list.size() + ".png"), "list", e.getValue()));
        }
        return ok(m("list", list));
    }

    /** Multipart: text fields content (required), type, contact; every file part is a picture. */
    Object feedbackSave(Req r) {
        User u = me(r);
        String content = r.p("content", "desc", "message");
        check(content != null && !content.trim().isEmpty(), ERR_PARAM, "请填写反馈内容");
        Feedback f = new Feedback();
        f.id = String.valueOf(d.nextFeedbackId++);
        f.userId = u.id;
        f.type = r.p("type") == null ? "0" : r.p("type");
        f.content = content.trim();
        f.contact = r.p("contact", "phone", "qq") == null ? u.phone : r.p("contact", "phone", "qq");
        f.cdate = StubData.now("yyyy-MM-dd HH:mm");
        for (byte[] img : r.files) {
            f.pics.add(url(store("img/feedback/" + f.id, img)));
        }
        d.feedback.add(f);
        return ok(m("id", f.id, "title", "反馈已提交，我们会尽快回复"));
    }

    // ---- helpers ----

    private String url(String path) {
        return server.baseUrl() + path;
    }

    private String cover(Book b) {
        return url("img/cover/" + b.id + ".png");
    }

    private String avatar(User u) {
        return u.avatar.isEmpty() ? url("img/avatar/" + u.id + ".png") : u.avatar;
    }

    private static String yuan(int coins) {
        return String.format("%.2f", coins / (double) COINS_PER_YUAN);
    }

    /** Keeps an uploaded image under prefix-N.png/.jpg and returns that path. */
    private String store(String prefix, byte[] img) {
        String path = prefix + "-" + d.nextUpload++ + ("image/jpeg".equals(StubPages.imageType(img)) ? ".jpg" : ".png");
        d.uploads.put(path, img);
        return path;
    }

    private Map<String, Object> item(Book b) {
        return m("id", b.id, "type", "0", "title", b.title, "authors", b.author, "image_link", cover(b),
                "description", b.description, "words", String.valueOf(b.words()), "ptags", b.tags,
                "category", d.categories.get(b.categoryId).title, "over", b.over ? "1" : "0",
                "latest_chapter_id", b.latest()[0], "chapter_ver", b.chapters.size());
    }

    private List<Object> items(List<Book> books) {
        List<Object> list = new ArrayList<>();
        for (Book b : books) {
            list.add(item(b));
        }
        return list;
    }

    private static List<Book> byReads(List<Book> books) {
        List<Book> list = new ArrayList<>(books);
        list.sort(Comparator.comparingInt((Book b) -> -b.reads));
        return list;
    }

    /** boy / girl / publish: that channel; "pick" or none: all, the reader's channel first. */
    private List<Book> channelBooks(String name, String gender) {
        if ("boy".equals(name) || "girl".equals(name) || "publish".equals(name)) {
            return books(b -> b.channel.equals(name));
        }
        String mine = "1".equals(gender) ? "boy" : "girl";
        List<Book> list = books(b -> true);
        list.sort(Comparator.comparing((Book b) -> !b.channel.equals(mine)));
        return list;
    }

    private List<Category> subCategories(Category top) {
        List<Category> list = new ArrayList<>();
        for (Category c : d.categories.values()) {
            if (top.id.equals(c.parentId)) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Book> inCategory(String id) {
        return books(b -> b.categoryId.equals(id) || id.equals(d.categories.get(b.categoryId).parentId));
    }

    private List<Book> books(Predicate<Book> test) {
        List<Book> list = new ArrayList<>(d.books.values());
        list.removeIf(test.negate());
        return list;
    }

    private static void check(boolean ok, int code, String title) {
        if (!ok) {
            throw new ApiError(code, title);
        }
    }

    private Book book(String id) {
        Book b = id == null ? null : d.books.get(id);
        check(b != null, ERR_BOOK_GONE, "该书不存在或已下架");
        return b;
    }

    private Category category(String id) {
        Category c = id == null ? null : d.categories.get(id);
        check(c != null, ERR_PARAM, "分类不存在");
        return c;
    }

    private Feedback feedback(String id) {
        for (Feedback f : d.feedback) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        throw new ApiError(ERR_PARAM, "反馈不存在");
    }

    private static User me(Req r) {
        check(r.offline == null, ERR_OFFLINE, r.offline);
        check(r.user != null, ERR_LOGIN, "请先登录");
        return r.user;
    }

    private static String phone(Req r) {
        String phone = r.p("phone", "account_phone", "mobile");
        check(phone != null && phone.matches("1\\d{10}"), ERR_PARAM, "请输入正确的手机号");
        return phone;
    }

    /** The code last sent to phone must match "verify" (or "code") and not be expired; it is used once. */
    private void checkCaptcha(Req r, String phone) {
        String[] sent = d.captchas.get(phone);
        check(sent != null && Long.parseLong(sent[1]) >= System.currentTimeMillis() && sent[0].equals(r.p("verify", "code", "captcha")),
                ERR_CAPTCHA, "验证码错误或已过期");
        d.captchas.remove(phone);
    }

    private static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive()) {
                return o.get(k).getAsString();
            }
        }
        return null;
    }

    /** The user fields UserInfoResponse.Data reads; account/device status "0" for a new user. */
    private Map<String, Object> userData(User u, String token, boolean created) {
        String seen = created ? "0" : "1";
        return m("id", u.id, "type", "1", "account_status", seen, "device_status", seen,
                "cash_status", u.oneYuanDone ? "1" : "0", "send_event", created ? 1 : 0, "is_sign_in", 0,
                "title", created ? "注册成功，送你" + NEW_USER_COINS + "金币" : "登录成功", "phone", u.phone,
                "wechat_name", u.wechatName == null ? "" : u.wechatName, "avatar", avatar(u), "nickname", u.nickname, "gender", u.gender,
                "reward_cash", "0", "reward_coin", created ? String.valueOf(NEW_USER_COINS) : "0", "token", token,
                "invite_url", url("h5/v1/invite/index?code=" + u.inviteCode), "invite_code", u.inviteCode,
                "coin", u.coins, "cash", yuan(u.coins));
    }

    /** The user's friends, or (sleepingOnly) those not active today, to be woken up. */
    Object friends(Req r, boolean sleepingOnly) {
        User u = me(r);
        String today = StubData.now("yyyyMMdd");
        List<Object> list = new ArrayList<>();
        for (String id : u.friends) {
            User f = d.users.get(id);
            if (!sleepingOnly || !today.equals(f.activeDay)) {
                list.add(m("id", f.id, "nickname", f.nickname, "avatar", avatar(f), "coin", String.valueOf(f.coins),
                        "is_active", today.equals(f.activeDay) ? "1" : "0", "is_invited", u.id.equals(f.invitedBy) ? "1" : "0"));
            }
        }
        Map<String, Object> data = paged("friends", list, r, PAGE);
        Map<String, Object> share = m("share_from", 2, "title", u.nickname + "邀请你一起看书",
                "description", "填写邀请码 " + u.inviteCode + "，一起看书领金币", "link", url("h5/v1/invite/index?code=" + u.inviteCode),
                "image_link", url("img/share/invite.png"), "invite_code", u.inviteCode);
        data.put("haveFriends", list.isEmpty() ? "0" : "1");
        data.put("total_pages", String.valueOf(((Map<?, ?>) data.get("meta")).get("total_pages")));
        data.put("invite_data", share);
        data.put("weekup_data", share);
        return ok(data);
    }

    /** Coins to cash (COINS_PER_YUAN a yuan); the one-yuan withdrawal is once per user. */
    Object withdraw(Req r, int yuan, boolean oneYuan) {
        User u = me(r);
        int cost = yuan * COINS_PER_YUAN;
        check(!oneYuan || !u.oneYuanDone, ERR_REFUSED, "一元提现每个账号只能参加一次");
        check(u.phone != null, ERR_REFUSED, "请先绑定手机号");
        check(!oneYuan || u.wechatId != null, ERR_REFUSED, "请先绑定微信");
        check(u.coins >= cost, ERR_REFUSED, "金币不足，还差" + (cost - u.coins) + "金币");
        u.coins -= cost;
        u.oneYuanDone |= oneYuan;
        return ok(m("message", "提现" + yuan + "元已提交，预计1个工作日内到账", "coin", u.coins));
    }
}
