/*
 * Drives HomeActivity under Robolectric against a local server whose base URL is passed through
 * the reader.server system property. The Back test walks a fixed chain of steps. It closes the
 * server's screen popup, lets Back dismiss the shelf manage bar, switches to the shelf tab, opens
 * the exit dialog, dismisses it, then reopens and confirms it. Server error envelopes are pushed
 * straight into a ResponseConsumer to check the toast and the offline logout path. The popup test
 * checks that tapping the popup image starts a book detail screen. findText walks the view tree so
 * that a dialog button can be clicked by its visible text.
 */
package com.dalsavel.reader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.dalsavel.reader.TestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.activities.ui.ScreenPopupDialog;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.bookstore.ui.BookDetailActivity;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.home.ui.HomeExitDialog;
import com.dalsavel.reader.home.ui.HomePopViewManager;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.ui.dialog.OfflineNotificationDialog;
import com.dalsavel.reader.util.CommonMethod;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Static, so one server is shared by all tests of the class; the null check reuses it if the
     * class setup runs again in the same class loader.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        // Set on every class start so that activities built afterwards send their requests to this
        // server.
        System.setProperty("reader.server", server.baseUrl());
    }

    /**
     * Depth-first search that checks a node before its children and returns the first visible
     * TextView whose text equals the given text exactly. A hidden TextView never matches, but a
     * hidden ViewGroup is still searched. Returns null when nothing matches, so a caller that
     * clicks the result fails with a NullPointerException if the text is absent.
     */
    private static View findText(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backLeavesManageModeThenGoesToShelfThenAsksBeforeExit() throws Exception {
        // Saved before setup so the activity reads value 1 when it builds its screen, the same
        // value the loading test sees stored from the server config.
        MainApplication.mApplicationComponent.getGeneralCache().saveInt("KEY_NET_PROFIT_OPEN_STATUS", 1);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String exitDialog = HomeExitDialog.class.getName();
        // The server's popup comes first; it is closed before the Back presses.
        await(() -> home.dialogQueue.isDialogShowing(ScreenPopupDialog.class.getName()));
        home.findViewById(R.id.screen_popup_close).performClick();
        // The later Back steps depend on starting from the bookstore tab.
        assertEquals(HomeActivity.TAB_BOOKSTORE, home.getCurrentTab());

        // The shelf's manage bar goes first, and the shelf hears of it.
        final AtomicBoolean exited = new AtomicBoolean();
        // Only onExitManageMode does anything; it records that the listener was told when Back
        // closed the bar.
        home.showPopView(true, new HomePopViewManager.PopViewListener() {
            public void onDeleteClick() {
            }

            public void onUnselectAllClick() {
            }

            public void onSelectAllClick() {
            }

            public void onExitManageMode() {
                exited.set(true);
            }
        });
        assertTrue(home.getPopViewManager().isShowing());
        // First Back is taken by the manage bar, so the tab does not change.
        home.onBackPressed();
        assertTrue(exited.get());
        assertFalse(home.getPopViewManager().isShowing());
        assertEquals(HomeActivity.TAB_BOOKSTORE, home.getCurrentTab());

        // Second Back, from the bookstore, switches to the shelf instead of asking to exit.
        home.onBackPressed();
        assertEquals(HomeActivity.TAB_SHELF, home.getCurrentTab());
        assertFalse(home.dialogQueue.isDialogShowing(exitDialog));

        // On the shelf, a third Back opens the exit dialog, and a fourth Back only dismisses it
        // while the activity keeps running.
        home.onBackPressed();
        assertTrue(home.dialogQueue.isDialogShowing(exitDialog));
        home.onBackPressed();
        assertFalse(home.dialogQueue.isDialogShowing(exitDialog));
        assertFalse(home.isFinishing());

        // Back reopens the dialog, and clicking its confirm button, found by its text anywhere in
        // the decor view, finishes the activity.
        home.onBackPressed();
        findText(home.getWindow().getDecorView(), "退出").performClick();
        assertTrue(home.isFinishing());
    }

    /**
     * Builds an error envelope with the given code and title and runs it through an empty
     * ResponseConsumer, so the consumer's own error handling runs without any network call. Idling
     * the main looper afterwards lets any toast or dialog it posted appear before the caller
     * asserts.
     */
    private static void answer(int code, String title) throws Exception {
        BaseResponse response = new BaseResponse();
        response.errors = new BaseResponse.Errors();
        response.errors.code = code;
        response.errors.title = title;
        new ResponseConsumer<BaseResponse>() {
            public void onErrors(BaseResponse r) {
            }

            public void onSuccess(BaseResponse r) {
            }
        }.accept(response);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serverErrorsShowTheirTitleAndOfflineLogsOutWithItsDialog() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A saved token makes the user count as logged in, so the logout checked below can be
        // observed.
        UserModel.saveUserAuthorization("token");
        // This code is expected to surface only its title, as a toast.
        answer(44010112, "账号异常");
        assertEquals("账号异常", ShadowToast.getTextOfLatestToast());

        // This code, sent with no title, is expected to open the offline notification dialog and
        // clear the login.
        answer(44010111, null);
        assertTrue(home.dialogQueue.isDialogShowing(OfflineNotificationDialog.class.getName()));
        assertFalse(CommonMethod.isLoggedIn());
    }

    @Test
    public void serverPopupShowsAndItsClickOpensTheLink() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The popup comes asynchronously from the server, so the test waits for it.
        await(() -> home.dialogQueue.isDialogShowing(ScreenPopupDialog.class.getName()));
        assertTrue(home.dialogQueue.isDialogShowing(ScreenPopupDialog.class.getName()));
        // Tapping the image both dismisses the popup and starts the linked book's detail screen
        // with id 1005 from the server's popup data.
        home.findViewById(R.id.screen_popup_image).performClick();
        assertFalse(home.dialogQueue.isDialogShowing(ScreenPopupDialog.class.getName()));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1005", next.getStringExtra("id"));
    }
}
