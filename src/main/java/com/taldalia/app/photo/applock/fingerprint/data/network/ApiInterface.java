/*
 * Retrofit description of the two HTTP GET endpoints the app calls. Each method returns an
 * unexecuted Call; helpers such as ApiLinkToAppHelper enqueue it and deliver the parsed body to an
 * ApiListener.
 */
package com.taldalia.app.photo.applock.fingerprint.data.network;

import com.taldalia.app.photo.applock.fingerprint.data.model.LinkMoreApps;
import com.taldalia.app.photo.applock.fingerprint.data.network.response.ResponseForgotPass;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL,
     * dropping any path the base URL has.
     */
    @Headers({"Content-Type:application/json"})
    @GET("/misc_api.php?function_id=1")
    Call<ResponseForgotPass> forgotPassword(@Query("app_name") String appName, @Query("reset_mail") String resetMail, @Query("reset_code") String resetCode);

    /**
     * Relative path, so Retrofit appends it to the base URL's path; app_id is sent as a query
     * parameter.
     */
    @GET("moreapp.php")
    Call<LinkMoreApps> getMoreAppsPackage(@Query("app_id") String appId);
}
