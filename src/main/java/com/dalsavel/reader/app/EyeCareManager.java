/*
 * Toggles an eye-care overlay through EyeViewManager as the app moves between foreground and
 * background, and caches the system screen-off timeout. onResume and onPause update visibility and
 * post messages to an inner Handler, which later calls applyEyeCare or onTimeout; the overlay is
 * enabled only if the app is still visible when that message runs. A pause counts as a timeout
 * only after more than two seconds in the foreground, and then the overlay is disabled, the
 * timeout re-read and a home event sent.
 */
package com.dalsavel.reader.app;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.reader.eyeview.EyeViewManager;

import java.lang.ref.WeakReference;

public class EyeCareManager {

    // onResume 之后超过该时长，onPause 才会触发超时处理，2s
    private static final long SCREEN_OFF_DELAY = 2 * 1000;

    private Handler handler;
    // 屏幕保持常亮的时长
    private int screenTimeout;
    // 是否显示在前台
    private boolean visible;

    private boolean eyeCareActive;

    private long resumedAt;

    private Application application;


    public EyeCareManager(Application application) {
        // The no-argument Handler binds to the constructing thread's Looper, so the manager must
        // be created on a thread that has one, and both messages are handled there.
        this.handler = new ScreenHandler(this);
        this.application = application;
        EyeViewManager.getInstance().init(application.getApplicationContext());
        this.screenTimeout = readScreenTimeout();
    }

    /**
     * 显示护眼层
     */
    public void applyEyeCare() {
        if(visible) {
            EyeViewManager.getInstance().setEnabled(true);
        }
    }

    /**
     * 重新读取屏幕保持常亮的时长并通知首页
     */
    private void onTimeout() {
        EyeViewManager.getInstance().setEnabled(false);
        this.screenTimeout = readScreenTimeout();
        EventBusManager.sendHomeEvent(196610, null);
    }

    /**
     * 读取屏幕保持常亮的时长
     */
    private int readScreenTimeout() {
        // Falls back to 30 minutes (1,800,000 ms) when the setting cannot be read.
        int screenTimeout = 30 * 60 * 1000;

        try {
            screenTimeout = Settings.System.getInt(application.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
            // Ignore
        }
        return screenTimeout;
    }

    /**
     * 获取屏幕保持常亮的时长
     */
    public int getScreenTimeout() {
        return this.screenTimeout;
    }

    public void onResume() {
        this.visible = true;
        this.resumedAt = System.currentTimeMillis();
        // The flag keeps repeated resumes from posting another enable message until a timeout
        // clears it.
        if (!eyeCareActive) {
            eyeCareActive = true;
            handler.sendEmptyMessage(0);
        }
    }

    public void onPause() {
        this.visible = false;
        // A resumedAt of 0 means onResume never ran. Example: resumed at 10,000 ms and paused at
        // 11,500 ms gives 1,500 ≤ 2,000, so there is no timeout and eyeCareActive stays true.
        if(eyeCareActive && resumedAt > 0 && System.currentTimeMillis() - resumedAt > SCREEN_OFF_DELAY) {
            eyeCareActive = false;
            handler.sendEmptyMessage(1);
        }
    }

    private class ScreenHandler extends Handler {
        private WeakReference<EyeCareManager> ownerRef;

        public ScreenHandler(EyeCareManager owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }

            if (msg.what == 0) {
                ownerRef.get().applyEyeCare();
            } else if (msg.what == 1) {
                ownerRef.get().onTimeout();
            }
        }
    }
}
