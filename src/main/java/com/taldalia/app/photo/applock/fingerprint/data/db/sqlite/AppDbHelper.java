/*
 * Keeps the installed-app list in memory and uses SqliteInstalledAppController to load and store
 * it. runGetCacheAppsTask fills mCacheApps on a background thread. getCacheApps either answers at
 * once or polls until that field is set. saveCacheApps replaces the cache immediately and rewrites
 * the table in the background. updateCacheApps rebuilds the cache in place without touching the
 * database. mCacheApps is the shared state: background tasks write it, and the timer and callers
 * read it.
 */
package com.taldalia.app.photo.applock.fingerprint.data.db.sqlite;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.taldalia.app.photo.applock.fingerprint.data.db.DbListener;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class AppDbHelper {
    private static AppDbHelper instance;
    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    private List<AppEntity> mCacheApps;
    private CountDownTimer mCountDownTimer;

    public AppDbHelper(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Created lazily on the first call. Later calls ignore their context argument and return the
     * first instance.
     */
    public static AppDbHelper getInstance(Context context) {
        if (instance == null)
            instance = new AppDbHelper(context);
        return instance;
    }

    public List<AppEntity> getCacheAppLists() {
        return mCacheApps;
    }

    public void getCacheApps(DbListener<List<AppEntity>> listener) {
        long start = System.currentTimeMillis();
        // The timer runs for 10,000 ms and ticks every 200 ms, so the cache is checked up to about
        // 50 times. A tick that sees a non-null cache calls onFinish early, which reports and
        // cancels. If nothing arrives within 10 s, onFinish still fires and the listener receives
        // null.
        mCountDownTimer = new CountDownTimer(10 * 1000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCacheApps != null) {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                Log.d("AppDbHelper", "getCacheApp time : " + (System.currentTimeMillis() - start));
                listener.onSuccess(mCacheApps);
                cancel();
            }
        };
        // When the cache is already loaded, the listener is called synchronously and the timer is
        // never started.
        if (mCacheApps == null) {
            mCountDownTimer.start();
        } else {
            listener.onSuccess(mCacheApps);
        }
    }

    public SqliteInstalledAppController getSqliteInstalledAppController() {
        return SqliteInstalledAppController.getInstance(mContext);
    }

    public void runGetCacheAppsTask() {
        Log.d("AppDbHelper", "runGetCacheAppsTask start");
        AsyncTask<Void, Void, List<AppEntity>> getCacheAppsTask = new AsyncTask<Void, Void, List<AppEntity>>(){

            @Override
            protected List<AppEntity> doInBackground(Void... params) {
                // The field is set from the worker thread. getInstalledApps returns a list even
                // when it fails, so a pending getCacheApps poll stops at its next tick.
                mCacheApps = getSqliteInstalledAppController().getInstalledApps();
                Log.d("AppDbHelper", "runGetCacheAppsTask done");
                return mCacheApps;
            }
        };
        getCacheAppsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void saveCacheApps(List<AppEntity> cacheApps) {
        saveCacheApps(cacheApps, null);
    }

    public void saveCacheApps(List<AppEntity> cacheApps, @Nullable final DbListener<Boolean> dbListener) {
        // update cacheAPps
        mCacheApps = cacheApps;
        // mCacheApps now refers to the caller's list, so readers see the new apps before the write
        // finishes. The listener runs on the main thread after the table rewrite and is only ever
        // told true.
        AsyncTask<Void, Void, Void> saveTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                getSqliteInstalledAppController().saveCacheApps(cacheApps);
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (dbListener != null)
                    dbListener.onSuccess(true);
            }
        };
        saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears and refills the existing list object. If that object came from saveCacheApps, the
     * caller's list changes too. Lists are appended in argument order and duplicates are kept;
     * nothing is written to the database.
     */
    public void updateCacheApps(List<AppEntity>... apps) {
        if (mCacheApps == null)
            mCacheApps = new ArrayList<>();

        // clear all old apps
        mCacheApps.clear();

        for (List<AppEntity> ap : apps) {
            mCacheApps.addAll(ap);
        }

        AppLogger.d("updateCacheApps: " + mCacheApps.size());
    }
}
