package com.obralix.lock.themes.custom;

/**
 * Told by the unlock views how an unlock attempt ended, and when the user asks for help.
 */
public interface CheckAuthenUnlockListener {
    /**
     * The forgot-password button of an unlock panel was clicked.
     */
    void forgotPassword();

    /**
     * The fingerprint was accepted.
     */
    void onAuthenSuccess();

    /**
     * The user left the fingerprint panel for the other unlock method.
     */
    void onBackToPrevious();

    /**
     * The password entered matches the saved one (or, during setup, its confirmation).
     */
    void onPasswordConfirmed(String password);

    /**
     * The input was refused. The notice may be empty, then the caller shows its own text.
     */
    void onPasswordNotCorrect(String notice);
}
