package com.taldalia.app.photo.applock.fingerprint.data.network;

import com.taldalia.app.photo.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.photo.applock.fingerprint.data.network.core.BaseApiHelper;
import com.taldalia.app.photo.applock.fingerprint.data.network.response.ResponseForgotPass;
import com.taldalia.app.photo.applock.fingerprint.utils.Configs;

import retrofit2.Call;

/**
 * Calls to the email server (Configs.BASE_URL).
 */
public class ApiHelper extends BaseApiHelper {

    private static ApiHelper mApiHelper;

    private ApiHelper() {
        super(Configs.BASE_URL);
    }

    public static synchronized ApiHelper getInstance() {
        if (mApiHelper == null) {
            mApiHelper = new ApiHelper();
        }
        return mApiHelper;
    }

    /**
     * Asks the server to mail resetCode to resetMail; a response code of "000" means it was sent.
     */
    public Call forgotPassword(String appName, String resetMail, String resetCode, ApiListener<ResponseForgotPass> listener) {
        Call<ResponseForgotPass> call = this.mApiService.forgotPassword(appName, resetMail, resetCode);
        enqueueCall(call, listener);
        return call;
    }
}
