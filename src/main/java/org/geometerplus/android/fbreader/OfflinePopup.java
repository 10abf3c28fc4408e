/*
 * Shows a dialog-style popup for offline reading with two buttons, quit and login, which call
 * processOffline on the activity with false and true. createControlPanel builds the window lazily,
 * and ButterKnife wires the button handlers to the inflated layout.
 */
package org.geometerplus.android.fbreader;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsavel.reader.R;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class OfflinePopup extends ButtonsPopupPanel {
	final static String ID = "offline_popup";

	OfflinePopup(FBReaderApp fbReader) {
		super(fbReader);
	}

	@Override
	public void createControlPanel(FBReader activity, RelativeLayout rootArea) {
		createControlPanel(activity, rootArea, new Object[0]);
	}
	
	@Override
	public void createControlPanel(FBReader activity, RelativeLayout rootArea, Object... args) {
		// The window is rebuilt only when none exists or the activity has changed. The extra args
		// are ignored.
		if (myWindow == null || activity != myWindow.getActivity()) {
			mActivity = activity;

			myWindow = new CustomPopupWindow(activity, rootArea, CustomPopupWindow.Location.DialogPopup);
			final LayoutInflater inflater = activity.getLayoutInflater();
			// The layout is inflated without being attached, so myWindow supplies its layout
			// params, and then it is added explicitly.
			final View layout = inflater.inflate(R.layout.reader_offline_panel, myWindow, false);
			myWindow.addView(layout);
			// Binding runs after mActivity is set, so quit and login can use it.
			ButterKnife.bind(this, layout);
		}
	}

	@Override
	public String getId() {
		return ID;
	}

	@OnClick(R.id.fb_offline_quit)
	public void quit(View view) {
		mActivity.processOffline(false);
	}

	@OnClick(R.id.fb_offline_login)
	public void login(View view) {
		mActivity.processOffline(true);
	}
}
