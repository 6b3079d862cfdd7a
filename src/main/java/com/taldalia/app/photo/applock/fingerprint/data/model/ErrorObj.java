/*
 * Carries an error message and an optional numeric code back to network listeners. The message can
 * come from a string resource or from raw text, and the getter never hands back an
 * empty-by-MyTextUtils message.
 */
package com.taldalia.app.photo.applock.fingerprint.data.model;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;

public class ErrorObj {
    private int errorCode;
    private String errorMsg;

    public ErrorObj() {}

    /**
     * The int is treated as a string resource id and resolved through the application instance at
     * construction time, so the application must already be running.
     */
    public ErrorObj(int msg) {
        this.errorMsg = BaseApplication.getInstance().getString(msg);
    }

    public ErrorObj(String errorMsg2) {
        this.errorMsg = errorMsg2;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode2) {
        this.errorCode = errorCode2;
    }

    public String getErrorMsg() {
        // Falls back to an empty string whenever MyTextUtils.isEmpty reports the stored message as
        // empty.
        if (!MyTextUtils.isEmpty(this.errorMsg)) {
            return this.errorMsg;
        }
        return "";
    }

    public void setErrorMsg(String errorMsg2) {
        this.errorMsg = errorMsg2;
    }
}
