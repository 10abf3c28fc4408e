/*
 * Pools PageViewHolders by the ordinal of their ViewType so that page views can be reused.
 * recycleView finds the holder for a view through the ViewManager, clears its flags and hands it
 * to the pool. obtainHolder returns a pooled holder of the requested type, or null when there is
 * none. Because release only adds to an empty bucket, each type keeps at most one holder.
 */
package com.dalsavel.reader.readerad;

import android.util.SparseArray;
import android.view.View;

import com.dalsavel.reader.readerad.ViewManager.PageDirection;
import com.dalsavel.reader.readerad.ViewTypeResolver.ViewType;
import com.dalsavel.reader.util.AppLogger;

import java.util.ArrayList;

/**
 * <p>
 * 描述: 页面视图的回收器，按页面类型缓存 {@link PageViewHolder}
 * <p/>
 */
public class ViewRecycler {

    final RecycledViewPool pool = new RecycledViewPool();
    private ViewManager viewManager;

    public ViewRecycler(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    /**
     * 回收指定的视图
     *
     * @param view 待回收的视图
     */
    public void recycleView(View view) {
        PageViewHolder viewHolder = viewManager.getViewHolder(view);
        AppLogger.logErrorArgs(viewHolder);
        // Flags are reset before pooling so the next user rebinds and restyles the holder.
        viewHolder.resetFlags();
        pool.release(viewHolder);
    }

    /**
     * 据指定类型，从 {@link RecycledViewPool} 中获取对应的缓存部件，若无对应的缓存则返回 null
     *
     * @param pageDirection 页面位置
     * @param viewType 视图类型
     * @return 视图缓存部件
     */
    public PageViewHolder obtainHolder(PageDirection pageDirection, ViewType viewType) {
        return findHolder(pageDirection, viewType);
    }

    /**
     * 清理回收器中缓存的所有对象
     */
    public void clear() {
        pool.clear();
    }

    private PageViewHolder findHolder(PageDirection pageDirection, ViewType viewType) {
        return obtainFromPool(pageDirection, viewType);
    }


    private PageViewHolder obtainFromPool(PageDirection pageDirection, ViewType viewType) {

        AppLogger.logErrorArgs(pageDirection);
        AppLogger.logErrorArgs(viewType);
        // The bucket key is the enum ordinal, so the page direction plays no part in the lookup.
        return pool.acquire(viewType.ordinal());
    }

    public static class RecycledViewPool {
        SparseArray<ScrapBucket> buckets = new SparseArray<>();

        private ScrapBucket getBucket(int viewType) {
            // A bucket is created the first time a type is asked for, so acquiring an unknown type
            // leaves an empty bucket behind and returns null.
            ScrapBucket bucket = this.buckets.get(viewType);
            AppLogger.logErrorArgs(bucket);
            if (bucket == null) {
                bucket = new ScrapBucket();
                buckets.put(viewType, bucket);
            }
            return bucket;
        }

        public PageViewHolder acquire(int viewType) {
            final ScrapBucket scrapBucket = getBucket(viewType);
            if (!scrapBucket.holders.isEmpty()) {
                // Takes and removes the first holder. Since release keeps at most one per bucket,
                // this empties the bucket.
                final PageViewHolder holder = scrapBucket.holders.get(0);
                if (holder != null) {
                    scrapBucket.holders.remove(0);
                    AppLogger.logErrorArgs(holder);
                    return holder;
                }
            }
            return null;
        }

        public void release(PageViewHolder pageViewHolder) {
            if (pageViewHolder != null) {
                final ScrapBucket scrapBucket = getBucket(pageViewHolder.viewType.ordinal());
                // Only an empty bucket accepts a holder. If two READER_CONTENT holders are
                // released in a row, the second one is not kept.
                if (scrapBucket.holders.isEmpty()) {
                    scrapBucket.holders.add(pageViewHolder);
                }
            }
        }

        public void clear() {
            // Empties each bucket's list, then drops every bucket.
            final int viewCounts = buckets.size();
            for (int i = 0; i < viewCounts; i++) {
                final ScrapBucket bucket = buckets.get(i);
                if (bucket != null) {
                    bucket.holders.clear();
                }
            }
            buckets.clear();
        }

        static class ScrapBucket {
            final ArrayList<PageViewHolder> holders = new ArrayList<>();
        }
    }

}
