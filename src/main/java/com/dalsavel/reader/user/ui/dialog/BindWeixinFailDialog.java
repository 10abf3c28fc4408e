package com.dalsavel.reader.user.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.km.ui.dialog.AbstractNormalDialog;
import com.dalsavel.reader.R;

/**
 * Tells why a bind failed (the content is set by the screen); one button closes it.
 */
public class BindWeixinFailDialog extends AbstractNormalDialog {

    public BindWeixinFailDialog(Activity context) {
        super(context);
        mTitleView.setText(R.string.user_bind_fail_title);
        mLeftButton.setVisibility(View.GONE);
        mRightButton.setText(R.string.ok);
    }
}
