/*
 * Maps a link to a MatchResult through one shared instance. The constructor fills a table from
 * lower-case host names to codes, and match checks the scheme and then looks the host up in lower
 * case. For any hierarchical link, web addresses included, the query's param value is then decoded
 * and parsed as JSON into MatcherJson. For codes 4, 22 and 23 it is also read into the package
 * name, the share data or the invite data. Parse errors are logged, and the fields already set are
 * kept.
 */
package com.dalsavel.reader.router;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.km.social.entity.InviteDataEntity;
import com.km.social.entity.ModuleShareEntity;
import com.dalsavel.reader.util.AppLogger;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses the app's links. An app link is freereader://HOST?param=JSON: HOST gives the match code
 * that BookLinkBusiness switches on, JSON (MatcherJson) the book, page url, callback and so on.
 * A link of any other scheme is a web address: code -1 with the link itself as host. For app links
 * by port (ApplinkRouter) only the param JSON is read. An unknown host gives code 0.
 */
public class BookURLMatcher {
    /**
     * Compared with the link's scheme ignoring case.
     */
    public static final String SCHEME = "freereader";
    private static final BookURLMatcher INSTANCE = new BookURLMatcher();
    /**
     * Host name to code; every key is lower case because match lowers the host before the lookup.
     */
    private final Map<String, Integer> codes = new HashMap<>();
    private final Gson gson = new Gson();

    /**
     * Code 35 has no host, and codes 8 and 9 have several host names each; a host added twice
     * keeps the later code, because put replaces.
     */
    private BookURLMatcher() {
        add(1, "reader_open");
        add(2, "reader_detail");
        add(3, "webview_newweb");
        add(4, "download_addown");
        add(5, "message");
        add(6, "taskcenter");
        add(7, "invitecode");
        add(8, "mywallet", "mywallet_coin", "mywallet_cash");
        add(9, "myfriend", "invitation_invitefriend");
        add(10, "public_test");
        add(11, "homepage");
        add(12, "login_back");
        add(13, "settings");
        add(14, "settings_bindphone");
        add(15, "settings_baseinfo");
        add(16, "bookstore_recommend");
        add(17, "bookstore_male");
        add(18, "bookstore_female");
        add(19, "bookstore_tushu");
        add(20, "webview");
        add(21, "coin_exchange");
        add(22, "share");
        add(23, "share_list");
        add(24, "clipboard");
        add(25, "exchange");
        add(26, "settings_bindwechat");
        add(27, "web_slide_close");
        add(28, "web_slide_open");
        add(29, "web_refresh_close");
        add(30, "web_refresh_open");
        add(31, "logout");
        add(32, "usercenter");
        add(33, "statistic");
        add(34, "version_update");
        add(36, "bookshelf");
        add(37, "classify");
        add(38, "settings_account");
        add(39, "settings_about");
        add(40, "local_import");
        add(41, "help_feedback");
        add(42, "feedback_info");
        add(43, "open_push");
        add(44, "book_unshelved");
        add(45, "web_reload");
        add(46, "feedback");
        add(47, "open_wechat");
        add(48, "reading_record");
        add(49, "app_manager");
        add(50, "save_image");
        add(51, "web_back_disable");
        add(52, "request_permission");
        add(53, "sign_in");
        add(54, "bookshelf_refresh");
    }

    /**
     * Every host given maps to the same code, and names must be lower case or match never finds
     * them.
     */
    private void add(int code, String... hosts) {
        for (String host : hosts) {
            codes.put(host, code);
        }
    }

    public static BookURLMatcher getInstance() {
        return INSTANCE;
    }

    public MatchResult match(String url) {
        // A null or empty string gives code 0 with no host, and surrounding spaces are trimmed
        // before parsing.
        return TextUtils.isEmpty(url) ? new MatchResult() : match(Uri.parse(url.trim()));
    }

    public MatchResult match(Uri uri) {
        MatchResult result = new MatchResult();
        if (uri == null) {
            return result;
        }
        // equalsIgnoreCase is false for a null scheme, so a scheme-less string such as "abc"
        // counts as a web address with code -1.
        if (SCHEME.equalsIgnoreCase(uri.getScheme())) {
            result.host = uri.getHost();
            Integer code = result.host == null ? null : codes.get(result.host.toLowerCase());
            result.match_result = code == null ? 0 : code;
        } else {
            result.match_result = -1;
            result.host = uri.toString();
        }
        // The JSON after "param=", percent-encoded or not, read to the end of the query so that a
        // url inside it may keep its own '&' parameters.
        String query = uri.isHierarchical() ? uri.getEncodedQuery() : null;
        int start = query == null ? -1 : query.indexOf("param=");
        // "param=" must start the query or follow an '&', so a key like "xparam=" is not taken: in
        // "a=1&param={...}" start is 4 and the character before it is '&'.
        if (start < 0 || (start > 0 && query.charAt(start - 1) != '&')) {
            return result;
        }
        try {
            // start + 6 skips the six characters of "param=".
            JsonElement element = JsonParser.parseReader(new JsonReader(new StringReader(Uri.decode(query.substring(start + 6)))));
            // A JSON array or primitive leaves every JSON field null, while the code and host stay
            // set.
            if (element.isJsonObject()) {
                JsonObject json = element.getAsJsonObject();
                result.matcherJson = gson.fromJson(json, MatcherJson.class);
                // Code 4 takes the package name from the same JSON into path; for 22 and 23 the
                // whole object is read a second time as the share or invite entity.
                if (result.match_result == 4 && json.has("package_name")) {
                    result.path = json.get("package_name").getAsString();
                } else if (result.match_result == 22) {
                    result.shareEntity = gson.fromJson(json, ModuleShareEntity.class);
                } else if (result.match_result == 23) {
                    result.inviteDataEntity = gson.fromJson(json, InviteDataEntity.class);
                }
            }
        } catch (RuntimeException e) {
            // Gson's parse errors are RuntimeExceptions and end here; the result keeps the fields
            // set before the failure, so matcherJson stays set if only the share entity fails.
            AppLogger.logErrorArgs(e);
        }
        return result;
    }

    /**
     * A new result has code 0 and every other field null.
     */
    public static class MatchResult {
        /** The link's code; -1 a web address, 0 unknown. */
        public int match_result;
        /**
         * For an app link this is the host as the link gave it, not lowered; for a web address it
         * is the whole link.
         */
        public String host;
        /** Download links: the app's package name; set to the download type by some callers. */
        public String path;
        /**
         * Set whenever the param value is a JSON object, whatever the code.
         */
        public MatcherJson matcherJson;
        /**
         * Filled only for code 22.
         */
        public ModuleShareEntity shareEntity;
        /**
         * Filled only for code 23.
         */
        public InviteDataEntity inviteDataEntity;
    }

    /**
     * The param JSON of a link.
     */
    public static class MatcherJson {
        /**
         * The default Gson fills these fields by their names, so the JSON keys must match them
         * exactly, such as "image_link" or "call_back".
         */
        public String id;
        public String type;
        public String title;
        public String author;
        public String chapterId;
        public String image_link;
        public String url;
        /**
         * Gson sets private fields by reflection as well; the code here reads them only through
         * the getters below.
         */
        private String call_back;
        private String cache_mode;
        private String content;
        private String file_name;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCall_back() {
            return call_back;
        }

        public void setCall_back(String call_back) {
            this.call_back = call_back;
        }

        /**
         * The getter name differs from the field, but the JSON key is still "cache_mode".
         */
        public String getCacheMode() {
            return cache_mode;
        }

        public String getContent() {
            return content;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }
    }
}
