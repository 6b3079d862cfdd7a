/*
 * Shows how much space the app's data and cache take and lets the user clear either one. A
 * presenter attached to this activity, together with a helper built on it, fetches the sizes and
 * does the clearing, then calls back into the view methods here with sizes or success. Clearing
 * data goes through a confirmation dialog. Once it succeeds, the screen broadcasts a request to
 * close all activities, counts down with toasts, and then finishes. Any return to the foreground
 * after a pause finishes the screen at once.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.clear_data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.clear_data.model.ClearDataAndCacheHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.clear_data.presenter.ClearDataAndCachePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.clear_data.view.ClearDataAndCacheMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

public class MyClearDataAndCacheActivity extends AppCompatActivity implements ClearDataAndCacheMvpView, ViewToolBar.ItfToolbarClickListener {

    private ClearDataAndCachePresenter mClearDataAndCachePresenter;
    private ClearDataAndCacheHelper mClearDataAndCacheHelper;
    private ViewToolBar mToolbar;

    @BindView(R.id.view_root)
    View viewRoot;

    @BindView(R.id.tv_data)
    TextView tvDataSize;

    @BindView(R.id.tv_cache)
    TextView tvCacheSize;

    @BindView(R.id.lnl_clear_cache)
    LinearLayout lnlClearCache;
    @BindView(R.id.lnl_clear_data)
    LinearLayout lnlClearData;
    private AlertDialog mConfirmActionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clear_data_and_cache);

        // The presenter needs both the attached view and the helper before getAppDataAndCache is
        // called below.
        mClearDataAndCachePresenter = new ClearDataAndCachePresenter();
        mClearDataAndCachePresenter.attachView(this);
        mClearDataAndCacheHelper = new ClearDataAndCacheHelper(this);
        mClearDataAndCachePresenter.setClearDataAndCacheHelper(mClearDataAndCacheHelper);

        initViews();

        mClearDataAndCachePresenter.getAppDataAndCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toolbar listener, presenter view, timer and dialog are all released here so none of
        // them call back into a destroyed activity.
        mToolbar.setItfToolbarClickListener(null);
        mClearDataAndCachePresenter.detachView();

        cancelTimerDelayFinish();

        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
        }
        mConfirmActionDialog = null;
    }

    private void initViews() {
        ButterKnife.bind(this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.app_name_title));
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The left toolbar icon acts as back, and the right one does nothing.
     */
    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    /**
     * Set on the first pause and never reset, so any onResume after a pause closes the screen. The
     * first onResume after creation sees false and keeps the screen open.
     */
    private boolean isOnPauseAlready = false;

    @Override
    protected void onPause() {
        super.onPause();

        isOnPauseAlready = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isOnPauseAlready) {
            finish();
        }
    }

    /**
     * Seconds in the countdown, and also the starting value of mRestTime.
     */
    private final int DELAY_TIME_FINISH = 4;
    private CountDownTimer mCountDownTimer;
    private int mRestTime;

    private void showTimerDelayFinish() {
        // The request to close all activities is sent through the local broadcast manager before
        // the countdown starts.
        LocalBroadcastManager.getInstance(MyClearDataAndCacheActivity.this).sendBroadcast(new Intent("com.taldalia.app.photo.KILL_ALL_ACTIVITY"));

        // Cancelling first keeps a repeated success from running two timers at once.
        cancelTimerDelayFinish();

        mRestTime = DELAY_TIME_FINISH;
        mCountDownTimer = new CountDownTimer(TimeSpan.fromSeconds(DELAY_TIME_FINISH), TimeSpan.fromSeconds(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Lowered before the toast, so starting from 4 the first toast shows 3, then 2,
                // and so on.
                mRestTime--;
                Utils.showToast(getApplicationContext(), MyTextUtils.format(getString(R.string.mgs_app_lock_will_quit_after_1), mRestTime + "", getString(R.string.mgs_app_lock_will_quit_after_2)));
            }

            @Override
            public void onFinish() {
                // Runs when the four-second span ends, unless onDestroy cancelled the timer first.
                finish();
            }
        };
        mCountDownTimer.start();
    }

    private void cancelTimerDelayFinish() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void displayAppDataAndCache(String appDataSize, String appCacheSize) {
        tvDataSize.setText(MyTextUtils.format(getString(R.string.msg_size_data), appDataSize));
        tvCacheSize.setText(MyTextUtils.format(getString(R.string.msg_size_cache), appCacheSize));
    }

    @Override
    public void clearCacheSuccess() {
        // The cache is shown as zero rather than measured again, and the row is disabled and
        // dimmed so it can't be cleared twice.
        tvCacheSize.setText(MyTextUtils.format(getString(R.string.msg_size_cache), FileManager.readableFileSize(0L)));

        lnlClearCache.setEnabled(false);
        lnlClearCache.setAlpha(0.5f);
    }


    @Override
    public void clearDataSuccess() {
        // Unlike the cache path, clearing data also starts the countdown that ends the screen.
        showTimerDelayFinish();

        tvDataSize.setText(MyTextUtils.format(getString(R.string.msg_size_data), FileManager.readableFileSize(0L)));

        lnlClearData.setEnabled(false);
        lnlClearData.setAlpha(0.5f);
    }

    @Override
    public void confirmClearData() {
        // Any dialog still showing is dismissed first, so at most one confirmation is on screen.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // The dialog can't be cancelled, so only Yes or No closes it, and only Yes reaches
        // clearDataApp.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete_app_data))
                .setMessage(getString(R.string.msg_delete_app_data))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mClearDataAndCachePresenter.clearDataApp();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnClick({R.id.lnl_clear_data, R.id.lnl_clear_cache})
    void onClick(View v) {
        // Data is cleared through the presenter's confirmation step, while the cache is cleared
        // directly without asking.
        switch (v.getId()) {
            case R.id.lnl_clear_data: {
                mClearDataAndCachePresenter.confirmActionClearDataApp();
            }
            break;
            case R.id.lnl_clear_cache: {
                mClearDataAndCachePresenter.clearCacheApp();
            }
            break;
        }
    }
}
