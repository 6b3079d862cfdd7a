/*
 * Shows the photos and videos of one vault album and switches between a viewing mode and an edit
 * mode that has checkboxes and a bottom bar for select-all, move out and delete.
 * DetailAlbumPhotoInVaultPresenter holds the logic. This activity forwards clicks, back presses
 * and adapter callbacks to it, and it calls back the public view methods to fill photoList, switch
 * modes or ask for confirmation. Media detail screens are opened for result. Their result code is
 * acted on here and also remembered, so it can be passed back to the album list when this screen
 * closes.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.model.DetailAlbumPhotoInVaultHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.presenter.DetailAlbumPhotoInVaultPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.view.DetailAlbumMediaInVaultMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.view.adapter.DetailMediaInVaultAdapter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.DetailVideoActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Listens to the custom toolbar and the adapter, and serves as the presenter's view.
 */
public class DetailAlbumMediaInVaultActivity extends BaseActivity
        implements ViewToolBar.ItfToolbarClickListener, DetailAlbumMediaInVaultMvpView, DetailMediaInVaultAdapter.ItfDetailPhotoInVaultListener {

    @BindView(R.id.bottom_tabs)
    View bottomTabs;
    @BindView(R.id.contaner_banner_ads)
    View contanerBannerAds;
    private DetailMediaInVaultAdapter mAdapter;
    /**
     * Only one confirmation dialog is kept: each confirm method dismisses the previous one before
     * showing a new one, and onDestroy dismisses whatever is still open.
     */
    private AlertDialog mConfirmActionDialog;
    private DetailAlbumPhotoInVaultHelper mDetailVaultHelper;
    private DetailAlbumPhotoInVaultPresenter mDetailVaultPresenter;
    /**
     * Holds the last result code from a detail screen, or 0 if there was none, and
     * onReturnPhotoVault sets it as this activity's result. For example, 2323 from a photo detail
     * reaches PrivatePhotoActivity, which then refreshes all photos.
     */
    public int mReturnActivityOnResult;
    /**
     * Not bound by ButterKnife; initViews builds it around viewRoot.
     */
    private ViewToolBar mToolbar;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.view_root)
    View viewRoot;
    /**
     * Shared with the adapter; displayPhotosInAlbum refills it in place.
     */
    ArrayList<MediaObj> photoList;
    /**
     * Request codes that onActivityResult uses to tell the video and photo detail screens apart.
     */
    public final int REQUEST_CODE_VIDEO_DETAIL = 1235;
    public final int REQUEST_CODE_PHOTO_DETAIL = 1234;

    /**
     * Calls ButterKnife.bind itself, so no bound field may be used before this runs from onCreate.
     */
    private void initViews() {
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.setVisibilityImgRight(View.VISIBLE);
        photoList = new ArrayList<>();
        mAdapter = new DetailMediaInVaultAdapter(this, photoList);
        mAdapter.setItfDetailPhotoInVaultListener(this);
        rvPhotos.setAdapter(mAdapter);
    }

    /**
     * Confirming closes the screen through onReturnPhotoVault with the remembered result; the
     * negative button only closes the dialog.
     */
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        DetailAlbumMediaInVaultActivity.this.onReturnPhotoVault();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setCancelable(false)
                .show();
    }

    /**
     * The presenter deletes nothing until the positive button is pressed; setCancelable(false)
     * means the dialog closes only through one of its buttons.
     */
    public void confirmRemovePhotoSelected() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_photo_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mDetailVaultPresenter.deleteAllPhotoSelected();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Works like the delete dialog, but the positive button makes the presenter move the selected
     * items out of the vault.
     */
    public void confirmUnlockPhotoSeleted() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        mDetailVaultPresenter.unLockAllPhotoSelected();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Copies the presenter's Vector into the adapter's list, replacing earlier contents.
     */
    public void displayPhotosInAlbum(Vector<MediaObj> vector) {
        photoList.clear();
        photoList.addAll(vector);
        mAdapter.notifyDataSetChanged();
    }

    public void emptyPhotoSelected() {
        showToastById(R.string.msg_please_choose_at_least_one);
    }

    /**
     * This and justUnSelectAllPhotos only set the adapter's select-all flag.
     */
    public void justSelectedAllPhotos() {
        mAdapter.updateFlagSelectAllPhotos(true);
    }

    public void justUnSelectAllPhotos() {
        mAdapter.updateFlagSelectAllPhotos(false);
    }

    /**
     * Unlike the vault list screen, this checks network connectivity rather than the remove-ads
     * setting before posting the banner inflation.
     */
    public void loadBannderAds() {
        if (NetworkUtil.isConnectInternet(this)) {
            new Handler().post(new Runnable() {
                public void run() {
                    AdsUtils.inflateSmartBannerAds(DetailAlbumMediaInVaultActivity.this,
                            viewBannerAds);
                }
            });
        }
    }

    /**
     * Looks the item up by index in the album's own list, not in photoList. Photos open
     * DetailPhotoActivity and videos open DetailVideoActivity, each with the index and album as
     * extras; an item that is neither opens nothing. For example, if index 2 is a video, the video
     * screen starts under request code 1235.
     */
    public void loadDetailMedia(int indexPhoto, MediaAlbum mediaAlbum) {
        MediaObj mediaObj = mediaAlbum.getMediaList().get(indexPhoto);
        Intent intent;
        int REQUEST_CODE_DETAIL;
        if (mediaObj.isPhoto()) {
            intent = new Intent(this, DetailPhotoActivity.class);
            intent.putExtra("indexFocus", indexPhoto);
            intent.putExtra("photo_album", mediaAlbum);
            REQUEST_CODE_DETAIL = REQUEST_CODE_PHOTO_DETAIL;
        } else if (mediaObj.isVideo()) {
            intent = new Intent(this, DetailVideoActivity.class);
            intent.putExtra("indexFocus", indexPhoto);
            intent.putExtra("video_album", mediaAlbum);
            REQUEST_CODE_DETAIL = REQUEST_CODE_VIDEO_DETAIL;
        } else {
            return;
        }
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    /**
     * Edit mode: the right toolbar icon becomes a done mark, the banner container hides, the
     * bottom action bar slides up into view, and the adapter shows checkboxes.
     */
    public void loadScreenEditPhotos() {
        mToolbar.setImageForImgRight(R.drawable.ic_done_white);
        contanerBannerAds.setVisibility(View.GONE);
        bottomTabs.setVisibility(View.VISIBLE);
        MyAnimationUtils.showToTop(this, bottomTabs);
        mAdapter.showCheckboxSelectPhotos();
    }

    /**
     * Reverses loadScreenEditPhotos, but hides the bottom bar without animation.
     */
    public void loadScreenViewPhotos() {
        mToolbar.setImageForImgRight(R.drawable.ic_edit_white_large);
        contanerBannerAds.setVisibility(View.VISIBLE);
        bottomTabs.setVisibility(View.GONE);
        mAdapter.hideCheckboxSelectPhotos();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;

        // Stored before dispatch, so every result code, including ones not handled below, is what
        // onReturnPhotoVault later reports.
        mReturnActivityOnResult = resultCode;
        switch (requestCode) {
            case REQUEST_CODE_VIDEO_DETAIL:
                switch (resultCode) {
                    // RESULT_OK from the detail screen closes this screen too.
                    case RESULT_OK:
                        finish();
                        break;
                    // This code carries the removed item's path in REMOVE_MEDIA_URI, so the
                    // presenter can drop that item and redisplay the list.
                    case 2324:
                        filePath = data.getStringExtra("REMOVE_MEDIA_URI");
                        mDetailVaultPresenter.removeMediaAndRefreshView(filePath);
                        break;
                }

                break;

            case REQUEST_CODE_PHOTO_DETAIL:
                switch (resultCode) {
                    case RESULT_OK:
                        finish();
                        break;
                    // 2322 reloads every thumbnail with the image cache turned off, while 2323
                    // turns the cache off and removes only the item named by REMOVE_MEDIA_URI.
                    case 2322:
                        mAdapter.setLoadImageWithCache(false);
                        mAdapter.refreshAllPhotos();
                        break;
                    case 2323:
                        mAdapter.setLoadImageWithCache(false);
                        filePath = data.getStringExtra("REMOVE_MEDIA_URI");
                        mDetailVaultPresenter.removeMediaAndRefreshView(filePath);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back handling goes entirely to the presenter; this method does not call super.onBackPressed.
     */
    public void onBackPressed() {
        mDetailVaultPresenter.onBackPressed();
    }

    /**
     * Trash and unlock go through presenter validation before any confirmation, while select-all
     * is toggled directly in the adapter.
     */
    @OnClick({R.id.img_select_all, R.id.img_unlock, R.id.img_trash})
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.img_trash:
                mDetailVaultPresenter.validateForRemoveAllPhotoSelected();
                return;
            case R.id.img_unlock:
                mDetailVaultPresenter.validateForUnLockAllPhotoSelected();
                return;
            case R.id.img_select_all:
                mAdapter.updateAllPhotoSelect();
                return;
            default:
                return;
        }
    }

    public void onClickImgLeft() {
        onBackPressed();
    }

    /**
     * The right icon toggles between modes: caching is turned back on and the selection cleared
     * before the presenter switches screens.
     */
    public void onClickImgRight() {
        mAdapter.setLoadImageWithCache(true);
        mAdapter.unSelectAllPhotos();
        mDetailVaultPresenter.updateCurrScreen();
    }

    /**
     * initViews runs before loadDefaultScreen because the mode-switch view methods use the
     * toolbar, adapter and bound views; the album is then read from the launching intent.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_album_photo_in_vault);
        mDetailVaultPresenter = new DetailAlbumPhotoInVaultPresenter();
        mDetailVaultPresenter.attachView(this);
        mDetailVaultHelper = new DetailAlbumPhotoInVaultHelper(this);
        mDetailVaultPresenter.setDetailAlbumInVaultHelper(mDetailVaultHelper);
        initViews();
        mDetailVaultPresenter.loadDefaultScreen();
        mDetailVaultPresenter.getPhotoAlbumInVault(getIntent());
    }

    /**
     * Clears the toolbar listener, cancels presenter tasks before detaching, and dismisses any
     * open confirmation dialog.
     */
    protected void onDestroy() {
        super.onDestroy();
        mToolbar.setItfToolbarClickListener(null);
        mDetailVaultPresenter.cancelAllTaskExisted();
        mDetailVaultPresenter.detachView();
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
    }

    public void onMediaClick(MediaObj mediaObj) {
        mDetailVaultPresenter.loadDetail(mediaObj);
    }

    public void onMediaSelect(MediaObj mediaObj) {
        mDetailVaultPresenter.updateListPhotoSelect(mediaObj);
    }

    public void onMediaSelectedAll(boolean isSelectedAll, ArrayList<MediaObj> photos) {
        mDetailVaultPresenter.updateAllPhotoSelected(photos);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Hands the last detail-screen result code to the caller before finishing.
     */
    public void onReturnPhotoVault() {
        setResult(mReturnActivityOnResult);
        this.finish();
    }

    public void showTitleToolbar(String title) {
        this.mToolbar.showTextTitle(title);
    }

}
