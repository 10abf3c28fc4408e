// Stand-in for the maker's com.km.* library (not served): a 60-second countdown ticking once a second on the main thread.
package com.km.util.timer;

import android.os.Handler;
import android.os.Looper;

public class CountDownTimer {

    public interface CountDownListener {
        void onStart(int totalSeconds);

        void onTick(int secondsLeft);

        void onFinish();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int totalSeconds = 60;
    private int secondsLeft;
    private boolean counting;
    private CountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                counting = false;
                if (listener != null) listener.onFinish();
            } else {
                if (listener != null) listener.onTick(secondsLeft);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        secondsLeft = totalSeconds;
        counting = true;
        if (listener != null) listener.onStart(totalSeconds);
        handler.postDelayed(tick, 1000);
    }

    /** Stops a running countdown and reports onCancel; does nothing when idle. */
    public void cancel() {
        handler.removeCallbacks(tick);
        if (counting) {
            counting = false;
            if (listener != null) listener.onCancel();
        }
    }

    public boolean isCounting() {
        return counting;
    }
}
