/*
 * Title bar view for the bookshelf screens: onInit inflates its layout into the bar itself and
 * binds the child views. The setters then show or hide a left button, a centre title, and a right
 * side that is either a text or a pair of image buttons. mRightType records which right-hand form
 * was chosen last; it decides what setRightVisibility toggles and is also passed as the which
 * value on right clicks. Taps go through the @OnClick methods into onLeftClick or onRightClick,
 * then on to the listener stored by setOnClickListener.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.ui.util.StatusBarTinter;
import com.km.ui.titlebar.KMBaseTitleBar;
import com.dalsavel.reader.R;

public class BookshelfTitleBar extends KMBaseTitleBar {

    @BindView(R.id.tb_title_view)
    protected RelativeLayout tb_title_view;

    @BindView(R.id.tb_root_layout)
    protected LinearLayout mRoot;

    @BindView(R.id.tb_status_bar)
    protected View mStatusBar;

    @BindView(R.id.tb_left_button)
    protected ImageButton mLeftButton;

    @BindView(R.id.tb_center_name)
    protected TextView mCenterName;

    @BindView(R.id.tb_right_text)
    protected TextView mRightTextView;

    @BindView(R.id.tb_right_button)
    protected ImageButton mRightButton;


    @BindView(R.id.tb_right_button2)
    ImageButton mTbRightButton2;


    // 判断是初始化 TextView还是 ImageView
    protected int mRightType;

    /**
     * Null until setOnClickListener is called, so every forward below checks it first.
     */
    private TitleBarClickListener mOnClickListener;

    public BookshelfTitleBar(Context context) {
        super(context);
    }

    public BookshelfTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookshelfTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit(Context context) {
        // Inflating with this as root adds the layout as children of the bar and returns the bar,
        // so view and this are the same object in the bind that follows.
        View view = LayoutInflater.from(context).inflate(R.layout.bookshelf_title_bar_view, this);
        ButterKnife.bind(view, this);
        // -1 means no right-hand form has been chosen yet; setRightVisibility does nothing until
        // setRightText, setRightResource or switchRight sets it to 1 or 2.
        mRightType = -1;
    }

    @Override
    public void setOnClickListener(KMBaseTitleBar.OnTitleBarClickListener onClickListener) {
        // The cast throws ClassCastException unless the listener implements TitleBarClickListener,
        // which the second right button needs for onRightButtonTwoClick.
        mOnClickListener = (TitleBarClickListener) onClickListener;
    }

    @Override
    protected void onLeftClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onLeftClick(v);
        }
    }

    @Override
    protected void onRightClick(View v, int which) {
        if (mOnClickListener != null) {
            mOnClickListener.onRightClick(v, which);
        }
    }

    /**
     * Switches the right side between the text (1) and the image buttons (2).
     */
    public void switchRight(int rightType) {
        // Any value other than 1 or 2 leaves both visibility and mRightType unchanged. Mode 2 here
        // shows both image buttons, while setRightResource shows only the first.
        if (rightType == 1) {
            mRightButton.setVisibility(GONE);
            mTbRightButton2.setVisibility(GONE);
            mRightTextView.setVisibility(View.VISIBLE);
            mRightType = 1;
        } else if (rightType == 2) {
            mRightTextView.setVisibility(GONE);
            mRightButton.setVisibility(View.VISIBLE);
            mTbRightButton2.setVisibility(View.VISIBLE);

            mRightType = 2;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow();
    }

    @Override
    public void setTitleBarName(String pageName) {
        mCenterName.setText(pageName);
    }

    @Override
    public void setIsRemind(boolean isRemind) {
        //提醒
    }

    protected void attachedToWindow() {
        // Precondition: the bar's context must be an Activity or this cast throws; the status-bar
        // strip is tinted white each time the bar is attached.
        Activity activity = (Activity) getContext();
        StatusBarTinter.tintStatusBar(activity, mStatusBar, activity.getResources().getColor(android.R.color.white));
    }

    public void setLeftResource(@DrawableRes int iconId) {
        mLeftButton.setBackgroundResource(iconId);
        mLeftButton.setVisibility(View.VISIBLE);
    }

    public void setRightResource(@DrawableRes int resource) {
        // Switches to mode 2 by showing the first image button and hiding the text; the second
        // button keeps whatever visibility it had.
        mRightButton.setBackgroundResource(resource);
        mRightButton.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(GONE);
        mRightType = 2;
    }

    public String getRightText() {
        return mRightTextView.getText().toString();
    }

    public ImageButton getRightButton() {
        return mRightButton;
    }

    public void setRightText(@StringRes int strId) {
        // Switches to mode 1 but hides only the first image button, so a second button shown
        // earlier stays visible.
        mRightTextView.setText(strId);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightButton.setVisibility(GONE);
        mRightType = 1;
    }

    public void setRightVisibility(int visibility) {
        // Example: after setRightText, mRightType is 1 and setRightVisibility(GONE) hides only the
        // text; while it is still -1 the call changes nothing.
        if (mRightType == 1) {
            mRightTextView.setVisibility(visibility);
        } else if (mRightType == 2){
            mRightButton.setVisibility(visibility);
        }
    }

    public void setRootBackgroundResource(int resource) {
        mRoot.setBackgroundResource(resource);
    }

    public void showLeftButton() {
        // The field is null before binding and after unbind, and these two methods then do nothing
        // instead of throwing.
        if (mLeftButton != null) {
            mLeftButton.setVisibility(VISIBLE);
        }
    }

    public void hideLeftButton() {
        if (mLeftButton != null) {
            mLeftButton.setVisibility(GONE);
        }
    }

    public void initRightText(@StringRes int strId) {
        // Unlike setRightText, this changes only the text and leaves visibility and mRightType as
        // they are.
        mRightTextView.setText(strId);
    }



    @OnClick(R.id.tb_left_button)
    void onLeftButtonClicked(View v) {
        onLeftClick(v);
    }

    @OnClick(R.id.tb_right_text)
    void onRightTextClick(View v) {
        // Both right views pass mRightType as which, so the listener learns the current mode (1
        // text, 2 buttons), not which view was tapped.
        onRightClick(v, mRightType);
    }

    @OnClick(R.id.tb_right_button)
    void onRightButtonClicked(View v) {
        onRightClick(v, mRightType);
    }

    @OnClick(R.id.tb_right_button2)
    void onRightButtonTwoClicked(View v) {
        // The second button skips onRightClick and calls the listener's own callback directly.
        if (mOnClickListener != null) {
            mOnClickListener.onRightButtonTwoClick(v);
        }
    }



    /**
     * 设置第二个按钮图片
     */
    public void setRightTwoResource(@DrawableRes int resId) {
        mTbRightButton2.setBackgroundResource(resId);
        mTbRightButton2.setVisibility(VISIBLE);
    }




    /**
     * interface for the click event
     */
    public interface TitleBarClickListener extends KMBaseTitleBar.OnTitleBarClickListener {



        void onRightButtonTwoClick(View v);
    }
}
