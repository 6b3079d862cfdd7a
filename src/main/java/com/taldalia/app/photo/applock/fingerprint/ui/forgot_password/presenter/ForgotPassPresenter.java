/*
 * Drives the forgot-password screen: it checks connectivity, reads the stored restore email,
 * creates a six-character hex code, keeps it in ForgotPassModel and asks the API to email it.
 * Later it compares the code the user types and routes to the matching reset flow. setIntent must
 * be called before onClickResetPassword, because resetPassword reads the launching intent's
 * extras. Each user-facing outcome goes through a toast or a ForgotPassMvpView callback.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.presenter;

import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.photo.applock.fingerprint.data.network.ApiHelper;
import com.taldalia.app.photo.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.photo.applock.fingerprint.data.network.response.ResponseForgotPass;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.model.ForgotPassModel;
import com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.view.ForgotPassMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

import java.security.SecureRandom;
import java.util.Locale;

public class ForgotPassPresenter extends BasePresenter<ForgotPassMvpView>{
    /**
     * Launching intent, checked only for the secondary-password extra in resetPassword; it stays
     * null until setIntent runs.
     */
    private Intent mIntent;
    /**
     * Also sets the random range: 4 bits per hex digit gives 1 << 24 possible values for a length
     * of 6.
     */
    private static final int VERIFY_CODE_LENGTH = 6;

    public void setIntent(Intent mIntent) {
        this.mIntent = mIntent;
    }

    // Generate verify code of VERIFY_CODE_LENGTH random hex characters
    private String getRandomCode(){
        SecureRandom random = new SecureRandom();
        // The format %06x zero-pads to exactly six lowercase digits, since nextInt(1 << 24) stays
        // in 0..16777215; for example 255 becomes 0000ff.
        String verifyCode = String.format(Locale.US, "%0" + VERIFY_CODE_LENGTH + "x",
                random.nextInt(1 << (4 * VERIFY_CODE_LENGTH)));
        return verifyCode;
    }

    public void sendVerifyCode(){
        // Both checks must pass; otherwise only the check-connection toast is shown.
        if (NetworkUtil.isConnectInternet(getMvpView().getContext()) && NetworkUtil.isNetworkAvailable()) {
            String email = getThemeModules().getRestoreEmail(getMvpView().getContext());
            if (email == null || email.equals("")) {
                getMvpView().inputYourMail();
            } else if (email != null && !email.equals("")) {
                // generate random code for verify
                String generateCode = getRandomCode();
                // Stored before the request so that onClickResetPassword can compare against it; a
                // failed send still leaves this code saved.
                ForgotPassModel.saveVerifyCode(generateCode);

                forgotPassViaApi(email, generateCode);
            } else {
                ToastUtils.show(R.string.there_is_no_security_mail);
            }
        } else {
            ToastUtils.show(R.string.msg_please_check_internet_connect);
        }
    }

    public void forgotPassViaApi(String targetEmail, String verifyCode) {
        // Both callbacks below dismiss this progress dialog, so each path ends with it closed.
        Utils.showProgress(getMvpView().getContext(), getString(R.string.status_please_waiting));
        ApiHelper.getInstance().forgotPassword("com.taldalia.app.photo.applock.fingerprint.pro", targetEmail, verifyCode, new ApiListener<ResponseForgotPass>() {
            @Override
            public void onFailure(ErrorObj mErrorObj) {
                AppLogger.d("onClickSendVerifyCode %s", mErrorObj.getErrorMsg());
                Utils.dismissProgress();
                ToastUtils.show(R.string.please_try_again);
            }

            @Override
            public void onSuccess(ResponseForgotPass object, String... note) {
                AppLogger.d("onClickResetPassword %s", object.getResponseCode());

                Utils.dismissProgress();

                // "000" means the email was sent
                ToastUtils.show("000".equals(object.getResponseCode()) ? R.string.reset_pass_confirm_sent_email : R.string.please_try_again);

            }
        });
    }

    // This method for reset password via Email
    private void processToSetupPassword() {
        // Reads the current theme and writes it back as the selected one before choosing which
        // setup screen to open.
        BaseTheme selectedTheme = ThemeHelper.getInstance(getMvpView().getContext()).getCurrentTheme(getMvpView().getContext());
        ThemeHelper.getInstance(getMvpView().getContext()).setSelectedTheme(getMvpView().getContext(), selectedTheme);

        // style 2 is the DIY lock screen
        if (selectedTheme.getStyle() == 2) {
            getMvpView().gotoDiySetupActivity();
        } else {
            getMvpView().processToResetPass();
        }
    }

    public void onClickResetPassword(String inputCode) {
        String verifyCode = ForgotPassModel.getVerifyCode();

        // The comparison ignores case, so uppercase hex typed by the user still matches; a null
        // input, or no saved code, falls through to the error toast.
        if (inputCode != null && inputCode.equalsIgnoreCase(verifyCode)) {
            resetPassword();
        } else {
            ToastUtils.show(R.string.reset_code_not_correct);
        }
    }

    // Check current ResetPassword came from Secondary Password Screen
    private void resetPassword(){
        // Throws if setIntent was never called, since mIntent is dereferenced without a null
        // check.
        if (mIntent.hasExtra("EXTRA_FORGOT_SECONDARY_PASSWORD")) {
            getMvpView().processToReset2ndPassword();
        } else {
            processToSetupPassword();
        }
    }
}
