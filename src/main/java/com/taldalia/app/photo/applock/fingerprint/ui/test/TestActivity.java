/*
 * Hosts a PrivateVaultFragment in R.id.container and answers its callbacks. An album tap opens the
 * vault album detail screen for a result, and an add request opens the gallery picker. When the
 * detail screen comes back with result code 2322 or 2323, the stored fragment's refresh-all-photos
 * flag is set. A button starts NewAppInstalledService with a fixed app name and package name as
 * extras.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.service.NewAppInstalledService;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.PrivateVaultFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;

public class TestActivity extends BaseActivity implements PrivateVaultFragment.ItfOnVaultListener {
    /**
     * Extra keys under which the button handler passes an app name and a package name to
     * NewAppInstalledService.
     */
    public static final String APP_NAME = "APP_NAME";
    public static final String PACKGE_NAME = "PACKGE_NAME";
    public final int REQUEST_CODE_ALBUM_PHOTOS = 3456;
    /**
     * Kept so onActivityResult flags the refresh on the same fragment instance that was loaded
     * into R.id.container.
     */
    PrivateVaultFragment vaultFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mActToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // Created on every onCreate and stored before being shown, so later results reach the
        // instance on screen.
        vaultFragment = PrivateVaultFragment.newInstance("GET_PRIVATE_VIDEO_AND_PHOTO");
        MyViewUtils.loadFragmentToForeGround(this, R.id.container, vaultFragment);

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestActivity.this, NewAppInstalledService.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(APP_NAME, "Youtube");
                intent.putExtra(PACKGE_NAME, "com.example.testapp");
                // Each click sends the same fixed extras again. startService delivers every intent
                // to a service that is already running rather than creating a second one.
                startService(intent);
            }
        });
    }

    @Override
    public void onMediaAlbumClick(MediaAlbum photoAlbum) {
        // The album travels as an extra under "photo_album", which putExtra accepts only if
        // MediaAlbum is Parcelable or Serializable.
        Intent intent = new Intent(this, DetailAlbumMediaInVaultActivity.class);
        intent.putExtra("photo_album", photoAlbum);
        // Started for a result so that REQUEST_CODE_ALBUM_PHOTOS comes back through
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_ALBUM_PHOTOS);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void addMediaToVault() {
        Intent intent = new Intent(this, GalleryMediaActivity.class);
        // Started without a request code, so nothing here refreshes the vault when the gallery
        // screen closes.
        intent.putExtra("TYPE", "GET_GALLERY_PHOTO_AND_VIDEO");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_CODE_ALBUM_PHOTOS is handled. Any other request code falls through the
        // switch with no effect.
        switch (requestCode) {
            case REQUEST_CODE_ALBUM_PHOTOS:

                switch (resultCode) {
                    // Codes 2322 and 2323 both set the flag. RESULT_OK, RESULT_CANCELED and any
                    // other code leave the fragment untouched.
                    case 2322:
                    case 2323:
                        vaultFragment.setIsRefreshAllPhotos(true);
                        break;
                    default:
                        break;
                }
                break;

        }
    }

    /**
     * Two-page adapter that builds a fresh TestFragment for whichever position is asked for.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return new TestFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
