/*
 * Callbacks that ClearDataAndCacheHelper invokes synchronously once a size query, data wipe or
 * cache wipe finishes.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.clear_data.model;

public interface GetDataAndCacheSizeResult {

    void getDataAndCacheSizeSuccess(long sizeData, long sizeCache);

    void clearDataSuccess();

    void clearCacheSuccess();
}
