package com.taldalia.app.photo.applock.fingerprint.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small text helpers shared by the screens and the vault.
 */
public class MyTextUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * URL_SAFE uses '-' and '_' instead of '+' and '/', so the result can be a folder name.
     * NO_WRAP keeps it on one line.
     */
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;
    private static final Pattern DIACRITICS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    /**
     * A null text, or one holding only spaces, counts as empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * Null-safe: two nulls are equal, a null and a text are not.
     */
    public static boolean isEquals(String first, String second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * Strips the accents so that a search for "a" also finds "á", "ă", "â"... The Vietnamese
     * "đ" has no decomposed form, so it is replaced on its own.
     */
    public static String removeAccents2(String text) {
        if (text == null) {
            return "";
        }
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        return DIACRITICS.matcher(normalized).replaceAll("")
                .replace('đ', 'd')
                .replace('Đ', 'D');
    }

    /**
     * Names a vault album folder after the original folder path: one line, no '/'.
     */
    public static String encodeStringToBase64(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(UTF_8), BASE64_FLAGS);
    }

    /**
     * Gives back exactly the text that encodeStringToBase64 was given.
     */
    public static String decodeBase64ToString(String encoded) {
        if (encoded == null) {
            return "";
        }
        return new String(Base64.decode(encoded, BASE64_FLAGS), UTF_8);
    }
}
