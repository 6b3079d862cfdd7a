package com.taldalia.app.photo.applock.fingerprint.data.network.core;

import com.taldalia.app.photo.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.photo.applock.fingerprint.data.network.ApiInterface;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.Configs;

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
    protected ApiInterface mApiService;

    /**
     * The more-apps server.
     */
    public BaseApiHelper() {
        this(Configs.BASE_URL_LINK_TO_APP);
    }

    protected BaseApiHelper(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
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
