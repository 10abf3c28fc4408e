package com.dalsavel.reader.util;

import android.app.Activity;

import com.dalsavel.reader.activities.ui.NewUserBonusDialog;
import com.dalsavel.reader.home.ui.HomeActivity;

public class UserEventHandler {

    /**
     * Opens the new-user bonus dialog on the home screen, as the home screen opens the failure
     * dialog for event 65553: by name through its dialog queue, and only with net profit on.
     */
    public static void showNewUserBonus(Activity activity) {
        if (activity instanceof HomeActivity && CommonMethod.isNetProfitCacheOpen()) {
            HomeActivity homeActivity = (HomeActivity) activity;
            if (homeActivity.dialogQueue != null) {
                homeActivity.dialogQueue.showDialogByName(NewUserBonusDialog.class.getName());
            }
        }
    }
}
