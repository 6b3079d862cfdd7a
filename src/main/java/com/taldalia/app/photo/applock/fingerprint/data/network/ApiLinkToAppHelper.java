/*
 * Singleton entry point for the more-apps request. It builds the Call from the inherited
 * mApiService, passes it with the listener to the inherited enqueueCall, which is expected to run
 * it and report through ApiListener.
 */
package com.taldalia.app.photo.applock.fingerprint.data.network;

import com.taldalia.app.photo.applock.fingerprint.data.model.LinkMoreApps;
import com.taldalia.app.photo.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.photo.applock.fingerprint.data.network.core.BaseApiHelper;

import retrofit2.Call;

public class ApiLinkToAppHelper extends BaseApiHelper {

    public static ApiLinkToAppHelper mApiHelper;

    /**
     * Lazily creates the single instance on the first call and returns the same one afterwards.
     */
    public static ApiLinkToAppHelper getInstance() {
        if (mApiHelper == null) {
            mApiHelper = new ApiLinkToAppHelper();
        }
        return mApiHelper;
    }

    /**
     * Enqueues the request and also returns the Call, so the caller holds a handle to the request
     * already in flight.
     */
    public Call getMoreAppsPackage(String appId, ApiListener<LinkMoreApps> listener) {
        Call<LinkMoreApps> call = this.mApiService.getMoreAppsPackage(appId);
        enqueueCall(call, listener);
        return call;
    }
}
