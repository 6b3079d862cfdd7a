/*
 * Screen contract for the clear-data screen: success notices, a confirmation request before wiping
 * data, and size values already formatted as strings.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.clear_data.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;

public interface ClearDataAndCacheMvpView extends BaseMvpView {

  void clearCacheSuccess();

  void clearDataSuccess();

  void confirmClearData();

  void displayAppDataAndCache(String dataSize, String cacheSize);
}
