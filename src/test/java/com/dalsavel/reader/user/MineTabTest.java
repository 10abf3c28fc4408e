/*
 * Hosts UserFragment in a plain FragmentActivity and checks the mine tab. Logged out, the header
 * shows the login prompt and opens LoginActivity. Logged in on the stub server, the nickname is
 * filled in from the server's profile. The help row opens the issue list. Each host comes from
 * start(), so it is destroyed after the test.
 */
package com.dalsavel.reader.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.feedback.ui.IssueListActivity;
import com.dalsavel.reader.user.ui.LoginActivity;
import com.dalsavel.reader.user.ui.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends UserTestSupport {

    private FragmentActivity host() {
        FragmentActivity host = start(FragmentActivity.class);
        // commitNow adds the fragment synchronously, so its views can be found as soon as host()
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();
        return host;
    }

    @Test
    public void loggedOutTheHeaderOpensLogin() {
        FragmentActivity host = host();
        assertEquals("点击登录", ((TextView) host.findViewById(R.id.tv_nick_name)).getText().toString());
        host.findViewById(R.id.ll_user_head).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTheProfileComesFromTheServer() throws Exception {
        login("13800000002");
        final TextView nickname = host().findViewById(R.id.tv_nick_name);
        // The nickname arrives asynchronously from the server, so it is polled instead of asserted
        // once. The expected value is what the stub server holds for this phone.
        TestSupport.await(() -> "山海客".equals(nickname.getText().toString()));
    }

    @Test
    public void theHelpRowOpensHelpAndFeedback() {
        FragmentActivity host = host();
        host.findViewById(R.id.tv_user_help).performClick();
        assertEquals(IssueListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
