package com.obralix.lock.themes.data.entity;

import java.io.Serializable;

/**
 * A lock screen look. The id is the theme's index in its list, the style is 0 for pattern, 1 for
 * passcode and 2 for DIY. Background and text colour are resources of this app; for a theme read
 * from a theme app (appThemeId not empty) the background id belongs to that app instead.
 */
public class BaseTheme implements Serializable {
    private int id;
    private int style;
    private int imgBgId;
    private int textColor;
    private String appThemeId = "";

    public BaseTheme(int id, int style, int imgBgId, int textColor) {
        this.id = id;
        this.style = style;
        this.imgBgId = imgBgId;
        this.textColor = textColor;
    }

    public int getId() {
        return id;
    }

    public int getStyle() {
        return style;
    }

    public int getImgBgId() {
        return imgBgId;
    }

    /**
     * Colour resource of this app for the texts drawn over the background.
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * The store shows the background itself as the preview.
     */
    public int getImagePreviewId() {
        return imgBgId;
    }

    public String getAppThemeId() {
        return appThemeId;
    }

    public void setAppThemeId(String appThemeId) {
        this.appThemeId = appThemeId == null ? "" : appThemeId;
    }
}
