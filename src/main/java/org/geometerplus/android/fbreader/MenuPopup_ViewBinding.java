/*
 * Wires a MenuPopup to the views inside its layout. The constructor looks up each required view
 * under source, stores it in the popup's fields and attaches click or touch listeners that forward
 * to the popup's onClick, onClickOther or onTouch methods. Each view that receives a listener is
 * also kept in a private field here, so that unbind can later detach that listener. unbind clears
 * the popup's view fields and every listener set here, and a second call throws
 * IllegalStateException.
 */
package org.geometerplus.android.fbreader;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.social.R;

public class MenuPopup_ViewBinding implements Unbinder {
  /**
   * Popup whose fields are filled. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private MenuPopup target;

  /**
   * The view fields below hold one reference for each listener attached in the constructor, so
   * unbind can remove it. The popup's own fields do not cover all of these views: the more,
   * directory, brightness and similar buttons have no single field of their own.
   */
  private View addToBookshelfView;

  private View progressLeftView;

  private View progressRightView;

  private View backView;

  private View blankAreaView;

  private View titleMoreView;

  private View directoryView;

  private View brightnessView;

  private View readingOptionView;

  private View otherSettingView;

  private View batchDownloadView;

  private View bookNameView;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong type, and the
   * quoted description names the field or method in that error, so the layout must contain every
   * id used here. The annotation silences the lint warning about setting a touch listener.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MenuPopup_ViewBinding(final MenuPopup target, View source) {
    this.target = target;

    View view;
    // The root id comes from the imported R class, while every other lookup uses a fully-qualified
    // R class. Both must resolve to an id that is present in source.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.menuTop = Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.menu_top, "field 'menuTop'", LinearLayout.class);
    target.menuBottom = Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.menu_bottom, "field 'menuBottom'", LinearLayout.class);
    // A view that both fills a field and gets a listener is looked up once without a type and then
    // cast. This way the same instance is stored in the field and receives the listener.
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.add_to_bookshelf, "field 'mAddBookToBookshelf' and method 'onClickOther'");
    target.mAddBookToBookshelf = Utils.castView(view, com.dalsavel.reader.R.id.add_to_bookshelf, "field 'mAddBookToBookshelf'", TextView.class);
    addToBookshelfView = view;
    // A debouncing listener drops a click that arrives before an earlier debounced click has been
    // released on the main thread, so a quick double tap reaches onClickOther once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOther(clicked);
      }
    });
    target.mSliderSb = Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.schedule_seekbar_seek, "field 'mSliderSb'", SeekBar.class);
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.btn_progress_left, "field 'mLeftTv' and method 'onClickOther'");
    target.mLeftTv = Utils.castView(view, com.dalsavel.reader.R.id.btn_progress_left, "field 'mLeftTv'", TextView.class);
    progressLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOther(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.btn_progress_right, "field 'mRightTv' and method 'onClickOther'");
    target.mRightTv = Utils.castView(view, com.dalsavel.reader.R.id.btn_progress_right, "field 'mRightTv'", TextView.class);
    progressRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOther(clicked);
      }
    });
    target.mReadChapterLayout = Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.read_chapter_layout, "field 'mReadChapterLayout'", LinearLayout.class);
    target.mProgressTitleTv = Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.progress_title, "field 'mProgressTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.read_title_left_arrow, "field 'mBackIBtn' and method 'onClick'");
    target.mBackIBtn = Utils.castView(view, com.dalsavel.reader.R.id.read_title_left_arrow, "field 'mBackIBtn'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The blank area gets a plain touch listener, not a debounced one. The popup's onTouch result
    // goes back to the framework: true consumes the event, and false lets the view's normal touch
    // handling run.
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.read_blank_area, "field 'blankLayout' and method 'onTouch'");
    target.blankLayout = Utils.castView(view, com.dalsavel.reader.R.id.read_blank_area, "field 'blankLayout'", RelativeLayout.class);
    blankAreaView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouch(touched, event);
      }
    });
    target.mMenuList = Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.read_more_list, "field 'mMenuList'", ListView.class);
    target.mToggleDayNight = Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.toggle_day_night, "field 'mToggleDayNight'", ImageView.class);
    target.mProgressChapterNameTv = Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.read_chapter_progress_id, "field 'mProgressChapterNameTv'", TextView.class);
    // Looked up without a type, so any View class is accepted for the status bar.
    target.mStatusBarView = Utils.findRequiredView(source, com.dalsavel.reader.R.id.status_bar_view, "field 'mStatusBarView'");
    target.mAdLayout = Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.ad_ll, "field 'mAdLayout'", FrameLayout.class);
    // From here on, views only get listeners. Their descriptions name a method alone, and no popup
    // field is set for them.
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.read_title_more, "method 'onClickOther'");
    titleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOther(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.book_directory, "method 'onClick'");
    directoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.book_brightness, "method 'onClick'");
    brightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.book_reading_option, "method 'onClick'");
    readingOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.book_other_setting, "method 'onClick'");
    otherSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.read_title_btn_batch_download, "method 'onClick'");
    batchDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dalsavel.reader.R.id.read_title_book_name, "method 'onClick'");
    bookNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These four ids are looked up a second time, now as TextViews, and gathered into a list. They
    // are the same instances that received onClick listeners above, so a non-TextView at any of
    // these ids fails here even though the earlier untyped lookup succeeded.
    target.mBottomView = Utils.listOf(
        Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.book_directory, "field 'mBottomView'", TextView.class),
        Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.book_brightness, "field 'mBottomView'", TextView.class),
        Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.book_reading_option, "field 'mBottomView'", TextView.class),
        Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.book_other_setting, "field 'mBottomView'", TextView.class));
    // Same for the top bar: the batch download, more and book name views each already have a
    // listener, and each must be a TextView to enter mTopView.
    target.mTopView = Utils.listOf(
        Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.read_title_btn_batch_download, "field 'mTopView'", TextView.class),
        Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.read_title_more, "field 'mTopView'", TextView.class),
        Utils.findRequiredViewAsType(source, com.dalsavel.reader.R.id.read_title_book_name, "field 'mTopView'", TextView.class));
  }

  /**
   * Subclasses that override unbind must call this version so the listeners and fields below are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled first. A second unbind then finds
    // null and throws instead of clearing again.
    MenuPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the popup no longer holds any view from the unbound layout.
    target.root = null;
    target.menuTop = null;
    target.menuBottom = null;
    target.mAddBookToBookshelf = null;
    target.mSliderSb = null;
    target.mLeftTv = null;
    target.mRightTv = null;
    target.mReadChapterLayout = null;
    target.mProgressTitleTv = null;
    target.mBackIBtn = null;
    target.blankLayout = null;
    target.mMenuList = null;
    target.mToggleDayNight = null;
    target.mProgressChapterNameTv = null;
    target.mStatusBarView = null;
    target.mAdLayout = null;
    target.mBottomView = null;
    target.mTopView = null;

    // Each listener is removed before its stored reference is cleared. The anonymous listeners
    // capture the popup, so leaving them attached would keep it reachable from these views.
    addToBookshelfView.setOnClickListener(null);
    addToBookshelfView = null;
    progressLeftView.setOnClickListener(null);
    progressLeftView = null;
    progressRightView.setOnClickListener(null);
    progressRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    blankAreaView.setOnTouchListener(null);
    blankAreaView = null;
    titleMoreView.setOnClickListener(null);
    titleMoreView = null;
    directoryView.setOnClickListener(null);
    directoryView = null;
    brightnessView.setOnClickListener(null);
    brightnessView = null;
    readingOptionView.setOnClickListener(null);
    readingOptionView = null;
    otherSettingView.setOnClickListener(null);
    otherSettingView = null;
    batchDownloadView.setOnClickListener(null);
    batchDownloadView = null;
    bookNameView.setOnClickListener(null);
    bookNameView = null;
  }
}
