/*
 * Finds the five delete-dialog views by id inside the dialog's layout, checks their classes and
 * stores them in the dialog's fields. unbind clears those fields again. The dialog calls
 * ButterKnife.bind in onCreateView and keeps the returned Unbinder, which it calls in
 * onDestroyView.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.ui.widget.KMCheckBox;
import com.dalsavel.reader.R;

public class BookshelfDeleteDialog_ViewBinding implements Unbinder {
    private BookshelfDeleteDialog target;

    @UiThread
    public BookshelfDeleteDialog_ViewBinding(BookshelfDeleteDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing from the layout or the view
        // has another class, so a layout mismatch fails while the view is being created.
        target.mBookShelfDeleteCheck = Utils.findRequiredViewAsType(source, R.id.book_shelf_delete_check, "field \'mBookShelfDeleteCheck\'", KMCheckBox.class);
        target.mBookShelfDeleteView = Utils.findRequiredViewAsType(source, R.id.book_shelf_delete_view, "field \'mBookShelfDeleteView\'", LinearLayout.class);
        target.mBookShelfDeleteCancel = Utils.findRequiredViewAsType(source, R.id.book_shelf_delete_cancel, "field \'mBookShelfDeleteCancel\'", TextView.class);
        target.mBookShelfDeleteOk = Utils.findRequiredViewAsType(source, R.id.book_shelf_delete_ok, "field \'mBookShelfDeleteOk\'", TextView.class);
        target.mBookShelfDeleteInfo = Utils.findRequiredViewAsType(source, R.id.book_shelf_delete_info, "field \'mBookShelfDeleteInfo\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookshelfDeleteDialog target = this.target;
        // A null target means unbind has already run. The dialog's onDestroyView must therefore
        // reach unbind only once per bind.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mBookShelfDeleteCheck = null;
            target.mBookShelfDeleteView = null;
            target.mBookShelfDeleteCancel = null;
            target.mBookShelfDeleteOk = null;
            target.mBookShelfDeleteInfo = null;
        }
    }
}
