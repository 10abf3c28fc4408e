/*
 * Binds each hot search word to a row that shows its 1-based rank and its title. Row taps go to a
 * listener that can be set or replaced at any time.
 */
package com.dalsavel.reader.search.adapter;

import android.view.View;

import com.km.ui.adapter.BaseQuickAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.dalsavel.reader.R;
import com.dalsavel.reader.search.model.response.SearchHotResponse;

/**
 * The hot words, numbered from 1; a tap reports the word's index and the word.
 */
public class SearchHotAdapter extends BaseQuickAdapter<SearchHotResponse.SearchHotWord, BaseViewHolder> {

    private OnHotWordClickListener hotWordClickListener;

    public SearchHotAdapter() {
        super(R.layout.search_hot_item);
    }

    public void setOnHotWordClickListener(OnHotWordClickListener listener) {
        this.hotWordClickListener = listener;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final SearchHotResponse.SearchHotWord word, final int position) {
        // position is 0-based, so the first row shows 1.
        holder.setText(R.id.search_hot_index, String.valueOf(position + 1));
        holder.setText(R.id.search_hot_title, word.title);
        // The listener is read at click time, not at bind time, so one set after binding still
        // gets the taps; with none set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotWordClickListener != null) {
                    // The listener receives the 0-based position from binding, not the displayed
                    // rank.
                    hotWordClickListener.onHotWordClick(position, word);
                }
            }
        });
    }

    public interface OnHotWordClickListener {
        void onHotWordClick(int position, SearchHotResponse.SearchHotWord item);
    }
}
