package com.obralix.lock.themes.remote.core;

import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

/**
 * Receives the theme subjects on the main thread, the built-in subject first in each list.
 */
public interface ThemeSubjectsCallBack {
    void onComplete(ArrayList<ThemeSubject> patterns, ArrayList<ThemeSubject> passcodes);
}
