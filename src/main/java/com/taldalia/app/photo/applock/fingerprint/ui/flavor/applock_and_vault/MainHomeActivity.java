/*
 * Builds the home layout in code, binds it with ButterKnife, hides the progress bar and, unless
 * ads are removed, fills the bottom frame with a banner. The buttons sit in a centred vertical
 * column that takes all the height left above the banner. Each of the five package-private methods
 * opens one screen through startActivityNow.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.flavor.applock_and_vault;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;

/**
 * Home screen of the app lock and vault flavor: one button for each part of the app, and the
 * banner at the bottom. The views are built here with the ids MainHomeActivity_ViewBinding binds.
 */
public class MainHomeActivity extends BaseActivity {
    /**
     * Set by ButterKnife.bind from the ids given in createContentView, so they are null until
     * onCreate has bound them.
     */
    FrameLayout adsBottom;
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before bind, which looks the ids up from the window's
        // decor view.
        setContentView(createContentView());
        ButterKnife.bind(this);
        // The progress bar is part of the layout but starts hidden.
        mProgressBar.setVisibility(View.GONE);
        if (!AdsUtils.isRemoveAds()) {
            AdsUtils.inflateSmartBannerAds(this, adsBottom);
        }
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        buttons.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(this);
        // Every id set on a view in this method is one the binding looks up, so changing one here
        // changes what the binding finds.
        progressBar.setId(R.id.progressbar);
        buttons.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addButton(buttons, R.id.btn_applications, R.string.title_all_apps);
        addButton(buttons, R.id.btn_private_photo, R.string.title_private_photo);
        addButton(buttons, R.id.btn_private_video, R.string.title_private_video);
        addButton(buttons, R.id.btn_themes, R.string.title_theme_store);
        addButton(buttons, R.id.btn_settings, R.string.title_settings);
        // Height 0 with weight 1 gives the button column all the space the banner, sized to its
        // content, leaves.
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        FrameLayout banner = new FrameLayout(this);
        banner.setId(R.id.view_banner_ads_bottom);
        root.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void addButton(LinearLayout parent, int id, int textId) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(textId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 16 dp converted to pixels for this screen: at a density of 2 that is 32 pixels at the
        // sides and 16 above and below each button, so neighbouring buttons end up 32 pixels
        // apart.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        params.setMargins(margin, margin / 2, margin, margin / 2);
        parent.addView(button, params);
    }

    void allApps() {
        startActivityNow(MainActivity.class);
    }

    void privatePhoto() {
        startActivityNow(PrivatePhotoActivity.class);
    }

    void privateVideo() {
        startActivityNow(PrivateVideoActivity.class);
    }

    void changeThemes() {
        startActivityNow(ThemeStoreActivity.class);
    }

    /**
     * Opens AppSettingsActivity, whose views AppSettingsActivity_ViewBinding binds.
     */
    void settings() {
        startActivityNow(AppSettingsActivity.class);
    }
}
