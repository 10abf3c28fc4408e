/*
 * Shows a popup with one image and a close button. createDialogView inflates the layout and keeps
 * its root in mView. setData later binds the image URL and the link a tap opens. setData looks
 * views up through mView, so it needs createDialogView to have run first.
 */
package com.dalsavel.reader.activities.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.km.ui.dialog.BaseDialog;
import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.router.BookLinkBusiness;

/**
 * The home screen popup page of the dialog queue: an image over the screen and a close button;
 * a click on the image opens its link.
 */
public class ScreenPopupDialog extends BaseDialog {

    private View mView;

    public ScreenPopupDialog(Activity context) {
        super(context);
    }

    /**
     * Calling this again replaces both the image and its click listener. A tap dismisses the
     * dialog first and then opens the link through BookLinkBusiness.
     */
    public void setData(String imageLink, final String link) {
        KMImageView image = (KMImageView) mView.findViewById(R.id.screen_popup_image);
        image.setImageURI(imageLink);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                BookLinkBusiness.startLink(mContext, link);
            }
        });
    }

    @Override
    protected View createDialogView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activities_screen_popup, null);
        mView = view;
        view.findViewById(R.id.screen_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return view;
    }
}
