/*
 * Shows an album's vault photos in a swipeable pager and lets the user delete, move out, share,
 * rotate or inspect the photo on screen. onCreate builds a PhotoDetailPresenter with a
 * PhotoDetailHelper, binds views, then asks the presenter to read the album and focus position
 * from the launch intent. The presenter answers through the PhotoDetailMvpView methods here.
 * currentPhoto is kept in step with the pager page and is the photo the actions use. Changes reach
 * the caller only on back, where mReturnActivityOnResult and mBackIntent choose the result code
 * and data.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.model.PhotoDetailHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.presenter.PhotoDetailPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.view.PhotoDetailMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.view.adapter.SlidingImageAdapter;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;

import java.io.File;
import java.util.Vector;

public class DetailPhotoActivity extends BaseActivity
    implements ViewToolBar.ItfToolbarClickListener, PhotoDetailMvpView,
    SlidingImageAdapter.ItfSlidingImageListener {
  /**
   * Result codes for the calling screen: 2323 comes with the removed photo's uri under
   * REMOVE_MEDIA_URI, and 2322 is set after refreshPhotos and carries no data.
   */
  public static final int REMOVE_PHOTO_AND_REFRESH_IN_VAULT = 2323;
  public static final int REFRESH_PHOTOS_IN_VAULT = 2322;

  @BindView(R.id.pager_photos)
  ViewPager pagerPhotos;

  @BindView(R.id.lnl_more_actions)
  View viewMoreActions;

  @BindView(R.id.view_root)
  View viewRoot;

  @BindView(R.id.bottom_tabs)
  View bottomTabs;

  protected ViewToolBar viewToolBar;

  protected MediaObj currentPhoto;
  /**
   * Holds at most one dialog: each method that opens one first dismisses any that is showing, and
   * onDestroy dismisses it too.
   */
  private AlertDialog mConfirmActionDialog;
  private SlidingImageAdapter mAdapter;
  /**
   * The adapter is built over this same Vector, so refilling it in place and notifying the adapter
   * updates the pager without replacing the adapter.
   */
  private Vector<MediaObj> mPhotos;

  private PhotoDetailPresenter mPhotoDetailPresenter;
  private PhotoDetailHelper mPhotoDetailHelper;
  private Intent mBackIntent;
  /**
   * Starts at 0 (RESULT_CANCELED) until a refresh or removal changes it; onBackPressed sends it as
   * the result code.
   */
  public int mReturnActivityOnResult;

  /**
   * Besides answering, this closes the more-actions panel when it is open. A true return tells the
   * caller the click only closed the panel, so a trash tap with the panel open just hides it.
   */
  private boolean isViewMoreActionShowing() {
    if (viewMoreActions.getVisibility() == View.VISIBLE) {
      viewMoreActions.setVisibility(View.GONE);
      MyAnimationUtils.hideToBottomFrom50Percent(DetailPhotoActivity.this, viewMoreActions);
      return true;
    }
    return false;
  }

  @Override
  public void confirmRemoveCurrPhoto() {
    // Closes a dialog still on screen so two confirmations never stack.
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }

    // Not cancelable, so only the buttons close it; delete goes to the presenter with whatever
    // photo is current when the button is tapped.
    mConfirmActionDialog =
        new AlertDialog.Builder(this).setTitle(getString(R.string.title_delete))
            .setMessage(getString(R.string.msg_confirm_delete_photo_action))
            .setPositiveButton(getString(R.string.action_delete),
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                    mPhotoDetailPresenter.removePhoto(currentPhoto);
                  }
                })
            .setNegativeButton(getString(R.string.action_cancel),
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                  }
                })
            .setCancelable(false).show();
  }

  @Override
  public void confirmUnlockCurrPhoto() {
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }

    // Same pattern as the delete confirmation, but the positive button asks the presenter to move
    // the photo out of the vault.
    mConfirmActionDialog = new AlertDialog.Builder(this)
        .setTitle(getString(R.string.title_move_out))
        .setMessage(getString(R.string.msg_confirm_move_out))
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            mPhotoDetailPresenter.unlockPhoto(currentPhoto);
          }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
              }
            }).setCancelable(false).show();
  }

  /**
   * photoToFocusId is a position in photos: with three photos, 2 focuses the third. A position
   * outside 0..size-1 makes get throw.
   */
  @Override
  public void displayPhotos(Vector<MediaObj> photos, int photoToFocusId) {
    if (mPhotos == null) {
      mPhotos = new Vector<>();
    }
    mPhotos.clear();
    mPhotos.addAll(photos);
    currentPhoto = mPhotos.get(photoToFocusId);

    // Notifying before setCurrentItem lets the pager see the new item count before it moves to the
    // position.
    mAdapter.notifyDataSetChanged();

    pagerPhotos.setCurrentItem(photoToFocusId);
    viewToolBar.showTextTitle(currentPhoto.getRealName());
  }

  /**
   * Ends the screen with RESULT_OK when the presenter has nothing to show, so onBackPressed's
   * result logic does not run.
   */
  @Override
  public void emptyPhoto() {
    setResult(RESULT_OK);
    finish();
  }

  public void initViews() {
    // Binding must come first, because the toolbar, adapter and pager below use the bound fields.
    ButterKnife.bind(this);

    viewToolBar = new ViewToolBar(this, viewRoot);
    viewToolBar.setVisibilityImgRight(View.INVISIBLE);
    viewToolBar.setItfToolbarClickListener(this);
    viewToolBar.setBackGround(R.drawable.gradient_violet_selector);

    mPhotos = new Vector<>();
    mAdapter = new SlidingImageAdapter(DetailPhotoActivity.this, mPhotos);
    mAdapter.setItfSlidingImageListener(this);
    pagerPhotos.setAdapter(mAdapter);

    // Swiping keeps the presenter's focus position, currentPhoto and the toolbar title in step,
    // and hides the panel without animation.
    pagerPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int arg0) {
        mPhotoDetailPresenter.updateCurIdFocus(arg0);
        currentPhoto = mPhotos.get(arg0);
        viewToolBar.showTextTitle(currentPhoto.getRealName());
        viewMoreActions.setVisibility(View.GONE);
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }
    });
  }

  protected int getLayoutId() {
    return R.layout.activity_photo_detail;
  }

  /**
   * Share, trash and unlock only close the panel while it is open. The more button toggles the
   * panel, and the rotate buttons hide it before rotating currentPhoto.
   */
  @OnClick({
      R.id.btn_rotate_left, R.id.btn_rotate_right, R.id.btn_detail, R.id.img_more, R.id.img_trash,
      R.id.img_share, R.id.img_unlock
  })
  void onClick(View view) {
    view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
    switch (view.getId()) {
      case R.id.img_unlock:
        if (!isViewMoreActionShowing()) {
          mPhotoDetailPresenter.confirmUnlockCurrPhoto();
        }
        break;
      case R.id.img_trash:
        if (!isViewMoreActionShowing()) {
          mPhotoDetailPresenter.confirmForRemoveCurrPhoto();
        }
        break;
      case R.id.img_share:
        if (!isViewMoreActionShowing()) {
          mPhotoDetailPresenter.shareImageViaSocialApps();
        }
        break;
      case R.id.img_more:
        mPhotoDetailPresenter.loadMorActionWithThisPhoto();
        break;
      case R.id.btn_detail:
        mPhotoDetailPresenter.loadDetailPhotoInfo(currentPhoto);
        break;
      case R.id.btn_rotate_left:
        viewMoreActions.setVisibility(View.GONE);
        mPhotoDetailPresenter.rotateLeft(currentPhoto);
        break;
      case R.id.btn_rotate_right:
        viewMoreActions.setVisibility(View.GONE);
        mPhotoDetailPresenter.rotateRight(currentPhoto);
        break;
    }
  }

  /**
   * The toolbar's back arrow takes the same path as system back, so the result is still set.
   */
  @Override
  public void onClickImgLeft() {
    onBackPressed();
  }

  @Override
  public void onClickImgRight() {
  }

  /**
   * Order matters. The presenter gets its view and helper before initViews registers the page
   * listener that calls it. Loading from the intent runs last, because displayPhotos needs the
   * adapter and toolbar that initViews creates.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());

    mPhotoDetailPresenter = new PhotoDetailPresenter();
    mPhotoDetailPresenter.attachView(this);

    mPhotoDetailHelper = new PhotoDetailHelper(this);
    mPhotoDetailPresenter.setPhotoDetailHelper(mPhotoDetailHelper);
    initViews();

    mPhotoDetailPresenter.getAlbumAndPhotoFocus(getIntent());
  }

  /**
   * Listeners are cleared and presenter tasks cancelled before detaching, so the toolbar and
   * adapter stop calling into this activity.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();

    viewToolBar.setItfToolbarClickListener(null);
    mAdapter.setItfSlidingImageListener(null);
    mPhotoDetailPresenter.onCancelTask();
    mPhotoDetailPresenter.detachView();
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }
  }

  /**
   * Single and double taps both go to the same presenter call, which answers through
   * showPhotoFullScreen.
   */
  @Override
  public void onDoubleTapInPhoto() {
    mPhotoDetailPresenter.showPhotoFullScreen();
  }

  @Override
  public void onTapInPhoto() {
    mPhotoDetailPresenter.showPhotoFullScreen();
  }

  /**
   * Same refill as displayPhotos, but the adapter reloads every image; mPhotos already exists
   * because initViews created it.
   */
  @Override
  public void refreshPhotos(Vector<MediaObj> allPhotos, int idPhotoFocus) {
    AppLogger.d("idFocuse show: " + idPhotoFocus);
    mPhotos.clear();
    mPhotos.addAll(allPhotos);

    currentPhoto = mPhotos.get(idPhotoFocus);

    mAdapter.refreshAllPhotos();

    pagerPhotos.setCurrentItem(idPhotoFocus);
    viewToolBar.showTextTitle(currentPhoto.getRealName());
    // A later removal sets 2323 again; whichever ran last decides the code onBackPressed sends.
    mReturnActivityOnResult = REFRESH_PHOTOS_IN_VAULT;
  }

  @Override
  public void reloadPhoto(MediaObj photo, int idPhoto) {
  }

  /**
   * Only records the outcome for onBackPressed: each call replaces mBackIntent, so just the most
   * recent uri is returned.
   */
  @Override
  public void removePhotoSuccess(MediaObj currentPhoto) {
    mBackIntent = new Intent();
    mBackIntent.putExtra("REMOVE_MEDIA_URI", currentPhoto.getUri());
    mReturnActivityOnResult = REMOVE_PHOTO_AND_REFRESH_IN_VAULT;
  }

  @Override
  public void shareCurrPhotoViaOtherApps() {
    // Ignores a rapid second tap so two share choosers do not open.
    if (MyViewUtils.isFastDoubleClick()) {
      return;
    }
    Uri bmpUri = Uri.parse("file://" + new File(currentPhoto.getUri()).getAbsolutePath());

    // Construct a ShareIntent with link to image
    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
    shareIntent.setType("image/*");
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // Launch sharing dialog for image
    startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share)));
  }

  /**
   * Entering full screen also hides the more-actions panel, but leaving restores only the bottom
   * tabs and toolbar, so the panel stays closed until opened again.
   */
  @Override
  public void showPhotoFullScreen(boolean isFullScreen) {
    if (isFullScreen) {
      MyViewUtils.setVisibility(View.GONE, viewMoreActions, bottomTabs, viewToolBar.getToolbar());
    } else {
      MyViewUtils.setVisibility(View.VISIBLE, bottomTabs, viewToolBar.getToolbar());
    }
  }

  /**
   * Reported like a removal: the caller receives the uri of the photo that left the vault.
   */
  @Override
  public void unlockPhotoSuccess(MediaObj photo) {
    mBackIntent = new Intent();
    mBackIntent.putExtra("REMOVE_MEDIA_URI", photo.getUri());
    mReturnActivityOnResult = REMOVE_PHOTO_AND_REFRESH_IN_VAULT;
  }

  @Override
  public void loadMoreActions() {
    // Toggles the panel, setting visibility before starting the matching slide animation.
    if (viewMoreActions.getVisibility() == View.VISIBLE) {
      viewMoreActions.setVisibility(View.GONE);
      MyAnimationUtils.hideToBottomFrom50Percent(DetailPhotoActivity.this, viewMoreActions);
    } else {
      viewMoreActions.setVisibility(View.VISIBLE);
      MyAnimationUtils.showToTop(DetailPhotoActivity.this, viewMoreActions);
    }
  }

  /**
   * Shows size and last-modified date, formatted through MyTextUtils.format with the two label
   * strings. The dialog uses the shared mConfirmActionDialog slot, so it closes any open
   * confirmation.
   */
  @Override
  public void loadDetailInfoPhoto(MediaObj currentPhoto) {
    viewMoreActions.setVisibility(View.GONE);

    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }

    AlertDialog.Builder adb = new AlertDialog.Builder(DetailPhotoActivity.this);
    String message = MyTextUtils.format("\n\t" + getString(R.string.info_photo_detail_1),
        FileManager.readableFileSize(currentPhoto.getSize()),
        "\n\n" + getString(R.string.info_photo_detail_2),
        TimeSpan.formatDate(currentPhoto.getLastModifyDated()));
    mConfirmActionDialog = adb.setTitle(currentPhoto.getRealName()).setMessage(message)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        }).show();
  }

  @Override
  public void onBackPressed() {
    // Only the removal code carries the intent; other codes, including the default 0, are sent
    // with no data.
    if (mReturnActivityOnResult == REMOVE_PHOTO_AND_REFRESH_IN_VAULT) {
      setResult(REMOVE_PHOTO_AND_REFRESH_IN_VAULT, mBackIntent);
    } else {
      setResult(mReturnActivityOnResult);
    }
    super.onBackPressed();
  }
}
