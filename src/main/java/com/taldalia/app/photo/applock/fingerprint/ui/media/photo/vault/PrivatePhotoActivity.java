/*
 * Lists the albums kept in the private photo vault and sends the user either to add new photos or
 * to open an album. onCreate binds the views, connects a PrivatePhotoPresenter to this view and to
 * a PrivatePhotoHelper, builds the adapter and then offers SD card access. Each onResume asks the
 * presenter for the vault contents, which arrive through the public view methods that refill or
 * clear mPairAlbums, the one list shared with the adapter. Results from the album screen and from
 * the system folder picker come back through onActivityResult.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.DeviceMediaManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.view.adapter.GalleryMediaAdapter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.model.PrivatePhotoHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.presenter.PrivatePhotoPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.view.PrivatePhotoMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;

import java.util.ArrayList;

/**
 * Acts both as the adapter's click listener and as the presenter's view, so album taps and loaded
 * data both arrive here.
 */
public class PrivatePhotoActivity extends BaseMediaActivity
        implements GalleryMediaAdapter.ItfGalleryPhotoListener, PrivatePhotoMvpView {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.rv_vault)
    EmptyRecyclerView rvPhotoVault;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.activity_private_photo)
    View viewRoot;

    private GalleryMediaAdapter mAdapter;
    /**
     * Created once in initViews and handed to the adapter; the load methods change it in place
     * rather than replacing it, so the adapter keeps reading the same instance.
     */
    private ArrayList<MediaAlbum> mPairAlbums;
    private PrivatePhotoHelper mPhotoHelper;
    private PrivatePhotoPresenter mPhotoPresenter;
    /**
     * Request code for the album screen; onActivityResult matches on it to pick up that screen's
     * result codes.
     */
    public final int REQUEST_CODE_ALBUM_PHOTOS = 3456;

    /**
     * Shows a prompt only when an SD card name is stored but no tree URI has been saved yet; if
     * either check fails, nothing is shown.
     */
    private void grantSdcardPermisson(){
        // OPEN_DOCUMENT_TREE needs API 21, so on API 19 and below the method returns at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }

        // Its return value is not used here; the check below reads the SD card name from the data
        // manager instead.
        DeviceMediaManager.getPathSDCard(this);
        if (!TextUtils.isEmpty(getDataManager().getSDcardName())
                && TextUtils.isEmpty(getDataManager().getTreeUri())) {
            // Dismissed before alertDialog is overwritten with the new prompt.
            dismissDialog();
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_notice)
                    .setMessage(R.string.grant_access_sdcard_permission)
                    .setNegativeButton(getString(R.string.action_no_thank),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                    .setPositiveButton(getString(R.string.action_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Request code 242 is matched in onActivityResult, where the
                                    // chosen folder URI is persisted.
                                    PrivatePhotoActivity.this.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"),
                                            242);
                                }
                            }).setCancelable(false).show();
        }
    }

    /**
     * Must run after ButterKnife.bind in onCreate, because it uses the bound RecyclerView and
     * empty view.
     */
    private void initViews() {
        mPairAlbums = new ArrayList();
        mAdapter = new GalleryMediaAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryPhotoListener(this);
        rvPhotoVault.setAdapter(mAdapter);
        rvPhotoVault.setEmptyView(emptyView);
    }

    /**
     * Opens the gallery picker in the mode named by the TYPE extra; no result is awaited because
     * onResume reloads the vault when the user comes back.
     */
    public void addNewPrivatePhotos() {
        Intent intent = new Intent(this, GalleryMediaActivity.class);
        intent.putExtra("TYPE", "GET_GALLERY_PHOTO");
        startActivity(intent);
    }

    /**
     * Clears the list for the no-photos state and fills the empty view's centre slot only if the
     * preloaded ad loaded. It also sets a hint that quotes the add button's plus sign between two
     * strings.
     */
    public void emptyPrivatePhotos() {
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();

        if (AdsUtils.isLoadSuccess(getBaseApplication().getEmptyDataAd())) {
            AdsUtils.inflateBanner(emptyView.getViewCenterAd(), getBaseApplication().getEmptyDataAd());
        }
        emptyView.setTextBottom(getString(R.string.title_no_photo_yet_1) + " \"+\" " + getString(R.string.title_no_media_yet_2));
    }

    /**
     * Skipped when ads are removed; otherwise the work is posted to the main looper, so the banner
     * is inflated after the current message, such as onCreate, has finished.
     */
    public void loadBannerAdds() {
        if (!AdsUtils.isRemoveAds()) {
            new Handler().post(new Runnable() {
                public void run() {
                    AdsUtils.inflateSmartBannerAds(PrivatePhotoActivity.this, viewBannerAdsBottom);
                }
            });
        }
    }

    /**
     * Replaces the contents rather than appending, so repeated loads on resume do not duplicate
     * albums.
     */
    public void loadPrivateAlbumPhotos(ArrayList<MediaAlbum> arrayList) {
        mPairAlbums.clear();
        mPairAlbums.addAll(arrayList);
        mAdapter.notifyDataSetChanged();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Either 2322 or 2323 from the album screen flags the adapter to refresh all photos; any
        // other result from that screen is ignored.
        if (requestCode == REQUEST_CODE_ALBUM_PHOTOS) {
            switch (resultCode) {
                case 2322:
                case 2323:
                    mAdapter.setIsRefreshAllPhotos(true);
                    break;
            }
        } else if (requestCode == 242 && resultCode == -1 && Build.VERSION.SDK_INT >= 21) {
            Uri treeUri = resultData.getData();
            grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getDataManager().saveTreeUri(treeUri != null ? treeUri.toString() : "");
        }
    }

    /**
     * Passes the album as an extra and waits for a result under REQUEST_CODE_ALBUM_PHOTOS.
     */
    public void onAlbumClick(MediaAlbum mediaAlbum) {
        Intent intent = new Intent(this, DetailAlbumMediaInVaultActivity.class);
        intent.putExtra("photo_album", mediaAlbum);
        startActivityForResult(intent, REQUEST_CODE_ALBUM_PHOTOS);
    }

    /**
     * Plays the click animation, then dispatches by id; only the add button is bound to this
     * method.
     */
    @OnClick({R.id.btn_add})
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.btn_add:
                addNewPrivatePhotos();
                return;
            default:
                return;
        }
    }

    /**
     * The presenter gets its view before its helper. checkForLoadBannerAds runs after initViews,
     * so the banner container is already bound. grantSdcardPermisson comes last, so its dialog
     * sits over the finished screen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_photo);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // setSupportActionBar above must come first, or getSupportActionBar returns null here.
        getSupportActionBar().setTitle(getString(R.string.title_private_photo));
        mPhotoPresenter = new PrivatePhotoPresenter();
        mPhotoPresenter.attachView(this);
        mPhotoHelper = new PrivatePhotoHelper(this);
        mPhotoPresenter.setPhotoHelper(mPhotoHelper);
        initViews();
        mPhotoPresenter.checkForLoadBannerAds();
        grantSdcardPermisson();
    }

    /**
     * Drops the adapter's reference back to this activity and cancels the presenter's pending work
     * before detaching the view.
     */
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.setItfGalleryPhotoListener(null);
        mPhotoPresenter.onCancelTask();
        mPhotoPresenter.detachView();
    }

    /**
     * Reloading on every resume picks up photos added from the gallery screen or changed inside an
     * album.
     */
    protected void onResume() {
        super.onResume();
        mPhotoPresenter.getPrivatePhotos();
    }

}
