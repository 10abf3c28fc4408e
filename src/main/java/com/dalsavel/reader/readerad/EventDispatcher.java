/*
 * Turns raw touch and key events into reader gestures on the current ZLView: single tap, double
 * tap, release after a long press, and key-bound actions. Timing runs through the host's
 * postDelayed and removeCallbacks: a runnable sets the long-press flag after longPressTimeout, a
 * delayed single-tap task waits out the system double-tap timeout so a second touch-down can
 * cancel it and become a double tap, and a fast-click reset throttles taps when the view has no
 * double tap. Keys bound to a long-press action are held until key-up, where the press duration
 * picks the short or long action. While the popup with id show_dialog_popup is active, every touch
 * is consumed without effect.
 */
package com.dalsavel.reader.readerad;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dalsavel.reader.util.AppLogger;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLKeyBindings;
import org.geometerplus.zlibrary.core.view.ZLView;

public class EventDispatcher {

    public interface EventHost {
        boolean post(Runnable action);

        boolean postDelayed(Runnable action, long delayMillis);

        boolean removeCallbacks(Runnable action);

        Context getContext();
    }

    private static final String TAG = "EventDispatcher";
    private EventHost host;
    /**
     * Movement within this many pixels on both axes still counts as a tap.
     */
    private int touchSlop;
    private int longPressTimeout;
    private int fastClickDelay;
    private long pressTime;
    /**
     * Key held for a long-press decision until its key-up; -1 means none.
     */
    private int pendingKeyCode = -1;
    private boolean moved = false;
    private int downX;
    private int downY;
    /**
     * Non-null while a delayed single tap is pending; finding it at the next touch-down marks a
     * double tap.
     */
    private SingleTapTask singleTapTask = null;

    private volatile boolean longClickPerformed;
    private volatile boolean doubleClickPerformed;
    private volatile boolean fastClickPerformed;

    public EventDispatcher(EventHost host, int touchSlop, int longPressTimeout, int fastClickDelay) {
        this.host = host;
        this.touchSlop = touchSlop;
        this.longPressTimeout = longPressTimeout;
        this.fastClickDelay = fastClickDelay;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // touches are consumed while the dialog popup is shown
        if (isDialogPopupShowing()) {
            return true;
        }
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second touch-down before the delayed single tap runs cancels that tap and
                // flags a double tap; no long-press timer starts for this second press.
                if (singleTapTask != null) {
                    host.removeCallbacks(singleTapTask);
                    singleTapTask = null;
                    doubleClickPerformed = true;
                } else {
                    host.postDelayed(longClickTask, longPressTimeout);
                }
                moved = false;
                downX = x;
                downY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // After the slop is exceeded, later moves fall through to return false so the
                // caller can handle the drag.
                if (moved) {
                    break;
                }
                // Example: touchSlop 8 and a down at (100, 100); a move to (105, 107) is still a
                // tap, a move to (110, 100) is not.
                if (Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop) {
                    return true;
                }
                // Dragging cancels the pending long press and any double tap, so the release is
                // not treated as a tap.
                host.removeCallbacks(longClickTask);
                moved = true;
                doubleClickPerformed = false;
                return true;

            case MotionEvent.ACTION_UP:
                host.removeCallbacks(longClickTask);
                // Only a release without movement is a tap; it is consumed, while a drag's release
                // returns false.
                if (!moved) {
                    handleRelease(x, y);
                    longClickPerformed = false;
                    doubleClickPerformed = false;
                    return true;
                }
                longClickPerformed = false;
                doubleClickPerformed = false;
                break;

            // A cancelled gesture clears the long-press timer and flags like a release does.
            case MotionEvent.ACTION_CANCEL:
                host.removeCallbacks(longClickTask);
                longClickPerformed = false;
                doubleClickPerformed = false;
                break;
        }
        return false;
    }

    public boolean dispatchKey(int keyCode, boolean isDown) {
        if (isDown) {
            return handleKeyDown(keyCode);
        } else {
            return handleKeyUp(keyCode);
        }
    }

    /**
     * True only when the application is an FBReaderApp whose active popup has the id
     * show_dialog_popup.
     */
    private boolean isDialogPopupShowing() {
        ZLApplication app = ZLApplication.Instance();
        if (app != null && app instanceof FBReaderApp) {
            if (((FBReaderApp) app).getActivePopup() != null &&
                    "show_dialog_popup".equals(((FBReaderApp) app).getActivePopup()
                            .getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps at the coordinates of the last touch-down, not of the release, and clears the field so
     * the next touch-down starts a long-press timer again.
     */
    class SingleTapTask implements Runnable {
        @Override
        public void run() {

            ZLView view = ZLApplication.Instance().getCurrentView();
            view.onFingerSingleTap(downX, downY);
            singleTapTask = null;
        }

    }

    /**
     * Precedence is double tap, then release after long press, then a delayed single tap when the
     * view supports double taps, else an immediate single tap. Example: fastClickDelay 300 lets
     * one tap through and ignores further taps for 300 ms.
     */
    private void handleRelease(int x, int y) {
        ZLView view = ZLApplication.Instance()
                .getCurrentView();
        AppLogger.logWithTag(TAG, "[mDoubleClickPerformed:" + doubleClickPerformed +
                "],[mLongClickPerformed:" + longClickPerformed +
                "],[mLongPressTimeout:" + longPressTimeout +
                "],[mFastClickPerformed:" + fastClickPerformed + "]");
        if (doubleClickPerformed) {
            view.onFingerDoubleTap(x, y);
        } else if (longClickPerformed) {
            view.onFingerReleaseAfterLongPress(x, y);
        } else if (view.isDoubleTapSupported()) {
            if (singleTapTask == null) {
                singleTapTask = new SingleTapTask();
            }
            host.postDelayed(singleTapTask, ViewConfiguration.getDoubleTapTimeout());
        } else {
            if (!fastClickPerformed) {
                view.onFingerSingleTap(x, y);
                fastClickPerformed = true;
                host.postDelayed(fastClickReset, fastClickDelay);
            }
        }
    }

    private boolean handleKeyDown(int keyCode) {
        final ZLApplication app = ZLApplication.Instance();
        final ZLKeyBindings bindings = app.keyBindings();
        // Set to YES while a key is down; handleKeyUp sets it back to NO.
        FBReaderApp.EXIT_STORE_POSITION = FBReaderApp.EXIT_STORE_POSITION_YES;
        final boolean longPress = false;
        final boolean handlerBinding =
                bindings.hasBinding(keyCode, false) ||
                        bindings.hasBinding(keyCode, true);
        if (handlerBinding) {
            // Key repeats of the held key are consumed without action; a different bound key drops
            // the held one.
            if (pendingKeyCode != -1) {
                if (pendingKeyCode == keyCode) {
                    return true;
                } else {
                    pendingKeyCode = -1;
                }
            }
            // A key with a long-press binding is deferred to key-up, which measures how long it
            // was held from pressTime.
            if (bindings.hasBinding(keyCode, true)) {
                pendingKeyCode = keyCode;
                pressTime = System.currentTimeMillis();
                return true;
            } else {
                final boolean isPopupShowing = isPopupShowing();
                final boolean isVolumeKey = keyCode == KeyEvent.KEYCODE_VOLUME_UP
                        || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
                // Volume keys are left unhandled while any popup shows.
                if (isVolumeKey && isPopupShowing) {
                    return false;
                }
                // Back while offline_popup shows calls processOffline(false) on the host's
                // FBReader context and consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && isPopupShowing("offline_popup")) {
                    if (host.getContext() != null) {
                        ((FBReader) host.getContext()).processOffline(false);
                    }
                    return true;
                }
                return app.runActionByKey(keyCode, longPress);
            }
        }
        return false;
    }

    private boolean handleKeyUp(int keyCode) {
        FBReaderApp.EXIT_STORE_POSITION = FBReaderApp.EXIT_STORE_POSITION_NO;
        if (pendingKeyCode != -1) {
            if (pendingKeyCode == keyCode) {
                // Example: with a 500 ms system long-press timeout, a key released 600 ms after it
                // went down runs its long-press action.
                final boolean longPress =
                        System.currentTimeMillis() > pressTime + ViewConfiguration.getLongPressTimeout();
                ZLApplication.Instance().runActionByKey(keyCode, longPress);
            }
            // A key-up always clears the held key and is consumed, even when it belongs to another
            // key.
            pendingKeyCode = -1;
            return true;
        }
        final ZLKeyBindings bindings = ZLApplication.Instance().keyBindings();
        // Key-ups of bound keys are consumed so they do not reach other handlers.
        return bindings.hasBinding(keyCode, false) || bindings.hasBinding(keyCode, true);
    }

    /**
     * False whenever the application is not an FBReaderApp.
     */
    private boolean isPopupShowing() {
        final ZLApplication application = ZLApplication.Instance();
        boolean isPopupShowing = false;
        if (application != null && application instanceof FBReaderApp) {
            isPopupShowing = ((FBReaderApp) application).isPopupShowing();
        }
        return isPopupShowing;
    }

    private boolean isPopupShowing(String id) {
        final ZLApplication application = ZLApplication.Instance();
        boolean isPopupShowing = false;
        if (application != null && application instanceof FBReaderApp) {
            isPopupShowing = ((FBReaderApp) application).isPopupShowing(id);
        }
        return isPopupShowing;
    }

    /**
     * Ends the throttle window started by an immediate single tap.
     */
    private Runnable fastClickReset = new Runnable() {
        @Override
        public void run() {
            fastClickPerformed = false;
        }
    };

    /**
     * Runs after longPressTimeout unless a move, release or cancel removes it first.
     */
    private Runnable longClickTask = new Runnable() {
        @Override
        public void run() {
            longClickPerformed = true;
        }
    };
}
