/*
 * Mutable pair of sort settings for the app list. The type says what to sort by and the condition
 * says which direction, and both take values from the same EnumSortApps.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.base;

import com.taldalia.app.photo.applock.fingerprint.ui.custom.SortAppDialog;

public class SortObj {
    private SortAppDialog.EnumSortApps condition;
    private SortAppDialog.EnumSortApps type;

    /**
     * Default sort is by name, ascending.
     */
    public SortObj() {
        this.type = SortAppDialog.EnumSortApps.BY_NAME;
        this.condition = SortAppDialog.EnumSortApps.ASCENDING;
    }

    /**
     * Both setters and this constructor accept any enum value without checks, so a direction can
     * end up in the type field.
     */
    public SortObj(SortAppDialog.EnumSortApps type, SortAppDialog.EnumSortApps condition) {
        this.type = type;
        this.condition = condition;
    }

    public SortAppDialog.EnumSortApps getCondition() {
        return condition;
    }

    public SortAppDialog.EnumSortApps getType() {
        return type;
    }

    public void setCondition(SortAppDialog.EnumSortApps condition) {
        this.condition = condition;
    }

    public void setType(SortAppDialog.EnumSortApps type) {
        this.type = type;
    }
}
