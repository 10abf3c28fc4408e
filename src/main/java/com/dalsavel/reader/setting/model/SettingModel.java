package com.dalsavel.reader.setting.model;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.util.CommonMethod;

/**
 * The settings screen's data: the login state and logging out.
 */
public class SettingModel extends BaseModel {

    public boolean isLoggedIn() {
        return CommonMethod.isLoggedIn();
    }

    /** Drops the user's data and tells the screens (65555: home goes back to the shelf). */
    public void logout() {
        UserModel.clearUserInfo();
        EventBusManager.sendEventBus(65555, null);
    }
}
