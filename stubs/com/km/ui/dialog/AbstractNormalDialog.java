// Stand-in for the maker's com.km.ui library (not served): a plain title/content/two-button dialog page.
package com.km.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dimmed full-screen layer with a white box: title ("提示"), content, and left ("取消") / right
 * ("确定") buttons. Subclasses change the texts through the protected views in their constructor
 * and override onLeftClick/onRightClick (both dismiss by default).
 */
public abstract class AbstractNormalDialog extends BaseDialog {

    protected TextView mTitleView;
    protected TextView mContentView;
    protected TextView mLeftButton;
    protected TextView mRightButton;

    public AbstractNormalDialog(Activity context) {
        super(context);
    }

    @Override
    protected View createDialogView(Activity context) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);
        root.setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);
        mTitleView = text(context, "提示", 17);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mContentView = text(context, "", 15);
        mContentView.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        mLeftButton = text(context, "取消", 16);
        mRightButton = text(context, "确定", 16);
        mRightButton.setTextColor(0xFFFCA000);
        mLeftButton.setOnClickListener(v -> onLeftClick());
        mRightButton.setOnClickListener(v -> onRightClick());
        buttons.addView(mLeftButton, new LinearLayout.LayoutParams(0, pad * 3, 1));
        buttons.addView(mRightButton, new LinearLayout.LayoutParams(0, pad * 3, 1));
        box.addView(mTitleView);
        box.addView(mContentView);
        box.addView(buttons);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = params.rightMargin = pad * 2;
        root.addView(box, params);
        return root;
    }

    private static TextView text(Activity context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }

    protected void onLeftClick() {
        dismissDialog();
    }

    protected void onRightClick() {
        dismissDialog();
    }
}
