/*
 * Checks that profile edits made through the screens reach both the local UserModel and the stub
 * server's user info. The nickname test first enters a name with a space and punctuation and
 * expects the validation toast. It then enters a valid name that finishes the screen. The gender
 * test opens the gender choice, picks the male row and waits for the stored gender to become 1.
 */
package com.dalsavel.reader.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.ui.BaseInfoActivity;
import com.dalsavel.reader.user.ui.NickNameSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends UserTestSupport {

    @Test
    public void aNicknameChangeReachesTheServerAndUserModel() throws Exception {
        String token = login("13700000003");
        final NickNameSettingActivity activity = start(NickNameSettingActivity.class);
        EditText input = activity.findViewById(R.id.et_user_nickname);
        input.setText("坏 名字!");
        activity.findViewById(R.id.tv_user_modify).performClick();
        assertEquals("昵称只能包含中文、字母、数字和下划线", ShadowToast.getTextOfLatestToast());

        input.setText("新名字");
        // Runs the work the first click left on the main looper before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_user_modify).performClick();
        TestSupport.await(activity::isFinishing);
        assertEquals("新名字", UserModel.getNickname());
        assertEquals("新名字", call("api/v1/user/info", null, token).get("nickname").getAsString());
    }

    @Test
    public void aGenderChangeReachesTheServerAndUserModel() throws Exception {
        String token = login("13700000004");
        BaseInfoActivity activity = start(BaseInfoActivity.class);
        activity.findViewById(R.id.ll_user_gender).performClick();
        // Idles the looper so the work posted by the gender row's click runs before the male row
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_user_gender_man).performClick();
        // Gender is stored as the string 1; the screen shows it as the male label and the server
        // echoes the same value.
        TestSupport.await(() -> "1".equals(UserModel.getGender()));
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_user_gender)).getText().toString());
        assertEquals("1", call("api/v1/user/info", null, token).get("gender").getAsString());
    }
}
