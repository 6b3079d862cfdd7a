/*
 * Checks a DIY passcode by having it entered twice, then stores it. mState starts at
 * STATE_INITIALIZING; the first passcode is kept in mSavedPassword and the state moves to
 * STATE_CONFIRMING, where each later entry is compared against it. savePassword turns the photo
 * URIs into a JSON array and writes the theme index, style, passcode and photos through
 * SetupPasswordModel. It picks the primary or secondary slots by whether the intent given to
 * setIntent has EXTRA_SETUP_SECONDARY_PASSWORD.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup.confirmpass.presenter;

import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.diysetup.confirmpass.view.DiySetupConfirmPassMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.google.gson.Gson;
import com.obralix.lock.themes.data.entity.DiyTheme;

import java.util.ArrayList;

public class DiySetupConfirmPassPresenter extends BasePresenter<DiySetupConfirmPassMvpView> {
    public final int STATE_INITIALIZING = 1;
    public final int STATE_CONFIRMING = 2;
    private String mSavedPassword;
    private int mState = STATE_INITIALIZING;
    private Intent mIntent;

    public DiySetupConfirmPassPresenter() {
    }

    private boolean isPasscodeMatched(String passcode) {
        // Only reached in STATE_CONFIRMING, after the first entry has set mSavedPassword.
        return mSavedPassword.equals(passcode);
    }

    // First entry stores the passcode, the second one must match it
    public void onPasswordDetected(String password) {
        if (mState == STATE_INITIALIZING) {
            mSavedPassword = password;
            getMvpView().switchToConfirmingState();
            mState = STATE_CONFIRMING;
        } else if (mState == STATE_CONFIRMING) {
            if (isPasscodeMatched(password)) {
                getMvpView().onPasscodeConfirmed(password);
            } else {
                getMvpView().onPasscodeNotMatched();
            }
        }
    }

    /**
     * Only resets the state; mSavedPassword keeps its old value until the next first entry
     * overwrites it.
     */
    public void refresh() {
        mState = STATE_INITIALIZING;
        getMvpView().refreshLayout();
    }


    public void savePassword(ArrayList<MediaObj> list, int position) {
        ArrayList<String> listPath = new ArrayList<>();
        for (MediaObj mediaObj : list) {
            listPath.add(mediaObj.getUri());
        }
        // The style comes from the currently selected DIY theme, while position is stored as
        // given.
        DiyTheme theme = getThemeModules().getDiyThemeSelect(getMvpView().getContext());
        SetupPasswordModel model = new SetupPasswordModel(getMvpView().getContext());
        Gson gson = new Gson();
        // For example, two photos give a JSON array of their two URI strings, in selection order.
        String data = gson.toJson(listPath);

        // Only the extra's presence is checked, and it picks one of two independent sets of stored
        // values.
        if (!mIntent.hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            model.saveThemeData(position, theme.getStyle());
            model.savePassword(mSavedPassword);
            model.savePhoto(data);
        } else {
            model.saveThemeData2nd(position, theme.getStyle());
            model.savePassword2nd(mSavedPassword);
            model.savePhoto2nd(data);
        }
    }

    public void setIntent(Intent indent) {
        this.mIntent = indent;
    }
}
