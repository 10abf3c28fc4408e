/*
 * Shows a bottom popup asking whether to keep the open book on the shelf, with a fading shade
 * behind a sliding panel. createControlPanel inflates the layout into a CustomPopupWindow and
 * binds the view fields. show_ and hide_ animate those fields, so createControlPanel must run
 * first. OK adds the book to the shelf and Cancel deletes it, and both then run the "cancelMenu"
 * action. The close button and touches on the shade only hide the popup.
 */
package org.geometerplus.android.fbreader;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.km.ui.util.StatusBarUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

class AddToShelfPopup extends ButtonsPopupPanel {
    static final String ID = "control_show_read_exit_popup";
    @BindView(R.id.webview_del)
    ImageButton mIBClose;
    @BindView(R.id.join_pop_layout)
    LinearLayout mPopLayout;
    @BindView(R.id.join_cancel)
    TextView mTVCancel;
    @BindView(R.id.join_ok)
    TextView mTVOK;
    @BindView(R.id.exit_zzc)
    TextView mTVShade;

    @Override
    public String getId() {
        return ID;
    }

    AddToShelfPopup(FBReaderApp fbreader) {
        super(fbreader);
        this.mFbReaderApp = fbreader;
    }

    @Override
    public void createControlPanel(final FBReader activity, RelativeLayout root) {
        // The window is built only on first use or when a different activity is passed. Otherwise
        // the existing window and bound views are reused, so repeated calls never inflate again.
        if (this.myWindow == null || activity != this.myWindow.getActivity()) {
            this.mActivity = activity;
            this.myWindow = new CustomPopupWindow(activity, root, CustomPopupWindow.Location.BottomTopMenu);
            View view = activity.getLayoutInflater().inflate(R.layout.reader_join_bookshelf_pd, this.myWindow, false);
            // Binding fills the @BindView fields and attaches the handlers below; show_ and hide_
            // dereference mTVShade and mPopLayout, which are only set here.
            ButterKnife.bind(this, view);
            this.myWindow.addView(view);
        }
    }

    @Override
    protected void show_() {
        super.show_();
        // The status bar is hidden while the popup shows unless the activity reports it should
        // stay visible.
        if (this.mActivity != null && !this.mActivity.getShowStatusBarFlag()) {
            StatusBarUtil.hideStatusBar(this.mActivity.getWindow());
        }
        Animation shadeAnimation = AnimationUtils.loadAnimation(this.mActivity, R.anim.read_pop_alpha_show);
        this.mTVShade.startAnimation(shadeAnimation);
        Animation panelAnimation = AnimationUtils.loadAnimation(this.mActivity, R.anim.read_pop_translate_show);
        this.mPopLayout.startAnimation(panelAnimation);
        CommonMethod.sendClickEvent(this.mActivity, "reader_addtoshelfhint");
    }

    @Override
    protected void hide_() {
        Animation shadeAnimation = AnimationUtils.loadAnimation(this.mActivity, R.anim.read_pop_alpha_hide);
        this.mTVShade.startAnimation(shadeAnimation);
        Animation panelAnimation = AnimationUtils.loadAnimation(this.mActivity, R.anim.read_pop_translate_hide);
        this.mPopLayout.startAnimation(panelAnimation);
        // The window is hidden only after a delay of AppConstants.ReaderConstants.MAX_PAGE_COUNT
        // milliseconds, so the hide animations started above can play first. The null check covers
        // the window being gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AddToShelfPopup.this.myWindow != null) {
                    AddToShelfPopup.this.myWindow.hide();
                }
            }
        }, AppConstants.ReaderConstants.MAX_PAGE_COUNT);
    }

    @OnClick({R.id.join_cancel})
    public void clickCancel(View v) {
        CommonMethod.sendClickEvent(v.getContext(), "reader_addtoshelfhint_cancel");
        // Cancel deletes the book before the menu is dismissed, rather than only closing the
        // popup.
        this.mActivity.deleteBook();
        Application.runAction("cancelMenu", "cancelMenu", true);
    }

    /**
     * Returning true consumes every touch on the panel, so taps inside it count as handled and are
     * not passed on to views behind it.
     */
    @OnTouch({R.id.join_pop_layout})
    public boolean touchPopLayout(View v, MotionEvent event) {
        return true;
    }

    @OnTouch({R.id.exit_zzc})
    public boolean touchShade(View v, MotionEvent event) {
        Application.hideActivePopup();
        return true;
    }

    @OnClick({R.id.join_ok})
    public void clickOK(View v) {
        this.mActivity.addBookToShelf();
        Application.runAction("cancelMenu", "cancelMenu", true);
        ToastHelper.showShortText("已加入到书架");
        CommonMethod.sendClickEvent(v.getContext(), "reader_addtoshelfhint_confirm");
    }

    @OnClick({R.id.webview_del})
    public void close(View v) {
        CommonMethod.sendClickEvent(v.getContext(), "reader_addtoshelfhint_close");
        Application.hideActivePopup();
    }

    /**
     * The extra params are ignored.
     */
    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root, Object... params) {
        createControlPanel(activity, root);
    }
}
