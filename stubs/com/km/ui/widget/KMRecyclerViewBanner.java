// Stand-in for the maker's com.km.ui library (not served): a horizontally paging image banner that can auto-advance.
package com.km.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.km.ui.imageview.KMImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * setBannerData shows one page per image URL (the banner is GONE with no data); a tap reports the
 * page index; setPlaying(true) advances a page every 3 seconds.
 */
public class KMRecyclerViewBanner extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final List<String> mUrls = new ArrayList<>();
    private OnBannerClickListener mListener;
    private boolean mPlaying;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            if (mPlaying && mUrls.size() > 1) {
                int next = (mLayoutManager.findFirstVisibleItemPosition() + 1) % mUrls.size();
                mRecyclerView.smoothScrollToPosition(next);
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public KMRecyclerViewBanner(Context context) {
        this(context, null);
    }

    public KMRecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                KMImageView image = new KMImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                ((KMImageView) holder.itemView).setImageURI(mUrls.get(position));
                holder.itemView.setOnClickListener(v -> {
                    if (mListener != null && holder.getAdapterPosition() >= 0) {
                        mListener.onBannerClick(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mUrls.size();
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<String> imageUrls) {
        mUrls.clear();
        if (imageUrls != null) {
            mUrls.addAll(imageUrls);
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
        setVisibility(mUrls.isEmpty() ? GONE : VISIBLE);
        setPlaying(mPlaying);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
        removeCallbacks(mAdvance);
        if (playing) {
            postDelayed(mAdvance, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(mPlaying);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAdvance);
        super.onDetachedFromWindow();
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}
