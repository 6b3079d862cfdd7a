package com.obralix.lock.themes.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A group of themes of one type (0 pattern, 1 passcode), shipped by one theme app (appId), or the
 * built-in group (themeDefault, empty appId). Subjects of the theme server come as JSON with the
 * serialized names below.
 */
public class ThemeSubject implements Serializable {
    @SerializedName("app_id")
    private String appId = "";

    @SerializedName("name")
    private String name = "";

    /**
     * Names by language code ("vi", "fr"...), used before name when one matches.
     */
    @SerializedName("names")
    private HashMap<String, String> names;

    @SerializedName("type")
    private int typeTheme;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("themes")
    private ArrayList<Theme> allThemes = new ArrayList<>();

    private boolean themeDefault;

    private int thumbDrawId;

    public ThemeSubject() {
    }

    public ThemeSubject(int typeTheme, ArrayList<Theme> allThemes, int thumbDrawId) {
        this.typeTheme = typeTheme;
        this.allThemes = allThemes;
        this.thumbDrawId = thumbDrawId;
        this.themeDefault = true;
    }

    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, String> getNames() {
        return names;
    }

    public int getTypeTheme() {
        return typeTheme;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public ArrayList<Theme> getAllThemes() {
        return allThemes;
    }

    public boolean isThemeDefault() {
        return themeDefault;
    }

    public int getThumbDrawId() {
        return thumbDrawId;
    }

    public void setThumbDrawId(int thumbDrawId) {
        this.thumbDrawId = thumbDrawId;
    }
}
