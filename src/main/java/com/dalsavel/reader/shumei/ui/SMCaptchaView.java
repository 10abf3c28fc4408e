/*
 * A layout that hosts one captcha web view inside an inner container and swaps in a new one on
 * each reload. reloadCaptchaView builds the options and creates a web view sized from the
 * container's measured width. It initializes the web view with the caller's listener, then removes
 * and destroys the old web views before adding the new one. release only does the removal.
 */
package com.dalsavel.reader.shumei.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;

public class SMCaptchaView extends LinearLayout {

    private Context mContext;
    private View mView;
    private LinearLayout llCaptcha;
    private String organizationID = "YOUR_ORGANIZATION_ID";
    private SmCaptchaWebView.ResultListener mResultListener;


    public SMCaptchaView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(context);

    }

    public SMCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(context);
    }


    public void initViews(Context context) {
        // Inflated with this as root, so the layout's children attach directly under this view and
        // llCaptcha can be found from here.
        mView = LayoutInflater.from(context).inflate(R.layout.shumei_ui_sm_captcha_view, this);
        llCaptcha = (LinearLayout) findViewById(R.id.ll_shumei_sm_captcha);
        mContext = context;
    }


    /**
     * Returns the init result from the web view. The old view is swapped out even when that value
     * signals a failure.
     */
    public int reloadCaptchaView(SmCaptchaWebView.ResultListener resultListener) {



            SmCaptchaWebView.b_2 options = new SmCaptchaWebView.b_2();
            //设置组织id
            options.d(organizationID);
            //使用滑动验证码
            options.f("slide");
            //设置接入AppId
            options.e("YOUR_APP_ID");
            //设置渠道号
            options.b(MainApplication.UMENG_CHANNEL);
            //实例化
            int width = llCaptcha.getMeasuredWidth();
            SmCaptchaWebView web = new SmCaptchaWebView(mContext);
            web.setBackgroundColor(Color.TRANSPARENT);
            // The height keeps a 40:28.5 ratio: a 400 px wide container gives a 285 px tall web
            // view. If the container has not been measured yet, the width is 0 and so is the
            // height.
            LayoutParams params = new LayoutParams(width, (int) (width * 28.5 / 40));
            params.gravity = Gravity.CENTER;
            web.setLayoutParams(params);
            //初始化滑动验证码
            int ret = web.initWithOption(options,resultListener);
            // Clearing after init means the old web view stays in place until the new one is ready
            // to add.
            clearCaptchaViews();
            llCaptcha.addView(web);


        return ret;
    }

    /**
     * Drops the current captcha web view; the next reload makes a new one.
     */
    public void release() {
        clearCaptchaViews();
    }

    /**
     * The children are copied first because removeAllViews empties the list. Each removed WebView
     * is then destroyed to free its resources; other children are only detached.
     */
    private void clearCaptchaViews() {
        int count = llCaptcha.getChildCount();
        View[] old = new View[count];
        for (int i = 0; i < count; i++) {
            old[i] = llCaptcha.getChildAt(i);
        }
        llCaptcha.removeAllViews();
        for (View v : old) {
            if (v instanceof WebView) {
                ((WebView) v).destroy();
            }
        }
    }


}
