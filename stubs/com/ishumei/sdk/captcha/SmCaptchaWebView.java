// Plain stand-in for the Shumei captcha SDK, not the SDK: a placeholder that passes the captcha when tapped.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.UUID;

public class SmCaptchaWebView extends TextView {
    public static final int SMCAPTCHA_SUCCESS = 0;

    public SmCaptchaWebView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("Tap to verify");
    }

    /**
     * Reports onReady on the main thread; the first tap then reports success with a fresh random
     * token (rid).
     */
    public int initWithOption(b_2 option, final ResultListener listener) {
        setOnClickListener(v -> {
            setOnClickListener(null);
            listener.onSuccess(UUID.randomUUID().toString().replace("-", ""), true);
        });
        new Handler(Looper.getMainLooper()).post(listener::onReady);
        return SMCAPTCHA_SUCCESS;
    }

    public interface ResultListener {
        void onReady();

        void onError(int errorCode);

        void onSuccess(CharSequence rid, boolean pass);
    }

    /**
     * Captcha options under the callers' obfuscated names: d organization, e app id, b channel,
     * f mode (e.g. "slide"). The placeholder needs none of them.
     */
    public static class b_2 {
        String organization;
        String appId;
        String channel;
        String mode;

        public void d(String organization) {
            this.organization = organization;
        }

        public void e(String appId) {
            this.appId = appId;
        }

        public void b(String channel) {
            this.channel = channel;
        }

        public void f(String mode) {
            this.mode = mode;
        }
    }
}
