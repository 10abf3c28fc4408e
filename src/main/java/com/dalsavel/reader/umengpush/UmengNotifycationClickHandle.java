/*
 * Handles clicks on push notifications. Every override first lets the push library's base handler
 * run. For custom actions, it then checks a fixed list of extra keys in order and passes the value
 * of the first non-empty one to BookLinkBusiness.startLink. Only one link is opened per click, and
 * a message whose extras match none of the keys gets nothing beyond the base behaviour.
 */
package com.dalsavel.reader.umengpush;

import android.content.Context;
import android.text.TextUtils;

import com.dalsavel.reader.router.BookLinkBusiness;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * des: 友盟消息点击回调
 */

public class UmengNotifycationClickHandle extends UmengNotificationClickHandler{

    /**
     * Adds nothing beyond the base handler. It is overridden only as a place to hook message
     * handling.
     */
    @Override
    public void handleMessage(Context context, UMessage uMessage) {
        super.handleMessage(context, uMessage);
    }

    @Override
    public void openActivity(Context context, UMessage uMessage) {
        super.openActivity(context, uMessage);
    }

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        super.launchApp(context, uMessage);
    }

    /**
     * Opens the link of the first non-empty known key in the message extras.
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        // The base handler runs before any link is opened, so its behaviour is kept even when a
        // link follows.
        super.dealWithCustomAction(context, uMessage);
        // A null message, a null extras map or an empty map skips all link handling.
        if (uMessage != null && uMessage.extra != null && uMessage.extra.size() != 0) {
            Map<String,String> extra = uMessage.extra;
            // Key order sets priority. With extras {"myfriend": "", "taskcenter": "x"}, the empty
            // myfriend is skipped, the absent keys in between return null, and "x" is opened.
            String myfriend = extra.get("myfriend");
            if (!TextUtils.isEmpty(myfriend)) {
                BookLinkBusiness.startLink(context, myfriend, null, true);
                return;
            }


            // Because mywallet is checked before mywallet_coin and mywallet_cash, a message
            // carrying both opens the mywallet value.
            String mywallet = extra.get("mywallet");
            if (!TextUtils.isEmpty(mywallet)) {
                BookLinkBusiness.startLink(context, mywallet, null, true);
                return;
            }

            String exchange = extra.get("exchange");
            if (!TextUtils.isEmpty(exchange)) {
                BookLinkBusiness.startLink(context, exchange, null, true);
                return;
            }

            String invitation_invitefriend = extra.get("invitation_invitefriend");
            if (!TextUtils.isEmpty(invitation_invitefriend)) {
                BookLinkBusiness.startLink(context, invitation_invitefriend, null, true);
                return;
            }

            String taskcenter = extra.get("taskcenter");
            if (!TextUtils.isEmpty(taskcenter)) {
                BookLinkBusiness.startLink(context, taskcenter, null, true);
                return;
            }

            String invitecode = extra.get("invitecode");
            if (!TextUtils.isEmpty(invitecode)) {
                BookLinkBusiness.startLink(context, invitecode, null, true);
                return;
            }

            String message = extra.get("message");
            if (!TextUtils.isEmpty(message)) {
                BookLinkBusiness.startLink(context, message, null, true);
                return;
            }


            String mywallet_coin = extra.get("mywallet_coin");
            if (!TextUtils.isEmpty(mywallet_coin)) {
                BookLinkBusiness.startLink(context, mywallet_coin, null, true);
                return;
            }


            String mywallet_cash = extra.get("mywallet_cash");
            if (!TextUtils.isEmpty(mywallet_cash)) {
                BookLinkBusiness.startLink(context, mywallet_cash, null, true);
                return;
            }


            String usercenter = extra.get("usercenter");
            if (!TextUtils.isEmpty(usercenter)) {
                BookLinkBusiness.startLink(context, usercenter, null, true);
                return;
            }

            String settings_bindphone = extra.get("settings_bindphone");
            if (!TextUtils.isEmpty(settings_bindphone)) {
                BookLinkBusiness.startLink(context, settings_bindphone, null, true);
                return;
            }

            // Every branch passes null and true as the last two arguments, so only the link string
            // differs between keys.
            String reader_detail = extra.get("reader_detail");
            if (!TextUtils.isEmpty(reader_detail)) {
                BookLinkBusiness.startLink(context, reader_detail, null, true);
                return;
            }

            String reader_open = extra.get("reader_open");
            if (!TextUtils.isEmpty(reader_open)) {
                BookLinkBusiness.startLink(context, reader_open, null, true);
                return;
            }

            String bookstore_recommend = extra.get("bookstore_recommend");
            if (!TextUtils.isEmpty(bookstore_recommend)) {
                BookLinkBusiness.startLink(context, bookstore_recommend, null, true);
                return;
            }

            String bookstore_male = extra.get("bookstore_male");
            if (!TextUtils.isEmpty(bookstore_male)) {
                BookLinkBusiness.startLink(context, bookstore_male, null, true);
                return;
            }

            String bookstore_female = extra.get("bookstore_female");
            if (!TextUtils.isEmpty(bookstore_female)) {
                BookLinkBusiness.startLink(context, bookstore_female, null, true);
                return;
            }

            String bookstore_tushu = extra.get("bookstore_tushu");
            if (!TextUtils.isEmpty(bookstore_tushu)) {
                BookLinkBusiness.startLink(context, bookstore_tushu, null, true);
                return;
            }

            String webview = extra.get("webview");
            if (!TextUtils.isEmpty(webview)) {
                BookLinkBusiness.startLink(context, webview, null, true);
                return;
            }

            String webview_newweb = extra.get("webview_newweb");
            if (!TextUtils.isEmpty(webview_newweb)) {
                BookLinkBusiness.startLink(context, webview_newweb, null, true);
                return;
            }

            // This is the last key checked. If it is also empty, the method ends having opened
            // nothing.
            String feedback_info = extra.get("feedback_info");
            if (!TextUtils.isEmpty(feedback_info)) {
                BookLinkBusiness.startLink(context, feedback_info, null, true);
                return;
            }

        }
    }
}
