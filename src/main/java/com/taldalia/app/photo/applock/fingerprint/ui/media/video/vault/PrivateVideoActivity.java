/*
 * Screen listing private video albums. onCreate attaches a presenter to this view and gives it a
 * helper, then builds the toolbar and a GalleryVideoAdapter over a list owned here. onResume asks
 * the presenter for the videos each time the screen returns, and the results come back through
 * loadPrivateAlbumVideos or emptyPrivateVideo. Tapping an album opens its detail screen, and the
 * add button is routed through the presenter. onDestroy drops the listeners and cancels presenter
 * work before detaching.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.GalleryVideoActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.view.adapter.GalleryVideoAdapter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.DetailAlbumVideoInVaultActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.model.PrivateVideoHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.presenter.PrivateVideoPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.view.PrivateVideoMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;

import java.util.ArrayList;

public class PrivateVideoActivity extends BaseMediaActivity implements GalleryVideoAdapter.ItfGalleryVideoListener, ViewToolBar.ItfToolbarClickListener, PrivateVideoMvpView {

    @BindView(R.id.activity_private_video)
    View viewRoot;
    @BindView(R.id.rv_vault)
    EmptyRecyclerView rvPhotoVault;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private ViewToolBar mToolbar;
    private PrivateVideoPresenter mVideoPresenter;
    private PrivateVideoHelper mVideoHelper;
    private GalleryVideoAdapter mAdapter;
    /**
     * This one list instance is handed to the adapter. It is cleared and refilled in place, never
     * reassigned, so the adapter always reads current data.
     */
    private ArrayList<MediaAlbum> mPairAlbums;

    private void initViews() {
        // Binding must come first, because viewRoot, rvPhotoVault and emptyView are used just
        // below.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_private_video));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        mPairAlbums = new ArrayList<>();
        mAdapter = new GalleryVideoAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryVideoListener(this);
        rvPhotoVault.setAdapter(mAdapter);
        rvPhotoVault.setEmptyView(emptyView);
    }

    @Override
    public void addNewPrivateVideos() {
        startActivityNow(GalleryVideoActivity.class);
    }

    @Override
    public void emptyPrivateVideo() {
        // Clearing the shared list and notifying the adapter removes rows left over from an
        // earlier load.
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
        // The centre ad is inflated only when the application's empty-data ad reports a successful
        // load.
        if (AdsUtils.isLoadSuccess(getBaseApplication().getEmptyDataAd())) {
            AdsUtils.inflateBanner(emptyView.getViewCenterAd(), getBaseApplication().getEmptyDataAd());
        }
        // The hint joins the first string, a space, a quoted plus sign, a space and the second
        // string.
        emptyView.setTextBottom(getString(R.string.title_no_video_yet_1) + " \"+\" " + getString(R.string.title_no_media_yet_2));
    }

    @Override
    public void loadBannerAdds() {
        if (!AdsUtils.isRemoveAds()) {
            // Posting delays the banner inflation to a later pass of this thread's looper instead
            // of running it inline.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AdsUtils.inflateSmartBannerAds(PrivateVideoActivity.this, viewBannerAdsBottom);
                }
            });
        }
    }

    @Override
    public void loadPrivateAlbumVideos(ArrayList<MediaAlbum> mediaAlbums) {
        // The contents are replaced, not the list object, because the adapter holds this same
        // reference.
        mPairAlbums.clear();
        mPairAlbums.addAll(mediaAlbums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlbumClick(MediaAlbum mediaAlbum) {
        Intent intent = new Intent(this, DetailAlbumVideoInVaultActivity.class);
        // The album travels as the "video_album" extra, so MediaAlbum must fit one of putExtra's
        // serializable or parcelable overloads.
        intent.putExtra("video_album", mediaAlbum);
        startActivity(intent);
    }

    @OnClick({R.id.btn_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // The presenter decides what happens and may call back addNewPrivateVideos to open
                // the gallery picker.
                mVideoPresenter.addNewPrivateVideoFromGallery();
                break;
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    /**
     * initViews hides the right toolbar image, so there is nothing to handle here.
     */
    @Override
    public void onClickImgRight() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_video);
        mVideoPresenter = new PrivateVideoPresenter();
        mVideoPresenter.attachView(this);
        mVideoHelper = new PrivateVideoHelper(this);
        mVideoPresenter.setPrivateVideoHelper(mVideoHelper);
        initViews();
        // This runs after initViews because a callback into loadBannerAdds uses
        // viewBannerAdsBottom, which initViews binds.
        mVideoPresenter.checkForLoadBannerAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listeners stops the adapter and toolbar from calling into this finished
        // activity. The task is cancelled before detachView so its result is not delivered to a
        // detached view.
        mAdapter.setItfGalleryVideoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mVideoPresenter.onCancelTask();
        mVideoPresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up albums added on screens started from here.
        mVideoPresenter.getPrivateVideos();
    }
}
