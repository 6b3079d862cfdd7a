package com.obralix.lock.themes.custom;

/**
 * Reports input on a pattern, passcode or DIY view. The password is a pattern's points as a JSON
 * array, or a passcode's digits separated by commas ("1,2,3,4").
 */
public interface OnPasswordListener {
    /**
     * The first point or digit of a new input.
     */
    void onPasswordStart();

    /**
     * The input now has this many points or digits.
     */
    void onPasswordInput(int passLength);

    /**
     * The input is complete.
     */
    void onPasswordDetected(String password);
}
