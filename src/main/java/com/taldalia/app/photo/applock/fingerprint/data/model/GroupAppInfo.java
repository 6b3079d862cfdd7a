/*
 * Header data for one group of apps in a list: a display name, a count of apps and whether the
 * group is expanded.
 */
package com.taldalia.app.photo.applock.fingerprint.data.model;

public class GroupAppInfo {
    int size;
    String name;
    boolean isShowApps;

    public GroupAppInfo(String name2, int size2) {
        this.size = size2;
        this.name = name2;
        // A new group starts expanded.
        this.isShowApps = true;
    }

    public void setSize(int size2) {
        this.size = size2;
    }

    public String getName() {
        return this.name;
    }

    public int getSize() {
        return this.size;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public boolean isShowApps() {
        return this.isShowApps;
    }

    public void setShowApps(boolean showApps) {
        this.isShowApps = showApps;
    }
}
