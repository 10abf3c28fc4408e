/*
 * Opens books in the FBReader activity through the ReaderScreen helper and checks what the reader
 * shows and stores. Online books come from the server's data by id. A local text file is written
 * to the files dir and opened by its path. Pages are turned by taps at a fraction of the width or
 * by volume keys, and each animation is finished before the next turn. The shelf database lives on
 * across tests, so tests that check shelf state delete their book first. The login test calls the
 * server's login endpoints directly with OkHttp and then restarts the reader.
 */
package com.dalsavel.reader.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.readerad.ViewTypeResolver;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.ui.LoginActivity;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FBReaderTest {

    @BeforeClass
    public static void startServer() {
        // Server start-up is shared with ReaderScreen so that every reader test uses the same
        // setup.
        ReaderScreen.startServer();
    }

    private static BookProxyManager shelf() {
        return MainApplication.mApplicationComponent.getBookProxyManager();
    }

    @Test
    public void onlineBookOpensAtItsFirstChapterFromTheServer() throws Exception {
        ReaderScreen screen = new ReaderScreen(ReaderScreen.onlineBook("1001"));
        // Chapter indexes count from 1; the title and text come from the first chapter of book
        // 1001 in the server's data.
        assertEquals(1, screen.chapterIndex());
        assertEquals("溪边古剑", screen.app.getTextView().getModel().Title);
        assertTrue(screen.app.getTextView().getModel().getText().contains("陆远"));
        assertEquals(4, screen.activity.getChapters().size());
        // the catalog was stored: the next open reads it from the database
        assertEquals(3, MainApplication.mApplicationComponent.getChapterProxyManager().queryChapters("1001").blockingFirst().size());
    }

    @Test
    public void coinRulesShowOnceOverTheFirstChapterShown() throws Exception {
        // With this reward value saved, the first book opened shows the coin rules popup.
        MainApplication.mApplicationComponent.getGeneralCache().saveString("KEY_TIMING_REWARD_SECOND", "60");
        ReaderScreen screen = new ReaderScreen(ReaderScreen.onlineBook("1001"));
        assertTrue(screen.app.isPopupShowing("coin_reward_rule_popup"));
        // The first screen is finished before the second book opens; the rules popup shows only
        // once, so book 1002 gets none.
        screen.activity.finish();
        assertFalse(new ReaderScreen(ReaderScreen.onlineBook("1002")).app.isPopupShowing("coin_reward_rule_popup"));
    }

    @Test
    public void nextPageTurnAdvancesCounterAndCrossesIntoNextChapter() throws Exception {
        ReaderScreen screen = new ReaderScreen(ReaderScreen.onlineBook("1002"));
        // pageStateManager and its pageCounter are private, so they are read by reflection.
        ViewTypeResolver resolver = ReflectionHelpers.getField(screen.layout.getViewManager(), "pageStateManager");
        // Turning as many times as the first chapter has pages goes one page past its end, into
        // chapter 2.
        int pages = screen.app.getTextView().pagePosition().Total;
        for (int i = 0; i < pages; i++) {
            // Each turn waits for the next page, taps at 90% of the width to go forward, and ends
            // the animation before the next turn.
            screen.awaitNextPage();
            screen.tap(0.9f);
            screen.finishAnimation();
        }
        // The counter starts at 1 for the first page shown and gains one per turn, so with 5 pages
        // it ends at 6.
        assertEquals(1 + pages, (int) ReflectionHelpers.getField(resolver, "pageCounter"));
        assertEquals(2, screen.chapterIndex());
        assertEquals(1, screen.app.getTextView().pagePosition().Current);
        // The book's current chapter id follows the reader into the second chapter.
        assertEquals("100202", screen.activity.getBaseBook().getBookChapterId());
    }

    @Test
    public void volumeKeyTurnsThePageBack() throws Exception {
        ReaderScreen screen = new ReaderScreen(ReaderScreen.onlineBook("1003"));
        screen.awaitNextPage();
        screen.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        screen.finishAnimation();
        int chapter = screen.chapterIndex();
        int page = screen.app.getTextView().pagePosition().Current;
        // A forward turn lands on page 2, or on chapter 2 if chapter 1 has one page, so either
        // outcome is accepted.
        assertTrue(chapter == 2 || page == 2);
        // From either case, volume up must return to the first page of chapter 1.
        screen.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        screen.finishAnimation();
        assertEquals(1, screen.chapterIndex());
        assertEquals(1, screen.app.getTextView().pagePosition().Current);
    }

    @Test
    public void leavingAnOffShelfBookAndPressingOkPutsItOnTheShelf() throws Exception {
        // the database outlives a test
        shelf().deleteBooks(Collections.singletonList("1004")).blockingFirst();
        ReaderScreen screen = new ReaderScreen(ReaderScreen.onlineBook("1004"));
        // Back on a book not on the shelf opens the exit popup instead of leaving at once.
        screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.app.isPopupShowing("control_show_read_exit_popup"));
        screen.activity.findViewById(R.id.join_ok).performClick();
        // The shelf write is asynchronous, so the test polls; the book is saved at the chapter
        // being read, 100401.
        TestSupport.await(() -> shelf().isBookInShelf("1004").blockingFirst());
        assertTrue(screen.activity.isFinishing());
        assertEquals("100401", shelf().queryBookById("1004").blockingFirst().getBookChapterId());
    }

    @Test
    public void leavingAndCancellingKeepsTheBookOffTheShelf() throws Exception {
        // the database outlives a test
        shelf().deleteBooks(Collections.singletonList("1005")).blockingFirst();
        ReaderScreen screen = new ReaderScreen(ReaderScreen.onlineBook("1005"));
        screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.activity.findViewById(R.id.join_cancel).performClick();
        // Gives pending work time to finish before the checks.
        screen.idle(300);
        assertTrue(screen.activity.isFinishing());
        assertFalse(shelf().isBookInShelf("1005").blockingFirst());
    }

    @Test
    public void localTextBookOpensFromItsFileAndTheMenuSliderCountsPagesFromZero() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local.txt");
        StringBuilder text = new StringBuilder();
        // 200 numbered paragraphs fill several pages, and finding the last one, number 199, shows
        // the whole file was read.
        for (int i = 0; i < 200; i++) {
            text.append("第").append(i).append("段：本地导入的文本，一段接一段地排成很多页。\n");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes("UTF-8"));
        }
        // No chapter id and the file path as the last argument; the reader loads the text from
        // that file.
        KMBook book = new KMBook("local-1", "0", "1", "本地书", "", "", "", "", 0L, file.getPath());
        ReaderScreen screen = new ReaderScreen(book);
        assertTrue(screen.app.getTextView().getModel().getText().contains("第199段"));
        int total = screen.app.getTextView().pagePosition().Total;
        assertTrue(total > 2);
        // A tap in the middle opens the menu rather than turning a page.
        screen.tap(0.5f);
        SeekBar slider = screen.activity.findViewById(R.id.schedule_seekbar_seek);
        // The slider counts pages from 0, so with 7 pages its max is 6 and the first page sits at
        // 0.
        assertEquals(total - 1, slider.getMax());
        assertEquals(0, slider.getProgress());
    }
    @Test
    public void aLoginOnlyChapterAsksForALoginThatLeadsBackToIt() throws Exception {
        // An empty token means logged out, so opening at chapter 100802 shows the offline popup.
        UserModel.saveUserAuthorization("");
        KMBook book = new KMBook("1008", "0", "0", "河流尽头", "程素", "100802", "", "", 0L, "");
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class,
                new Intent(RuntimeEnvironment.getApplication(), FBReader.class).putExtra("book", book)).setup();
        // ZLApplication.Instance() holds the app the reader just created; the cast gives access to
        // its popups and text view.
        final FBReaderApp app = (FBReaderApp) ZLApplication.Instance();
        TestSupport.await(() -> app.isPopupShowing("offline_popup"));
        reader.get().findViewById(R.id.fb_offline_login).performClick();
        // The login button starts LoginActivity while the reader stays open underneath.
        assertEquals(LoginActivity.class.getName(), shadowOf(reader.get()).getNextStartedActivity().getComponent().getClassName());

        // Logged in meanwhile (as the data set's WeChat user), then back from the login screen.
        OkHttpClient http = new OkHttpClient();
        // The server is asked for a login state and then for a login with it, and the returned
        // token is saved as the login screen would save it.
        String base = System.getProperty("reader.server");
        String state = JsonParser.parseString(http.newCall(new Request.Builder().url(base + "api/v1/login/wechat-state").build())
                .execute().body().string()).getAsJsonObject().getAsJsonObject("data").get("state").getAsString();
        String login = http.newCall(new Request.Builder().url(base + "api/v1/login/wechat-login").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"state\":\"" + state + "\",\"verify\":\"wx-10004\"}")).build())
                .execute().body().string();
        UserModel.saveUserAuthorization(JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("token").getAsString());
        // Running the activity through stop, restart and resume makes it load the chapter again
        // with the new token, which now opens on the chapter titled below.
        reader.pause().stop().restart().start().resume();
        TestSupport.await(() -> app.getTextView().getModel() != null && "河上".equals(app.getTextView().getModel().Title));
        assertFalse(reader.get().isFinishing());
        // Cleared so later tests start logged out.
        UserModel.saveUserAuthorization("");
    }
}
