/*
 * Runs the second DIY setup step. It shows the photos passed in EXTRA_SELECTED_PHOTOS inside the
 * DIY view and asks for the passcode twice. Each passcode the view detects goes to
 * DiySetupConfirmPassPresenter, which answers through the MvpView callbacks by prompting again,
 * reporting a mismatch or enabling the confirm button. Confirming saves the photos, theme index
 * and passcode through the presenter, then broadcasts the finish action so DiySetupActivity closes
 * as well.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup.confirmpass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.CustomButton;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.diysetup.confirmpass.presenter.DiySetupConfirmPassPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.diysetup.confirmpass.view.DiySetupConfirmPassMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.custom.diy.DiyViewWithIndicator;

import java.util.ArrayList;

public class DiySetupConfirmPassActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener, DiySetupConfirmPassMvpView {
    private DiySetupConfirmPassPresenter mPresenter;
    private DiyViewWithIndicator mDiyViewWithIndicator;
    private CustomButton mBtnConfirm;
    private ArrayList<MediaObj> mListSelectedPhotos;

    @BindView(R.id.view_root)
    public View viewRoot;

    private ViewToolBar mToolbar;

    /**
     * Keeps the selection order, mapping each MediaObj to its URI; mListSelectedPhotos must
     * already be loaded, or the loop throws.
     */
    private ArrayList<String> getPhotoPaths() {
        ArrayList<String> list = new ArrayList<>();
        for (MediaObj item : mListSelectedPhotos) {
            list.add(item.getUri());
        }
        return list;
    }

    private void initData() {
        // The launching intent must carry extras; the list is read with a raw cast and without a
        // null check.
        mListSelectedPhotos = (ArrayList) getIntent().getExtras().getSerializable("EXTRA_SELECTED_PHOTOS");
        mDiyViewWithIndicator.show(getPhotoPaths());
    }

    private void initListener() {
        mDiyViewWithIndicator.setOnPasswordListener(new OnPasswordListener() {
            @Override
            public void onPasswordStart() {
                // Clears any earlier prompt, such as the mismatch message, as soon as a new entry
                // begins.
                mDiyViewWithIndicator.setText("");
            }

            @Override
            public void onPasswordInput(int passwordLength) {
            }

            @Override
            public void onPasswordDetected(String password) {
                mPresenter.onPasswordDetected(password);
            }
        });

        mToolbar.setItfToolbarClickListener(this);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickConfirmPassword();
            }
        });
    }

    private void initView() {
        mDiyViewWithIndicator = (DiyViewWithIndicator) findViewById(R.id.diy_view_with_indicator);
        mDiyViewWithIndicator.show();
        mDiyViewWithIndicator.setBackgroundCurrTheme();

        mBtnConfirm = (CustomButton) findViewById(R.id.btn_diy_setup_confirm);
        mBtnConfirm.setText(getResources().getString(R.string.confirm));
        // Stays disabled until onPasscodeConfirmed, so saving can only follow a second entry that
        // matched the first.
        mBtnConfirm.setEnabled(false);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.showTextTitle(getResources().getString(R.string.diy_theme));
    }

    public void onClickConfirmPassword() {
        // The index defaults to 0 when the caller sent none, unlike DiySetupActivity, which falls
        // back to the selected DIY theme index.
        this.mPresenter.savePassword(mListSelectedPhotos, getIntent().getIntExtra("INDEX_THEME", 0));
        Intent intent = new Intent("INTENT_FILTER_FINISH_ACTIVITY");
        // DiySetupActivity checks only that this key exists, so the string value is arbitrary.
        intent.putExtra("EXTRA_KEY_FINISH_ACTIVITY", "EXTRA_KEY_FINISH_ACTIVITY");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setup_confirm_pass);
        ButterKnife.bind(this);

        mPresenter = new DiySetupConfirmPassPresenter();
        mPresenter.attachView(this);
        // savePassword reads this intent for the secondary-password flag, so it has to be set
        // before any confirm click.
        mPresenter.setIntent(getIntent());

        initView();
        // Must follow initView, since it fills mDiyViewWithIndicator with the selected photos.
        initData();
        initListener();
    }

    @Override
    public void onPasscodeConfirmed(String password) {
        ToastUtils.show(R.string.setup_successful);
        mBtnConfirm.setEnabled(true);
    }

    @Override
    public void onPasscodeNotMatched() {
        // The presenter stays in its confirming state, so the next entry is compared against the
        // same first passcode.
        mDiyViewWithIndicator.resetDiyView();
        mDiyViewWithIndicator.setText(getResources().getString(R.string.passcode_not_match));
    }

    @Override
    public void refreshLayout() {

    }

    @Override
    public void switchToConfirmingState() {
        // Called after the first entry; resetting the view lets the user draw the passcode again
        // from scratch.
        mDiyViewWithIndicator.resetDiyView();
        mDiyViewWithIndicator.setText(getResources().getString(R.string.enter_passcode_again));
    }
}
