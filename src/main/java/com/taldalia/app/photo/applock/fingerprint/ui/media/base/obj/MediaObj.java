/*
 * Describes one media item: its URI, name, size, id, rotation, file type, a selection flag, album
 * name, original gallery folder path and two timestamps. It is Serializable so it can travel
 * inside a serialized MediaAlbum. It is Comparable so MediaAlbum.getMediaList can sort items by
 * lastModifyDated in descending order. The file type is a plain string that isPhoto and isVideo
 * test against the two constants.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class MediaObj implements Serializable, Comparable<MediaObj> {
    /**
     * isPhoto and isVideo use equals against these exact strings, so a null fileType or any other
     * value makes both return false.
     */
    public static final String FILE_TYPE_PHOTO = ".photo";
    public static final String FILE_TYPE_VIDEO = ".video";
    private long timeMoveVault;
    private long lastModifyDated;
    private String name;
    private String albumName;
    private String originalFolderInGalleryPath;

    private String uri;
    private long size;
    private int id;
    private String fileType;
    private int rotation;
    private boolean isSelected;

    public MediaObj() {

    }

    // Newest first
    @Override
    public int compareTo(@NonNull MediaObj mediaObj) {
        // Descending order: with values 200 and 100, 200 sorts first. Explicit comparisons avoid
        // the overflow that subtracting two longs and casting to int could cause. Equal times
        // return 0, so a stable sort keeps their existing order.
        if (getLastModifyDated() < mediaObj.getLastModifyDated()) {
            return 1;
        } else if (getLastModifyDated() > mediaObj.getLastModifyDated()) {
            return -1;
        } else {
            return 0;
        }

    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns the text after the last slash, so "/storage/DCIM/Camera" gives "Camera". A null
     * path, a path with no slash, or a slash only at index 0 such as "/Camera" gives an empty
     * string. A trailing slash also gives an empty string, because the substring starts at the
     * end.
     */
    public String getAlbumNameFromOrginalFolderInGallery() {
        if (originalFolderInGalleryPath == null) return "";
        int index = originalFolderInGalleryPath.lastIndexOf("/");
        if (index > 0) {
            return originalFolderInGalleryPath.substring(index + 1, originalFolderInGalleryPath.length());
        } else {
            return "";
        }
    }

    public String getFileType() {
        return fileType;
    }

    public int getId() {
        return id;
    }

    public long getLastModifyDated() {
        return lastModifyDated;
    }

    public String getName() {
        return name;
    }

    public String getOriginalFolderInGalleryPath() {
        return originalFolderInGalleryPath;
    }

    /**
     * Returns the same name field as getName.
     */
    public String getRealName() {
        return name;
    }

    public int getRotation() {
        return rotation;
    }

    public long getSize() {
        return size;
    }

    public long getTimeMoveVault() {
        return timeMoveVault;
    }

    public String getUri() {
        return uri;
    }

    public boolean isPhoto() {
        return FILE_TYPE_PHOTO.equals(fileType);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVideo() {
        return FILE_TYPE_VIDEO.equals(fileType);
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastModifyDated(long lastModifyDated) {
        this.lastModifyDated = lastModifyDated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalFolderInGalleryPath(String originalFolderInGalleryPath) {
        this.originalFolderInGalleryPath = originalFolderInGalleryPath;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimeMoveVault(long timeMoveVault) {
        this.timeMoveVault = timeMoveVault;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
