/*
 * Shows the new-user bonus dialog. createDialogView inflates the layout and wires the claim and
 * close buttons. showDialog then fills the backdrop, message and button text from the general
 * cache and the current login state before the base class shows it. The claim button closes the
 * dialog, and only when logged out does it record a click and open the login screen with 65553.
 */
package com.dalsavel.reader.activities.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.km.ui.dialog.BaseDialog;
import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.CommonMethod;

/**
 * The new-user red packet. Logged out it offers the login that claims it; the login answers the
 * home screen with 196611 (claimed, this dialog then shows the logged-in state) or 65553 (not
 * eligible, the fail dialog).
 */
public class NewUserBonusDialog extends BaseDialog {
    /**
     * These three views are set in createDialogView, and showDialog rewrites them on every show.
     */
    private KMImageView backdrop;
    private TextView message;
    private TextView button;

    public NewUserBonusDialog(Activity context) {
        super(context);
    }

    @Override
    protected View createDialogView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activities_new_user_bonus, null);
        backdrop = (KMImageView) view.findViewById(R.id.new_user_bonus_backdrop);
        message = (TextView) view.findViewById(R.id.new_user_bonus_message);
        button = (TextView) view.findViewById(R.id.new_user_bonus_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes in either state; when logged in, the button only acknowledges
                // and nothing else follows.
                dismissDialog();
                if (!CommonMethod.isLoggedIn()) {
                    CommonMethod.sendClickEvent(mContext, "newuserredpacket_login");
                    Router.startLoginActivity(mContext, 65553, false);
                }
            }
        });
        view.findViewById(R.id.new_user_bonus_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return view;
    }

    @Override
    public void showDialog() {
        // The cache is read on each show, so a changed image, amount or statistics code appears
        // the next time the dialog opens.
        ICacheManager cache = MainApplication.mApplicationComponent.getGeneralCache();
        String image = cache.getString("KEY_HOME_BONUS_IMG", "");
        // An empty value, which is also the default when the key is unset, leaves the backdrop as
        // the layout defines it.
        if (!image.isEmpty()) {
            backdrop.setImageURI(image);
        }
        // Login state is checked at show time, not at creation, so the same instance shows the
        // received text after a login.
        if (CommonMethod.isLoggedIn()) {
            message.setText(R.string.activities_bonus_received);
            button.setText(R.string.activities_bonus_ok);
        } else {
            // The cached amount fills the string's format argument; with no amount cached, it is
            // formatted with an empty string.
            message.setText(mContext.getString(R.string.activities_bonus_message, cache.getString("KEY_RED_ENVELOPES_AMOUNT", "")));
            button.setText(R.string.activities_bonus_claim);
        }
        // A statistics code held in the cache replaces the default event name.
        CommonMethod.sendClickEvent(mContext, cache.getString("KEY_HOME_BONUS_BACKDROP_STATISTICAL_CODE", "newuserredpacket_show"));
        // Text and image are set before the base class shows the dialog, so it first appears in
        // the right state.
        super.showDialog();
    }
}
