/*
 * Fills the seven view fields of a book item holder by resource id and clears them again on
 * unbind. Each lookup goes through findRequiredViewAsType, which throws if the view is absent or
 * of another type, and passes a message naming the field.
 */
package com.dalsavel.reader.bookstore.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;

public class ClassifyBookListAdapter$ClassifyBookItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private ClassifyBookListAdapter.ClassifyBookItemViewHolder target;

  @UiThread public ClassifyBookListAdapter$ClassifyBookItemViewHolder_ViewBinding(
      ClassifyBookListAdapter.ClassifyBookItemViewHolder target, View source) {
    this.target = target;

    target.bookStoreItemCover =
        Utils.findRequiredViewAsType(source, R.id.book_store_item_cover, "field 'bookStoreItemCover'",
            KMImageView.class);
    target.bookStoreItemTitle =
        Utils.findRequiredViewAsType(source, R.id.book_store_item_title, "field 'bookStoreItemTitle'",
            TextView.class);
    target.bookStoreItemComment =
        Utils.findRequiredViewAsType(source, R.id.book_store_item_comment, "field 'bookStoreItemComment'",
            TextView.class);
    target.bookStoreItemAuthor =
        Utils.findRequiredViewAsType(source, R.id.book_store_item_author, "field 'bookStoreItemAuthor'",
            TextView.class);
    target.bookStoreItemWord =
        Utils.findRequiredViewAsType(source, R.id.book_store_item_word, "field 'bookStoreItemWord'",
            TextView.class);
    target.bookStoreItemTagTwo =
        Utils.findRequiredViewAsType(source, R.id.book_store_item_tag_two, "field 'bookStoreItemTagTwo'",
            TextView.class);
    target.bookStoreItemTagOne =
        Utils.findRequiredViewAsType(source, R.id.book_store_item_tag_one, "field 'bookStoreItemTagOne'",
            TextView.class);
  }

  @Override @CallSuper public void unbind() {
    ClassifyBookListAdapter.ClassifyBookItemViewHolder target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the holder is no longer reachable
    // from this binding.
    this.target = null;

    target.bookStoreItemCover = null;
    target.bookStoreItemTitle = null;
    target.bookStoreItemComment = null;
    target.bookStoreItemAuthor = null;
    target.bookStoreItemWord = null;
    target.bookStoreItemTagTwo = null;
    target.bookStoreItemTagOne = null;
  }
}
