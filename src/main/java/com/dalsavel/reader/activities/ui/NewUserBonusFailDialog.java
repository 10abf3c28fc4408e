package com.dalsavel.reader.activities.ui;

import android.app.Activity;
import android.view.View;

import com.km.ui.dialog.AbstractNormalDialog;
import com.dalsavel.reader.R;

/**
 * Tells that this account or device has had its new-user red packet already.
 */
public class NewUserBonusFailDialog extends AbstractNormalDialog {

    public NewUserBonusFailDialog(Activity context) {
        super(context);
        mContentView.setText(R.string.activities_bonus_fail);
        mLeftButton.setVisibility(View.GONE);
        mRightButton.setText(R.string.activities_bonus_ok);
    }
}
