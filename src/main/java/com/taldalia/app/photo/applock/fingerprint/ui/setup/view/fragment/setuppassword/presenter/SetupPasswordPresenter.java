/*
 * Picks the starting page, handles back presses and saves the confirmed password for the setup
 * fragment. initData chooses the page and the toggle's visibility from setup status and the
 * selected theme. onPasswordConfirmed saves either a secondary password or the theme data plus
 * primary password, then moves the host on. setIntent must be called before a confirmation, or the
 * secondary path is never taken.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.SetupPasswordMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

public class SetupPasswordPresenter<T extends BaseTheme>
        extends BasePresenter<SetupPasswordMvpView> {
    private Intent activityIntent;

    private void gotoNextStep() {
        getMvpView().goToNextStep();
    }

    public boolean handleBackPressed(int currenState) {
        boolean ret = false;
        // Only while confirming is the press consumed; the dialog's confirm button finishes the
        // activity, and it has no cancel handler.
        if (currenState == SetupPasswordFragment.STATE_CONFIRMING) {
            ret = true;
            DialogUtils.showConfirmDialog(getMvpView().getContext(), R.string.comfirm_exit_setup_pass,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getMvpView().finishActivity();
                        }
                    }, null);
        }

        return ret;
    }

    public void initData() {
        // Before setup is finished the pattern page is always shown with the toggle visible;
        // afterwards the toggle is hidden for theme id 1 and a nonzero style opens the passcode
        // page.
        if (AppUtils.isAppSetupFinished()) {
            BaseTheme currentTheme = ThemeHelper.getInstance(getMvpView()
                    .getContext())
                    .getSelectedTheme(getMvpView().getContext());
            boolean isDefTheme = currentTheme.getId() == 1;
            getMvpView().hideFirstSetupIcons(isDefTheme);

            if (currentTheme.getStyle() != 0) {
                getMvpView().showPasscodeUnlock();
            } else {
                getMvpView().showPatternUnlock();
            }
        } else {
            getMvpView().showPatternUnlock();
        }
    }

    public void onPasswordConfirmed(String pswd) {
        SetupPasswordModel model = new SetupPasswordModel(getMvpView().getContext());
        int defThemeId = FlavorHelper.indexThemeDefault();

        // With the extra present only the secondary password is saved and the theme is left alone.
        // Otherwise the theme index is the stored one once setup is finished, else the flavor
        // default, and the type is the page, e.g. passcode during first setup saves (default
        // index, 1).
        if (activityIntent != null && activityIntent.hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            model.savePassword2nd(pswd);
        } else {
            model.saveThemeData(AppUtils.isAppSetupFinished() ? getThemeModules().getCurrentThemeIndex(getMvpView()
                            .getContext()) : defThemeId,
                    getMvpView().getPasswordType());
            model.savePassword(pswd);
        }
        gotoNextStep();
    }

    public void setIntent(Intent intent) {
        activityIntent = intent;
    }
}
