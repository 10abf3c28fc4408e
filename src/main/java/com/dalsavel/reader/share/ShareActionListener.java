/*
 * Receives share callbacks from ShareManager and turns them into click events, a server callback
 * and toasts, with shareType choosing which set of event names is used. onShareClick and
 * onQrCodeShare map the channel and the type to an event key. onShareSuccess reports the type to
 * the server through ShareInviteHelper, whatever the channel. Errors show the library's message,
 * and cancels are ignored.
 */
package com.dalsavel.reader.share;

import android.app.Activity;

import com.km.social.ShareManager;
import com.km.social.entity.ModuleShareEntity;
import com.dalsavel.reader.R;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;

public class ShareActionListener implements ShareManager.ShareCallback {

    private Activity activity;
    // 1: daily task share, 2: invitation, 4: withdraw invite
    private int shareType;

    /**
     * shareType is also sent on success as the invite type, through
     * ShareInviteHelper.requestInviteCallback.
     */
    public ShareActionListener(Activity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onShareClick(String shareChannel) {
        // Channels other than these four, and types other than 1, 2 and 4, send no event; for
        // example, type 4 with "WEIXIN" sends "withdraw_invite_wechat" and type 3 sends nothing.
        switch (shareChannel) {
            case "QQ":
                if (shareType == 1) {
                    CommonMethod.sendClickEvent(activity, "task_daily_share_qq");
                } else if (shareType == 4) {
                    CommonMethod.sendClickEvent(activity, "withdraw_invite_qq");
                } else if (shareType == 2) {
                    CommonMethod.sendClickEvent(activity, "invitation_invite_qq");
                }
                break;
            case "WEIXIN":
                if (shareType == 1) {
                    CommonMethod.sendClickEvent(activity, "task_daily_share_wechat");
                } else if (shareType == 4) {
                    CommonMethod.sendClickEvent(activity, "withdraw_invite_wechat");
                } else if (shareType == 2) {
                    CommonMethod.sendClickEvent(activity, "invitation_invite_wechat");
                }
                break;
            case "WEIXIN_CIRCLE":
                if (shareType == 1) {
                    CommonMethod.sendClickEvent(activity, "task_daily_share_moments");
                } else if (shareType == 4) {
                    CommonMethod.sendClickEvent(activity, "withdraw_invite_moments");
                } else if (shareType == 2) {
                    CommonMethod.sendClickEvent(activity, "invitation_invite_moment");
                }
                break;
            case "QZONE":
                if (shareType == 1) {
                    CommonMethod.sendClickEvent(activity, "task_daily_share_qqzone");
                } else if (shareType == 4) {
                    CommonMethod.sendClickEvent(activity, "withdraw_invite_qqzone");
                } else if (shareType == 2) {
                    CommonMethod.sendClickEvent(activity, "invitation_invite_qqzone");
                }
                break;
        }
    }

    @Override
    public void onShareSuccess(String shareChannel) {
        // Logs the type, then starts the network callback; the returned Disposable is not kept, so
        // nothing here cancels that request.
        AppLogger.logObject("share_from " + shareType);
        ShareInviteHelper.requestInviteCallback(shareType);
        ToastHelper.showShortResource(R.string.share_success);
    }

    @Override
    public void onShareError(String shareChannel, String errorMsg, Throwable throwable) {
        // The error text from the share library is shown as is; the throwable is not logged.
        ToastHelper.showShortText(errorMsg);
    }

    @Override
    public void onCancel(String shareChannel) {

    }

    @Override
    public void onQrCodeShare(ModuleShareEntity moduleShareEntity) {
        // The QR code path opens the entity's link in a web activity instead of sharing to a
        // channel, then logs an event by type in the same way as onShareClick.
        Router.startNewWebActivity(activity, moduleShareEntity.getLink(), false);
        if (shareType == 1) {
            CommonMethod.sendClickEvent(activity, "task_daily_share_qrcode");
        } else if (shareType == 4) {
            CommonMethod.sendClickEvent(activity, "withdraw_invite_qrcode");
        } else if (shareType == 2) {
            CommonMethod.sendClickEvent(activity, "invitation_invite_qrcode");
        }
    }
}
