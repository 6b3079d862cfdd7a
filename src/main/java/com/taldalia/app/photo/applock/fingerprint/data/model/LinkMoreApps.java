/*
 * Gson target for the more-apps response, taking its single value from the "moreapp" JSON key.
 */
package com.taldalia.app.photo.applock.fingerprint.data.model;

import com.google.gson.annotations.SerializedName;

public class LinkMoreApps {
    @SerializedName("moreapp")
    public String moreapp;
}
