/*
 * Asks a SettingPresenter2 for the settings and relays the outcome to the attached view. On
 * success it first stores the first entry as the bg URL and the current time as the load stamp.
 */
package com.ralnebex.redpacketsdk.presenter.impl;

import com.ralnebex.redpacketsdk.contract.SettingContract;
import com.ralnebex.redpacketsdk.presenter.SettingPresenter2;
import com.ralnebex.redpacketsdk.utils.RPPreferenceManager;

/** The service's settings for {@link com.ralnebex.redpacketsdk.RedPacket}: it stores the bg URL and the load time. */
public class SettingPresenter implements SettingPresenter2.SettingView {
    private final SettingPresenter2 presenter = new SettingPresenter2();
    private SettingContract.View view;

    public void attach(SettingContract.View view) {
        this.view = view;
        presenter.attachView(this);
    }

    public void initSetting() {
        presenter.fetchSettings();
    }

    @Override
    public void onSettingError(String errorCode, String errorMsg) {
        view.onSettingError(errorCode, errorMsg);
    }

    @Override
    public void onSettingSuccess(String[] settings) {
        RPPreferenceManager.getInstance().setBgUrl(settings[0]);
        RPPreferenceManager.getInstance().setSettingExpiresTime(System.currentTimeMillis());
        view.onSettingSuccess();
    }
}
