/*
 * Runs the first screen of the DIY theme setup. In onCreate it binds the root view, builds the
 * toolbar, shows the DIY indicator view with the current theme background, and registers the
 * inherited broadcastReceiver for "INTENT_FILTER_FINISH_ACTIVITY". onClickCustomDiy opens
 * GalleryPhotoDiyActivity, passing on the theme index and the secondary-password flag. When a
 * later step broadcasts the finish extra, handleOnReceiver sets RESULT_OK and closes this screen,
 * so the whole flow unwinds together.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.diysetup.selectphotos.GalleryPhotoDiyActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.obralix.lock.themes.custom.diy.DiyViewWithIndicator;

public class DiySetupActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener {

    @BindView(R.id.view_root)
    public View viewRoot;
    private DiyViewWithIndicator mDiyViewWithIndicator;

    private ViewToolBar mToolbar;

    private void initData() {
        mDiyViewWithIndicator.show();
    }

    private void initListener() {
        mToolbar.setItfToolbarClickListener(this);
    }

    private void initView() {
        // viewRoot is only set by ButterKnife.bind, so initView has to run after binding in
        // onCreate.
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.showTextTitle(getResources().getString(R.string.diy_theme));

        mDiyViewWithIndicator = (DiyViewWithIndicator) findViewById(R.id.diy_view_with_indicator);
        mDiyViewWithIndicator.show();
        mDiyViewWithIndicator.setBackgroundCurrTheme();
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
        setContentView(R.layout.activity_diy_setup);
        // Must come before initView, because the toolbar is built on viewRoot.
        ButterKnife.bind(this);

        initView();
        initListener();
        initData();

        // Paired with unregisterReceiver in onDestroy; the confirm step sends this action after
        // saving.
        registerReceiver(broadcastReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"));
    }

    @Override
    public void handleOnReceiver(Intent intent) {
        // Only the presence of the key matters; its value is never read, and intents without it
        // are ignored.
        if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_KEY_FINISH_ACTIVITY")) {
            Log.i(simpleClassName, "handleOnReceiver: finish");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    public void onClickCustomDiy(View view) {
        Intent intent = new Intent(this, GalleryPhotoDiyActivity.class);
        int indexDiyThemeSelect = getThemeModules().getIndexDiyThemeSelect(this);
        // A theme index passed in by the caller wins; the index from the theme modules is only the
        // fallback.
        intent.putExtra("INDEX_THEME", getIntent().getIntExtra("INDEX_THEME", indexDiyThemeSelect));
        intent.putExtra("TYPE", "GET_GALLERY_PHOTO");
        // Only the presence of the extra is checked, and it is always forwarded as true.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        AppLogger.d("INDEX_THEME: " + getIntent().getIntExtra("INDEX_THEME", indexDiyThemeSelect));
        startActivityForResult(intent, 9999);
    }
}
