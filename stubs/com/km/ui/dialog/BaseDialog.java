// Stand-in for the maker's com.km.ui library (not served): base of an in-activity dialog page hosted by ActionDialog.
package com.km.ui.dialog;

import android.app.Activity;
import android.view.View;

/**
 * A dialog page is a view laid over the activity's content. The constructor builds it with
 * createDialogView; subclasses that need more set-up call initView() from their own constructor.
 * showDialog/dismissDialog make the view visible or gone; ActionDialog attaches it on first show.
 */
public abstract class BaseDialog {

    protected Activity mContext;
    private View mDialogRoot;

    public BaseDialog(Activity context) {
        mContext = context;
        mDialogRoot = createDialogView(context);
    }

    protected abstract View createDialogView(Activity context);

    public void initView() {
    }

    public void showDialog() {
        if (mDialogRoot != null) {
            mDialogRoot.setVisibility(View.VISIBLE);
        }
    }

    public void dismissDialog() {
        if (mDialogRoot != null) {
            mDialogRoot.setVisibility(View.GONE);
        }
    }

    /**
     * True while the view is attached and visible.
     */
    public boolean isShow() {
        return mDialogRoot != null && mDialogRoot.getParent() != null
                && mDialogRoot.getVisibility() == View.VISIBLE;
    }

    View getDialogView() {
        return mDialogRoot;
    }
}
