/*
 * Shows bookstore book entities in a recycler list using one row layout. The base adapter calls
 * bindItem for each row, which hands the entity to the holder's bind. There the cover, title,
 * author, description, word count and tags are filled, and a click handler is set that forwards
 * the entity to the item click listener. Repeat clicks are filtered out.
 */
package com.dalsavel.reader.bookstore.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.km.ui.imageview.KMImageView;
import com.km.util.phone.PhoneUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.widget.BookTagBinder;

public class ClassifyBookListAdapter extends BaseRecyclerAdapter<BookstoreBookEntity, ClassifyBookListAdapter.ClassifyBookItemViewHolder> {

  /**
   * Optional; while it is null, row clicks are ignored.
   */
  private ItemClickListener itemClickListener;

  public ClassifyBookListAdapter() {
    // The layout id is handed to the base adapter, which inflates it for each row.
    super(R.layout.bookstore_item_view);
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  protected void bindItem(ClassifyBookItemViewHolder viewHolder, BookstoreBookEntity bookstoreBookEntity, int position) {
    viewHolder.bind(bookstoreBookEntity);
  }

  public class ClassifyBookItemViewHolder extends BaseViewHolder {

    @BindView(R.id.book_store_item_cover)
    KMImageView bookStoreItemCover;
    @BindView(R.id.book_store_item_title)
    TextView bookStoreItemTitle;
    @BindView(R.id.book_store_item_comment)
    TextView bookStoreItemComment;
    @BindView(R.id.book_store_item_author)
    TextView bookStoreItemAuthor;
    @BindView(R.id.book_store_item_word)
    TextView bookStoreItemWord;
    @BindView(R.id.book_store_item_tag_two)
    TextView bookStoreItemTagTwo;
    @BindView(R.id.book_store_item_tag_one)
    TextView bookStoreItemTagOne;

    public ClassifyBookItemViewHolder(View itemView) {
      super(itemView);
      // Fills the @BindView fields through the generated binding class.
      ButterKnife.bind(this, itemView);
    }

    public void bind(final BookstoreBookEntity entity) {
      bookStoreItemCover.setImageURI(entity.image_link);
      bookStoreItemTitle.setText(PhoneUtils.valueOrDefault(entity.title, ""));
      bookStoreItemAuthor.setText(PhoneUtils.valueOrDefault(entity.authors, ""));
      bookStoreItemComment.setText(PhoneUtils.formatDescription(entity.getDescription()));
      bookStoreItemWord.setText(PhoneUtils.formatWordCount(entity.getWords()));
      BookTagBinder.bindTags(entity.ptags, bookStoreItemTagOne, bookStoreItemTagTwo);
      // A new handler is set on every bind, so a recycled row always reports the entity bound to
      // it last.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener field is read at click time, so a listener set after rows are bound still
          // receives clicks.
          if (!CommonMethod.isRepeatClick() && itemClickListener != null) {
            itemClickListener.onBookClick(entity);
          }

        }
      });
    }
  }

  public interface ItemClickListener {
    void onBookClick(BookstoreBookEntity bookstoreBookEntity);
  }
}
