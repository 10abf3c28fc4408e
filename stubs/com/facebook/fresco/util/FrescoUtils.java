// Stand-in for the maker's Fresco helper (placed in Fresco's namespace, not part of Fresco 1.13): loads an image URL into a drawee through Fresco's own pipeline.
package com.facebook.fresco.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

public final class FrescoUtils {

    private FrescoUtils() {
    }

    /**
     * Decodes url at about width x height (0 keeps the full size), runs the postprocessor (may be
     * null) and shows the result in view. An empty url leaves the view as it is.
     */
    public static void loadUrl(String url, SimpleDraweeView view, Postprocessor postprocessor, int width, int height,
                               ControllerListener<ImageInfo> listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setPostprocessor(postprocessor);
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request.build())
                .setOldController(view.getController()).setControllerListener(listener).build());
    }
}
