/*
 * Exercises what a logged-in user's actions report to the server: the daily active mark, the
 * reading-time upload, a share reward, and the WeChat login check when the app is missing. Results
 * are read from the general cache or from the coin balance the stub server returns. Both are
 * polled with await because the reports are sent asynchronously.
 */
package com.dalsavel.reader.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.share.ShareActionListener;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.util.CommonMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends UserTestSupport {

    private static KMBook book(String chapterId) {
        KMBook book = new KMBook("1001", "1", "书一", "作者", "", "3", "100103");
        book.setBookChapterId(chapterId);
        return book;
    }

    @Test
    public void theDailyActiveReportIsMarkedOncePerDay() throws Exception {
        login("13700000020");
        ActiveRecordReporter.reportActiveRecord();
        // The marker joins the daily date key and the account id with &, so a new day or another
        // account produces a different value.
        final String marker = CommonMethod.getDailyDateKey() + "&" + UserModel.getUserAccountID();
        TestSupport.await(() -> marker.equals(MainApplication.mApplicationComponent.getGeneralCache().getString("KEY_ACTIVE_RECORD_DATE", "")));
    }

    /** 5 minutes read with a 2-minute pause uploads 3 minutes: 30 coins on top of the 100 for a new user. */
    @Test
    public void readingTimeLeavesPausesOut() throws Exception {
        final String token = login("13700000021");
        ReadingTimeTracker tracker = ReadingTimeTracker.getInstance();
        // The tracker is a single shared instance, so reset clears any state an earlier test left
        // in it.
        tracker.reset();
        tracker.recordReading(book("100101"));
        long now = System.currentTimeMillis();
        set(ReadingTimeTracker.class, tracker, "readStartTime", now - 5 * 60000);
        tracker.pause();
        set(ReadingTimeTracker.class, tracker, "pauseStartTime", now - 2 * 60000);
        tracker.resume();
        // Recording a second chapter sends the elapsed time. 3 minutes at 10 coins a minute adds
        // 30 to the 100 a new account starts with.
        tracker.recordReading(book("100102"));
        TestSupport.await(() -> coins(token) == 130);
    }

    @Test
    public void aShareEarnsItsCoins() throws Exception {
        final String token = login("13700000022");
        // The share success is credited on the server, taking a new account's 100 coins to 110.
        new ShareActionListener(null, 2).onShareSuccess("WEIXIN");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        TestSupport.await(() -> coins(token) == 110);
    }

    @Test
    public void weChatLoginWithNoWeChatAppSaysSo() {
        assertFalse(WechatLoginManager.getInstance().loginWithWechat("test", RuntimeEnvironment.getApplication(), true));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
