/*
 * Dispatches an in-app link URL to a screen, dialog, event or WebView action. BookURLMatcher turns
 * the URL into a numeric match_result plus optional MatcherJson, share or invite data, and
 * startLink switches on that code. For codes 14, 26 and 52 the calling WebView and its JS callback
 * name are stored in the two static maps, keyed by the code. excuteWebViewCallback later reads
 * them to send a result back to that page, so it only does anything after a matching startLink
 * call. Withdrawal goes through two exchangeOne overloads: checks and captcha first, then the
 * network request.
 */
package com.dalsavel.reader.router;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.km.network.request.RequestParams;
import com.km.skin.util.TextUtil;
import com.km.social.ShareManager;
import com.km.social.entity.InviteDataEntity;
import com.km.social.entity.ModuleShareEntity;
import com.km.util.net.NetworkUtil;
import com.km.util.phone.PhoneUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.ad.ui.dialog.NetWorkTipsDialog;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.util.ToastHelper;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.network.ApiService;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.setting.model.VersionControl;
import com.dalsavel.reader.share.ShareActionListener;
import com.dalsavel.reader.share.request.InviteCallbackRequest;
import com.dalsavel.reader.shumei.ui.SMCaptchaDialog;
import com.dalsavel.reader.user.WechatLoginManager;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.response.WithdrawResponse;
import com.dalsavel.reader.user.ui.dialog.InviteCodeDialog;
import com.dalsavel.reader.user.ui.dialog.WithdrawDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.geometerplus.android.util.UIUtil;

public class BookLinkBusiness {


    /**
     * Unlike the four-argument overload, this entry shows a parameter-error toast on a null
     * context or an empty URL instead of returning silently.
     */
    public static void startLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            ToastHelper.showShortResource(R.string.net_work_param_error);
        } else {
            startLink(context, url, null, false);
        }
    }

    public static void startLink(Context context, String url, WebView webView) {
        if (context == null || TextUtils.isEmpty(url)) {
            ToastHelper.showShortResource(R.string.net_work_param_error);
        } else {
            startLink(context, url, webView, false);
        }
    }

    /**
     * isNewTask is passed through to the Router calls so that the target screen can be started as
     * a new task. A null match result ends the call with no feedback.
     */
    public static void startLink(Context context, String url, WebView webView, boolean isNewTask) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        BookURLMatcher.MatchResult result = BookURLMatcher.getInstance().match(url);
        if (result == null) {
            return;
        }
        BookURLMatcher.MatcherJson matcherJson = result.matcherJson;
        // The values start as empty strings so that branches can test them with isEmpty even when
        // the link carried no MatcherJson.
        String webUrl = "";
        String callBack = "";
        String type = "";
        if (matcherJson != null) {
            webUrl = matcherJson.getUrl();
            callBack = matcherJson.getCall_back();
            type = matcherJson.getType();
            String cache_mode = matcherJson.getCacheMode();
            if (!TextUtil.isEmpty(webUrl) && !TextUtil.isEmpty(cache_mode)) {
                // Appends the cache mode with "&" whatever the URL holds; for example a url ending
                // in "?a=1" with cache_mode "2" becomes "...?a=1&cache_mode=2".
                webUrl = webUrl + "&cache_mode=" + cache_mode;
            }
        }
        AppLogger.logObject(result);
        switch (result.match_result) {
            case -1:
                if (!TextUtils.isEmpty(result.host)) {
                    String hostUrl = result.host;
                    if (!hostUrl.toLowerCase().startsWith("http")) {
                        hostUrl = "http://" + hostUrl;
                    }
                    Router.startWebActivity(context, hostUrl);
                }
                break;
            case 1: //阅读器

                if (matcherJson != null) {
                    KMBook kmBook = new KMBook(matcherJson.id, "0", matcherJson.type, matcherJson.title, matcherJson.author, matcherJson.chapterId, "", matcherJson.image_link, 0L, "");
                    Router.startReaderActivity(context, kmBook, "action.fromBookStore.catalog", isNewTask);
                    // The click event is sent only when the reader was actually started.
                    CommonMethod.sendClickEvent(context,"bookdetails_catalog_clickchapter");
                }
                break;
            case 2: //详情界面
                if (matcherJson != null) {
                    Router.startDetailActivity(context, matcherJson.getId(), isNewTask);
                }
                break;
            // These codes all open the same new-web screen with webUrl, which may include the
            // appended cache_mode. An empty webUrl logs, shows a toast and returns.
            case 3: //打开新的web界面，
            case 5: //消息中心
            case 8: //充值界面（web）
            case 10: // 网页公测申请
            case 11: // 个人主页
            case 12: // 登录（返回）
            case 21: // 金币换书券
            case 44: // 未上架书籍页面
                if (TextUtil.isEmpty(webUrl)) {
                    AppLogger.logObject( "url is null");
                    ToastHelper.showShortResource(R.string.net_work_param_error);
                    return;
                }
                Router.startNewWebActivity(context, webUrl, isNewTask);
                break;
            case 4: // 下载apk
                if (matcherJson != null) {
                    startDownloadSchame(context, matcherJson, url);
                }
                break;
            case 6: // 任务中心
                // From a new task the home screen is started on its mission tab; otherwise the
                // task centre is shown through Router.showTaskCenter.
                if (isNewTask) {
                    Router.startHomeActivity(context, isNewTask, HomeActivity.TAB_MISSION);
                } else {
                    Router.showTaskCenter();
                }
                break;
            case 7: // 填写邀请码
                // A logged-out user is sent to login and the dialog is not shown; the link must be
                // opened again after logging in.
                if (!CommonMethod.isLoggedIn()) {  // 未登录的情况下
                    Router.startLoginActivity(context);
                    return;
                }
                // Reuses the url parameter to hold the WebView URL built from webUrl; it is only
                // used by the dialog after this point.
                url = CommonMethod.buildWebviewUrl(webUrl);
                InviteCodeDialog inviteCodeDialog = new InviteCodeDialog(context, url);
                if (matcherJson != null && !TextUtils.isEmpty(matcherJson.getType())) {
                    inviteCodeDialog.setType(matcherJson.getType());
                }
                inviteCodeDialog.setShowInput(true);
                inviteCodeDialog.show();
                break;
            case 9: // 分享好友
                Router.startFriendActivity(context, isNewTask);
                break;
            case 13: // 个人中心设置界面
                Router.startSettingActivity(context, isNewTask);
                break;
            case 14: // 绑定手机
                // Registers this WebView weakly, with its JS callback name, under key 14 before
                // the bind-phone screen starts, so excuteWebViewCallback(14, ...) can report back
                // to the page. A null webView is stored too; the callback then finds no view and
                // does nothing.
                mWebViews.put(14, new WeakReference<WebView>(webView));
                mWebViewCallbacks.put(14, callBack);
                Router.startBindPhoneActivity(context,"0",isNewTask);
                break;
            case 15: //个人信息界面
                Router.startBaseInfoActivity(context,isNewTask);
                break;
            case 16:
                // Codes 16 to 19 send the same book-store sub-tab event codes as the four
                // book-store ports in ApplinkRouter.
                Router.startHomeActivity(context, isNewTask, HomeActivity.TAB_BOOKSTORE);
                EventBusManager.sendBookStoreStickyEvent(131074, null);
                break;
            case 17:
                Router.startHomeActivity(context, isNewTask, HomeActivity.TAB_BOOKSTORE);
                EventBusManager.sendBookStoreStickyEvent(131075, null);
                break;
            case 18:
                Router.startHomeActivity(context, isNewTask, HomeActivity.TAB_BOOKSTORE);
                EventBusManager.sendBookStoreStickyEvent(131076, null);
                break;
            case 19:
                Router.startHomeActivity(context, isNewTask, HomeActivity.TAB_BOOKSTORE);
                EventBusManager.sendBookStoreStickyEvent(131077, null);
                break;
            case 20:
                //打开webview新页面
                if (TextUtil.isEmpty(webUrl)) {
                    AppLogger.logObject( "url is null");
                    ToastHelper.showShortResource(R.string.net_work_param_error);
                    return;
                }
                // Unlike the grouped web codes above, this opens the plain web screen rather than
                // the new-web screen.
                Router.startWebActivity(context, webUrl, isNewTask);
                break;
            case 22:
                //分享
                startShare((Activity) context, result.shareEntity);
                break;
            case 23:
                //列表分享
                startShareList((Activity) context, result.inviteDataEntity);
                break;
            case 24:
                // 复制到剪切板
                if (matcherJson != null) {
                    String copyContent = matcherJson.getContent();
                    // Copies only non-empty content; when matcherJson is absent or the content is
                    // empty, no toast is shown.
                    if (!TextUtil.isEmpty(copyContent)) {
                        PhoneUtils.copyToClipboard(context, copyContent);
                        ToastHelper.showShortResource(R.string.clipboard);
                    }
                }

                break;
            case 25:
                //兑换一块钱
                exchangeOne((Activity) context, matcherJson);
                break;
            case 26:
                // Same registration as code 14, under key 26, before the WeChat bind screen
                // starts.
                mWebViews.put(26, new WeakReference<WebView>(webView));
                mWebViewCallbacks.put(26, callBack);
                Router.startWechatBind("0", context);
                break;
            case 27:
                // 网页关闭侧滑功能
                setWebCloseSlidingPane();
                break;
            case 28:
                // 网页开启侧滑功能
                setWebOpenSlidingPane();
                break;
            case 29:
                // 网页禁用下拉刷新
                setWebDisableSwipeRefresh();
                break;
            case 30:
                // 网页开启下拉刷新
                setWebEnableSwipeRefresh();
                break;
            case 31:
                //退出登录
                UserModel.clearUserInfo();
                Router.startLoginActivity(context,65541, isNewTask);
                break;
            case 32:
                //我的（暂时为我的tab页)
                Router.startHomeActivity(context, isNewTask, HomeActivity.userTabIndex);
                break;
            case 33:
                //网页事件统计
                webEventStatistic(context,type);
                break;
            case 34:
                VersionControl.checkVersionUpdate(context);
                break;
            case 36:
                Router.startHomeActivity(context, isNewTask, HomeActivity.TAB_SHELF);
                break;
            case 37:
                //分类
                Router.startClassifyActivity(context,"");
                break;
            case 38:
                //账号管理
                Router.startAccountManager(context);
                break;
            case 39:
                //关于
                Router.startAboutApp(context);
                break;
            case 40:
                //本地书籍导入
                Router.startLocalImportActivity(context);
                break;
            case 41:
                //问题反馈
                Router.startIssueActivity(context,isNewTask);
                break;
            case 42:
                //反馈详情
                if (matcherJson != null && !TextUtils.isEmpty(matcherJson.getId())) {
                    Router.startFeedbackInfoActivity(context, matcherJson.getId(), isNewTask);
                }
                break;
            case 43:
                // Runs only when the context is an Activity, because the permission check needs
                // one; any other context does nothing.
                if (context instanceof Activity) {
                    CommonMethod.sendClickEvent(context, "withdraw_turnonpush_show");
                    CommonMethod.checkPushPermission((Activity) context, context.getString(R.string.withdraw_permission_notification), 1);
                }
                break;
            case 45:
                //刷新网页
                EventBusManager.sendWebReloadEvent();
                break;
            case 46:
                //意见反馈
                Router.startFeedbackActivity(context, isNewTask);
                break;
            case 47:
                //启动微信
                WechatLoginManager.getInstance().openWechatApp();
                break;
            case 48:
                //阅读记录
                Router.startReadingRecordActivity(context);
                break;
            case 49:
                //应用管理
                Router.startAppManagerActivity(context);
                break;
            case 50: //保存图片
                CommonMethod.saveShareImage(context,matcherJson);
                break;
            case 51:
                //禁用物理按键返回
                EventBusManager.sendWebKeycodeBackDownEvent();
                break;
            case 52:
                //动态申请权限
                mWebViews.put(52, new WeakReference<WebView>(webView));
                mWebViewCallbacks.put(52, callBack);
                CommonMethod.requestPermission(context);
                break;
            case 53:
                //更新签到状态
                CommonMethod.saveSignInStatus(1);
                break;
            case 54:
                //刷新书架
                EventBusManager.sendHomeEvent(196627, null);
                break;
            default:
                // Codes with no case, 35 among them, are only logged.
                AppLogger.logWarning("BookLinkBusiness", "startLink: error");
                break;
        }
    }

    /**
     * When offline, shows a network tip whose confirm button runs the two-argument startLink on
     * the original URL. That call re-matches it to code 4 and lands back here, so confirming while
     * still offline shows the tip again. When online, the download starts at once.
     */
    public static void startDownloadSchame(final Context context, BookURLMatcher.MatcherJson matcherJson, final String url) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            // 无网络时提示
            NetWorkTipsDialog netWorkTipsDialog = new NetWorkTipsDialog(context);
            netWorkTipsDialog.setSubmitListener(new NetWorkTipsDialog.ClickCallback() {
                @Override
                public void onClick() {
                    AppLogger.logObject("ok");
                    startLink(context, url);
                }
            });
            netWorkTipsDialog.show();
        } else {
            CommonMethod.downloadApk(context, matcherJson);
        }
    }

    /**
     * Checks run in order: no phone number shows dialog type 2, no WeChat nickname shows type 3,
     * and otherwise a captcha is shown first. Only a successful captcha leads to the confirm
     * dialog (type 1), whose click runs the request overload with the captcha rid. A captcha error
     * does nothing.
     */
    private static void exchangeOne(final Activity activity, BookURLMatcher.MatcherJson matcherJson) {
        final WithdrawDialog withdrawDialog = new WithdrawDialog(activity);
        String mobile = UserModel.getUserPhone();
        final String nickName = UserModel.getWechatNickname();
        if (TextUtils.isEmpty(mobile)) {
            withdrawDialog.setDialogType(2);
            withdrawDialog.show();
        } else if (TextUtils.isEmpty(nickName)) {
            withdrawDialog.setDialogType(3);
            withdrawDialog.show();
        } else {
            SMCaptchaDialog smCaptchaDialog = new SMCaptchaDialog(activity);
            smCaptchaDialog.setListener(new SMCaptchaDialog.SmCaptchaWebViewListener() {
                @Override
                public void onSuccess(final CharSequence rid) {
                    withdrawDialog.setDialogType(1);
                    withdrawDialog.setTitle("￥ 1.00");
                    withdrawDialog.setMessage(nickName);
                    withdrawDialog.setListener(new WithdrawDialog.OnclickListener() {
                        @Override
                        public void onClick() {
                            exchangeOne(activity, rid);
                        }
                    });
                    withdrawDialog.show();
                }

                @Override
                public void onError() {

                }
            });
            smCaptchaDialog.showDialog();

        }
    }

    /**
     * 兑换一元提现
     */
    private static void exchangeOne(final Activity activity, CharSequence rid) {
        CommonMethod.sendClickEvent(activity, "my_withdraw1_confirmationpage_confirm");
        UIUtil.addLoadingView(activity, "");
        ApiService apiService = MainApplication.mApplicationComponent.getNetworkRegistry();
        RequestParams requestParams = new RequestParams();
        InviteCallbackRequest inviteCallbackRequest = new InviteCallbackRequest();
        inviteCallbackRequest.setRid(rid.toString());
        requestParams.setBody(inviteCallbackRequest);
        String url = MainApplication.mApplicationComponent.getGeneralCache().getString("ONE_YUAN_GET_CASH_URL", "");
        // An empty cached URL ends the flow here with a network-error toast and no request.
        if (TextUtils.isEmpty(url)) {
            UIUtil.removeLoadingView();
            ToastHelper.showShortResource(R.string.net_error);
        } else {
            RxTransformers.subscribeAndObserve(apiService.getApiService().withdrawByUrl(url, requestParams), Schedulers.io(), AndroidSchedulers.mainThread())
                    .subscribe(new ResponseConsumer<WithdrawResponse>() {
                        @Override
                        public void onSuccess(WithdrawResponse withdrawResponse) {
                            UIUtil.removeLoadingView();
                            CommonMethod.sendClickEvent(activity, "my_withdraw1_successpage");
                            WithdrawDialog withdrawDialog = new WithdrawDialog(activity);
                            withdrawDialog.setDialogType(4);
                            withdrawDialog.setTitle(activity.getResources().getString(R.string.tips));
                            withdrawDialog.setMessage(withdrawResponse.getData().getMessage());
                            withdrawDialog.show();
                            // After a success dialog (type 4) showing the server's message, a user
                            // event is posted with code 327685.
                            EventBusManager.sendUserEvent(327685, null);
                        }

                        @Override
                        public void onErrors(WithdrawResponse withdrawResponse) {
                            UIUtil.removeLoadingView();
                            BaseResponse.Errors errors = withdrawResponse.getErrors();
                            WithdrawDialog withdrawDialog = new WithdrawDialog(activity);
                            withdrawDialog.setDialogType(5);
                            withdrawDialog.setTitle(activity.getResources().getString(R.string.tips));
                            // A server error is shown as a type 5 dialog titled with the error's
                            // title.
                            withdrawDialog.setMessage(errors.getTitle());
                            withdrawDialog.show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A transport or parsing failure only logs and shows a toast; no
                            // dialog is shown.
                            AppLogger.logObject(throwable);
                            UIUtil.removeLoadingView();
                            ToastHelper.showShortResource(R.string.net_work_param_error);
                        }
                    });
        }
    }

    /**
     * Sends one click event per '/'-separated part of type; "a/b" sends "a" then "b". An empty
     * type splits to one empty string, so one event with an empty name is sent.
     */
    public static void webEventStatistic(Context context,String type){
        String[] typeList = type.split("/");
        for (int i = 0; i <typeList.length; i++) {
            CommonMethod.sendClickEvent(context, typeList[i]);
        }
    }

    /**
     * 分享
     *
     * @param shareEntity 分享参数
     */
    public static void startShare(Activity activity, ModuleShareEntity shareEntity) {
        // Checked in order: a null entity shows the generic share error, and a negative share_from
        // shows the missing-source error. Otherwise the entity is shared, with a listener that
        // carries share_from.
        if (shareEntity == null) {
            ToastHelper.showShortResource(R.string.share_error);
        } else if (shareEntity.getShare_from() < 0) {
            ToastHelper.showShortResource(R.string.share_error_miss_from);
        } else {
            ShareManager.getInstance().share(activity, shareEntity, new ShareActionListener(activity, shareEntity.getShare_from()));
        }
    }

    public static void startShareList(Activity activity, InviteDataEntity inviteDataEntity) {
        // Like startShare, but it also rejects a null or empty share list before checking
        // share_from.
        if (inviteDataEntity == null || inviteDataEntity.getShare_list() == null || inviteDataEntity.getShare_list().size() < 1) {
            ToastHelper.showShortResource(R.string.share_error);
        } else if (inviteDataEntity.getShare_from() < 0) {
            ToastHelper.showShortResource(R.string.share_error_miss_from);
        } else {
            ShareManager.getInstance().shareList(activity, inviteDataEntity, new ShareActionListener(activity, inviteDataEntity.getShare_from()));
        }
    }

    /**
     * 停止使用SlidePane
     */
    public static void setWebCloseSlidingPane() {
        // Only posts an event; the web screen that receives it is what turns off the sliding pane.
        // The three methods below work the same way.
        EventBusManager.sendDisableWebSlideXEvent();
    }

    /**
     * 恢复使用SlidePane
     */
    public static void setWebOpenSlidingPane() {
        EventBusManager.sendEnableWebSlideXEvent();
    }

    /**
     * 禁用WebView的下拉请求
     */
    public static void setWebDisableSwipeRefresh() {
        EventBusManager.sendDisableWebSwipeRefresh();
    }

    /**
     * 恢复WebView的下拉请求
     */
    public static void setWebEnableSwipeRefresh() {
        EventBusManager.sendEnableWebSwipeRefresh();
    }

    /**
     * js回调
     * @param match 类型
     * @param data 回调值
     */
    public static void postWebViewCallback(int match, String data){
        // The data string is wrapped under the key "status", which is the one key
        // excuteWebViewCallback reads.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", data);
        excuteWebViewCallback(match, hashMap);
    }
    /**
     * 将结果通过 mWebViews 中对应 webview 的 js 回调返回
     */
    public static void excuteWebViewCallback(int match, @Nullable HashMap<String, Object> param) {
        // Acts only when a WebView is registered under match and is still alive. For 14, 26 and 52
        // it loads "javascript:" + callback + "(" + status + ")"; for example callback "onBind"
        // with status "1" loads javascript:onBind(1). The status is put into the script as raw
        // text, not quoted.
        if (mWebViews.get(match) != null && mWebViews.get(match).get() != null) {
            switch (match) {
                case 14:
                    //绑定手机
                case 26:
                    //绑定微信
                case 52:
                    //动态申请权限
                    mWebViews.get(match).get().loadUrl("javascript:" + mWebViewCallbacks.get(match) + "(" + param.get("status") + ")");
                    break;
                default:
                    break;
            }
            // The WebView entry is dropped after one use, but the callback name stays until the
            // next registration under that key overwrites it. If the WebView was already
            // collected, neither entry is removed.
            mWebViews.remove(match);
        }
    }

    /**
     * One WebView per match code, so a second registration under the same code replaces the first.
     * Weak references let the page be destroyed while a bind or permission flow is still pending.
     */
    private static HashMap<Integer, WeakReference<WebView>> mWebViews = new HashMap<>();

    /**
     * JS callback function names, keyed by the same match codes as mWebViews.
     */
    private static HashMap<Integer, String> mWebViewCallbacks = new HashMap<>();
}
