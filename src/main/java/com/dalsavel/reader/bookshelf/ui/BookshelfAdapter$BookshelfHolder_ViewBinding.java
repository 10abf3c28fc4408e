/*
 * Finds each view of one shelf row by id inside the row view, checks its class and stores it in
 * the matching field of the row holder. unbind clears those fields again. BookshelfHolder's
 * constructor reaches this class through ButterKnife.bind, so each holder is bound once, when its
 * row view is created.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.ui.imageview.KMShadowImageView;
import com.km.ui.widget.KMCheckBox;
import com.dalsavel.reader.R;

public class BookshelfAdapter$BookshelfHolder_ViewBinding implements Unbinder {
    private BookshelfAdapter.BookshelfHolder target;

    /**
     * Fills all six holder fields before the holder is used. The binding keeps the holder so that
     * unbind knows which fields to clear.
     */
    @UiThread
    public BookshelfAdapter$BookshelfHolder_ViewBinding(BookshelfAdapter.BookshelfHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from the row or
        // the view has another class. A layout change therefore fails when the row is created, not
        // later as a null field.
        target.cover = Utils.findRequiredViewAsType(source, R.id.bookshelf_book_item_image, "field \'cover\'", KMShadowImageView.class);
        target.bookName = Utils.findRequiredViewAsType(source, R.id.bookshelf_book_item_title, "field \'bookName\'", TextView.class);
        target.bookReading = Utils.findRequiredViewAsType(source, R.id.bookshelf_book_item_sub_title, "field \'bookReading\'", TextView.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.bookshelf_book_item_tag, "field \'tagView\'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.bookshelf_book_item_checkbox, "field \'mCheckBox\'", KMCheckBox.class);
        target.mUpdateStatus = Utils.findRequiredViewAsType(source, R.id.bookshelf_book_item_update, "field \'mUpdateStatus\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookshelfAdapter.BookshelfHolder target = this.target;
        // A null target means unbind has already run, so a second call fails here instead of
        // clearing the fields twice.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.cover = null;
            target.bookName = null;
            target.bookReading = null;
            target.tagView = null;
            target.mCheckBox = null;
            target.mUpdateStatus = null;
        }
    }
}
