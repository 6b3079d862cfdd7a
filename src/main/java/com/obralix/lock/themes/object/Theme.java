package com.obralix.lock.themes.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One theme of a subject. It shows either a drawable (thumbDrawId, of this app for the built-in
 * subject, of the theme app for an installed one) or, from the theme server, a thumbnail URL.
 */
public class Theme implements Serializable {
    @SerializedName("thumbnail")
    private String thumbnail;

    private int thumbDrawId;

    public Theme() {
    }

    public Theme(int thumbDrawId) {
        this.thumbDrawId = thumbDrawId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getThumbDrawId() {
        return thumbDrawId;
    }
}
