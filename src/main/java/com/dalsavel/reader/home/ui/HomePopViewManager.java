package com.dalsavel.reader.home.ui;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.util.CommonMethod;

/**
 * The home screen's pop views. The manage bar lies over the bottom navigation while the shelf is
 * in manage mode: select all, unselect all, and delete with the selected count. The red-packet
 * button steps aside while the bar is up, and stays hidden once hidePopViews(true) has run.
 */
public class HomePopViewManager implements LifecycleObserver {

    /**
     * The shelf's answers to the manage bar's buttons, and to manage mode ended from the home
     * screen (Back).
     */
    public interface PopViewListener {
        void onDeleteClick();

        void onUnselectAllClick();

        void onSelectAllClick();

        void onExitManageMode();
    }

    private final Lifecycle lifecycle;
    private View manageBar;
    private TextView deleteButton;
    private PopViewListener listener;
    private KMImageView redBonusView;
    private boolean redBonusHidden;

    public HomePopViewManager(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * True while the manage bar is up.
     */
    public boolean isShowing() {
        return manageBar != null && manageBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Ends manage mode from the home screen: the bar goes and the shelf is told.
     */
    public void dismiss() {
        PopViewListener exitListener = listener;
        hideBar();
        if (exitListener != null) {
            exitListener.onExitManageMode();
        }
    }

    /**
     * show: puts the bar over anchor (the bottom navigation), with a count of 0; otherwise takes
     * it away.
     */
    public void showPopView(Activity activity, View anchor, boolean show, PopViewListener popViewListener) {
        if (!show) {
            hideBar();
            return;
        }
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        listener = popViewListener;
        if (manageBar == null) {
            manageBar = createBar(activity, anchor);
        }
        updatePopViewStatus(activity, 0);
        manageBar.setVisibility(View.VISIBLE);
        manageBar.bringToFront();
        if (redBonusView != null) {
            redBonusView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the selected count on the delete button, which is live only with one or more.
     */
    public void updatePopViewStatus(Activity activity, int count) {
        if (deleteButton != null) {
            deleteButton.setText(activity.getString(R.string.home_manage_delete, count));
            deleteButton.setTextColor(count > 0 ? 0xFFFF4242 : 0xFF999999);
        }
    }

    public void setRedBonusView(KMImageView view) {
        redBonusView = view;
    }

    /**
     * The red-packet button may show: it exists, was not hidden for good and the user is logged
     * out.
     */
    public boolean canShow() {
        return redBonusView != null && !redBonusHidden && !CommonMethod.isLoggedIn();
    }

    public void setShowing(boolean showing) {
        if (redBonusView != null) {
            redBonusView.setVisibility(showing && canShow() && !isShowing() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the red-packet button; forGood keeps it hidden from then on.
     */
    public void hidePopViews(boolean forGood) {
        if (forGood) {
            redBonusHidden = true;
        }
        setShowing(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        listener = null;
        manageBar = null;
        deleteButton = null;
        redBonusView = null;
    }

    private void hideBar() {
        listener = null;
        if (manageBar != null && manageBar.getVisibility() == View.VISIBLE) {
            manageBar.setVisibility(View.GONE);
            setShowing(true);
        }
    }

    private View createBar(Activity activity, View anchor) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(Color.WHITE);
        bar.setClickable(true);
        TextView selectAll = button(activity, bar, activity.getString(R.string.home_manage_select_all));
        TextView unselectAll = button(activity, bar, activity.getString(R.string.home_manage_unselect_all));
        deleteButton = button(activity, bar, "");
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectAllClick();
                }
            }
        });
        unselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUnselectAllClick();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick();
                }
            }
        });
        int height = anchor != null && anchor.getHeight() > 0 ? anchor.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        return bar;
    }

    private static TextView button(Activity activity, LinearLayout bar, String text) {
        TextView button = new TextView(activity);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        button.setText(text);
        button.setTextColor(0xFF333333);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad, 0, pad);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }
}
