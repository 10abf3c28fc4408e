/*
 * Static helpers for a KMRecyclerViewBanner. showBanner turns an ADBannerEntity's banners into
 * image URLs and sets them. When there are any, it sends a show event, installs a tap handler that
 * records statistics and opens the tapped banner's link, and starts playback. setBannerEnabled
 * starts or holds that playback.
 */
package com.dalsavel.reader.ad;

import android.text.TextUtils;

import com.dalsavel.reader.ad.model.entity.ADBannerEntity;
import com.dalsavel.reader.ad.model.entity.BannerEntity;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.util.CommonMethod;
import com.km.ui.widget.KMRecyclerViewBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a page's image banner from the server's banners; a tap opens the banner's link.
 */
public class BannerAdHelper {

    /**
     * Null or no banners hides the banner.
     */
    public static void showBanner(final KMRecyclerViewBanner banner, final ADBannerEntity entity) {
        // A null banner makes this a no-op, as in setBannerEnabled.
        if (banner == null) {
            return;
        }
        // A null entity and a null list both end as an empty image list.
        final List<BannerEntity> banners = entity == null ? null : entity.getBanners();
        List<String> images = new ArrayList<>();
        if (banners != null) {
            for (BannerEntity item : banners) {
                images.add(item.getImage());
            }
        }
        // Data is set even when empty, so old images are dropped; clearing the listener keeps old
        // links from opening.
        banner.setBannerData(images);
        if (images.isEmpty()) {
            banner.setOnBannerClickListener(null);
            return;
        }
        // entity is not null here, because an empty image list has already returned above.
        CommonMethod.sendClickEvent(banner.getContext(), entity.getStatisticKey() + "_show");
        banner.setOnBannerClickListener(new KMRecyclerViewBanner.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // Repeated taps, as judged by CommonMethod.isRepeatClick, are ignored, as are
                // positions past the list captured by this call.
                if (CommonMethod.isRepeatClick() || position >= banners.size()) {
                    return;
                }
                BannerEntity item = banners.get(position);
                if (!TextUtils.isEmpty(item.getStatistical_code())) {
                    CommonMethod.sendClickEvent(banner.getContext(), item.getStatistical_code());
                }
                // The page-wide click event is sent after the banner's own code, and both are
                // skipped when empty.
                if (!TextUtils.isEmpty(entity.getClickEvent())) {
                    CommonMethod.sendClickEvent(banner.getContext(), entity.getClickEvent());
                }
                BookLinkBusiness.startLink(banner.getContext(), item.getLink());
            }
        });
        banner.setPlaying(true);
    }

    /**
     * Lets the banner advance by itself (true) or holds it (false), e.g. while its page is hidden.
     */
    public static void setBannerEnabled(KMRecyclerViewBanner banner, boolean enabled) {
        if (banner != null) {
            banner.setPlaying(enabled);
        }
    }
}
