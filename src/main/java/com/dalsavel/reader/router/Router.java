/*
 * Static helpers that build Intents and open the app's screens, so callers never construct those
 * Intents themselves. Most methods set a target class, copy their arguments into string-keyed
 * extras that the target screen reads, and can add FLAG_ACTIVITY_NEW_TASK. Several overload groups
 * funnel into one full version. A few methods do more: they check login before opening a screen,
 * write a cache flag, post event-bus codes or walk the shared ActivityStack back to the home
 * screen. Only the crop helper starts an activity for a result.
 */
package com.dalsavel.reader.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dalsavel.reader.ad.model.response.LuoMiResponse;
import com.dalsavel.reader.ad.ui.luomi.LuoMiBrowserActivity;
import com.dalsavel.reader.app.ActivityStack;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.bookshelf.ui.LocalImportActivity;
import com.dalsavel.reader.bookstore.ui.BookDetailActivity;
import com.dalsavel.reader.bookstore.ui.ClassifyActivity;
import com.dalsavel.reader.bookstore.ui.ClassifyBookListActivity;
import com.dalsavel.reader.bookstore.ui.TagBookListActivity;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.feedback.model.entity.ImageInfoEntity;
import com.dalsavel.reader.feedback.ui.FeedbackActivity;
import com.dalsavel.reader.feedback.ui.FeedbackImageShowActivity;
import com.dalsavel.reader.feedback.ui.FeedbackInfoActivity;
import com.dalsavel.reader.feedback.ui.FeedbackListActivity;
import com.dalsavel.reader.feedback.ui.IssueListActivity;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.loading.ui.LoadingActivity;
import com.dalsavel.reader.reader.ui.BookOverActivity;
import com.dalsavel.reader.search.ui.SearchActivity;
import com.dalsavel.reader.setting.model.response.UpdateResponse;
import com.dalsavel.reader.setting.ui.AppAboutActivity;
import com.dalsavel.reader.setting.ui.SettingActivity;
import com.dalsavel.reader.setting.ui.UpdateVersionActivity;
import com.dalsavel.reader.taskcenter.ui.AppManagerActivity;
import com.dalsavel.reader.user.WechatLoginManager;
import com.dalsavel.reader.user.ui.AccountManagerActivity;
import com.dalsavel.reader.user.ui.BaseInfoActivity;
import com.dalsavel.reader.user.ui.BindPhoneActivity;
import com.dalsavel.reader.user.ui.FriendActivity;
import com.dalsavel.reader.user.ui.LoginActivity;
import com.dalsavel.reader.user.ui.ReadingRecordActivity;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;
import com.dalsavel.reader.web.ui.BaseWebActivity;
import com.dalsavel.reader.web.ui.BrowserFrgtActivity;

import java.io.File;

import org.geometerplus.android.fbreader.FBReader;

/**
 * 程序内部跳转管理
 */
public class Router {

    /**
     * 跳转到完善资料页面
     *
     * @param context
     * @param finishCurrenActivity
     */
    public static void startBaseInfoActivity(final Context context, boolean finishCurrenActivity) {
        Intent intent = new Intent();
        intent.setClass(context, BaseInfoActivity.class);
        // Despite the parameter name, nothing here finishes the caller. True only adds
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a non-Activity
        // context.
        if (finishCurrenActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // resolveActivity returns null when no component matches. The method then shows a toast
        // instead of letting startActivity throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastHelper.showShortText("参数格式错误");
        }
    }

    /**
     * 跳转到罗米数据页面
     *
     * @param context
     * @param luoMiResponse 跳转url
     */
    public static void startLuoMiBrowserActivity(final Context context, LuoMiResponse luoMiResponse) {
        // A null context or response makes the call do nothing.
        if (context != null && luoMiResponse != null) {
            Intent intent = new Intent();
            // NEW_TASK is always set here, so this can be called with an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // trim is called on all three response fields, so each getter must return non-null or
            // a NullPointerException is thrown.
            intent.putExtra("url", luoMiResponse.getGotourl().trim());
            intent.putExtra("LUOMI_SDOWN_URL", luoMiResponse.getSdown_url().trim());
            intent.putExtra("LUOMI_EDOWN_URL", luoMiResponse.getEdown_url().trim());
            intent.setClass(context, LuoMiBrowserActivity.class);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ToastHelper.showShortText("参数格式错误");
            }
        }
    }

    /**
     * 跳转详情页
     *
     * @param context 上下文
     * @param id      书籍id
     */
    public static void startDetailActivity(Context context, String id) {
        // Delegates with finish_current false, so no task flag is added.
        startDetailActivity(context, id, false);
    }

    /**
     * 跳转详情页
     *
     * @param context 上下文
     * @param id      书籍id
     * @param finish_current
     */
    public static void startDetailActivity(Context context, String id, boolean finish_current) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("id", id);
        if (finish_current) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 分类跳转
     *
     * @param context
     * @param type    1：男生， 2：女生
     */
    public static void startClassifyActivity(Context context, String type) {
        Intent intent = new Intent(context, ClassifyActivity.class);
        // The type is passed through as a string such as "1" or "2" and is not checked here.
        intent.putExtra("PARAMS_CHANNEL_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * 分类详情跳转
     *
     * @param context
     * @param type    类型 1-男生 2-女生
     * @param name    分类名称
     * @param cId     分类ID
     */
    public static void startClassifyListActivity(Context context, String type, String name, String cId) {
        // Category and tag lists share the "FILTERID" and "TITLE" keys. Only this category version
        // adds "TYPE".
        Intent intent = new Intent(context, ClassifyBookListActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("FILTERID", cId);
        intent.putExtra("TITLE", name);
        context.startActivity(intent);
    }

    /**
     * 标签详情跳转
     *
     * @param context
     * @param tagName 标签名称
     * @param tagId   标签ID
     */
    public static void startTagListActivity(Context context, String tagName, String tagId) {
        Intent intent = new Intent(context, TagBookListActivity.class);
        intent.putExtra("FILTERID", tagId);
        intent.putExtra("TITLE", tagName);
        context.startActivity(intent);
    }


    /**
     * 跳转到任务中心
     *
     * @param context 上下文
     */
    public static void startAppManagerActivity(Context context) {
        context.startActivity(new Intent(context, AppManagerActivity.class));
    }

    /**
     * 跳转到本地导入页面
     */
    public static void startLocalImportActivity(Context context) {
        Intent intent = new Intent(context, LocalImportActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到关于页面
     * @param context
     */
    public static void startAboutApp(Context context) {
        Intent intent = new Intent(context, AppAboutActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到我的账号页面
     *
     * @param context
     */
    public static void startAccountManager(final Context context) {
        context.startActivity(new Intent(context, AccountManagerActivity.class));
    }


    /**
     * 跳转到第三方登录页面
     *
     * @param context
     */
    public static void startLoginActivity(final Context context) {
        // Funnels into the four-argument version with no target and code 0, so neither optional
        // extra is written.
        startLoginActivity(context, null, 0, false);
    }

    /**
     * 跳转到第三方登录页面
     *
     * @param context
     * @param targetActivity activity class
     */
    public static void startLoginActivity(final Context context, Class<? extends Activity> targetActivity, boolean isClearTask) {
        startLoginActivity(context, targetActivity, 0, isClearTask);
    }

    /**
     * 跳转到第三方登录页面
     *
     * @param context
     * @param eventBusCode   对应需要更新的页面sendBus 的 code 码
     */
    public static void startLoginActivity(final Context context, int eventBusCode, boolean isClearTask) {
        startLoginActivity(context, null, eventBusCode, isClearTask);
    }

    /**
     * 跳转到第三方登录页面
     *
     * @param context
     * @param targetActivity 需要跳转的目标activity
     * @param eventBusCode 对应需要更新的页面sendBus 的 code 码
     * @param isClearTask 是否以新任务栈启动
     */
    public static void startLoginActivity(final Context context, Class<? extends Activity> targetActivity, int eventBusCode, boolean isClearTask) {
        // A null context makes the call do nothing, unlike most other helpers here, which would
        // throw.
        if (context != null) {
            Intent intent = new Intent();
            if (isClearTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (targetActivity != null) {
                // A Class is Serializable, so it is passed as a serializable extra under
                // EXTRA_TARGET_ACTIVITY.
                intent.putExtra("EXTRA_TARGET_ACTIVITY", targetActivity);
            }
            // Zero means "no code", so a caller cannot send an actual event code of 0.
            if (eventBusCode != 0) {
                intent.putExtra("EXTRA_EVENT_BUS_CODE", eventBusCode);
            }
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * 跳转到 应用开启页
     *
     * @param context 上下文
     */
    public static void startLoadingActivity(Context context) {
        context.startActivity(new Intent(context, LoadingActivity.class));
    }

    /**
     * 跳转到 主页
     *
     * @param context    上下文
     * @param activityId 页面
     */
    public static void startHomeActivity(Context context, Integer... activityId) {
        // With no boolean, Java picks this overload, and the varargs are forwarded unchanged with
        // finishCurrent false.
        startHomeActivity(context, false, activityId);
    }

    /**
     * 跳转到 主页
     *
     * @param context    上下文
     * @param activityId 页面
     */
    public static void startHomeActivity(Context context, boolean finishCurrent, Integer... activityId) {
        if (context != null) {
            Intent intent = new Intent();
            if (finishCurrent) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Only the first value is used. For startHomeActivity(ctx, 2, 5), EXTRA_HOME_ACTIVITY
            // is 2 and 5 is ignored. A null first element would throw when unboxed.
            if (activityId != null && activityId.length > 0) {
                intent.putExtra("EXTRA_HOME_ACTIVITY", activityId[0].intValue());
            }
            intent.setClass(context, HomeActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到 书籍结束页
     *
     * @param context 上下文
     * @param book    当前正在阅读的书
     */
    public static void startBookOverActivity(Context context, KMBook book) {
        if (context != null && book != null) {
            String bookType = book.getBookType();
            // Type "3" is sent as "2"; every other value, null included, passes through unchanged.
            // For example, a book of type "3" opens the end page with bookover_booktype "2".
            if ("3".equals(bookType)) {
                bookType = "2";
            }
            Intent intent = new Intent();
            intent.putExtra("bookover_urlid", book.getBookUrlId());
            intent.putExtra("bookover_bookid", book.getBookId());
            intent.putExtra("bookover_booktype", bookType);
            intent.setClass(context, BookOverActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到 设置页面
     *
     * @param context 上下文
     */
    public static void startSettingActivity(Context context, boolean finish_current) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (finish_current) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到 通用webview
     *
     * @param context 上下文
     * @param url     链接
     */
    public static void startWebActivity(Context context, String url) {
        startWebActivity(context, url, false);
    }

    /**
     * 跳转到 通用webview
     *
     * @param context 上下文
     * @param url     链接
     */
    public static void startWebActivity(Context context, String url, boolean finish_current) {
        final Intent intent = new Intent();
        intent.setClass(context, BaseWebActivity.class);
        if (finish_current) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到 通用webview(当前已是 BaseWebActivity 时改用 BrowserFrgtActivity)
     *
     * @param context 上下文
     * @param url     链接
     */
    public static void startNewWebActivity(Context context, String url, boolean finish_current) {
        final Intent intent = new Intent();
        // When the caller is already a BaseWebActivity, the URL opens in BrowserFrgtActivity
        // instead, so the web screen is not stacked on itself.
        if (context instanceof BaseWebActivity) {
            intent.setClass(context, BrowserFrgtActivity.class);
        } else {
            intent.setClass(context, BaseWebActivity.class);
        }

        if (finish_current) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到 绑定手机号页面
     *
     * @param context 上下文
     * @param fromWx  是否是从微信授权 跳转过来的
     */
    public static void startBindPhoneActivity(Context context, String fromWx, boolean finish_current) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("EXTRA_BIND_FROM", fromWx);
        if (finish_current) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 绑定微信
     *
     * @param context 上下文
     * @param loginType
     */
    public static void startWechatBind(String webViewCallbackId, Context context) {
        // Only forwards to the singleton manager. The callback id lets that manager report back to
        // the web page that asked for the bind.
        WechatLoginManager.getInstance().bindWechat(webViewCallbackId, context);
    }

    /**
     * 跳转到 通讯录页面
     *
     * @param context 上下文
     */
    public static void startFriendActivity(Context context, boolean finish_current) {
        // Logged-out users are sent to login, with FriendActivity passed as the target extra and
        // finish_current as the new-task flag.
        if (CommonMethod.isLoggedIn()) {
            Intent intent = new Intent(context, FriendActivity.class);
            if (finish_current) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            startLoginActivity(context, FriendActivity.class, finish_current);
        }
    }

    /**
     * 跳转阅读页
     *
     * @param context
     * @param book       书
     * @param actionMode 开启方式
     */
    public static void startReaderActivity(Context context, KMBook book, String actionMode, boolean finish_current) {
        final Intent intent = new Intent();
        // actionMode becomes the Intent action, so the reader screen can tell how it was opened. A
        // null value leaves the action unset.
        intent.setAction(actionMode);
        if (finish_current) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("book", book);
        intent.setClass(context, FBReader.class);
        context.startActivity(intent);
    }

    /**
     * 跳转任务中心
     */
    public static void showTaskCenter() {
        // Brings the home screen forward before posting the home event code. The two steps run in
        // this order on the caller's thread.
        returnHomeActivity();
        EventBusManager.sendHomeEvent(196614, null);
    }

    /**
     * 跳转反馈列表页
     * @param context
     */
    public static void startFeedbackListActivity(final Context context){
        context.startActivity(new Intent(context, FeedbackListActivity.class));
    }

    /**
     * 跳转反馈详情页
     * @param context
     * @param id
     * @param finish_current
     */
    public static void startFeedbackInfoActivity(final Context context, String id, boolean finish_current){
        Intent intent = new Intent(context, FeedbackInfoActivity.class);
        if (finish_current){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * 跳转反馈图片预览页
     * @param context
     * @param imageInfoEntity
     */
    public static void startFeedbackImageShowActivity(Context context, ImageInfoEntity imageInfoEntity){
        Intent intent = new Intent(context, FeedbackImageShowActivity.class);
        intent.putExtra("images", imageInfoEntity);
        context.startActivity(intent);
    }

    /**
     * 返回主页
     */
    public static void returnHomeActivity() {
        // Nothing happens when HomeActivity is already on top. If HomeActivity is elsewhere in the
        // stack, the screens above it are closed. Otherwise a new HomeActivity is started.
        ActivityStack stack = ActivityStack.getInstance();
        // A top-of-stack check comes first, so the common case where home is already showing does
        // no work.
        if (stack.getTopActivity() == null || !HomeActivity.class.equals(stack.getTopActivity().getClass())) {
            if (stack.hasActivity(HomeActivity.class)) {
                // The loop stops only at the first HomeActivity it meets, counting up from index
                // 0. The hasActivity check above guarantees it stops before the stack runs out.
                for (int i = 0; !(stack.getActivity(i) instanceof HomeActivity); i++) {
                    stack.getActivity(i).finish();
                }
            } else {
                // The application context is used because there may be no activity to start from.
                // The boolean overload sets NEW_TASK, which that context needs.
                Router.startHomeActivity(MainApplication.getContext(), true);
            }
        }
    }

    /**
     * 跳转应用版本更新页面
     * @param context 上下文
     * @param updateResponse 跳转参数
     * @param forceUpdate   是否强制更新
     */
    public static void startUpdateActivity(Context context, UpdateResponse updateResponse, boolean forceUpdate){
        // The flag is written to the general cache before the screen opens, whether or not the
        // update is forced.
        MainApplication.mApplicationComponent.getGeneralCache().saveBoolean("haveUpdate", true);
        Intent intent = new Intent();
        intent.setClass(context,  UpdateVersionActivity.class);
        // updateResponse must be non-null; every field is read unconditionally.
        intent.putExtra("user_version",updateResponse.getUser_version());
        intent.putExtra("updatelog",updateResponse.getUpdatelog());
        intent.putExtra("downurl",updateResponse.getDownurl());
        intent.putExtra("filename",updateResponse.getFilename());
        intent.putExtra("filesize",updateResponse.getFilesize());
        intent.putExtra("md5",updateResponse.getMd5());
        // The boolean is sent as an int extra, 1 for forced and 0 otherwise.
        if(forceUpdate){
            intent.putExtra("force_update_flag", 1);
        }else {
            intent.putExtra("force_update_flag", 0);
        }
        context.startActivity(intent);
        // Posted after startActivity, so listeners see the event once the update screen has been
        // requested.
        EventBusManager.sendSettingEvent(262145, null);
    }

    /**
     * 跳转帮助与反馈页面
     * @param context
     * @param finishCurrent
     */
    public static void startIssueActivity(final Context context, boolean finishCurrent) {
        Intent intent = new Intent();
        if (finishCurrent) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, IssueListActivity.class);
        context.startActivity(intent);
        // The click event is sent after the screen is started, even when the flag makes it a new
        // task.
        CommonMethod.sendClickEvent(context,"my_help&feedback");
    }

    /**
     * 跳转意见反馈页面
     * @param context
     * @param finishCurrent
     */
    public static void startFeedbackActivity(final Context context, boolean finishCurrent) {
        Intent intent = new Intent();
        if (finishCurrent) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转搜索页面
     * @param context
     */
    public static void startSearchActivity(final Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public static void startReadingRecordActivity(final Context context) {
        context.startActivity(new Intent(context, ReadingRecordActivity.class));
    }

    /**
     * 调用系统裁剪图片，结果写入 dstFile
     */
    public static void crop(Activity activity, Uri orgUri, File dstFile, int width, int height, int permission) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // With permission 1 on API 24 and above, the source URI is replaced by a content URI for
        // dstFile itself. The crop then reads from dstFile, so the caller must already have
        // written the image there. The authority must match the provider declared in the manifest,
        // or getUriForFile throws.
        if (permission == 1 && Build.VERSION.SDK_INT >= 24) {
            orgUri = FileProvider.getUriForFile(activity, "com.dalsavel.zhuireader.fileprovider", dstFile);
            // A content URI needs explicit read and write grants for the crop app to open it.
            // Other cases keep the caller's orgUri without grants.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // The output stays a file URI built from dstFile, even in the content-URI branch.
        Uri dstUri = Uri.fromFile(dstFile);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio is fixed, while the output size comes from the arguments. For
        // example, 300 and 300 give a 300x300 JPEG.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        // return-data false means the image is not returned inside the result Intent, which keeps
        // large bitmaps out of it. The result is written to the output URI.
        intent.putExtra("return-data", false);
        intent.putExtra("output", dstUri);
        // Without any app that handles the crop action, nothing starts and no result ever arrives.
        // The caller's onActivityResult must match request code 3.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 3);
        }
    }
}
