package com.taldalia.app.photo.applock.fingerprint.data.network.core;

import android.os.Handler;
import android.os.Looper;

import com.taldalia.app.photo.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.photo.applock.fingerprint.data.network.ApiInterface;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.Configs;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client over ApiInterface. Subclasses make the calls and hand them to enqueueCall,
 * which reports the parsed body or an ErrorObj to the ApiListener.
 */
public class BaseApiHelper {
    public static final String SERVER_SETTING = "applock.server";
    protected ApiInterface mApiService;

    /**
     * The more-apps server.
     */
    public BaseApiHelper() {
        this(Configs.BASE_URL_LINK_TO_APP);
    }

    /**
     * The setting applock.server (a system property), when given, points every server at one address.
     * Results come back on the main thread.
     */
    protected BaseApiHelper(String baseUrl) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(SERVER_SETTING, baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        mApiService = retrofit.create(ApiInterface.class);
    }

    /**
     * A reply without a body, or with an HTTP error, goes to onFailure with the HTTP code.
     * Calls cancelled by the caller report nothing.
     */
    protected <T> void enqueueCall(Call<T> call, final ApiListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    ErrorObj errorObj = new ErrorObj(response.message());
                    errorObj.setErrorCode(response.code());
                    listener.onFailure(errorObj);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                AppLogger.d("enqueueCall onFailure: " + t.getMessage());
                if (listener == null || call.isCanceled()) {
                    return;
                }
                listener.onFailure(new ErrorObj(t.getMessage()));
            }
        });
    }
}
