/*
 * Callback contract for API helpers: one failure path carrying an ErrorObj and one success path
 * carrying the parsed body plus optional extra strings.
 */
package com.taldalia.app.photo.applock.fingerprint.data.network.core;

import com.taldalia.app.photo.applock.fingerprint.data.model.ErrorObj;

public interface ApiListener<T> {
    void onFailure(ErrorObj errorObj);

    void onSuccess(T t, String... extras);
}
