package com.obralix.lock.themes.data.entity;

/**
 * A DIY look: the user's own ten photos are the keys, drawn over this theme's background.
 */
public class DiyTheme extends BaseTheme {
    public DiyTheme(int id, int imgBgId, int textColor) {
        super(id, 2, imgBgId, textColor);
    }
}
