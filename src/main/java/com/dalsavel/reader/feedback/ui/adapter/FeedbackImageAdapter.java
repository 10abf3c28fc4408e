/*
 * Shows each ImageInfo's thumb_pic URL in the cell's feedback_image_iv, using the base adapter's
 * own data list, which getImages returns and addAll appends to.
 */
package com.dalsavel.reader.feedback.ui.adapter;

import android.content.Context;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.dalsavel.reader.R;
import com.dalsavel.reader.feedback.model.response.FeedbackInfoResponse;

import java.util.List;

/**
 * Thumbnail grid of a feedback message's pictures.
 */
public class FeedbackImageAdapter extends BaseRecyclerAdapter<FeedbackInfoResponse.ImageInfo, BaseViewHolder> {

    public FeedbackImageAdapter(Context context) {
        super(R.layout.feedback_image_item);
        // The layout-only super constructor takes no context, so the base class's mContext field
        // is set here.
        mContext = context;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, FeedbackInfoResponse.ImageInfo item, int position) {
        holder.setImageURI(R.id.feedback_image_iv, item.thumb_pic);
    }

    /**
     * Returns the same list the rows are drawn from.
     */
    public List<FeedbackInfoResponse.ImageInfo> getImages() {
        return getData();
    }

    /**
     * Appends the pictures; null adds none.
     */
    public void addAll(List<FeedbackInfoResponse.ImageInfo> images) {
        addData(images);
    }
}
