/*
 * Covers the login screen and the WeChat reply path. A phone login through the real buttons, with
 * the code read from the stub server's log, must leave a token, nickname, phone and account id in
 * the app. An empty code keeps the button disabled, and a wrong one is refused with a toast. A
 * cancel reply, built and sent the way the WeChat SDK sends it, must be routed to WXEntryActivity,
 * which finishes and shows a toast.
 */
package com.dalsavel.reader.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.ui.LoginActivity;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends UserTestSupport {

    private LoginActivity open(String phone) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_msg_phone_et)).setText(phone);
        return activity;
    }

    @Test
    public void loginWithTheSentCodeKeepsTokenAndProfile() throws Exception {
        final LoginActivity activity = open("13700000001");
        activity.findViewById(R.id.tv_login_msg_phone_vercode).performClick();
        // Waits until the code request for this phone has gone through, which is when
        // sendCaptchaEnable with 0 turns false.
        TestSupport.await(() -> !UserModel.sendCaptchaEnable(0, "13700000001"));
        // A second request within the minute is refused locally.
        activity.findViewById(R.id.tv_login_msg_phone_vercode).performClick();
        assertEquals("验证码已发送，请稍后再试", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.login_msg_vercode_et)).setText(code("13700000001"));
        // The button becomes enabled only once a code is typed; the other test checks that it is
        // disabled while the field is empty.
        assertTrue(activity.findViewById(R.id.login_msg_btn).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.login_msg_btn).performClick();
        TestSupport.await(activity::isFinishing);
        assertTrue(CommonMethod.isLoggedIn());
        assertEquals("书友0001", UserModel.getNickname());
        assertEquals("13700000001", UserModel.getUserPhone());
        // Only checks that an account id was stored, not its value.
        assertFalse(UserModel.getUserAccountID().isEmpty());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() throws Exception {
        final LoginActivity activity = open("13700000002");
        assertFalse(activity.findViewById(R.id.login_msg_btn).isEnabled());
        ((EditText) activity.findViewById(R.id.login_msg_vercode_et)).setText("0000");
        activity.findViewById(R.id.login_msg_btn).performClick();
        TestSupport.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonMethod.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatsReplyReachesTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // No WeChat on this phone: the login asks nothing, yet stands as a login.
        assertFalse(WechatLoginManager.getInstance().loginWithWechat("test", app, false));
        // WeChat's answer to the app, sent as WeChat sends it: the user cancelled.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The SDK's send call ends in an activity start for this package. The application shadow
        // records that start, and it is read back below as reply.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        Intent reply = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
        // setup() runs the full lifecycle; during it WXEntryActivity handles the reply and
        // finishes itself.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get().isFinishing());
        assertEquals("已取消微信登录", ShadowToast.getTextOfLatestToast());
    }
}
