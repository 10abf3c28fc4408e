package com.dalsavel.reader.feedback.ui.dialog;

import android.app.Activity;

import com.km.ui.dialog.AbstractNormalDialog;
import com.dalsavel.reader.R;
import com.dalsavel.reader.router.Router;

/**
 * Told to a logged-out user who wants to write feedback: log in first, or cancel.
 */
public class LoginTipDialog extends AbstractNormalDialog {

    public LoginTipDialog(Activity context) {
        super(context);
        mContentView.setText(R.string.feedback_login_tip);
        mRightButton.setText(R.string.feedback_go_login);
    }

    @Override
    protected void onRightClick() {
        dismissDialog();
        Router.startLoginActivity(mContext);
    }
}
