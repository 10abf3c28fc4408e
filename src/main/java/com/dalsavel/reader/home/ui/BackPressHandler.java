package com.dalsavel.reader.home.ui;

/**
 * Back on the shelf tab with nothing else open: the exit dialog asks before the app is left.
 */
public class BackPressHandler {
    private final HomeActivity activity;

    public BackPressHandler(HomeActivity activity) {
        this.activity = activity;
    }

    public void handleExit() {
        if (!activity.showDialog(HomeExitDialog.class)) {
            activity.finish();
        }
    }
}
