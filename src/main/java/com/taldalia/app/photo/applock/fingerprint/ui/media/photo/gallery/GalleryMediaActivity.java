/*
 * Shows the device's albums of one media type, named by the intent extra "TYPE", through
 * GalleryMediaPresenter using an MVP split. The presenter is attached in onCreate, asked for
 * albums on every onResume, and answers through loadGalleryAlbums or emptyGallery. Those callbacks
 * refill the list the adapter was given. Tapping an album opens SelectMediaActivity, and a
 * RESULT_OK from it closes this screen. Above KitKat the activity may also ask for SD-card tree
 * access and persist the granted URI through the data manager. Listeners and the presenter are
 * released in onDestroy.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.DeviceMediaManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.model.GalleryMediaHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.presenter.GalleryMediaPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.SelectMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.view.GalleryMediaMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.view.adapter.GalleryMediaAdapter;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;

import java.util.ArrayList;

public class GalleryMediaActivity extends BaseMediaActivity implements
        ViewToolBar.ItfToolbarClickListener,
        GalleryMediaMvpView,
        GalleryMediaAdapter.ItfGalleryPhotoListener {

    /**
     * Request code for SelectMediaActivity; an OK result ends this activity as well.
     */
    public static final int REQUEST_CODE_SELECT_PHOTOS = 9999;
    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private ViewToolBar mToolbar;
    private GalleryMediaPresenter mGalleryPresenter;
    private GalleryMediaHelper mGalleryHelper;

    /**
     * The same instance is handed to the adapter in initViews, so updates must be made in place
     * (clear, then addAll) and followed by notifyDataSetChanged.
     */
    private ArrayList<MediaAlbum> mPairAlbums;
    private GalleryMediaAdapter mAdapter;

    @BindView(R.id.rv_gallery)
    EmptyRecyclerView rvGallery;
    /**
     * Read once in onCreate and passed to the presenter on each resume. It is null if the starting
     * intent omitted "TYPE".
     */
    String mediaType;

    /**
     * The presenter is attached and given its helper before anything asks it to work. initViews
     * binds the views before checkForLoadBannerAds, so the views exist if the presenter calls back
     * into this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photo);
        mGalleryPresenter = new GalleryMediaPresenter();
        mGalleryPresenter.attachView(this);
        mGalleryHelper = new GalleryMediaHelper(this);
        mGalleryPresenter.setGalleryHelper(mGalleryHelper);
        mediaType = getIntent().getStringExtra("TYPE");
        initViews();
        mGalleryPresenter.checkForLoadBannerAds();
        grantSdcardPermisson();
    }

    /**
     * Prompts only when a stored SD card name exists but no tree URI has been saved. For example,
     * a name with an empty tree URI shows the dialog, while a saved URI stops all later prompts.
     * Devices at KitKat or below return at once.
     */
    private void grantSdcardPermisson() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }

        // Its return value is ignored; the checks that follow read the stored SD card name and
        // tree URI from getDataManager().
        DeviceMediaManager.getPathSDCard(this);
        if (!TextUtils.isEmpty(getDataManager().getSDcardName()) && TextUtils.isEmpty(getDataManager().getTreeUri())) {
            // Closes any dialog the base class holds before alertDialog is reassigned, so two
            // notices do not stack.
            dismissDialog();
            alertDialog = new AlertDialog.Builder(GalleryMediaActivity.this)
                    .setTitle(R.string.title_notice)
                    .setMessage(R.string.grant_access_sdcard_permission)
                    .setNegativeButton(getString(R.string.action_no_thank), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton(getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // 242 is the request code that onActivityResult matches to handle the
                            // chosen tree.
                            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 242);
                        }
                    }).setCancelable(false)
                    .show();
        }
    }

    private void initViews() {
        // Every @BindView field is null until this runs, so it must precede the toolbar and
        // adapter setup below.
        ButterKnife.bind(this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_gallery));

        mPairAlbums = new ArrayList<>();
        mAdapter = new GalleryMediaAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryPhotoListener(this);
        rvGallery.setAdapter(mAdapter);

        rvGallery.setEmptyView(emptyView);
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    /**
     * The right toolbar icon has no action on this screen.
     */
    @Override
    public void onClickImgRight() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as listener from the adapter and toolbar, then detaches the
        // presenter, so later callbacks stop reaching a destroyed screen.
        mAdapter.setItfGalleryPhotoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mGalleryPresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the albums after returning from SelectMediaActivity
        // without a result, or from the folder picker.
        mGalleryPresenter.getGalleryAlbums(mediaType);
    }

    @Override
    public void loadGalleryAlbums(ArrayList<MediaAlbum> pairAlbums) {
        mPairAlbums.clear();
        mPairAlbums.addAll(pairAlbums);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the adapter's list, then shows the application-level empty-data ad in the empty
     * view's centre slot, but only if that ad has already loaded.
     */
    @Override
    public void emptyGallery() {

        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
        if (AdsUtils.isLoadSuccess(getBaseApplication().getEmptyDataAd())) {
            AdsUtils.inflateBanner(emptyView.getViewCenterAd(), getBaseApplication().getEmptyDataAd());

        }

    }

    /**
     * Two results are handled. An OK from album selection closes this screen, and an OK from the
     * folder picker on API 21+ stores the tree.
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT_PHOTOS
                && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 242) {
            if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Uri treeUri = data.getData();
                // Persist access permissions.
                grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ContentResolver contentResolver = getContentResolver();
                // Taking the persistable grant keeps read and write access to the tree after the
                // app restarts.
                contentResolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Once saved, the tree URI is non-empty, so grantSdcardPermisson stops showing its
                // prompt. A null URI is stored as an empty string.
                getDataManager().saveTreeUri((treeUri != null) ? treeUri.toString() : "");
            }
        }

    }

    @Override
    public void onAlbumClick(MediaAlbum mediaAlbum) {
        Intent intent = new Intent(GalleryMediaActivity.this, SelectMediaActivity.class);
        // The album travels whole in the intent under the key "photo_album".
        intent.putExtra("photo_album", mediaAlbum);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTOS);
    }

    /**
     * Unlike the intruder viewer, this checks no connectivity. It posts to a Handler so the
     * inflation runs after the current main-thread work.
     */
    @Override
    public void loadBannerAds() {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdsUtils.inflateSmartBannerAds(GalleryMediaActivity.this, viewBannerAdsBottom);
            }
        });
    }
}
