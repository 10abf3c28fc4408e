/*
 * Builds and drives a bottom panel of reader settings: two mutually exclusive page-turn animation
 * entries and a status-bar toggle. createControlPanel inflates the view once per activity and
 * makes this panel the click listener of each entry and of the shade. show_ and every applied
 * click end in refresh, which sets each entry's selected state from the stored options.
 */
package org.geometerplus.android.fbreader;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.km.ui.util.SystemUiHelper;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

/**
 * Other settings ("show_other_setting_popup"): the page-turn animation and the status bar.
 */
public class OtherSettingPopup extends ButtonsPopupPanel {
    static final String ID = "show_other_setting_popup";

    private TextView mSlide;
    private TextView mShift;
    private TextView mStatusBar;

    OtherSettingPopup(FBReaderApp fbReaderApp) {
        super(fbReaderApp);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root) {
        // The window is rebuilt only when none exists or it belongs to another activity, so
        // reopening in the same activity reuses the views and their listeners.
        if (myWindow == null || activity != myWindow.getActivity()) {
            mActivity = activity;
            myWindow = new CustomPopupWindow(activity, root, CustomPopupWindow.Location.BottomTopMenu);
            View view = activity.getLayoutInflater().inflate(R.layout.reader_other_setting_panel, myWindow, false);
            myWindow.addView(view);
            mSlide = view.findViewById(R.id.other_setting_anim_slide);
            mShift = view.findViewById(R.id.other_setting_anim_shift);
            mStatusBar = view.findViewById(R.id.other_setting_status_bar);
            mSlide.setOnClickListener(this);
            mShift.setOnClickListener(this);
            mStatusBar.setOnClickListener(this);
            // The shade around the panel falls through to the last branch of onClick, which closes
            // the popup.
            view.findViewById(R.id.other_setting_shade).setOnClickListener(this);
        }
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root, Object... params) {
        createControlPanel(activity, root);
    }

    @Override
    protected void show_() {
        super.show_();
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v == mSlide || v == mShift) {
            // Either entry writes its own animation name, and the view widget is reset so the next
            // page turn uses it.
            mFbReaderApp.ViewOptions.Animation.setValue(v == mShift ? "shift" : "slide");
            mFbReaderApp.getViewWidget().reset();
        } else if (v == mStatusBar) {
            // The new value is the inverse of what the activity now reports, so each tap flips it;
            // the option is stored before the system bars are shown or hidden.
            boolean show = !mActivity.getShowStatusBarFlag();
            ZLAndroidLibrary.Instance().ShowStatusBarOption.setValue(show);
            if (show) {
                SystemUiHelper.showSystemBars(mActivity.getWindow());
            } else {
                SystemUiHelper.hideSystemBars(mActivity.getWindow());
            }
        } else {
            Application.hideActivePopup();
            // Closing returns before the refresh below.
            return;
        }
        refresh();
    }

    private void refresh() {
        // Any stored value other than "shift" marks the slide entry, so exactly one animation
        // entry is ever selected.
        boolean shift = "shift".equals(mFbReaderApp.ViewOptions.Animation.getValue());
        mSlide.setSelected(!shift);
        mShift.setSelected(shift);
        mStatusBar.setSelected(mActivity.getShowStatusBarFlag());
    }
}
