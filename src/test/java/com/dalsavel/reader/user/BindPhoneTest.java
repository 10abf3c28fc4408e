/*
 * Checks binding a phone to a logged-in account on the stub server. sendCode fills in the phone,
 * opens and passes the slide captcha so the server sends a code, reads that code from the server's
 * log and types it in. The tests then press confirm. Either the new phone must reach both
 * UserModel and the server's user info, or a phone that already belongs to another account must
 * bring up the bind-failure dialog and leave the local phone empty.
 */
package com.dalsavel.reader.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.shumei.ui.SMCaptchaDialog;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.ui.BindPhoneActivity;
import com.dalsavel.reader.user.ui.dialog.BindWeixinFailDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends UserTestSupport {

    /** Passes the slide captcha, whose token sends the code to phone, and enters that code. */
    private BindPhoneActivity sendCode(final String phone) throws Exception {
        BindPhoneActivity activity = start(BindPhoneActivity.class);
        ((EditText) activity.findViewById(R.id.et_input_phone_number)).setText(phone);
        activity.showDialog(SMCaptchaDialog.class);
        // Advances the paused main looper by 400 ms so the dialog's posted and delayed work runs
        // before its captcha view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewGroup captcha = activity.getDialogHelper().getDialog(SMCaptchaDialog.class).getCaptchaView().findViewById(R.id.ll_shumei_sm_captcha);
        // Clicking the first child of the captcha layout passes the captcha here. code(phone)
        // stays null until the server has logged a code, so await polls for it.
        captcha.getChildAt(0).performClick();
        TestSupport.await(() -> code(phone) != null);
        ((EditText) activity.findViewById(R.id.et_bind_msg_vercode)).setText(code(phone));
        return activity;
    }

    @Test
    public void theCodeSentAfterTheCaptchaBindsThePhone() throws Exception {
        String token = login("13700000010");
        final BindPhoneActivity activity = sendCode("13700000011");
        activity.findViewById(R.id.confirm_bind_btn).performClick();
        TestSupport.await(activity::isFinishing);
        assertEquals("13700000011", UserModel.getUserPhone());
        assertEquals("13700000011", call("api/v1/user/info", null, token).get("phone").getAsString());
    }

    @Test
    public void aPhoneOfAnotherAccountIsRefused() throws Exception {
        login("13700000012");
        // 13800000001 is the account that FriendsTest and WithdrawDialogTest log in as, so binding
        // it to this new account has to be refused.
        final BindPhoneActivity activity = sendCode("13800000001");
        activity.findViewById(R.id.confirm_bind_btn).performClick();
        TestSupport.await(() -> activity.getDialogHelper().isDialogShowing(BindWeixinFailDialog.class.getName()));
        // After the refusal, the locally stored phone stays empty, as it was right after the fresh
        // login.
        assertTrue(UserModel.getUserPhone().isEmpty());
    }
}
