/*
 * Holds an album as a lazily created Vector of MediaObj items plus a cover URI, name and id, and
 * is Serializable so the activity can put it in an Intent extra. addToAlbum ignores null items,
 * and getMediaList sorts the stored vector in place, largest lastModifyDated first, before
 * returning that same vector rather than a copy.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

public class MediaAlbum implements Serializable {
    private Vector<MediaObj> mediaList;
    private String coverUri;
    private String name;
    private int id;

    public void addToAlbum(MediaObj object) {
        if (object == null) return;
        if (mediaList == null) mediaList = new Vector<>();
        mediaList.add(object);
    }

    public String getCoverUri() {
        return coverUri;
    }

    public int getId() {
        return id;
    }

    public Vector<MediaObj> getMediaList() {
        if (mediaList == null) mediaList = new Vector<>();
        // Sorting on every read means a list handed in through setMediaList also comes back
        // ordered, and a null set there becomes a fresh empty vector.
        Collections.sort(mediaList);
        return mediaList;
    }

    public String getName() {
        return name;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaList(Vector<MediaObj> mediaList) {
        this.mediaList = mediaList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
