package com.dalsavel.reader.user.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.km.ui.dialog.AbstractNormalDialog;
import com.dalsavel.reader.R;

/**
 * Tells the user the account went offline (logged in elsewhere); one button closes it.
 */
public class OfflineNotificationDialog extends AbstractNormalDialog {

    public OfflineNotificationDialog(Activity context) {
        super(context);
        mContentView.setText(R.string.user_offline_notification);
        mLeftButton.setVisibility(View.GONE);
        mRightButton.setText(R.string.ok);
    }
}
