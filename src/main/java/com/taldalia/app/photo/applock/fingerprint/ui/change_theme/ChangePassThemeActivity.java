/*
 * Lets the user set a new password for a chosen lock theme, reusing the setup flow it extends. The
 * theme and its index come in as intent extras; they decide whether the embedded password fragment
 * shows pattern or passcode entry, and they supply the screen's background. While the screen is in
 * the foreground the theme is recorded as one that may be applied later, and pausing, exiting,
 * finishing or destroying clears that record with an empty string. When setup completes, the theme
 * is saved as the main or secondary lock theme and the activity finishes with RESULT_OK.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.change_theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.taldalia.app.photo.applock.fingerprint.utils.DialogUtils;
import com.obralix.lock.themes.object.ThemeSubject;

public class ChangePassThemeActivity extends SetupActivity {

    @BindView(R.id.activity_change_pass_theme)
    View viewRoot;

    private int mIndexSelect;
    private ThemeSubject mThemeSubject;
    SetupPasswordFragment setupPasswordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_theme);
        ButterKnife.bind(this);

        languageButton.setVisibility(View.GONE);

        // Looked up only after setContentView, because the fragment is declared in that layout.
        setupPasswordFragment = (SetupPasswordFragment) getSupportFragmentManager()
                .findFragmentById(R.id.change_password_frm);

        // Must run before the type check and loadUiBackground, since both read mThemeSubject and
        // mIndexSelect.
        getThemeSelects();

        // Type 0 is a pattern theme, anything else a passcode theme
        if (mThemeSubject.getTypeTheme() == 0) {
            setupPasswordFragment.showPatternUnlock();
        } else {
            setupPasswordFragment.showPasscodeUnlock();
        }

        loadUiBackground();
    }

    public void getThemeSelects() {
        Intent intent = getIntent();
        // The index falls back to 0 when the extra is absent.
        mIndexSelect = intent.getIntExtra("INDEX_THEME", 0);
        mThemeSubject = (ThemeSubject) intent.getSerializableExtra("THEME_SUBJECT");
    }

    public void loadUiBackground() {
        setBackground(viewRoot, getThemeModules().getDrawableBkgOfThemeSubject(this, mThemeSubject, mIndexSelect));

        setupPasswordFragment.hideFirstSetupIcons(true);
        setupPasswordFragment.showDefaultIconVisibility(false);
    }

    @Override
    public void onBackPressed() {
        // Only the confirm path clears the pending theme record and finishes the activity.
        DialogUtils.showConfirmDialog(this, R.string.comfirm_exit_setup_pass, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
                finish();
            }
        }, null);
    }

    @Override
    public void goToNextStep() {
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");

        // The extra's presence alone, not its value, picks the secondary theme slot, and that path
        // shows no success toast.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            getThemeModules().saveApplyLockTheme2nd(this, mThemeSubject, mIndexSelect);
        } else {
            showToastById(R.string.setup_successful);
            getThemeModules().saveApplyLockTheme(this, mThemeSubject, mIndexSelect);
        }

        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getThemeModules().saveApkThemeMaybeApplyInFuture(this, mThemeSubject, mIndexSelect);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getThemeModules().saveApkThemeMaybeSelectInFuture(this, "");
    }
}
