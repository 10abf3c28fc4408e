/*
 * Looks up the title bar's child views, stores three of them in SearchTitleBar fields and routes
 * clicks, editor actions and text changes on them to the bar's methods; unbind undoes all of it.
 * The constructor must run after the views exist, because a missing id throws, and unbind may run
 * only once. The delete button and the search image both lead to onDeleteClick.
 */
package com.dalsavel.reader.search.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class SearchTitleBar_ViewBinding implements Unbinder {
  private SearchTitleBar target;

  /**
   * The views with listeners are kept so unbind can detach exactly those listeners.
   */
  private View viewSearchText;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher viewSearchTextTextWatcher;

  private View viewSearchDelBtn;

  private View viewSearchImg;

  private View viewIvLeftBtn;

  private View viewTvRightTxt;

  @UiThread
  public SearchTitleBar_ViewBinding(SearchTitleBar target) {
    // The title bar is itself the view that is searched for its children.
    this(target, target);
  }

  @UiThread
  public SearchTitleBar_ViewBinding(final SearchTitleBar target, View source) {
    this.target = target;

    View view;
    // The description names the fields and methods that need search_text, for the error raised
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.search_text, "field 'mEditText', method 'onClickSearch', method 'editorAction', and method 'searchTextChanged'");
    target.mEditText = Utils.castView(view, R.id.search_text, "field 'mEditText'", EditText.class);
    viewSearchText = view;
    // Every click here goes through ButterKnife's debouncing listener, which filters rapid
    // repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Returns the bar's own result, which tells the TextView whether the action was consumed.
        return target.editorAction(p0, p1, p2);
      }
    });
    viewSearchTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, with no arguments; the bar has to read the text itself.
        target.searchTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSearchTextTextWatcher);
    view = Utils.findRequiredView(source, R.id.search_del_btn, "field 'mButton' and method 'onDeleteClick'");
    target.mButton = Utils.castView(view, R.id.search_del_btn, "field 'mButton'", Button.class);
    viewSearchDelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    // The status bar is only stored; it gets no listener, so unbind just clears the field.
    target.mStatusBar = Utils.findRequiredView(source, R.id.tb_status_bar, "field 'mStatusBar'");
    // The search image shares the delete button's handler.
    view = Utils.findRequiredView(source, R.id.search_img, "method 'onDeleteClick'");
    viewSearchImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_btn, "method 'onLeftButtonClick'");
    viewIvLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_txt, "method 'onRightTextClick'");
    viewTvRightTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTextClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTitleBar target = this.target;
    // A second unbind throws, since the target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the bar's references to views it no longer controls.
    target.mEditText = null;
    target.mButton = null;
    target.mStatusBar = null;

    viewSearchText.setOnClickListener(null);
    ((TextView) viewSearchText).setOnEditorActionListener(null);
    ((TextView) viewSearchText).removeTextChangedListener(viewSearchTextTextWatcher);
    viewSearchTextTextWatcher = null;
    viewSearchText = null;
    viewSearchDelBtn.setOnClickListener(null);
    viewSearchDelBtn = null;
    viewSearchImg.setOnClickListener(null);
    viewSearchImg = null;
    viewIvLeftBtn.setOnClickListener(null);
    viewIvLeftBtn = null;
    viewTvRightTxt.setOnClickListener(null);
    viewTvRightTxt = null;
  }
}
