/*
 * Connects an AddToShelfPopup to its inflated view. The constructor looks up five required views
 * by id, stores them in the popup's fields, and routes clicks and touches to the popup's handler
 * methods. The three click handlers use DebouncingOnClickListener, which drops rapid repeat
 * clicks; the shade and panel get plain touch listeners instead. Each view given a listener is
 * also kept in a field here so unbind can detach it later.
 */
package org.geometerplus.android.fbreader;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class AddToShelfPopup_ViewBinding implements Unbinder {
    private AddToShelfPopup target;
    private View view2131624385;
    private View view2131624386;
    private View view2131624602;
    private View view2131624603;
    private View view2131624378;

    /**
     * Lint's ClickableViewAccessibility warning is suppressed because touch listeners are set
     * without a matching performClick call.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    @UiThread
    public AddToShelfPopup_ViewBinding(final AddToShelfPopup target, View source) {
        this.target = target;
        // findRequiredView throws if source lacks the id, naming the field and method in its
        // message. castView then checks the view's type before it is assigned to the popup.
        View view = Utils.findRequiredView(source, R.id.join_ok, "field 'mTVOK' and method 'clickOK'");
        target.mTVOK = Utils.castView(view, R.id.join_ok, "field 'mTVOK'", TextView.class);
        this.view2131624385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOK(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.join_cancel, "field 'mTVCancel' and method 'clickCancel'");
        target.mTVCancel = Utils.castView(view2, R.id.join_cancel, "field 'mTVCancel'", TextView.class);
        this.view2131624386 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.webview_del, "field 'mIBClose' and method 'close'");
        target.mIBClose = Utils.castView(view3, R.id.webview_del, "field 'mIBClose'", ImageButton.class);
        this.view2131624603 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close(v);
            }
        });
        // The shade forwards every touch event to touchShade and returns its result, so the first
        // press on it already dismisses the popup.
        View view4 = Utils.findRequiredView(source, R.id.exit_zzc, "field 'mTVShade' and method 'touchShade'");
        target.mTVShade = Utils.castView(view4, R.id.exit_zzc, "field 'mTVShade'", TextView.class);
        this.view2131624602 = view4;
        view4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.touchShade(v, event);
            }
        });
        // The panel's listener returns touchPopLayout's result, which is always true, so the panel
        // consumes its own touches.
        View view5 = Utils.findRequiredView(source, R.id.join_pop_layout, "field 'mPopLayout' and method 'touchPopLayout'");
        target.mPopLayout = Utils.castView(view5, R.id.join_pop_layout, "field 'mPopLayout'", LinearLayout.class);
        this.view2131624378 = view5;
        view5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.touchPopLayout(v, event);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the popup reachable for clearing after the field is nulled. A
        // second call finds null and throws instead of touching released views.
        AddToShelfPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the popup's view fields and removing each listener drops the references in both
        // directions between the popup and the view tree.
        this.target = null;
        target.mTVOK = null;
        target.mTVCancel = null;
        target.mIBClose = null;
        target.mTVShade = null;
        target.mPopLayout = null;
        this.view2131624385.setOnClickListener(null);
        this.view2131624385 = null;
        this.view2131624386.setOnClickListener(null);
        this.view2131624386 = null;
        this.view2131624603.setOnClickListener(null);
        this.view2131624603 = null;
        this.view2131624602.setOnTouchListener(null);
        this.view2131624602 = null;
        this.view2131624378.setOnTouchListener(null);
        this.view2131624378 = null;
    }
}
