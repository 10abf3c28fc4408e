/*
 * Binds each book entity into the shared item layout and wires its taps to the
 * ClassifyActionListener. The callback is chosen by whether the book carries a link. The listener
 * field is read when a tap happens, so it can be set or replaced after rows are bound.
 */
package com.dalsavel.reader.bookstore.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.km.util.phone.PhoneUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.widget.BookTagBinder;

/**
 * The hot-book list of a channel page. A book row reports onTabSelected(index, book id); a link
 * (ad) row reports onEventTrack(link, title) on a tap and onIndexChanged(index) on a long press.
 * Indices are data indices, as remove takes them.
 */
public class BookstoreContentAdapter extends BaseRecyclerAdapter<BookstoreBookEntity, BaseViewHolder> {

    private ClassifyActionListener classifyActionListener;

    public BookstoreContentAdapter(Context context) {
        super(R.layout.bookstore_item_view);
        mContext = context;
    }

    public void setClassifyActionListener(ClassifyActionListener listener) {
        this.classifyActionListener = listener;
    }

    public ClassifyActionListener getClassifyActionListener() {
        return classifyActionListener;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final BookstoreBookEntity book, final int position) {
        holder.setImageURI(R.id.book_store_item_cover, book.image_link);
        holder.setText(R.id.book_store_item_title, PhoneUtils.valueOrDefault(book.title, ""));
        holder.setText(R.id.book_store_item_author, PhoneUtils.valueOrDefault(book.authors, ""));
        holder.setText(R.id.book_store_item_comment, PhoneUtils.formatDescription(book.getDescription()));
        holder.setText(R.id.book_store_item_word, PhoneUtils.valueOrDefault(PhoneUtils.formatWordCount(book.getWords()), ""));
        BookTagBinder.bindTags(book.ptags, (TextView) holder.itemView.findViewById(R.id.book_store_item_tag_one),
                (TextView) holder.itemView.findViewById(R.id.book_store_item_tag_two));
        // TextUtils.isEmpty is true for null and "", so both make a book row. For example, link ""
        // leads to onTabSelected(position, id), while a non-empty link leads to onEventTrack.
        final boolean linkRow = !TextUtils.isEmpty(book.link);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repeat-click filter runs before the listener check, so a quick second tap is
                // dropped whether or not a listener is set.
                if (CommonMethod.isRepeatClick() || classifyActionListener == null) {
                    return;
                }
                if (linkRow) {
                    classifyActionListener.onEventTrack(book.link, book.title);
                } else {
                    // position is the index captured when this row was last bound.
                    classifyActionListener.onTabSelected(position, book.id);
                }
            }
        });
        // Book rows get null, which clears a long-press listener left on a recycled view by its
        // earlier bind as a link row.
        holder.itemView.setOnLongClickListener(!linkRow ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (classifyActionListener != null) {
                    classifyActionListener.onIndexChanged(position);
                }
                // Returns true even without a listener, so the long press is consumed and no click
                // follows it.
                return true;
            }
        });
    }
}
