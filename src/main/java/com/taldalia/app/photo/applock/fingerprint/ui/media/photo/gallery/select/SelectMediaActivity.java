/*
 * Screen that shows the media of one album, lets the user pick items, and moves the picked items
 * into the private vault. onCreate attaches this activity as the view of a SelectPhotosPresenter
 * backed by a SelectPhotosHelper, builds the toolbar and grid adapter, and then asks the presenter
 * to load the album from the launching Intent. Item taps, the OK button and back presses are all
 * handed to the presenter. The overridden view methods further down show confirm dialogs, refresh
 * the list, show toasts or finish the screen. One field holds whichever confirm dialog is open.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.model.SelectPhotosHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.presenter.SelectPhotosPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.view.SelectPhotosMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.view.adapter.SelectMediaAdapter;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Vector;

public class SelectMediaActivity extends BaseMediaActivity
    implements ViewToolBar.ItfToolbarClickListener, SelectPhotosMvpView, SelectMediaAdapter.ItfSelectPhotoListener {

  @BindView(R.id.view_root)
  public View viewRoot;

  @BindView(R.id.rv_photos)
  RecyclerView rvPhotos;

  /**
   * Adapter built over mPhotoList; this activity is its selection listener until onDestroy clears
   * it.
   */
  protected SelectMediaAdapter selectMediaAdapter;

  private ViewToolBar mToolbar;

  /**
   * Backing list shared with the adapter; it is changed in place so the adapter keeps seeing the
   * same object.
   */
  private ArrayList<MediaObj> mPhotoList;

  /**
   * The single confirmation dialog currently open, for either discard or move; it is replaced each
   * time a new one is shown and is dismissed in onDestroy.
   */
  private AlertDialog mConfirmActionDialog;

  protected SelectPhotosPresenter selectPhotosPresenter;

  private SelectPhotosHelper mSelectPhotosHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_photo);

    // Order matters: the view is attached and the helper set before initViews builds the adapter,
    // and the album load runs last so displayPhotosInAlbum has a list and adapter to fill.
    selectPhotosPresenter = new SelectPhotosPresenter();
    selectPhotosPresenter.attachView(this);

    mSelectPhotosHelper = new SelectPhotosHelper(this);
    selectPhotosPresenter.setSelectPhotoHelper(mSelectPhotosHelper);
    initViews();

    selectPhotosPresenter.getPhotoInAlbums(getIntent());
  }

  @OnClick(R.id.btn_ok)
  void onClick(View view) {
    view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
    switch (view.getId()) {
      case R.id.btn_ok:
        selectPhotosPresenter.validateBeforeToPrivateVault();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Listeners are cleared so the toolbar and adapter no longer call back into the destroyed
    // activity.
    mToolbar.setItfToolbarClickListener(null);
    selectMediaAdapter.setItfSelectPhotoListener(null);

    selectPhotosPresenter.detachView();
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }
  }

  public void initViews() {
    ButterKnife.bind(this);

    mToolbar = new ViewToolBar(this, viewRoot);
    mToolbar.setItfToolbarClickListener(this);

    mPhotoList = new ArrayList<>();
    selectMediaAdapter = new SelectMediaAdapter(this, mPhotoList);
    selectMediaAdapter.setItfSelectPhotoListener(this);

    rvPhotos.setAdapter(selectMediaAdapter);
  }

  @Override
  public void showTitleToolbar(String strTitle) {
    mToolbar.showTextTitle(strTitle);
  }

  @Override
  public void onClickImgLeft() {
    onBackPressed();
  }

  @Override
  public void onClickImgRight() {

  }

  @Override
  public void onBackPressed() {
    selectPhotosPresenter.onBackPressed();
  }

  @Override
  public void onPhotoClick(MediaObj pPhoto) {
    selectPhotosPresenter.updateListPhotoNeedPrivate(pPhoto);
  }

  @Override
  public void confirmOnBackPressed() {
    // Any dialog still showing is dismissed before the field is overwritten, so two confirmations
    // never stack.
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }

    // The dialog is not cancelable, so the user must tap OK, which closes the screen via onFinish,
    // or No, which only closes the dialog.
    mConfirmActionDialog = new AlertDialog.Builder(this)
        .setMessage(getString(R.string.msg_discard_selected))
        .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            onFinish();
          }
        }).setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        }).setCancelable(false)
        .show();
  }

  @Override
  public void onFinish() {
    finish();
  }

  @Override
  public void confirmMovePhotosToPrivateVault() {
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }

    mConfirmActionDialog = new AlertDialog.Builder(this)
        .setTitle(getString(R.string.title_move_in_media))
        .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            // Confirming closes the dialog and then starts the move through the presenter.
            selectPhotosPresenter.movePhotosToVault();
          }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        })
        .setIcon(R.drawable.ic_lock)
        .setCancelable(false)
        .show();
  }

  @Override
  public void emptyPhotoNeedPrivate() {
    Utils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
  }

  @Override
  public void displayPhotosInAlbum(Vector<MediaObj> pPhotosInAlbum) {
    // The contents are replaced rather than the list object, because the adapter was constructed
    // with this same list.
    mPhotoList.clear();
    mPhotoList.addAll(pPhotosInAlbum);
    selectMediaAdapter.notifyDataSetChanged();
  }

  @Override
  public void backToPrivatePhotoVault() {
    showToastById(R.string.move_to_vault_successfully);
    // RESULT_OK tells the launching screen that the move succeeded before this one closes.
    setResult(Activity.RESULT_OK);
    finish();
  }
}
