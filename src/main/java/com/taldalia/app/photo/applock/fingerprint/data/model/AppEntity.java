/*
 * Plain data holder for one installed app as shown in the lock lists: its label, package, icon,
 * lock flag, visibility flags, optional group header and a priority that drives sorting. Instances
 * are filled through setters and ordered by compareTo, so lists sorted with Collections.sort put
 * higher-priority apps first and then order the rest alphabetically.
 */
package com.taldalia.app.photo.applock.fingerprint.data.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Natural order: priority descending, then name ascending without regard to case.
 */
public class AppEntity implements Comparable<AppEntity> {
    /**
     * Values for appType; USER_ADD_APP (0) is also what a new instance holds until setAppType is
     * called.
     */
    public static final int SENSITIVE_APP = 1;
    public static final int SYSTEM_APP = 2;
    public static final int USER_ADD_APP = 0;
    private int appType;
    private String description;
    private GroupAppInfo groupAppInfo;
    private Drawable icon;
    private boolean isHideInAllList;
    private boolean isHideInLockList;
    private boolean isIgnoreBySearch;
    private boolean isNeedLock;
    private String name;
    private String packageName;
    /**
     * Starts at -1, so an entity whose priority is never set sorts after any entity given a
     * priority of 0 or more.
     */
    private int priority = -1;

    @Override
    public int compareTo(@NonNull AppEntity content) {
        // Result used only when this entity's priority is lower than the other's, which places it
        // later in the order.
        int compareRs = 1;
        // Example: this priority 3, other 1 gives -1, so this sorts first.
        if (this.priority > content.getPriority()) {
            return -1;
        }
        // Reached only when the priorities are equal; a null name on this entity throws
        // NullPointerException here.
        if (this.priority >= content.getPriority()) {
            return this.name.compareToIgnoreCase(content.name);
        }
        return compareRs;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public String getName() {
        return this.name;
    }

    public void setPackageName(String packageName2) {
        this.packageName = packageName2;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public boolean isNeedLock() {
        return this.isNeedLock;
    }

    public void setNeedLock(boolean value) {
        this.isNeedLock = value;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority2) {
        this.priority = priority2;
    }

    public int getAppType() {
        return this.appType;
    }

    public void setAppType(int appType2) {
        this.appType = appType2;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description2) {
        this.description = description2;
    }

    public void setIsHideInAllList(boolean hideInAllList) {
        this.isHideInAllList = hideInAllList;
    }

    public void setIsHideInLockList(boolean isHideInLockList2) {
        this.isHideInLockList = isHideInLockList2;
    }

    public boolean isHideInAllList() {
        return this.isHideInAllList;
    }

    public boolean isHideInLockList() {
        return this.isHideInLockList;
    }

    public void setGroupAppInfo(GroupAppInfo groupAppInfo2) {
        this.groupAppInfo = groupAppInfo2;
    }

    public GroupAppInfo getGroupAppInfo() {
        return this.groupAppInfo;
    }

    public void setIgnoreBySearch(boolean ignore) {
        this.isIgnoreBySearch = ignore;
    }

    public boolean isIgnoreBySearch() {
        return this.isIgnoreBySearch;
    }
}
