// Stand-in for the maker's com.km.ui library (not served): the "no data / error" view with a message, a tip and a button.
package com.km.ui.emptyview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.ui.button.KMMainButton;

/**
 * Message (default "暂无数据"), an optional tip and an optional button, centred. Setting a null or
 * empty tip or button text hides that view.
 */
public class KMMainEmptyDataView extends LinearLayout {

    private final TextView mTextView;
    private final TextView mTipsView;
    private final KMMainButton mButton;

    public KMMainEmptyDataView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTextView = new TextView(context);
        mTextView.setTextColor(0xFF666666);
        mTextView.setTextSize(15);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setText("暂无数据");
        mTipsView = new TextView(context);
        mTipsView.setTextColor(0xFF999999);
        mTipsView.setGravity(Gravity.CENTER);
        mTipsView.setVisibility(GONE);
        mButton = new KMMainButton(context);
        mButton.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        addView(mTextView);
        addView(mTipsView, params);
        addView(mButton, new LayoutParams(params));
    }

    public void setEmptyDataText(String text) {
        mTextView.setText(text);
    }

    public void setEmptyDataTipsText(String text) {
        show(mTipsView, text);
    }

    public void setEmptyDataButton(String text) {
        show(mButton, text);
    }

    public KMMainButton getEmptyDataButton() {
        return mButton;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
