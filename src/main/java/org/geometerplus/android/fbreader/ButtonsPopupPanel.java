package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

/**
 * A reader popup whose views live in a CustomPopupWindow over the reading screen. The window is
 * built by createControlPanel before the popup is shown.
 */
public abstract class ButtonsPopupPanel extends ZLApplication.PopupPanel implements View.OnClickListener {
    protected FBReaderApp mFbReaderApp;
    protected CustomPopupWindow myWindow;
    protected FBReader mActivity;

    ButtonsPopupPanel(FBReaderApp fbReaderApp) {
        super(fbReaderApp);
        mFbReaderApp = fbReaderApp;
    }

    public abstract void createControlPanel(FBReader activity, RelativeLayout root);

    public abstract void createControlPanel(FBReader activity, RelativeLayout root, Object... params);

    @Override
    protected void show_() {
        if (myWindow != null) {
            myWindow.show();
        }
    }

    @Override
    protected void show_(Object... params) {
        show_();
    }

    @Override
    protected void hide_() {
        if (myWindow != null) {
            myWindow.hide();
        }
    }

    @Override
    protected void update() {
    }

    /** Takes the window off the activity's screen; the next createControlPanel builds a new one. */
    protected void removeWindow(Activity activity) {
        if (myWindow != null && activity == myWindow.getActivity()) {
            ViewGroup parent = (ViewGroup) myWindow.getParent();
            if (parent != null) {
                parent.removeView(myWindow);
            }
            myWindow = null;
        }
    }

    /** Closes the popup on screen. */
    public void hideActiveMenu() {
        Application.hideActivePopup();
    }

    @Override
    public void onClick(View v) {
    }

    protected FBReaderApp getReader() {
        return mFbReaderApp;
    }
}
