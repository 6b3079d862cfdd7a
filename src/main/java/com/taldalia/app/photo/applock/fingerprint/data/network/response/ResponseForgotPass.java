/*
 * Gson target for the forgot-password response; it maps response_code and response_message, and
 * keeps the code as a String rather than a number.
 */
package com.taldalia.app.photo.applock.fingerprint.data.network.response;

import com.google.gson.annotations.SerializedName;

public class ResponseForgotPass {
    @SerializedName("response_code")
    String responseCode;
    @SerializedName("response_message")
    String responseMessage;

    public String getReponseMessage() {
        return this.responseMessage;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public void setReponseMessage(String reponseMessage) {
        this.responseMessage = reponseMessage;
    }

    public void setResponseCode(String responseCode2) {
        this.responseCode = responseCode2;
    }
}
