/*
 * Callback contract: onSuccess receives a result of type T, and onFailure receives a reason
 * string.
 */
package com.taldalia.app.photo.applock.fingerprint.data.db;

public interface DbListener<T> {
    void onSuccess(T data);
    void onFailure(String reason);
}
