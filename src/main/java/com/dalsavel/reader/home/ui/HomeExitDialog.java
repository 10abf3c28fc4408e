package com.dalsavel.reader.home.ui;

import android.app.Activity;

import com.km.ui.dialog.AbstractNormalDialog;
import com.dalsavel.reader.R;

/**
 * Asks whether to leave the app; "exit" closes the home screen.
 */
public class HomeExitDialog extends AbstractNormalDialog {

    public HomeExitDialog(Activity context) {
        super(context);
        mContentView.setText(R.string.home_exit_message);
        mRightButton.setText(R.string.home_exit_confirm);
    }

    @Override
    protected void onRightClick() {
        dismissDialog();
        mContext.finish();
    }
}
