package com.dalsavel.reader.feedback;

import android.graphics.Rect;
import android.view.View;

/**
 * Zooms a view out of a rect on screen (a thumbnail) to its own bounds, and back into the rect.
 * With no usable rect or an unmeasured view it shows or closes at once.
 */
public class ImageTransitionHelper {

    private final int duration;
    private OnTransitionListener transitionListener;

    public ImageTransitionHelper(int duration) {
        this.duration = duration;
    }

    public void setTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
    }

    /**
     * Starts the view at the rect's place and size and grows it to fill its own bounds.
     */
    public void show(Rect from, View view) {
        view.animate().cancel();
        if (!fitTo(from, view)) {
            resetView(view);
            notifyShown();
            return;
        }
        view.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        notifyShown();
                    }
                }).start();
    }

    /**
     * Shrinks the view back into the rect, then reports onDismissed.
     */
    public void hide(Rect to, View view) {
        view.animate().cancel();
        float[] target = targetOf(to, view);
        if (target == null) {
            notifyDismissed();
            return;
        }
        view.animate().scaleX(target[0]).scaleY(target[1]).translationX(target[2]).translationY(target[3])
                .setDuration(duration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        notifyDismissed();
                    }
                }).start();
    }

    private boolean fitTo(Rect rect, View view) {
        float[] target = targetOf(rect, view);
        if (target == null) {
            return false;
        }
        view.setScaleX(target[0]);
        view.setScaleY(target[1]);
        view.setTranslationX(target[2]);
        view.setTranslationY(target[3]);
        return true;
    }

    /**
     * {scaleX, scaleY, translationX, translationY} that lay the view over the rect, or null.
     */
    private static float[] targetOf(Rect rect, View view) {
        if (rect == null || rect.isEmpty() || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        int[] location = new int[2];
        view.setPivotX(0);
        view.setPivotY(0);
        view.getLocationOnScreen(location);
        // The view's place without its current translation (its pivot is its top-left corner).
        float left = location[0] - view.getTranslationX();
        float top = location[1] - view.getTranslationY();
        return new float[]{(float) rect.width() / view.getWidth(), (float) rect.height() / view.getHeight(),
                rect.left - left, rect.top - top};
    }

    private static void resetView(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    private void notifyShown() {
        if (transitionListener != null) {
            transitionListener.onShown();
        }
    }

    private void notifyDismissed() {
        if (transitionListener != null) {
            transitionListener.onDismissed();
        }
    }

    public interface OnTransitionListener {
        void onShown();

        void onDismissed();
    }
}
