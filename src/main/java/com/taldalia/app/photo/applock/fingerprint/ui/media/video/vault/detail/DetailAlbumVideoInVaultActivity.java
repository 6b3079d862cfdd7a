/*
 * Shows the videos of one vault album in a RecyclerView and switches between a viewing mode and an
 * edit mode in which videos can be selected, deleted or moved out. The activity is the view half
 * of an MVP pair: onCreate attaches a presenter and gives it a helper, then asks it to set the
 * default screen and to load the album from the launching intent. The presenter answers through
 * view methods such as displayVideoInAlbum, loadScreenEditVideos and the confirm dialogs, while
 * adapter and toolbar clicks are forwarded back to it. One dialog field holds whichever
 * confirmation is showing, and onDestroy clears listeners, dismisses that dialog and asks the
 * presenter to cancel its tasks before detaching.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail;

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
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.model.DetailAlbumVideoInVaultHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.presenter.DetailAlbumVideoInVaultPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.DetailVideoActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.view.DetailAlbumVideoInVaultMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.view.adapter.DetailVideoInVaultAdapter;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener,
        DetailAlbumVideoInVaultMvpView, DetailVideoInVaultAdapter.ItfDetailVideoInVaultListener {

    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.contaner_banner_ads)
    View contanerBannerAds;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.bottom_tabs)
    View bottomTabs;

    /**
     * Shared by all three confirm methods, so at most one confirmation is open at a time; each
     * method dismisses the previous dialog before building its own, and onDestroy dismisses it so
     * no dialog outlives the activity window.
     */
    private AlertDialog mConfirmActionDialog;
    private DetailVideoInVaultAdapter mAdapter;
    private DetailAlbumVideoInVaultPresenter mDetailVaultPresenter;
    private DetailAlbumVideoInVaultHelper mDetailVaultHelper;
    private ViewToolBar mToolbar;
    /**
     * Matched in onActivityResult to recognise results coming back from DetailVideoActivity.
     */
    public final int REQUEST_CODE_VIDEO_DETAIL = 1234;
    /**
     * Backing list handed to the adapter in initViews; displayVideoInAlbum refills this same
     * instance instead of replacing it, so the adapter keeps seeing the current data.
     */
    ArrayList<MediaObj> videoList;

    /**
     * Must run after setContentView, because ButterKnife.bind looks the views up in the content
     * layout; the adapter starts on an empty list that later loads fill in place.
     */
    private void initViews() {
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.setVisibilityImgRight(View.VISIBLE);

        videoList = new ArrayList<>();
        mAdapter = new DetailVideoInVaultAdapter(this, videoList);
        mAdapter.setItfDetailVideoInVaultListener(this);
        rvVideos.setAdapter(mAdapter);
    }

    @Override
    public void confirmOnBackPressed() {
        // Replacing an open dialog rather than stacking a second one keeps the single field
        // pointing at the dialog on screen.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Not cancelable, so only the two buttons close it; OK leaves the screen through
        // onReturnVideoVault and discards the selection, while No just closes the dialog.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        onReturnVideoVault();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmRemoveVideoSelected() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // The presenter deletes the selected videos only from the positive button; Cancel or any
        // other way out leaves the selection untouched.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_video_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Call presenter delete all video selected
                        mDetailVaultPresenter.deleteAllVideoSelected();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmUnlockVideoSeleted() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Same pattern as the delete dialog: the presenter moves the selected videos out of the
        // vault only after Yes.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Call presenter unlock all video selected
                        mDetailVaultPresenter.unLockAllVideoSelected();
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

    @Override
    public void displayVideoInAlbum(ArrayList<MediaObj> videoList) {
        // Clear then addAll mutates the list the adapter already holds; notifyDataSetChanged is
        // then needed because the adapter cannot tell what changed.
        this.videoList.clear();
        this.videoList.addAll(videoList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyVideoSelected() {
        showToastById(R.string.msg_please_choose_at_least_one);
    }

    @Override
    public void justSelectedAllVideos() {
        mAdapter.updateFlagSelectAllVideos(true);
    }

    @Override
    public void justUnSelectAllVideos() {
        mAdapter.updateFlagSelectAllVideos(false);
    }

    @Override
    public void loadBannderAds() {
        // The banner is requested only when online; posting to a Handler runs the inflation on a
        // later pass of the current thread's message loop instead of inside this call.
        if (NetworkUtil.isConnectInternet(this)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AdsUtils.inflateSmartBannerAds(DetailAlbumVideoInVaultActivity.this, viewBannerAds);
                }
            });
        }
    }

    @Override
    public void loadDetailVideo(int index, MediaAlbum mAlbum) {
        // Opens the single-video screen at the given position in the album; its result returns to
        // onActivityResult under REQUEST_CODE_VIDEO_DETAIL.
        Intent video = new Intent(this, DetailVideoActivity.class);
        video.putExtra("indexFocus", index);
        video.putExtra("video_album", mAlbum);
        startActivityForResult(video, REQUEST_CODE_VIDEO_DETAIL);
    }

    @Override
    public void loadScreenEditVideos() {
        // Edit mode: the right toolbar icon becomes a done mark, the banner area is hidden and the
        // bottom action tabs slide in before checkboxes appear on each item.
        mToolbar.setImageForImgRight(R.drawable.ic_done_white);
        contanerBannerAds.setVisibility(View.GONE);
        bottomTabs.setVisibility(View.VISIBLE);

        MyAnimationUtils.showToTop(this, bottomTabs);
        mAdapter.showCheckboxSelectVideos();
    }

    @Override
    public void loadScreenViewVideo() {
        // View mode reverses edit mode, hiding the tabs without an animation and showing the
        // banner area again.
        mToolbar.setImageForImgRight(R.drawable.ic_edit_white_large);
        contanerBannerAds.setVisibility(View.VISIBLE);
        bottomTabs.setVisibility(View.GONE);
        mAdapter.hideCheckboxSelectVideo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // RESULT_OK from the detail screen closes this album screen as well; result code 2324
            // removes one video by URI; any other result code is ignored.
            case REQUEST_CODE_VIDEO_DETAIL: {
                switch (resultCode) {
                    case RESULT_OK: {
                        finish();
                        break;
                    }
                    case 2324: {
                        // remove the item the user selected and update view.
                        String uri = data.getStringExtra("REMOVE_MEDIA_URI");
                        mDetailVaultPresenter.removeVideoAndRefreshView(uri);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never closes the screen directly; leaving goes through
        // presenter callbacks such as confirmOnBackPressed or onReturnVideoVault.
        mDetailVaultPresenter.onBackPressed();
    }

    @OnClick({R.id.img_trash, R.id.img_select_all, R.id.img_unlock})
    void onClick(View v) {
        // Each tab plays the shared click animation first; delete and move out go to the presenter
        // for validation, while select all is handled by the adapter itself.
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (v.getId()) {
            case R.id.img_trash: {
                mDetailVaultPresenter.validateForRemoveAllVideoSelected();
                break;
            }
            case R.id.img_select_all: {
                mAdapter.updateAllVideoSelect();
                break;
            }
            case R.id.img_unlock: {
                mDetailVaultPresenter.validateForUnLockAllVideoSelected();
                break;
            }
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
        // Any selection is cleared before the presenter flips between view and edit mode, so a
        // mode change never carries a stale selection over.
        mAdapter.unSelectAllVideos();
        mDetailVaultPresenter.updateCurrScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_album_video_in_vault);
        // The presenter is attached and given its helper before initViews, and initViews runs
        // before loadDefaultScreen and getVideoAlbumInVault, because view callbacks such as
        // loadScreenViewVideo or displayVideoInAlbum use mToolbar, mAdapter and videoList, which
        // exist only after initViews.
        mDetailVaultPresenter = new DetailAlbumVideoInVaultPresenter();
        mDetailVaultPresenter.attachView(this);

        mDetailVaultHelper = new DetailAlbumVideoInVaultHelper(this);
        mDetailVaultPresenter.setDetailAlbumVideoInVaultHelper(mDetailVaultHelper);

        initViews();
        mDetailVaultPresenter.loadDefaultScreen();
        mDetailVaultPresenter.getVideoAlbumInVault(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the adapter and toolbar listeners drops their references back to this finishing
        // activity.
        mAdapter.setItfDetailVideoInVaultListener(null);
        mToolbar.setItfToolbarClickListener(null);

        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
        }
        mConfirmActionDialog = null;

        // Pending tasks are cancelled while the view is still attached, then the presenter is
        // detached so no later callback reaches this activity.
        mDetailVaultPresenter.cancelAllTaskExisted();
        mDetailVaultPresenter.detachView();
    }

    @Override
    public void onReturnVideoVault() {
        finish();
    }

    @Override
    public void onVideoClick(MediaObj mediaObj) {
        mDetailVaultPresenter.loadDetailVideo(mediaObj);
    }

    @Override
    public void onVideoSelect(MediaObj mediaObj) {
        mDetailVaultPresenter.updateListVideoSelect(mediaObj);
    }

    @Override
    public void onVideoSelectedAll(boolean isSelectedAll, ArrayList<MediaObj> listMediaSelected) {
        // Only the selected list is passed on; the isSelectedAll flag is not used here.
        mDetailVaultPresenter.updateAllVideoSelected(listMediaSelected);
    }

    @Override
    public void showTitleToolbar(String titleToolbar) {
        mToolbar.showTextTitle(titleToolbar);
    }
}
