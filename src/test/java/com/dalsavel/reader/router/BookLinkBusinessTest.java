package com.dalsavel.reader.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dalsavel.reader.bookstore.ui.BookDetailActivity;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.web.ui.BaseWebActivity;
import com.dalsavel.reader.web.ui.BrowserFrgtActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookLinkBusinessTest {

    /**
     * Returns and removes the oldest started intent, or null when none is queued.
     * ApplinkRouterTest uses it as well.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * JUnit builds a new test instance per test, so each test gets its own freshly set-up activity
     * to start links from.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void detailLinkOpensBookDetailWithItsId() {
        BookLinkBusiness.startLink(activity, "freereader://reader_detail?param={\"id\":\"1001\"}");
        Intent intent = next();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra("id"));
        // the same link percent-encoded, as a web page or push would send it
        BookLinkBusiness.startLink(activity, "freereader://reader_detail?param=" + Uri.encode("{\"id\":\"1004\"}"));
        assertEquals("1004", next().getStringExtra("id"));
    }

    @Test
    public void readerLinkOpensTheBook() {
        BookLinkBusiness.startLink(activity, "freereader://reader_open?param={\"id\":\"1002\",\"title\":\"T\",\"chapterId\":\"100203\"}");
        Intent intent = next();
        assertEquals(FBReader.class.getName(), intent.getComponent().getClassName());
        KMBook book = (KMBook) intent.getSerializableExtra("book");
        assertEquals("1002", book.getBookId());
    }

    @Test
    public void webLinksOpenWebPages() {
        BookLinkBusiness.startLink(activity, "www.example.com/page");
        Intent intent = next();
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.example.com/page", intent.getStringExtra("url"));
        // a new page asked for from a web page stacks a browser screen; its url keeps its own '&'
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, new Intent().putExtra("url", "http://127.0.0.1/")).setup().get();
        // Takes one intent off the queue, so the next read returns the one started by the link
        // below.
        next();
        // The url already has a query, so cache_mode is appended with '&', and the url's own
        // "a=1&b=2" survives the JSON parsing intact.
        BookLinkBusiness.startLink(web, "freereader://webview_newweb?param={\"url\":\"http://h/p?a=1&b=2\",\"cache_mode\":\"2\"}");
        intent = next();
        assertEquals(BrowserFrgtActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://h/p?a=1&b=2&cache_mode=2", intent.getStringExtra("url"));
    }

    @Test
    public void mineLinkOpensTheUserTab() {
        BookLinkBusiness.startLink(activity, "freereader://usercenter");
        Intent intent = next();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(HomeActivity.userTabIndex, intent.getIntExtra("EXTRA_HOME_ACTIVITY", -1));
    }

    @Test
    public void badLinksOnlyTellOrDoNothing() {
        // A null context and an empty link produce nothing but the format-error toast.
        BookLinkBusiness.startLink(null, "");
        assertEquals("参数格式错误", ShadowToast.getTextOfLatestToast());
        BookLinkBusiness.startLink(activity, "freereader://no_such_page");
        // Neither an unknown page nor a param that is not JSON starts an activity, and the unknown
        // page matches with result 0.
        BookLinkBusiness.startLink(activity, "freereader://reader_detail?param=not json");
        assertNull(next());
        assertEquals(0, BookURLMatcher.getInstance().match("freereader://no_such_page").match_result);
    }

    @Test
    public void jsCallbackReachesTheCallingPage() {
        WebView webView = new WebView(activity);
        // The web view passed with the link is where the callback named in the param, onPush, is
        // later run.
        BookLinkBusiness.startLink(activity, "freereader://request_permission?param={\"call_back\":\"onPush\"}", webView);
        // Posting result "1" for code 52 loads a javascript: url that calls onPush with that
        // result.
        BookLinkBusiness.postWebViewCallback(52, "1");
        assertEquals("javascript:onPush(1)", shadowOf(webView).getLastLoadedUrl());
        // a callback goes once
        BookLinkBusiness.postWebViewCallback(52, "0");
        // The second post leaves the last loaded url unchanged, so the callback is used up after
        // one call.
        assertEquals("javascript:onPush(1)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shareAndDownloadLinksCarryTheirData() {
        BookURLMatcher.MatchResult share = BookURLMatcher.getInstance().match("freereader://share?param={\"link\":\"http://s/\",\"share_from\":2}");
        // share_from arrives in the JSON as a number and is read back as the int 2.
        assertEquals(22, share.match_result);
        assertEquals(2, share.shareEntity.getShare_from());
        BookURLMatcher.MatchResult apk = BookURLMatcher.getInstance().match(
                "freereader://download_addown?param={\"url\":\"http://d/a.apk\",\"package_name\":\"com.x\"}");
        assertEquals(4, apk.match_result);
        // For the download link, package_name ends up in path and the APK url in matcherJson.
        assertEquals("com.x", apk.path);
        assertNotNull(apk.matcherJson.getUrl());
    }
}
