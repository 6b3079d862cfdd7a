/*
 * A passcode look: a theme fixed to style 1.
 */
package com.obralix.lock.themes.data.entity;

public class PasscodeTheme extends BaseTheme {
    public PasscodeTheme(int id, int imgBgId, int textColor) {
        super(id, 1, imgBgId, textColor);
    }
}
