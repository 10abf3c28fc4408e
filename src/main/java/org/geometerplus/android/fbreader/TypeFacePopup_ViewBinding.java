/*
 * Binds a TypeFacePopup to its inflated layout: the constructor looks up each view by id, stores
 * it into the popup's fields, and routes clicks and touches to the popup's handler methods. Views
 * that carry a listener are also kept in this binding's own fields so unbind can detach those
 * listeners later. The constructor must run before unbind, and unbind clears both the popup's
 * fields and the listeners. A second unbind fails because the target reference is cleared on the
 * first one.
 */
package org.geometerplus.android.fbreader;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class TypeFacePopup_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind detects that the
   * bindings were already cleared.
   */
  private TypeFacePopup target;

  /**
   * Each of these view fields holds a view with a listener attached, so unbind can remove the
   * listener without going back through the popup's fields.
   */
  private View viewFontSetting;

  private View viewEmptyMidContent;

  private View viewSysBrightness;

  private View viewFontSmall;

  private View viewFontBig;

  private View viewBrightnessSmall;

  private View viewBrightnessBig;

  private View viewBgDefault;

  private View viewBgEye;

  private View viewBgRefresh;

  private View viewBgYellowish;

  private View viewBgBrown;

  private View viewBgDark;

  private View viewFontRowSpacingSmall;

  private View viewFontRowSpacingMiddle;

  private View viewFontRowSpacingBig;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public TypeFacePopup_ViewBinding(final TypeFacePopup target, View source) {
    this.target = target;

    View view;
    // The description string is reported by Butter Knife if the id is absent from the layout, and
    // binding then fails instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.font_setting, "field 'mFontSettingView' and method 'onClickFontSpace'");
    target.mFontSettingView = Utils.castView(view, R.id.font_setting, "field 'mFontSettingView'", TextView.class);
    viewFontSetting = view;
    // Butter Knife's debouncing listener drops a click that arrives before it re-enables itself,
    // so a quick double tap reaches onClickFontSpace once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This view shares onClickFontSpace with the three row-spacing buttons, so the handler has
        // to tell callers apart by the view it receives.
        target.onClickFontSpace(v);
      }
    });
    // Only a field with no listener, so no binding-side view field is needed to undo anything.
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.read_menu_empty_content, "field 'mEmptyMidContentTv' and method 'onClickEmptyArea'");
    target.mEmptyMidContentTv = Utils.castView(view, R.id.read_menu_empty_content, "field 'mEmptyMidContentTv'", TextView.class);
    viewEmptyMidContent = view;
    // A raw touch listener, not a click listener, so every MotionEvent on the empty area reaches
    // onClickEmptyArea without debouncing.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The handler's return value is passed through: true consumes the event, false lets the
        // view system continue dispatching it.
        return target.onClickEmptyArea(v, event);
      }
    });
    // This button and the two brightness image buttons all call onClickBrightness, which must
    // branch on the view.
    view = Utils.findRequiredView(source, R.id.btn_sys_brightness, "field 'mSysBrightness' and method 'onClickBrightness'");
    target.mSysBrightness = Utils.castView(view, R.id.btn_sys_brightness, "field 'mSysBrightness'", TextView.class);
    viewSysBrightness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBrightness(v);
      }
    });
    // The small and big font buttons share onClickFontSize.
    view = Utils.findRequiredView(source, R.id.btn_font_small, "field 'mFontSmallBtn' and method 'onClickFontSize'");
    target.mFontSmallBtn = Utils.castView(view, R.id.btn_font_small, "field 'mFontSmallBtn'", TextView.class);
    viewFontSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font_big, "field 'mFontBigBtn' and method 'onClickFontSize'");
    target.mFontBigBtn = Utils.castView(view, R.id.btn_font_big, "field 'mFontBigBtn'", TextView.class);
    viewFontBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_brightness_small, "field 'mBrightnessMinusButton' and method 'onClickBrightness'");
    target.mBrightnessMinusButton = Utils.castView(view, R.id.btn_brightness_small, "field 'mBrightnessMinusButton'", ImageButton.class);
    viewBrightnessSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBrightness(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_brightness_big, "field 'mBrightnessPlusButton' and method 'onClickBrightness'");
    target.mBrightnessPlusButton = Utils.castView(view, R.id.btn_brightness_big, "field 'mBrightnessPlusButton'", ImageButton.class);
    viewBrightnessBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBrightness(v);
      }
    });
    // The seek bar is only stored; no listener is attached here.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.setting_seekbar_seek, "field 'mSeekBar'", SeekBar.class);
    // The six background buttons get no field of their own in the popup; they reach it only
    // through the mBgIBtns array built at the end.
    view = Utils.findRequiredView(source, R.id.btn_bg_default, "method 'onClickBackground'");
    viewBgDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bg_eye, "method 'onClickBackground'");
    viewBgEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bg_refresh, "method 'onClickBackground'");
    viewBgRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bg_yellowish, "method 'onClickBackground'");
    viewBgYellowish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bg_brown, "method 'onClickBackground'");
    viewBgBrown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bg_dark, "method 'onClickBackground'");
    viewBgDark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font_row_spacing_small, "method 'onClickFontSpace'");
    viewFontRowSpacingSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font_row_spacing_middle, "method 'onClickFontSpace'");
    viewFontRowSpacingMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font_row_spacing_big, "method 'onClickFontSpace'");
    viewFontRowSpacingBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSpace(v);
      }
    });
    // Looks the three row-spacing ids up again as ImageButtons; the array order is small, middle,
    // big, giving indexes 0, 1 and 2.
    target.mIBtns = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.btn_font_row_spacing_small, "field 'mIBtns'", ImageButton.class), Utils.findRequiredViewAsType(source, R.id.btn_font_row_spacing_middle, "field 'mIBtns'", ImageButton.class), Utils.findRequiredViewAsType(source, R.id.btn_font_row_spacing_big, "field 'mIBtns'", ImageButton.class));
    // Six background buttons in the order default, eye, refresh, yellowish, brown, dark, so
    // btn_bg_brown ends up at index 4.
    target.mBgIBtns = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.btn_bg_default, "field 'mBgIBtns'", ImageButton.class), Utils.findRequiredViewAsType(source, R.id.btn_bg_eye, "field 'mBgIBtns'", ImageButton.class), Utils.findRequiredViewAsType(source, R.id.btn_bg_refresh, "field 'mBgIBtns'", ImageButton.class), Utils.findRequiredViewAsType(source, R.id.btn_bg_yellowish, "field 'mBgIBtns'", ImageButton.class), Utils.findRequiredViewAsType(source, R.id.btn_bg_brown, "field 'mBgIBtns'", ImageButton.class), Utils.findRequiredViewAsType(source, R.id.btn_bg_dark, "field 'mBgIBtns'", ImageButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before the popup's fields
    // are reset.
    TypeFacePopup target = this.target;
    // A second call finds target already null and throws here instead of touching views that were
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the popup's view fields stops it from holding views of a layout it no longer shows.
    target.mFontSettingView = null;
    target.mSizeTv = null;
    target.mEmptyMidContentTv = null;
    target.mSysBrightness = null;
    target.mFontSmallBtn = null;
    target.mFontBigBtn = null;
    target.mBrightnessMinusButton = null;
    target.mBrightnessPlusButton = null;
    target.mSeekBar = null;
    target.mIBtns = null;
    target.mBgIBtns = null;

    // Removing each listener also drops the anonymous listener's reference to the popup, so the
    // views stop keeping the popup reachable.
    viewFontSetting.setOnClickListener(null);
    viewFontSetting = null;
    // The empty area used setOnTouchListener, so that is what has to be reset here, not the click
    // listener.
    viewEmptyMidContent.setOnTouchListener(null);
    viewEmptyMidContent = null;
    viewSysBrightness.setOnClickListener(null);
    viewSysBrightness = null;
    viewFontSmall.setOnClickListener(null);
    viewFontSmall = null;
    viewFontBig.setOnClickListener(null);
    viewFontBig = null;
    viewBrightnessSmall.setOnClickListener(null);
    viewBrightnessSmall = null;
    viewBrightnessBig.setOnClickListener(null);
    viewBrightnessBig = null;
    viewBgDefault.setOnClickListener(null);
    viewBgDefault = null;
    viewBgEye.setOnClickListener(null);
    viewBgEye = null;
    viewBgRefresh.setOnClickListener(null);
    viewBgRefresh = null;
    viewBgYellowish.setOnClickListener(null);
    viewBgYellowish = null;
    viewBgBrown.setOnClickListener(null);
    viewBgBrown = null;
    viewBgDark.setOnClickListener(null);
    viewBgDark = null;
    viewFontRowSpacingSmall.setOnClickListener(null);
    viewFontRowSpacingSmall = null;
    viewFontRowSpacingMiddle.setOnClickListener(null);
    viewFontRowSpacingMiddle = null;
    viewFontRowSpacingBig.setOnClickListener(null);
    viewFontRowSpacingBig = null;
  }
}
