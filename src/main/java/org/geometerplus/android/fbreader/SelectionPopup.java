/*
 * Shows a centered dialog panel for the text currently selected in the reader view, offering share
 * and copy. Both actions read the selection through selectedText, close the popup, and then hand
 * the text to the system: a share chooser, or the clipboard followed by a toast.
 */
package org.geometerplus.android.fbreader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsavel.reader.R;
import com.dalsavel.reader.util.ToastHelper;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * Shown after a long press selected a paragraph: share it or copy it. A tap beside the panel closes it.
 */
public class SelectionPopup extends ButtonsPopupPanel {
    static final String ID = "SelectionPopup";

    SelectionPopup(FBReaderApp fbReaderApp) {
        super(fbReaderApp);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root) {
        if (myWindow == null || activity != myWindow.getActivity()) {
            mActivity = activity;
            // The DialogPopup location places this panel as a dialog rather than in the bottom
            // menu slot the other panels use.
            myWindow = new CustomPopupWindow(activity, root, CustomPopupWindow.Location.DialogPopup);
            View view = activity.getLayoutInflater().inflate(R.layout.reader_selection_panel, myWindow, false);
            myWindow.addView(view);
            // A click on the window itself closes the popup; the share and copy buttons get their
            // handlers when ButterKnife binds this object to the inflated view.
            myWindow.setOnClickListener(v -> Application.hideActivePopup());
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root, Object... params) {
        createControlPanel(activity, root);
    }

    @OnClick(R.id.selection_popup_share)
    public void onClickShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, selectedText());
        // The popup is closed before the chooser activity is launched.
        Application.hideActivePopup();
        mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.reader_selection_share)));
    }

    @OnClick(R.id.selection_popup_copy)
    public void onClickCopy() {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is "text"; its content is the selection, or an empty string when
        // nothing is selected.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", selectedText()));
        Application.hideActivePopup();
        ToastHelper.showShortText(mActivity.getString(R.string.reader_selection_copied));
    }

    private String selectedText() {
        String text = mFbReaderApp.getTextView().getSelectedText();
        // Null from the text view becomes an empty string, so share and copy never pass null text
        // on.
        return text == null ? "" : text;
    }
}
