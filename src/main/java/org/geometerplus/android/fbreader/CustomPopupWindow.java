package org.geometerplus.android.fbreader;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A popup's layer over the whole reading screen, hidden until shown. It takes every touch that
 * reaches it, so touches never fall through to the pages beneath; a tap on it is its click.
 */
@SuppressLint("ViewConstructor")
public class CustomPopupWindow extends RelativeLayout {
    public enum Location {
        /** The popup's own layout fills the screen (top and bottom bars). */
        BottomTopMenu,
        /** The popup's layout is centred over a dimmed screen. */
        DialogPopup
    }

    private final FBReader myActivity;

    public CustomPopupWindow(FBReader activity, RelativeLayout root, Location location) {
        super(activity);
        myActivity = activity;
        setVisibility(GONE);
        if (location == Location.DialogPopup) {
            setGravity(Gravity.CENTER);
            setBackgroundColor(0x66000000);
        }
        root.addView(this, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public FBReader getActivity() {
        return myActivity;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
