/*
 * Shows one album's photos in a grid and lets the user build a selection of at most 10 photos for
 * a DIY setup. onCreate attaches a SelectPhotosPresenter and asks it to load the album named in
 * the launching intent. The presenter answers through displayPhotosInAlbum, which takes the
 * selection passed in the intent and marks matching photos by id. Taps add photos and delete
 * clicks remove them, and each change redraws the grid and the "n/10" confirm button. Back returns
 * the selection as RESULT_OK. Confirm is enabled only at exactly 10 and opens
 * DiySetupConfirmPassActivity with the list, the theme index and the secondary flag.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup.selectphotos.select;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.CustomButton;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.diysetup.selectphotos.select.view.DiySelectPhotosAdapter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.model.SelectPhotosHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.presenter.SelectPhotosPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.view.SelectPhotosMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Vector;

public class DiySelectPhotosActivity extends BaseMediaActivity implements ViewToolBar.ItfToolbarClickListener, DiySelectPhotosAdapter.ItfSelectPhotoListener, SelectPhotosMvpView {

    /**
     * Attached in onCreate and detached in onDestroy. It reports back through the view callbacks
     * below: load, validation and moving photos to the vault.
     */
    protected SelectPhotosPresenter presenter;
    /**
     * Looked up by hand in initViews, because btn_diy_confirm is not among this activity's Butter
     * Knife bindings.
     */
    CustomButton confirmButton;
    @BindView(R.id.view_root)
    public View viewRoot;
    private ViewToolBar mToolbar;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.btn_ok)
    ImageView mImgSelectPhoto;
    private SelectPhotosHelper mSelectPhotosHelper;
    /**
     * Starts empty. displayPhotosInAlbum replaces it with the intent's list, and it is the list
     * handed on by both back press and confirm.
     */
    private ArrayList<MediaObj> mListGallerySelectedPhotos = new ArrayList<>();// dem tu gallery sang
    /**
     * The adapter's backing list. It keeps the same instance and is refilled with clear and
     * addAll, so the adapter sees the new contents.
     */
    private ArrayList<MediaObj> mPairPhotos;
    protected DiySelectPhotosAdapter photosAdapter;
    private AlertDialog mConfirmActionDialog;

    /**
     * btn_ok is hidden in initViews, but a click on it would still ask the presenter to validate
     * before a vault move.
     */
    @OnClick(R.id.btn_ok)
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.btn_ok:
                presenter.validateBeforeToPrivateVault();
                break;
        }
    }

    /**
     * Binding must come first, because the toolbar, the adapter and the button visibility calls
     * use the bound views. It runs from onCreate after setContentView.
     */
    public void initViews() {
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);

        mPairPhotos = new ArrayList<>();
        photosAdapter = new DiySelectPhotosAdapter(this, mPairPhotos);
        photosAdapter.setItfSelectPhotoListener(this);
        rvPhotos.setAdapter(photosAdapter);

        confirmButton = (CustomButton) findViewById(R.id.btn_diy_confirm);
        confirmButton.setVisibility(View.VISIBLE);
        mImgSelectPhoto.setVisibility(View.GONE);

        // Here the list is still the empty initial one, so the button starts disabled. onResume
        // sets it again through updateConfirmButton.
        if (mListGallerySelectedPhotos.size() != 10)
            confirmButton.setEnabled(false);

        viewRoot.setBackgroundResource(R.drawable.gradient_pink_selector);
        initListener();
        // Must stay paired with the unregister in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"));
        overridePendingTransition(0, 0);
    }

    private void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPasswordConfirm();
            }
        });
    }

    /**
     * Never prompts. It returns the current list with RESULT_OK so the album list screen keeps the
     * changes under request code 9999.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_SELECTED_PHOTOS",mListGallerySelectedPhotos);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void showTitleToolbar(String title) {
        mToolbar.showTextTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        presenter = new SelectPhotosPresenter();
        presenter.attachView(this);
        mSelectPhotosHelper = new SelectPhotosHelper(this);
        presenter.setSelectPhotoHelper(mSelectPhotosHelper);
        initViews();
        // Runs after initViews, so the adapter and mPairPhotos exist when displayPhotosInAlbum is
        // called.
        presenter.getPhotoInAlbums(getIntent());
    }

    /**
     * Only sets flags to true. Photos whose id is not in the selection keep whatever flag they
     * were loaded with.
     */
    private void checkSelectedPhoto(Vector<MediaObj> unhidePairs) {
        for (MediaObj objs : unhidePairs) {
            if (isSelectedPhoto(objs, mListGallerySelectedPhotos))
                objs.setSelected(true);
        }
    }

    /**
     * Matches on getId() with ==, so separate objects for the same photo count as selected. It
     * returns false for a null pair or an empty list.
     */
    private boolean isSelectedPhoto(MediaObj pair, ArrayList<MediaObj> selectedPhotos) {
        for (MediaObj selected : selectedPhotos)
            if (pair != null && pair.getId() == selected.getId())
                return true;
        return false;
    }

    /**
     * Listeners are cleared and the presenter detached so late callbacks do not reach this
     * destroyed screen. An open dialog is dismissed as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mToolbar.setItfToolbarClickListener(null);
        photosAdapter.setItfSelectPhotoListener(null);
        presenter.detachView();
        unregisterReceiver(broadcastReceiver);
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
    }

    @Override
    public void emptyPhotoNeedPrivate() {
        Utils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    /**
     * Any earlier tracked dialog is dismissed first, so only one is held. OK finishes through
     * onFinish without setting a result, unlike onBackPressed.
     */
    @Override
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(DiySelectPhotosActivity.this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        onFinish();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onPhotoClick(MediaObj photo) {
        // Adds only while fewer than 10 are selected. A tap at 10 shows a toast and changes
        // nothing; a tap on a photo already selected is not counted again.
        if (isSelectedPhoto(photo, mListGallerySelectedPhotos)) return;
        if (mListGallerySelectedPhotos.size() < 10) {
            mListGallerySelectedPhotos.add(photo);
            photo.setSelected(true);
        } else
            showToastById(R.string.select_at_most_10_photos);
        // Redraws even when nothing was added, for example on a tap at 10.
        photosAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateConfirmButton();
    }

    @Override
    public void onDeleteClick(MediaObj pair) {
        removePhotoFromSelectedList(pair);
        pair.setSelected(false);
        photosAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    private void removePhotoFromSelectedList(MediaObj pair) {
        // Iterates backwards so a removal does not shift entries not yet visited. For ids [3,5,3]
        // and a delete of 3: i=2 is removed, i=1 is kept, i=0 is removed, giving [5].
        for (int i = mListGallerySelectedPhotos.size() - 1; i >= 0; i--)
            if (mListGallerySelectedPhotos.get(i).getId() == pair.getId())
                mListGallerySelectedPhotos.remove(i);
    }

    @Override
    public void displayPhotosInAlbum(Vector<MediaObj> photos) {
        mListGallerySelectedPhotos = (ArrayList<MediaObj>) getIntent().getExtras().getSerializable("EXTRA_SELECTED_PHOTOS");
        checkSelectedPhoto(photos);
        mPairPhotos.clear();
        mPairPhotos.addAll(photos);
        photosAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirmMovePhotosToPrivateVault() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(DiySelectPhotosActivity.this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        presenter.movePhotosToVault();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(R.drawable.ic_lock)
                .setCancelable(false).show();
    }

    @Override
    public void backToPrivatePhotoVault() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_operation_success_full))
                .setMessage(getString(R.string.msg_done_let_go_to_the_photo_vault))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }).setCancelable(false).show();
    }

    /**
     * For example, 9 photos give "… (9/10)" with the button disabled, and only a count of exactly
     * 10 enables it.
     */
    private void updateConfirmButton() {
        StringBuilder builder = new StringBuilder(getResources().getString(R.string.confirm_photos));
        builder.append(" (");
        builder.append(mListGallerySelectedPhotos.size());
        builder.append("/");
        builder.append(10);
        builder.append(")");
        confirmButton.setText(builder.toString());
        confirmButton.setEnabled(mListGallerySelectedPhotos.size() == 10);
    }

    private void gotoPasswordConfirm() {
        Intent intent = new Intent(this, DiySetupConfirmPassActivity.class);
        intent.putExtra("EXTRA_SELECTED_PHOTOS", mListGallerySelectedPhotos);
        // The theme index is read again from this screen's own intent, falling back to 0 when it
        // is absent.
        intent.putExtra("INDEX_THEME", getIntent().getIntExtra("INDEX_THEME", 0));
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD"))
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        AppLogger.d("INDEX_THEME: " + getIntent().getIntExtra("INDEX_THEME", 0));
        startActivityForResult(intent, 101);
    }
}
