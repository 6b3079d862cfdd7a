/*
 * Confirms the secondary password, building on the shared unlock activity and supplying its own
 * layout and unlock view. Confirming sets the result to OK before the parent handles the password.
 * Forgot-password opens the recovery screen flagged for the secondary password, and a successful
 * return from it counts as confirmation with an empty password. Back simply closes the screen, so
 * the caller sees OK only if confirmation already happened.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.unlock_app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.obralix.lock.themes.custom.UnlockAppView;

public class Confirm2ndPassActivity extends UnlockAppOnResume2Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void forgotPassword() {
        Intent forgot = new Intent(this, ForgotPassActivity.class);
        forgot.putExtra("EXTRA_FORGOT_SECONDARY_PASSWORD", true);
        startActivityForResult(forgot, 14123);
    }

    @Override
    public void onPasswordConfirmed(String pass) {
        // Set before calling the parent so the result is in place whatever the parent does next.
        setResult(RESULT_OK);
        super.onPasswordConfirmed(pass);
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.activity_confirm_2nd_pass;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code used in forgotPassword, returning OK, counts as confirmation.
        if ((requestCode == 14123) && (resultCode == RESULT_OK)) {
            onPasswordConfirmed("");
        }
    }

    @Override
    public void OnClickForgotPassword(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        forgotPassword();
    }

    @Override
    public UnlockAppView getUnlockAppView() {
        // The layout from getLayoutResourcesId must contain view_unlock_app as an UnlockAppView,
        // or this cast fails.
        return (UnlockAppView) findViewById(R.id.view_unlock_app);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
