/*
 * Connects the clear-data screen to ClearDataAndCacheHelper. Actions go to the helper, which calls
 * back into this presenter as its GetDataAndCacheSizeResult, and each callback is passed on to the
 * attached view. setClearDataAndCacheHelper must run before any action method, because it both
 * stores the helper and registers this presenter as its listener. Byte counts become readable
 * strings here, so the view only receives text.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.clear_data.presenter;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.clear_data.model.ClearDataAndCacheHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.clear_data.model.GetDataAndCacheSizeResult;
import com.taldalia.app.photo.applock.fingerprint.ui.clear_data.view.ClearDataAndCacheMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.FileManager;

public class ClearDataAndCachePresenter extends BasePresenter<ClearDataAndCacheMvpView>
    implements GetDataAndCacheSizeResult {

  private ClearDataAndCacheHelper mClearDataAndCacheHelper;

  public void clearCacheApp() {
    mClearDataAndCacheHelper.deleteCache();
  }

  /**
   * Runs synchronously inside clearCacheApp, so the view attached at that call is the one
   * notified.
   */
  @Override public void clearCacheSuccess() {
    getMvpView().clearCacheSuccess();
  }

  public void clearDataApp() {
    mClearDataAndCacheHelper.clearDataApp();
  }

  @Override public void clearDataSuccess() {
    getMvpView().clearDataSuccess();
  }

  /**
   * Only asks the view to confirm; data is wiped only if clearDataApp is called afterwards.
   */
  public void confirmActionClearDataApp() {
    getMvpView().confirmClearData();
  }

  public void getAppDataAndCache() {
    mClearDataAndCacheHelper.getAppDataAndCacheSize();
  }

  /**
   * Both byte counts go through FileManager.readableFileSize; nothing is shown if the view has
   * been detached.
   */
  @Override public void getDataAndCacheSizeSuccess(long sizeData, long sizeCache) {
    if (getMvpView() != null) {
      getMvpView().displayAppDataAndCache(FileManager.readableFileSize(sizeData),
          FileManager.readableFileSize(sizeCache));
    }
  }

  public void setClearDataAndCacheHelper(ClearDataAndCacheHelper clearDataAndCacheHelper) {
    this.mClearDataAndCacheHelper = clearDataAndCacheHelper;
    mClearDataAndCacheHelper.setGetDataAndCacheSizeResult(this);
  }
}
