/*
 * Reuses SetupActivity's password setup flow to set a new password, with the language button
 * hidden and the theme already in use kept selected. When setup finishes, it either tells the
 * starting service it succeeded and closes the affinity's activities, or restarts the main screen
 * on a cleared task.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.forgot_password;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.taldalia.app.photo.applock.fingerprint.ui.setup.SetupActivity;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

public class ResetPassActivity extends SetupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        languageButton.setVisibility(View.GONE);
    }

    @Override
    public void initTheme() {
        // Writing the current theme's id and style back as the selection makes the setup screens
        // show the theme already in use.
        BaseTheme theme = ThemeHelper.getInstance(this).getCurrentTheme(this);
        ThemeHelper.getInstance(this).setSelectedThemeIndex(this, theme.getId());
        ThemeHelper.getInstance(this).setSelectedThemeStyle(this, theme.getStyle());
    }

    @Override
    public void goToNextStep() {
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            sendBroadcast(new Intent("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS"));
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity, including the ForgotPassActivity left open beneath it.
            ActivityCompat.finishAffinity(this);
        } else {
            startActivityClearTask(mainActivity());
        }
    }
}
