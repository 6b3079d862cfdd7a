/*
 * Text transformation that swaps every ordinary hyphen and space for its non-breaking form, so a
 * TextView using it does not wrap lines at those characters. A single lazily created instance is
 * shared by all callers.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.text.method.ReplacementTransformationMethod;

public class WordBreakTransformationMethod extends ReplacementTransformationMethod {

    // \u2011 non-breaking hyphen
    private static char[] dash = new char[]{'-', '\u2011'};
    // \u00A0 non-breaking space
    private static char[] space = new char[]{' ', '\u00A0'};
    /**
     * ReplacementTransformationMethod maps each original[i] to replacement[i], so both arrays must
     * stay the same length and in matching order.
     */
    private static char[] original = new char[]{dash[0], space[0]};
    private static char[] replacement = new char[]{dash[1], space[1]};

    private static WordBreakTransformationMethod instance;

    private WordBreakTransformationMethod() {

    }

    public static WordBreakTransformationMethod getInstance() {
        if (instance == null)
            instance = new WordBreakTransformationMethod();
        return instance;
    }

    @Override
    protected char[] getOriginal() {
        return original;
    }

    @Override
    protected char[] getReplacement() {
        return replacement;
    }
}
