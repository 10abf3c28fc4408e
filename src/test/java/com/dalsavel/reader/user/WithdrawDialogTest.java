/*
 * Checks WithdrawDialog on its own and inside the withdrawal flow. The first test shows a type 2
 * dialog, whose action closes it and opens BindPhoneActivity. It then shows a type 1 dialog built
 * with an amount and a nickname, whose action calls the listener. The second test logs in with a
 * phone and a WeChat nickname set, and stores the one-yuan URL in the general cache. It then opens
 * the exchange link, passes the slide captcha and confirms in the type 1 dialog, and expects 10000
 * coins to be taken.
 */
package com.dalsavel.reader.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.ui.BindPhoneActivity;
import com.dalsavel.reader.user.ui.dialog.WithdrawDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDialogTest extends UserTestSupport {

    @Test
    public void eachTypeShowsItsPromptAndAction() {
        Activity activity = start(Activity.class);
        WithdrawDialog bindPhone = new WithdrawDialog(activity);
        bindPhone.setDialogType(2);
        bindPhone.show();
        // Runs the main looper's pending work so the dialog's texts are in place before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绑定手机号", ((TextView) bindPhone.findViewById(R.id.user_tips_title)).getText().toString());
        bindPhone.findViewById(R.id.tv_open_envelope).performClick();
        assertFalse(bindPhone.isShowing());
        // Closing the dialog alone is not enough: the activity must also have started the bind
        // screen.
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        final AtomicBoolean confirmed = new AtomicBoolean();
        WithdrawDialog confirm = new WithdrawDialog(activity, "￥ 1.00", "微信昵称");
        confirm.setDialogType(1);
        confirm.setListener(() -> confirmed.set(true));
        confirm.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The nickname passed to the constructor appears after a fixed label and colon.
        assertEquals("微信昵称：微信昵称", ((TextView) confirm.findViewById(R.id.user_tips_wx)).getText().toString());
        confirm.findViewById(R.id.tv_open_envelope).performClick();
        assertTrue(confirmed.get());
    }

    /** The one-yuan withdrawal: slide captcha, confirm (type 1), then the server's answer (type 4). */
    @Test
    public void oneYuanIsWithdrawnAfterTheCaptchaAndTheConfirmation() throws Exception {
        final String token = login("13800000001");
        UserModel.updateUserPhone("13800000001");
        // This stored WeChat nickname is the one the confirm dialog must show later.
        UserModel.updateWechatNickname("晨读");
        // The flow reads the one-yuan withdrawal URL from the general cache under this key, so it
        // is saved before the link is opened.
        MainApplication.mApplicationComponent.getGeneralCache().saveString("ONE_YUAN_GET_CASH_URL", "https://api.example/api/v1/withdraw/one-yuan");
        int before = coins(token);
        Activity activity = start(Activity.class);
        BookLinkBusiness.startLink(activity, "freereader://exchange");
        // 400 ms of main-looper time lets the captcha appear before its layout is looked up in the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((ViewGroup) activity.findViewById(R.id.ll_shumei_sm_captcha)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("微信昵称：晨读", ((TextView) confirm.findViewById(R.id.user_tips_wx)).getText().toString());
        confirm.findViewById(R.id.tv_open_envelope).performClick();
        // Waits until a newer dialog, the server's answer, has replaced the confirmation.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != confirm);
        // The one-yuan withdrawal must lower the balance by exactly 10000 coins.
        assertEquals(before - 10000, coins(token));
    }
}
