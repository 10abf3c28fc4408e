// Stand-in for the maker's com.km.ui library (not served): a RecyclerView holder with helpers that set views by id.
package com.km.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    /**
     * false makes the view GONE.
     */
    public void setVisible(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads url into the drawee view (e.g. a KMImageView) with that id.
     */
    public void setImageURI(int viewId, String url) {
        ((SimpleDraweeView) itemView.findViewById(viewId)).setImageURI(url);
    }
}
