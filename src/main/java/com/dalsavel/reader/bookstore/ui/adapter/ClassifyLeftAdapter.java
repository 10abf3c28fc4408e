/*
 * Shows channel titles in a menu list. The row at selectedPosition is styled as selected and every
 * other row as unselected. Taps go to an OnItemClickListener with the row index. A tap does not
 * move the selection itself; only setSelectedPosition does.
 */
package com.dalsavel.reader.bookstore.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.dalsavel.reader.R;
import com.dalsavel.reader.bookstore.model.response.ClassifyResponse;

/**
 * The channel menu of the category screen; the selected channel is highlighted.
 */
public class ClassifyLeftAdapter extends BaseRecyclerAdapter<ClassifyResponse.DataBean, ClassifyLeftAdapter.ClassifyLeftHolder> {

    private OnItemClickListener itemClickListener;
    /**
     * Defaults to 0, so the first row is highlighted until a position is set.
     */
    private int selectedPosition;

    public ClassifyLeftAdapter() {
        super(R.layout.classify_left_menu_item);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so both the old and the new selected row are restyled.
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(ClassifyLeftHolder holder, ClassifyResponse.DataBean item, final int position) {
        boolean selected = position == selectedPosition;
        holder.leftMenuLayoutTv.setText(item.title);
        // Selected state, text colour and background are all set in both cases, so a recycled row
        // never keeps the previous row's look.
        holder.leftMenuLayoutTv.setSelected(selected);
        holder.leftMenuLayoutTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                selected ? R.color.km_ui_app_color_primary : R.color.color_999999));
        holder.itemView.setBackgroundResource(selected ? R.color.white : R.color.color_ebebeb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public class ClassifyLeftHolder extends BaseViewHolder {

        @BindView(R.id.left_menu_layout_tv)
        TextView leftMenuLayoutTv;

        public ClassifyLeftHolder(View itemView) {
            super(itemView);
            // Fills leftMenuLayoutTv from itemView; bindItem relies on this having run in the
            // constructor.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
