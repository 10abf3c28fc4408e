package com.dalsavel.reader.activities.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.km.ui.dialog.BaseDialog;
import com.dalsavel.reader.R;

/**
 * The home screen popup page of the dialog queue: an image over the screen and a close button.
 */
public class ScreenPopupDialog extends BaseDialog {

    public ScreenPopupDialog(Activity context) {
        super(context);
    }

    @Override
    protected View createDialogView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activities_screen_popup, null);
        view.findViewById(R.id.screen_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return view;
    }
}
