package com.dalsavel.reader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.home.ui.HomeExitDialog;
import com.dalsavel.reader.home.ui.HomePopViewManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("reader.server", server.baseUrl());
    }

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
    public void backLeavesManageModeThenGoesToShelfThenAsksBeforeExit() {
        MainApplication.mApplicationComponent.getGeneralCache().saveInt("KEY_NET_PROFIT_OPEN_STATUS", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String exitDialog = HomeExitDialog.class.getName();
        assertEquals(HomeActivity.TAB_BOOKSTORE, home.getCurrentTab());

        // The shelf's manage bar goes first, and the shelf hears of it.
        final AtomicBoolean exited = new AtomicBoolean();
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
        home.onBackPressed();
        assertTrue(exited.get());
        assertFalse(home.getPopViewManager().isShowing());
        assertEquals(HomeActivity.TAB_BOOKSTORE, home.getCurrentTab());

        home.onBackPressed();
        assertEquals(HomeActivity.TAB_SHELF, home.getCurrentTab());
        assertFalse(home.dialogQueue.isDialogShowing(exitDialog));

        home.onBackPressed();
        assertTrue(home.dialogQueue.isDialogShowing(exitDialog));
        home.onBackPressed();
        assertFalse(home.dialogQueue.isDialogShowing(exitDialog));
        assertFalse(home.isFinishing());

        home.onBackPressed();
        findText(home.getWindow().getDecorView(), "退出").performClick();
        assertTrue(home.isFinishing());
    }
}
