/*
 * Shows a loading dialog in a DialogPopup-located window that swallows touches while visible. The
 * window and layout are built once per activity, and show calls pass straight to the parent.
 * hideActiveMenu also runs hide_ after the parent's own handling.
 */
package org.geometerplus.android.fbreader;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsavel.reader.R;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class DialogPopup extends ButtonsPopupPanel {
    public static final String ID = "show_dialog_popup";

    DialogPopup(FBReaderApp libraryApplication) {
        super(libraryApplication);
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root) {
        createControlPanel(activity, root, new Object[0]);
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root, Object... params) {
        if (this.myWindow == null || activity != this.myWindow.getActivity()) {
            this.mActivity = activity;
            this.myWindow = new CustomPopupWindow(activity, root, CustomPopupWindow.Location.DialogPopup);
            View dialog = activity.getLayoutInflater().inflate(R.layout.loading_dialog, this.myWindow, false);
            this.myWindow.addView(dialog);
            // The listener returns true for every event, so taps on the dialog are consumed and do
            // not pass through to views behind it while loading shows.
            dialog.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    protected void show_() {
        super.show_();
    }

    @Override
    protected void show_(Object... objects) {
        super.show_(objects);
    }

    @Override
    public void hideActiveMenu() {
        super.hideActiveMenu();
        hide_();
    }
}
