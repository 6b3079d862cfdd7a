package com.obralix.lock.themes;

import android.content.Context;
import android.text.TextUtils;

import com.obralix.lock.themes.object.ThemeSubject;

import java.util.Locale;

public class ThemeSubjectHelper {
    private static ThemeSubjectHelper mInstance;

    public static ThemeSubjectHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ThemeSubjectHelper();
        }
        return mInstance;
    }

    /**
     * The built-in subject has a fixed name. A server subject shows its name in the device
     * language when it has one, else its plain name, else its app id.
     */
    public String getDisplayName(Context context, ThemeSubject subject) {
        if (subject.isThemeDefault()) {
            return context.getString(R.string.themes_default_subject);
        }
        Locale locale = context.getResources().getConfiguration().locale;
        if (subject.getNames() != null && locale != null) {
            String localName = subject.getNames().get(locale.getLanguage());
            if (!TextUtils.isEmpty(localName)) {
                return localName;
            }
        }
        return TextUtils.isEmpty(subject.getName()) ? subject.getAppId() : subject.getName();
    }
}
