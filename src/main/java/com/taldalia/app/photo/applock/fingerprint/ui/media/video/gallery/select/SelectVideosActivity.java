/*
 * Screen for choosing videos from one album and moving them into the private vault. onCreate
 * attaches a presenter, gives it a SelectVideosHelper, binds the views, and asks the presenter to
 * load the album named by the launch intent. From then on the presenter drives the screen. It
 * fills the grid through displayVideosInAlbum, sets the title, and asks for confirmation dialogs.
 * Taps on a video, the OK button and back presses are forwarded to the presenter. A confirmed move
 * ends with RESULT_OK and finish.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.model.SelectVideosHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.presenter.SelectVideosPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.view.SelectVideosMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.view.adapter.SelectVideoAdapter;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

import java.util.ArrayList;

/**
 * select videos
 */

public class SelectVideosActivity extends BaseActivity implements
        ViewToolBar.ItfToolbarClickListener, SelectVideosMvpView,
        SelectVideoAdapter.ItfSelectVideoListener {

    private SelectVideosPresenter mSelectVideoPresenter;
    private SelectVideosHelper mSelectVideosHelper;

    /**
     * The list the adapter displays. displayVideosInAlbum changes it in place, so the adapter
     * keeps working on the same instance.
     */
    private ArrayList<MediaObj> mPairVideos;
    private ViewToolBar mToolbar;
    /**
     * Holds at most one confirmation dialog. Any showing dialog is dismissed before a new one is
     * built and again in onDestroy.
     */
    private AlertDialog mConfirmActionDialog;

    protected SelectVideoAdapter selectVideoAdapter;

    @BindView(R.id.view_root)
    View viewRoot;

    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;

    /****
     * override activity method
     ****/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_videos);
        mSelectVideoPresenter = new SelectVideosPresenter();
        // The view is attached before anything else touches the presenter, since the presenter
        // calls back into this activity.
        mSelectVideoPresenter.attachView(this);

        mSelectVideosHelper = new SelectVideosHelper(this);
        mSelectVideoPresenter.setGetAlbumVideoAndMoveToVaultResult(mSelectVideosHelper);

        // Views and the adapter must exist before the load starts, because displayVideosInAlbum
        // writes to mPairVideos and notifies selectVideoAdapter.
        initViews();
        mSelectVideoPresenter.getPhotoInAlbums(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Release Resource
        mToolbar.setItfToolbarClickListener(null);
        // Clearing the listeners stops the toolbar and adapter from calling back into a destroyed
        // activity.
        selectVideoAdapter.setItfSelectVideoListener(null);

        mSelectVideoPresenter.detachView();
        // A dialog left showing would outlive the activity's window, so it is closed here.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is skipped. The screen closes only when the presenter calls
        // onFinish or the user confirms the discard dialog.
        mSelectVideoPresenter.onBackPressed();
    }


    @OnClick(R.id.btn_ok)
    void onClick(View view) {
        // The click animation starts first, then the tap is dispatched by view id.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.btn_ok:
                mSelectVideoPresenter.validateBeforeToPrivateVault();
                break;
        }
    }

    @Override
    public void backToPrivateVideoVault() {
        ToastUtils.show(R.string.move_to_vault_successfully);
        // RESULT_OK tells the launching screen that videos were moved.
        setResult(RESULT_OK);
        finish();
    }

    public void initViews() {
        // Binding must come first, since viewRoot and rvVideos are used just below.
        ButterKnife.bind(this);
        //1. Init ToolBar
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);

        //2. Gallery Adapter
        mPairVideos = new ArrayList<>();
        selectVideoAdapter = new SelectVideoAdapter(this, mPairVideos);
        selectVideoAdapter.setItfSelectVideoListener(this);
        // The grid's column count comes from a resource value.
        selectVideoAdapter.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.span_count_gallery)));
        rvVideos.setAdapter(selectVideoAdapter);
    }

    @Override
    public void confirmOnBackPressed() {
        // Closes an earlier dialog before a new one replaces the reference.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Confirming the discard closes the screen through the same onFinish path
                        // the presenter uses.
                        onFinish();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false).show();
    }

    @Override
    public void confirmMoveVideoToPrivateVault() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The move starts only after the user answers yes. No only closes the
                        // dialog.
                        mSelectVideoPresenter.moveVideosToVault();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setIcon(R.drawable.ic_lock)
                .setCancelable(false).show();
    }

    @Override
    public void emptyVideoNeedPrivate() {
        // Shown when OK is pressed with no video chosen.
        Utils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    @Override
    public void displayVideosInAlbum(ArrayList<MediaObj> videos) {
        //Display on Adapter
        mPairVideos.clear();
        // Clear plus addAll keeps the list instance the adapter was built with.
        mPairVideos.addAll(videos);
        selectVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickImgLeft() {
        // The toolbar's left icon follows the same path as the device back button.
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
        // Do Nothing
    }

    @Override
    public void onFinish() {
        finish();
    }


    /*****
     * Implement SelectVideoAdapter Event
     *****/
    @Override
    public void onVideoClick(MediaObj video) {
        // Each tap is passed to the presenter, which keeps the set of videos to move.
        mSelectVideoPresenter.updateListVideoNeedPrivate(video);
    }


    @Override
    public void showTitleToolBar(String album) {
        mToolbar.showTextTitle(album);
    }

}
