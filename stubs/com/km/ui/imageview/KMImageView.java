// Stand-in for the maker's com.km.ui library (not served): a Fresco drawee view that loads image URLs.
package com.km.ui.imageview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class KMImageView extends SimpleDraweeView {

    public KMImageView(Context context) {
        super(context);
    }

    public KMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads uri, showing lowResUri first until the full image arrives.
     */
    public void setImageURI(String uri, String lowResUri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setLowResImageRequest(lowResUri == null ? null : ImageRequest.fromUri(lowResUri))
                .setImageRequest(uri == null ? null : ImageRequest.fromUri(uri))
                .build());
    }

    /**
     * Loads uri decoded at about width x height pixels.
     */
    public void setImageURI(Uri uri, int width, int height) {
        ImageRequest request = uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(request)
                .build());
    }
}
