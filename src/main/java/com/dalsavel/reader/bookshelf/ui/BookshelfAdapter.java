/*
 * Feeds the shelf grid. books holds a copy of the last list given to setData, plus ad entries that
 * mergeData splices in at each ad's own position. In manage mode each row shows a checkbox and a
 * tap toggles selection: books are kept in selectedBooks by id and ads in selectedAds, and every
 * change reports the combined count through onSelectionCountChanged. Outside manage mode a tap
 * opens the book or ad through the listener, and a long press reports itself and toggles the row's
 * selection. deleteSelected removes the selected rows and flags removed ads so that later merges
 * skip them.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.ui.imageview.KMShadowImageView;
import com.km.ui.widget.KMCheckBox;
import com.km.util.phone.PhoneUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.bookshelf.model.entity.BookshelfEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BookshelfAdapter extends RecyclerView.Adapter<BookshelfAdapter.BookshelfHolder> {

    private Context context;
    /**
     * Read when a row is bound and again inside the click listeners, so a mode switch affects taps
     * even on rows not yet rebound.
     */
    private boolean manageMode;

    /**
     * The rows that are shown: a copy of cachedBooks with merged ads inserted. Every position
     * passed to a notify call is an index into this list.
     */
    private List<BookshelfEntity> books;
    /**
     * Books from the latest setData, without ads. mergeData checks it to tell a shelf with books
     * from an empty one.
     */
    private List<BookshelfEntity> cachedBooks;
    /**
     * Ads from the latest setAdData. Each ad carries a 1-based position on the shelf.
     */
    private List<BookshelfEntity> adEntities;

    /**
     * Keyed by book id, so selecting the same book again replaces its entry instead of adding one.
     * LinkedHashMap keeps the ids in selection order for onDeleteRequested.
     */
    private final Map<String, BookshelfEntity> selectedBooks;
    /**
     * Ads are matched through contains, remove and removeAll, which means by the entity's equals.
     */
    private final List<BookshelfEntity> selectedAds;

    /**
     * Most methods call this listener without a null check, so the adapter expects a non-null
     * listener.
     */
    private final AdapterListener listener;

    public interface AdapterListener {

        /**
         * Receives the number of selected books plus the number of selected ads.
         */
        void onSelectionCountChanged(int amount);

        void onBookClicked(String bookId);

        void onAdClicked(String link, String statisticalCode);

        /**
         * bookIds are the selected book ids in the order they were selected. allSelected is true
         * when the selection covers every row.
         */
        void onDeleteRequested(List<String> bookIds, boolean allSelected);

        /**
         * Raised by reportSelection instead of onDeleteRequested when ads are selected but no
         * books.
         */
        void onSelectAllToggled(boolean allSelected);

        /**
         * isAd is true for an ad row. It is called before that row's selection is toggled.
         */
        void onItemLongPressed(boolean isAd);
    }
    public BookshelfAdapter(Context context, AdapterListener listener) {
        this.context = context;
        books = new ArrayList<>();
        cachedBooks = new ArrayList<>();
        adEntities = new ArrayList<>();
        selectedBooks = new LinkedHashMap<>();
        selectedAds = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * 管理模式
     * @param isManageMode true 管理模式
     */
    public void setManageMode(boolean isManageMode) {
        // Entering manage mode clears every row's choice flag, so all checkboxes start unticked.
        if (hasData()) {
            if (isManageMode) {
                for (int i = 0; i < books.size(); i++) {
                    books.get(i).setChoice(false);
                }
            }
        }
        // Leaving manage mode empties both selection sets. Entity choice flags stay as they are
        // until manage mode is entered again and they are reset.
        if (!isManageMode) {
            if (selectedAds != null && selectedAds.size() > 0) {
                selectedAds.clear();
            }
            if (selectedBooks != null && selectedBooks.size() > 0) {
                selectedBooks.clear();
            }
        } else {
            // A count is reported only when entering manage mode. It is the combined size of both
            // selection sets at that moment.
            listener.onSelectionCountChanged(selectedBooks.size() + selectedAds.size());
        }

        this.manageMode = isManageMode;
        // A full refresh is needed because checkbox and badge visibility change on every row.
        notifyDataSetChanged();
    }

    /**
     * Unticks each selected entity and empties both sets. The count reported at the end is
     * therefore always zero.
     */
    public void clearSelection() {
        if (selectedBooks != null && selectedBooks.size() > 0) {
            for (BookshelfEntity entity : selectedBooks.values()) {
                entity.setChoice(false);
            }
            selectedBooks.clear();
        }
        if (selectedAds != null && selectedAds.size() > 0) {
            for (BookshelfEntity entity : selectedAds) {
                entity.setChoice(false);
            }
            selectedAds.clear();
        }
        notifyDataSetChanged();
        listener.onSelectionCountChanged(selectedBooks.size() + selectedAds.size());
    }

    /**
     * Only types 1 and 2 are selected; other types are ignored. An ad already selected is not
     * added twice. On an empty list nothing is refreshed and no count is reported.
     */
    public void selectAll() {
        if (books != null && books.size() > 0) {
            for (BookshelfEntity entity : books) {
                if (entity.getType() == BookshelfEntity.BOOK_SHELF_BOOK_TYPE_AD && !selectedAds.contains(entity)) {
                    selectedAds.add(entity);
                    entity.setChoice(true);
                }
                if (entity.getType() == BookshelfEntity.BOOK_SHELF_BOOK_TYPE_DB) {
                    // put replaces any entry with the same id, so calling selectAll again does not
                    // make selectedBooks larger.
                    selectedBooks.put(entity.getBookId(), entity);
                    entity.setChoice(true);
                }
            }
            notifyDataSetChanged();
            listener.onSelectionCountChanged(selectedBooks.size() + selectedAds.size());
        }
    }

    public boolean hasData() {
        return books != null && books.size() > 0;
    }

    public boolean hasSelection() {
        return selectedBooks.size() + selectedAds.size() > 0;
    }

    public void reportSelection() {
        if (hasData() && listener != null) {
            // Compares the row count with the total selection. For example, 5 rows with 3 books
            // and 2 ads selected gives true, and 5 rows with 3 books selected gives false.
            boolean allSelected = this.books.size() == selectedBooks.size() + selectedAds.size();
            // Books take precedence: if any book is selected, only onDeleteRequested fires. With
            // nothing selected, nothing is reported.
            if (selectedBooks.size() > 0) {
                listener.onDeleteRequested(new ArrayList<>(selectedBooks.keySet()), allSelected);
            } else if (selectedAds.size() > 0) {
                listener.onSelectAllToggled(allSelected);
            }
        }
    }

    /**
     * 删除选中的项
     */
    public void deleteSelected() {
        if (selectedBooks.size() > 0) {
            // Removes the selected books from the shown rows only. cachedBooks still holds them
            // until the next setData.
            books.removeAll(selectedBooks.values());
            selectedBooks.clear();
        }

        if (selectedAds.size() > 0) {
            for (BookshelfEntity entity : selectedAds) {
                // Ads are flagged before removal so that every later mergeData skips them, even
                // though adEntities still holds them.
                entity.setADDelete(true);
            }
            books.removeAll(selectedAds);
            selectedAds.clear();
        }

        // Both sets are empty at this point, so the reported count is zero.
        listener.onSelectionCountChanged(selectedBooks.size() + selectedAds.size());

        notifyDataSetChanged();
    }

    public boolean hasAdData() {
        return adEntities != null && adEntities.size() > 0;
    }

    /**
     * A null list counts as empty. An empty list is ignored unless allowEmpty is true, in which
     * case the current rows stay as they are.
     */
    public synchronized void setData(List<BookshelfEntity> dataList, boolean merge, boolean allowEmpty) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else if (dataList.size() == 0 && !allowEmpty) {
            return;
        }

        // Both lists are refilled in place when they have content and replaced otherwise. Either
        // way, books ends up as a copy of dataList, which drops any ads merged before.
        if (cachedBooks != null && cachedBooks.size() > 0) {
            cachedBooks.clear();
        } else {
            cachedBooks = new ArrayList<>();
        }
        cachedBooks.addAll(dataList);

        if (books != null && books.size() > 0) {
            books.clear();
        } else {
            books = new ArrayList<>();
        }
        books.addAll(cachedBooks);
        notifyDataSetChanged();

        // allowEmpty also serves as mergeData's show flag. An empty shelf therefore gets its first
        // ad only when empty input was allowed.
        if (merge) {
            mergeData(allowEmpty);
        }
    }

    /**
     * 设置广告数据
     * @param dataList 广告数据
     */
    public synchronized void setAdData(List<BookshelfEntity> dataList, boolean show) {
        // Replaces the stored ads with dataList, where null means no ads, and merges at once. show
        // matters only when cachedBooks is empty.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (adEntities != null && adEntities.size() > 0) {
            adEntities.clear();
        } else {
            adEntities = new ArrayList<>();
        }
        adEntities.addAll(dataList);
        mergeData(show);
    }

    public synchronized void mergeData(boolean show) {
        AppLogger.logWithTag("BookshelfFragment", "merge DATA");
        // With books present, each ad that is neither flagged deleted nor already shown is
        // inserted at its 1-based position. For example, positionAD 3 on 5 rows goes to index 2.
        // positionAD equal to size+1 appends at the end; 0, or anything larger than size+1, is
        // skipped.
        if (cachedBooks != null && cachedBooks.size() > 0) {
            if (adEntities != null && adEntities.size() > 0) {
                // 按广告指定的位置插入书架列表
                for (int i = 0, adCount = adEntities.size(); i < adCount; i++) {
                    BookshelfEntity entity = adEntities.get(i);
                    if (entity.isADDelete()) {
                        continue;
                    }
                    final int position = entity.getPositionAD() - 1;
                    // The bound check uses the current size, which grows as ads are inserted. Ads
                    // are handled in list order, so each insertion shifts the rows that later ads
                    // count from.
                    if (position >= 0 && position <= books.size() && !books.contains(entity)) {
                        try {
                            // Each insertion is announced with notifyItemInserted rather than a
                            // full refresh. An exception from add or notify is swallowed and the
                            // loop moves on to the next ad.
                            books.add(position, entity);
                            notifyItemInserted(position);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } else if (show && adEntities != null && adEntities.size() > 0) {
            //书架中没有书籍且第一条广告未添加到书架时，把这条广告添加到书架
            if (!adEntities.get(0).isADDelete() && !books.contains(adEntities.get(0))) {
                // Only the first ad is considered here. It is appended at the end, whatever its
                // position value.
                books.add(adEntities.get(0));
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public BookshelfHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Books and ads share this one layout and one holder type; only the content set in
        // onBindViewHolder differs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookshelf_book_item, parent, false);
        return new BookshelfHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BookshelfHolder holder, final int position) {
        // The click listeners below capture this entity and read the row's position when clicked.
        // They are replaced on every bind.
        final BookshelfEntity entity = books.get(position);
        // The tick comes from the entity's choice flag. toggleChoice must flip the flag and then
        // notify the row for the checkbox to change.
        if (manageMode) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.mCheckBox.setChecked(entity.isChoice());
        } else {
            holder.mCheckBox.setVisibility(View.GONE);
        }

        // The update badge shows only for books whose bookCorner is 1, and never in manage mode.
        if (!manageMode && entity.getBookCorner() == 1 && entity.getType() == BookshelfEntity.BOOK_SHELF_BOOK_TYPE_DB) {
            holder.mUpdateStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mUpdateStatus.setVisibility(View.GONE);
        }

        holder.cover.setImageURI(entity.getImageUrl());
        String chapter = entity.getChapter();
        holder.bookName.setText(PhoneUtils.valueOrDefault(entity.getTitle(), ""));
        // A book shows the chapter through the bookshelf_reading format, or the author when the
        // chapter is empty. An ad shows its tag, defaulting to common_ad_tag, and its chapter
        // text.
        if (entity.getType() == BookshelfEntity.BOOK_SHELF_BOOK_TYPE_DB) {
            holder.tagView.setVisibility(View.GONE);
            String author = entity.getAuthor();
            if (TextUtils.isEmpty(chapter)) {
                holder.bookReading.setText(PhoneUtils.valueOrDefault(author, ""));
            } else {
                holder.bookReading.setText(context.getResources().getString(R.string.bookshelf_reading, chapter));
            }
        } else if (entity.getType() == BookshelfEntity.BOOK_SHELF_BOOK_TYPE_AD) {
            holder.tagView.setText(PhoneUtils.valueOrDefault(entity.getTag(), context.getResources().getString(R.string.common_ad_tag)));
            holder.tagView.setVisibility(View.VISIBLE);
            holder.bookReading.setText(PhoneUtils.valueOrDefault(chapter, ""));
        }

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (manageMode) {
                        toggleChoice(entity, holder.getAdapterPosition());
                    } else {
                        // isRepeatClick filters rapid repeated taps only outside manage mode;
                        // toggles in manage mode are not filtered.
                        if (!CommonMethod.isRepeatClick()) {
                            if (entity.getType() == BookshelfEntity.BOOK_SHELF_BOOK_TYPE_DB) {
                                listener.onBookClicked(entity.getBookId());
                            } else if (entity.getType() == BookshelfEntity.BOOK_SHELF_BOOK_TYPE_AD) {
                                listener.onAdClicked(entity.getLink(), entity.getStatistical_code());
                            }
                        }
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!manageMode) {
                        listener.onItemLongPressed(entity.getType() == BookshelfEntity.BOOK_SHELF_BOOK_TYPE_AD);
                        toggleChoice(entity, holder.getAdapterPosition());
                    }
                    // Returning false leaves the long press unconsumed, so Android still delivers
                    // a click to the same row when the finger lifts.
                    return false;
                }
            });
        }
    }

    private synchronized void toggleChoice(BookshelfEntity bookshelfEntity, int position) {
        int type = bookshelfEntity.getType();
        // The flag is read before it is flipped. An unchosen book is put under its id and an
        // unchosen ad is appended; a chosen entry is removed from its set.
        boolean isChoice = bookshelfEntity.isChoice();
        if (type == BookshelfEntity.BOOK_SHELF_BOOK_TYPE_DB) {
            if (!isChoice) {
                selectedBooks.put(bookshelfEntity.getBookId(), bookshelfEntity);
            } else {
                if (selectedBooks.containsKey(bookshelfEntity.getBookId())) {
                    selectedBooks.remove(bookshelfEntity.getBookId());
                }
            }
        } else if (type == BookshelfEntity.BOOK_SHELF_BOOK_TYPE_AD) {
            if (!isChoice) {
                selectedAds.add(bookshelfEntity);
            } else {
                if (selectedAds.contains(bookshelfEntity)) {
                    selectedAds.remove(bookshelfEntity);
                }
            }
        }

        // The count is reported before the flag is flipped and the row is refreshed.
        listener.onSelectionCountChanged(selectedBooks.size() + selectedAds.size());
        bookshelfEntity.setChoice(!isChoice);
        notifyItemChanged(position);
        // 数据埋点
        if (isChoice) {
            CommonMethod.sendClickEvent(context,"shelf_manage_selectcancel");
        } else {
            CommonMethod.sendClickEvent(context,"shelf_manage_select");
        }

    }

    @Override
    public int getItemCount() {
        // Counts merged ads as rows too.
        return books == null ? 0 : books.size();
    }

    /**
     * Fields are package-private so that the ButterKnife binding, called from the constructor, can
     * assign them.
     */
    public static class BookshelfHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bookshelf_book_item_image)
        KMShadowImageView cover;

        @BindView(R.id.bookshelf_book_item_title)
        TextView bookName;

        @BindView(R.id.bookshelf_book_item_sub_title)
        TextView bookReading;

        @BindView(R.id.bookshelf_book_item_tag)
        TextView tagView;

        @BindView(R.id.bookshelf_book_item_checkbox)
        KMCheckBox mCheckBox;

        @BindView(R.id.bookshelf_book_item_update)
        TextView mUpdateStatus;

        public BookshelfHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
