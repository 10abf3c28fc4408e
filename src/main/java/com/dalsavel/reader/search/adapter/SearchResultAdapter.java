/*
 * Binds each BookstoreBookEntity in the adapter's data to one bookstore_item_view row: cover
 * image, title, author, formatted description, word count and two tag views. Clicks reach callers
 * through the nested OnItemClickListener, which receives the row's index together with its book.
 */
package com.dalsavel.reader.search.adapter;

import android.widget.TextView;

import com.km.ui.adapter.BaseQuickAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.km.util.phone.PhoneUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.widget.BookTagBinder;

/**
 * The books found by a search, one row each; a tap reports the row's index and book.
 */
public class SearchResultAdapter extends BaseQuickAdapter<BookstoreBookEntity, BaseViewHolder> {

    public SearchResultAdapter() {
        super(R.layout.bookstore_item_view);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The library callback gives only a position, so the book is looked up in getData() at
        // that index before the caller's listener is called.
        super.setOnItemClickListener((adapter, view, position) -> listener.onItemClick(position, getData().get(position)));
    }

    @Override
    protected void bindData(BaseViewHolder holder, BookstoreBookEntity book, int position) {
        holder.setImageURI(R.id.book_store_item_cover, book.image_link);
        // valueOrDefault with "" makes a null title or author show as empty text.
        holder.setText(R.id.book_store_item_title, PhoneUtils.valueOrDefault(book.title, ""));
        holder.setText(R.id.book_store_item_author, PhoneUtils.valueOrDefault(book.authors, ""));
        holder.setText(R.id.book_store_item_comment, PhoneUtils.formatDescription(book.getDescription()));
        // The formatted word count also falls back to "", so a count the formatter can't render
        // leaves the view blank.
        holder.setText(R.id.book_store_item_word, PhoneUtils.valueOrDefault(PhoneUtils.formatWordCount(book.getWords()), ""));
        // The tag views are fetched from the row's itemView on every bind and handed, with the
        // book's ptags, to BookTagBinder.
        BookTagBinder.bindTags(book.ptags, (TextView) holder.itemView.findViewById(R.id.book_store_item_tag_one),
                (TextView) holder.itemView.findViewById(R.id.book_store_item_tag_two));
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BookstoreBookEntity item);
    }
}
