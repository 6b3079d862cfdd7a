/*
 * Retrofit declaration of the theme-subject request, with a response class that Gson fills from
 * the JSON reply.
 */
package com.obralix.lock.themes.remote.core;

import com.google.gson.annotations.SerializedName;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The theme server: GET themes.php?app_id=APP answers {"subjects": [ThemeSubject...]}.
 */
public interface ThemeApiService {
    @GET("themes.php")
    Call<ThemeSubjectsResponse> getThemeSubjects(@Query("app_id") String appId);

    class ThemeSubjectsResponse {
        /**
         * A reply without this key leaves subjects null.
         */
        @SerializedName("subjects")
        public ArrayList<ThemeSubject> subjects;
    }
}
