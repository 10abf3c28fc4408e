/*
 * Binds BaseInfoActivity's profile views when constructed and releases them in unbind. The
 * constructor looks up fourteen views into the activity's fields, and it gives eleven views
 * debounced click listeners that call the activity's handlers. These cover the avatar, nickname
 * and gender rows, and two sheets, one to choose a gender and one to take or pick a photo, each
 * with a shade and a cancel row. Some views are both an activity field and a click target, and
 * some are only a click target. unbind clears both kinds and works only once.
 */
package com.dalsavel.reader.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;

/**
 * Connects BaseInfoActivity's profile rows, sheets and their clicks to the layout.
 */
public class BaseInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private BaseInfoActivity target;

    /**
     * The click targets are kept here only so unbind can remove their listeners. This includes the
     * ones also stored on the activity.
     */
    private View viewLlUserHead;
    private View viewLlUserNickName;
    private View viewLlUserGender;
    private View viewLlCancelChangeGender;
    private View viewChangeGenderShade;
    private View viewChangePhotoShade;
    private View viewLlChangePhotoCamera;
    private View viewLlChangePhotoAlbum;
    private View viewLlCancelChangePhoto;
    private View viewLlUserGenderMan;
    private View viewLlUserGenderWoman;

    @UiThread
    public BaseInfoActivity_ViewBinding(final BaseInfoActivity target, View source) {
        this.target = target;

        View view;
        // Plain lookups that throw if the id is absent or the view has another type.
        target.mIVUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIVUserAvatar'", KMImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickname'", TextView.class);
        target.mTVUserGender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'mTVUserGender'", TextView.class);
        target.mTVAccountID = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'mTVAccountID'", TextView.class);
        // The gender sheet's outer layout and its bottom item list, without listeners.
        target.mChangeGenderLayout = Utils.findRequiredViewAsType(source, R.id.rl_change_gender_layout, "field 'mChangeGenderLayout'", RelativeLayout.class);
        target.mChangeGenderItem = Utils.findRequiredViewAsType(source, R.id.ll_change_gender_bottom, "field 'mChangeGenderItem'", LinearLayout.class);
        // One findRequiredView serves both a field and a handler. castView then checks the type.
        // The description names both, so a missing id reports the field and the method.
        view = Utils.findRequiredView(source, R.id.ll_user_head, "field 'mUserHeadLayout' and method 'modifyUserHead'");
        target.mUserHeadLayout = Utils.castView(view, R.id.ll_user_head, "field 'mUserHeadLayout'", LinearLayout.class);
        viewLlUserHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyUserHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_nick_name, "field 'mNickNameLayout' and method 'modifyNickName'");
        target.mNickNameLayout = Utils.castView(view, R.id.ll_user_nick_name, "field 'mNickNameLayout'", LinearLayout.class);
        viewLlUserNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyNickName();
            }
        });
        // Tapping the gender row calls the activity's mofifyUserSex, named exactly as the activity
        // declares it.
        view = Utils.findRequiredView(source, R.id.ll_user_gender, "field 'mSexLayout' and method 'mofifyUserSex'");
        target.mSexLayout = Utils.castView(view, R.id.ll_user_gender, "field 'mSexLayout'", LinearLayout.class);
        viewLlUserGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mofifyUserSex();
            }
        });
        // The gender sheet's cancel row is both a field and a click target, like the rows above.
        view = Utils.findRequiredView(source, R.id.ll_cancel_change_gender, "field 'mCancelLayout' and method 'cancelChangeGender'");
        target.mCancelLayout = Utils.castView(view, R.id.ll_cancel_change_gender, "field 'mCancelLayout'", LinearLayout.class);
        viewLlCancelChangeGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelChangeGender();
            }
        });
        // The shade is stored as a plain View, so no cast is needed. Its tap goes to its own
        // handler, separate from the cancel row's.
        view = Utils.findRequiredView(source, R.id.change_gender_shade, "field 'mChangeGenderShade' and method 'clickChangeGenderShade'");
        target.mChangeGenderShade = view;
        viewChangeGenderShade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChangeGenderShade();
            }
        });
        // The photo sheet's layout and item list, bound like the gender sheet's pair.
        target.mChangePhotoLayout = Utils.findRequiredViewAsType(source, R.id.rl_change_photo_layout, "field 'mChangePhotoLayout'", RelativeLayout.class);
        target.mChangePhotoItem = Utils.findRequiredViewAsType(source, R.id.ll_change_photo_choice_item, "field 'mChangePhotoItem'", LinearLayout.class);
        // The photo sheet's shade, a plain View like the gender shade.
        view = Utils.findRequiredView(source, R.id.change_photo_shade, "field 'mChangePhotoShade' and method 'clickChangePhotoShade'");
        target.mChangePhotoShade = view;
        viewChangePhotoShade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChangePhotoShade();
            }
        });
        // The camera, album and cancel rows of the photo sheet are click-only. Only this object
        // keeps a reference to them.
        view = Utils.findRequiredView(source, R.id.ll_change_photo_camera, "method 'takePicture'");
        viewLlChangePhotoCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePicture();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_photo_album, "method 'selectFromAlbum'");
        viewLlChangePhotoAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectFromAlbum();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cancel_change_photo, "method 'cancelChangePhoto'");
        viewLlCancelChangePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelChangePhoto();
            }
        });
        // The two gender choices are also click-only, each calling its own handler.
        view = Utils.findRequiredView(source, R.id.ll_user_gender_man, "method 'selectMale'");
        viewLlUserGenderMan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectMale();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_gender_woman, "method 'selectFemale'");
        viewLlUserGenderWoman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectFemale();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseInfoActivity target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all fourteen activity fields set in the constructor, so the activity keeps no
        // view references.
        target.mIVUserAvatar = null;
        target.tvNickname = null;
        target.mTVUserGender = null;
        target.mTVAccountID = null;
        target.mChangeGenderLayout = null;
        target.mChangeGenderItem = null;
        target.mUserHeadLayout = null;
        target.mNickNameLayout = null;
        target.mSexLayout = null;
        target.mCancelLayout = null;
        target.mChangeGenderShade = null;
        target.mChangePhotoLayout = null;
        target.mChangePhotoItem = null;
        target.mChangePhotoShade = null;

        // Removes all eleven listeners set in the constructor. A click target added there must
        // also be cleared here, or its listener keeps target alive.
        viewLlUserHead.setOnClickListener(null);
        viewLlUserHead = null;
        viewLlUserNickName.setOnClickListener(null);
        viewLlUserNickName = null;
        viewLlUserGender.setOnClickListener(null);
        viewLlUserGender = null;
        viewLlCancelChangeGender.setOnClickListener(null);
        viewLlCancelChangeGender = null;
        viewChangeGenderShade.setOnClickListener(null);
        viewChangeGenderShade = null;
        viewChangePhotoShade.setOnClickListener(null);
        viewChangePhotoShade = null;
        viewLlChangePhotoCamera.setOnClickListener(null);
        viewLlChangePhotoCamera = null;
        viewLlChangePhotoAlbum.setOnClickListener(null);
        viewLlChangePhotoAlbum = null;
        viewLlCancelChangePhoto.setOnClickListener(null);
        viewLlCancelChangePhoto = null;
        viewLlUserGenderMan.setOnClickListener(null);
        viewLlUserGenderMan = null;
        viewLlUserGenderWoman.setOnClickListener(null);
        viewLlUserGenderWoman = null;
    }
}
