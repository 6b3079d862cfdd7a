/*
 * Lists the device's video albums, and the user picks an album to open SelectVideosActivity.
 * onCreate wires the presenter, helper and views, then may ask for SD card folder access. Each
 * onResume asks the presenter for albums, which come back through loadGalleryAlbums or
 * emptyGallery and refill the one list the adapter shows. A confirmed selection closes this
 * screen. A granted document tree URI is persisted and stored in the data manager. onDestroy
 * undoes the wiring from onCreate.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery;

import android.app.Activity;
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
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.DeviceMediaManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.model.GalleryVideoHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.presenter.GalleryVideoPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.SelectVideosActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.view.GalleryVideoMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.view.adapter.GalleryVideoAdapter;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;

import java.util.ArrayList;

public class GalleryVideoActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener, GalleryVideoMvpView,
        GalleryVideoAdapter.ItfGalleryVideoListener {

    /**
     * Request code for SelectVideosActivity; a RESULT_OK reply carrying it closes this screen.
     */
    public static final int REQUEST_CODE_SELECT_VIDEOS = 9876;
    private ViewToolBar mToolbar;
    private GalleryVideoHelper mGalleryHelper;
    private GalleryVideoPresenter mGalleryPresenter;
    private GalleryVideoAdapter mAdapter;
    /**
     * The same list instance backs mAdapter, so it is changed in place and never reassigned.
     */
    private ArrayList<MediaAlbum> mPairAlbums;

    @BindView(R.id.view_root) View viewRoot;
    @BindView(R.id.view_banner_ads_bottom) FrameLayout viewBannerAdsBottom;
    @BindView(R.id.empty_view) EmptyView emptyView;
    @BindView(R.id.rv_gallery) EmptyRecyclerView rvGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_video);
        mGalleryPresenter = new GalleryVideoPresenter();
        // The view is attached before any presenter call, so the presenter can reach this activity
        // as its view.
        mGalleryPresenter.attachView(this);
        mGalleryHelper = new GalleryVideoHelper(this);
        mGalleryPresenter.setGalleryVideoHelper(mGalleryHelper);
        // Binds the views ahead of the ads check, since loadBannerAds inflates into
        // viewBannerAdsBottom.
        initViews();
        mGalleryPresenter.checkForLoadBannerAds();
        grantSdcardPermisson();
    }


    private void grantSdcardPermisson() {
        // At API 19 and below no SD card prompt is shown.
        if (Build.VERSION.SDK_INT <= 19) {
        } else {
            // Called before the data manager's SD card name is read on the next line.
            DeviceMediaManager.getPathSDCard(this);
            // Prompts only when an SD card name is known and no tree URI has been stored yet, so
            // once a URI is saved the question is not asked again.
            if (!TextUtils.isEmpty(getDataManager().getSDcardName()) && TextUtils.isEmpty(getDataManager().getTreeUri())) {
                dismissDialog();
                // setCancelable(false) makes the user choose one of the two buttons.
                alertDialog = new AlertDialog.Builder(this).setTitle(R.string.title_notice)
                        .setMessage(R.string.grant_access_sdcard_permission)
                        .setNegativeButton(getString(R.string.action_no_thank), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setPositiveButton(getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Lets the user pick a folder tree; the reply arrives in onActivityResult
                        // with request code 242.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        startActivityForResult(intent, 242);
                    }
                }).setCancelable(false).show();
            }
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_gallery));
        mPairAlbums = new ArrayList<>();
        mAdapter = new GalleryVideoAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryVideoListener(this);
        rvGallery.setAdapter(mAdapter);
        rvGallery.setEmptyView(emptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the albums after returning from another screen or
        // from the folder picker.
        mGalleryPresenter.getGalleryAlbums();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter and toolbar listeners and cancels the pending album load before the
        // view is detached.
        mAdapter.setItfGalleryVideoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mGalleryPresenter.onCancelTask();
        mGalleryPresenter.detachView();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void loadBannerAds() {
        // A Handler made with no arguments uses this thread's looper, so posting runs the banner
        // inflation on a later pass of the message loop instead of inside the presenter call.
        android.os.Handler handler = new android.os.Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AdsUtils.inflateSmartBannerAds(GalleryVideoActivity.this, viewBannerAdsBottom);
            }
        };
        handler.post(runnable);
    }

    @Override
    public void loadGalleryAlbums(ArrayList<MediaAlbum> mediaAlbums) {
        // Clear then addAll keeps the list instance the adapter holds, and an empty input leaves
        // the list empty.
        mPairAlbums.clear();
        mPairAlbums.addAll(mediaAlbums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyGallery() {
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
        // The shared empty-data ad goes into the empty view's centre only if it has already
        // loaded.
        if (AdsUtils.isLoadSuccess(getBaseApplication().getEmptyDataAd()))
            AdsUtils.inflateBanner(emptyView.getViewCenterAd(), getBaseApplication().getEmptyDataAd());
    }

    @Override
    public void onAlbumClick(MediaAlbum mediaAlbum) {
        Intent itemSelectImages = new Intent(GalleryVideoActivity.this, SelectVideosActivity.class);
        // The chosen album is passed under the "video_album" extra.
        itemSelectImages.putExtra("video_album", mediaAlbum);
        startActivityForResult(itemSelectImages, REQUEST_CODE_SELECT_VIDEOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed selection ends this screen as well; any other result from the selection
        // screen leaves it open.
        if (requestCode == REQUEST_CODE_SELECT_VIDEOS && resultCode == Activity.RESULT_OK) {
            finish();
            return;
        }
        if (requestCode == 242 && resultCode == Activity.RESULT_OK) {
            // ACTION_OPEN_DOCUMENT_TREE and its tree URIs exist only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri mUri = data.getData();
                grantUriPermission(getPackageName(), mUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // A persistable grant keeps read and write access to the tree after the app
                // restarts. The URI string saved next is what grantSdcardPermisson checks to skip
                // the prompt.
                getContentResolver().takePersistableUriPermission(mUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                String ss = mUri != null ? mUri.toString() : "";
                getDataManager().saveTreeUri(ss);
            }
            return;
        }
    }
}
