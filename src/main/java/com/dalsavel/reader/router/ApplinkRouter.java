/*
 * Turns an app-link Uri into a screen to open, choosing the branch by the Uri's port number.
 * BookURLMatcher parses the same Uri into a MatcherJson that supplies ids, titles and URLs to the
 * branches that need them. Every branch calls Router with true for its last flag. Book-store
 * branches first open the home screen on its book-store tab and then post a book-store event whose
 * code selects the sub-tab. A port not listed among the constants matches no case, so nothing
 * happens.
 */
package com.dalsavel.reader.router;

import android.content.Context;
import android.net.Uri;

import com.km.skin.util.TextUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.ToastHelper;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.user.model.UserModel;

public class ApplinkRouter {
    private static final int PORT_BOOK_READER_OPEN = 1000;//打开阅读界面
    private static final int PORT_BOOK_READER_DETAIL = 1001; //打开详情界面
    private static final int PORT_NEWWEBVIEW = 1002;// 打开新webview界面
    private static final int PORT_BOOKSTORE_TUSHU = 1003;// 选中书城图书tab
    private static final int PORT_BOOKSTORE_FEMALE = 1004;// 选中书城女生tab
    private static final int PORT_BOOKSTORE_MALE = 1005;// 选中书城男生tab
    private static final int PORT_BOOKSTORE_RECOMMEND = 1006;// 选中书城推荐tab
    private static final int PORT_LOGIN = 1007;// 打开登录界面（在该界面退出登录，打开该界面自动先退出登录）
    private static final int PORT_SETTINGS_BASEINFO = 1008;// 打开个人信息界面
    private static final int PORT_TASKCENTER = 1009; // 打开任务中心界面
    private static final int PORT_FEEDBACK = 1010; // 打开意见反馈界面
    private static final int PORT_HELP_FEEDBACK = 1011; // 打开常见问题列表

    /**
     * The port alone picks the branch; the matcher result is read before the switch but is only
     * used by the reader, detail and web branches.
     */
    public static void startLink(Context context, Uri uri){
        int port = uri.getPort();
        BookURLMatcher.MatcherJson matcherJson = BookURLMatcher.getInstance().match(uri).matcherJson;
        switch (port){
            case PORT_BOOK_READER_OPEN://阅读器
                if (matcherJson != null){
                    // The KMBook takes the id, type, title, author, chapter id and image link from
                    // the link, with fixed "0", "", 0L and "" in the remaining places.
                    KMBook kmBook = new KMBook(matcherJson.id, "0", matcherJson.type, matcherJson.title, matcherJson.author, matcherJson.chapterId, "", matcherJson.image_link, 0L, "");
                    Router.startReaderActivity(context,kmBook,"action.fromBookStore.catalog", true);
                }
                break;
            case PORT_BOOK_READER_DETAIL://详情界面
                if (matcherJson != null) {
                    Router.startDetailActivity(context, matcherJson.id, true);
                }
                break;
            case PORT_NEWWEBVIEW://网页界面
                // An absent matcher result or an empty url logs the problem, shows a
                // parameter-error toast and returns without opening anything.
                if (matcherJson == null || TextUtil.isEmpty(matcherJson.url)) {
                    AppLogger.logObject( "url is null");
                    ToastHelper.showShortResource(R.string.net_work_param_error);
                    return ;
                }
                Router.startNewWebActivity(context, matcherJson.url, true);
                break;
            case PORT_BOOKSTORE_TUSHU://书城男生131075 女生131076 推荐131074 书城图书131077
                Router.startHomeActivity(context,true, HomeActivity.TAB_BOOKSTORE);
                // The home screen is opened before the event is posted, so the book-store tab is
                // already chosen when the sub-tab code is sent.
                EventBusManager.sendBookStoreStickyEvent(131077, null);
                break;
            case PORT_BOOKSTORE_FEMALE://书城男生131075 女生131076 推荐131074 书城图书131077
                Router.startHomeActivity(context,true, HomeActivity.TAB_BOOKSTORE);
                EventBusManager.sendBookStoreStickyEvent(131076, null);
                break;
            case PORT_BOOKSTORE_MALE://书城男生131075 女生131076 推荐131074 书城图书131077
                Router.startHomeActivity(context,true, HomeActivity.TAB_BOOKSTORE);
                EventBusManager.sendBookStoreStickyEvent(131075, null);
                break;
            case PORT_BOOKSTORE_RECOMMEND://书城男生131075 女生131076 推荐131074 书城图书131077
                Router.startHomeActivity(context,true, HomeActivity.TAB_BOOKSTORE);
                EventBusManager.sendBookStoreStickyEvent(131074, null);
                break;
            case PORT_LOGIN://登录界面
                // User info is cleared before the login screen starts, so the screen always opens
                // in a logged-out state.
                UserModel.clearUserInfo();
                Router.startLoginActivity(context,65541, true);
                break;
            case PORT_SETTINGS_BASEINFO://个人信息界面
                Router.startBaseInfoActivity(context,true);
                break;
            case PORT_TASKCENTER://任务中心
                // The task centre is opened as a tab of the home screen, not as a screen of its
                // own.
                Router.startHomeActivity(context, true, HomeActivity.TAB_MISSION);
                break;
            case PORT_FEEDBACK:
                Router.startFeedbackActivity(context, true);
                break;
            case PORT_HELP_FEEDBACK:
                Router.startIssueActivity(context, true);
                break;
        }
    }

}
