/*
 * Shows feedback images full-screen in a swipeable pager, opening and closing with an animated
 * transition from the on-screen rectangle of the tapped thumbnail. The launching screen passes an
 * ImageInfoEntity carrying the image list, the starting index, one rectangle per image and a type
 * tag; initData reads it and onLoadData builds the views from it. currentPosition is shared state:
 * the page listener updates it, and the opening animation, an image tap and the back key all use
 * it to pick the rectangle to animate to or from. Closing runs the hide transition and fades the
 * backdrop, and the helper's dismissed callback then calls finish, which suppresses the window
 * animation and sends an analytics event.
 */
package com.dalsavel.reader.feedback.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.feedback.ImageTransitionHelper;
import com.dalsavel.reader.feedback.model.entity.ImageInfoEntity;
import com.dalsavel.reader.feedback.model.response.FeedbackInfoResponse;
import com.dalsavel.reader.util.CommonMethod;

import java.util.List;

public class FeedbackImageShowActivity extends BaseActivity {

    /**
     * Intent key under which the launcher stores the parcelable ImageInfoEntity.
     */
    public static final String EXTRA_IMAGES = "images";

    @BindView(R.id.image_vp)
    ViewPager imageVp;
    /**
     * Loaded with the starting image's source picture in setupViews, apart from the pager pages.
     */
    @BindView(R.id.image_km)
    KMImageView image_km;
    @BindView(R.id.image_position_tv)
    TextView imagePositionTv;
    /**
     * Backdrop whose alpha is faded in on show and faded out on close, in step with the
     * transition.
     */
    @BindView(R.id.back_v)
    View back_v;

    private ImageInfoEntity imageInfo;
    private OurImageAdapter pagerAdapter;
    /**
     * Duration in milliseconds given both to the transition helper and to the backdrop fades, so
     * the two run for the same time.
     */
    private int animDuration = 250;
    /**
     * Index of the page now shown; it also indexes imageInfo.rects, so the rectangle list must
     * line up with the image list.
     */
    private int currentPosition;

    private ImageTransitionHelper transitionHelper;

    @Override
    protected void inject() {
    }

    @Override
    protected void initData() {
        super.initData();
        // Stays null when the extra is missing, in which case setupViews skips all of its setup.
        imageInfo = getIntent().getParcelableExtra(EXTRA_IMAGES);
        if (imageInfo != null) {
            // The event name is suffixed with the type tag, which FeedbackInfoActivity sets to
            // "staff" or "user".
            CommonMethod.sendClickEvent(this, "myfeedback_details_enlargethumbnail" + imageInfo.type);
        }
    }

    @Override
    protected View createSuccessView() {
        // Inflated without a parent and returned to the base class.
        View layout = LayoutInflater.from(this).inflate(R.layout.feedback_activity_image_show, null);
        ButterKnife.bind(this, layout);
        return layout;
    }

    private void setupViews() {
        // Clears the content layout's own background so it does not cover the fading backdrop.
        getContentLayout().setBackgroundColor(Color.TRANSPARENT);
        transitionHelper = new ImageTransitionHelper(animDuration);
        if (imageInfo != null) {
            pagerAdapter = new OurImageAdapter(imageInfo.imgs, this);
            imageVp.setAdapter(pagerAdapter);
            // The page listener is attached only further down, so this assignment, not
            // onPageSelected, records the starting page.
            currentPosition = imageInfo.position;
            imageVp.setCurrentItem(imageInfo.position);
            // The shown position is 1-based: starting index 2 with 5 images gives the format
            // arguments 3 and 5.
            imagePositionTv.setText(String.format(getString(R.string.feedback_image_position), imageInfo.position + 1, imageInfo.imgs.size()));

            image_km.setImageURI(imageInfo.imgs.get(currentPosition).source_pic);

            imageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Kept current so a later close animates back to the thumbnail of the page the
                    // user swiped to.
                    currentPosition = position;
                    imagePositionTv.setText(String.format(getString(R.string.feedback_image_position), position + 1, imageInfo.imgs.size()));

                    CommonMethod.sendClickEvent(FeedbackImageShowActivity.this, "myfeedback_details_slide" + imageInfo.type);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            transitionHelper.setTransitionListener(new ImageTransitionHelper.OnTransitionListener() {
                @Override
                public void onShown() {
                }

                @Override
                public void onDismissed() {
                    // Finishing waits for the closing transition to report that it has ended.
                    finish();
                }
            });

            // Posted so the opening transition runs after this setup returns, measuring from the
            // pager once it is attached.
            imageVp.post(new Runnable() {
                @Override
                public void run() {
                    transitionHelper.show(imageInfo.rects.get(currentPosition), imageVp);
                    // The backdrop starts fully transparent and fades in over the same duration as
                    // the opening transition.
                    back_v.setAlpha(0.0f);
                    back_v.animate().alpha(1.0f).setDuration(animDuration).start();
                }
            });

            // Tapping any page closes the viewer by animating back to the current page's thumbnail
            // rectangle.
            pagerAdapter.setOnImageClickListener(new OurImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClick() {
                    transitionHelper.hide(imageInfo.rects.get(currentPosition), imageVp);
                    back_v.animate().alpha(0.0f).setDuration(animDuration).start();
                }
            });

        }
    }

    @Override
    protected String getTitleBarName() {
        return null;
    }

    @Override
    protected void onLoadData() {

        // setupViews is run here because it depends on imageInfo read in initData.
        setupViews();
    }

    @Override
    protected boolean isActivityTitleBarEnable() {
        return false;
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    protected boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back is consumed and runs the same closing animation as a tap instead of finishing
            // at once; the dismissed callback finishes later.
            case KeyEvent.KEYCODE_BACK:
                transitionHelper.hide(imageInfo.rects.get(currentPosition), imageVp);
                back_v.animate().alpha(0.0f).setDuration(animDuration).start();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource ids disable the default exit animation, so only the custom transition is
        // seen.
        overridePendingTransition(0, 0);

        CommonMethod.sendClickEvent(this, "myfeedback_details_closepic" + imageInfo.type);

    }

    /**
     * Pager adapter that creates one full-size image view per page and forwards taps on any page
     * to a single listener.
     */
    static class OurImageAdapter extends PagerAdapter {

        private List<FeedbackInfoResponse.ImageInfo> images;
        private Context context;

        private OnImageClickListener clickListener;
        /**
         * Page view the pager last reported as primary, updated in setPrimaryItem.
         */
        public View primaryView;

        public OurImageAdapter(List<FeedbackInfoResponse.ImageInfo> images, Context context) {
            this.images = images;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Caps the pages at MAX_PICS: 12 images give 9 pages, while 4 images give 4.
            return images.size() > FeedbackInfoActivity.MAX_PICS ? FeedbackInfoActivity.MAX_PICS : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Page objects are the views themselves, because instantiateItem returns the view it
            // added.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void setOnImageClickListener(OnImageClickListener listener) {
            this.clickListener = listener;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            KMImageView imageView = new KMImageView(context);
            imageView.setImageURI(images.get(position).source_pic, images.get(position).thumb_pic);
            // Fit-center scales the whole image to fit inside the page without cropping.
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs setOnImageClickListener to have been called first; setupViews sets it
                    // right after creating the adapter.
                    clickListener.onImageClick();
                }
            });
            // The page fills the pager in both directions.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            primaryView = (View) object;
        }

        public interface OnImageClickListener {
            void onImageClick();
        }

    }
}
