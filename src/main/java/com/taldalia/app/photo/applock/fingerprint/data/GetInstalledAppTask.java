/*
 * Builds the list of apps the user can choose to lock, on a background thread, and hands it to a
 * listener. doInBackground calls loadInstalledApps, which by default queries launcher activities.
 * onPostExecute then passes the result through notifySuccess to the listener on the main thread.
 * Both list builders skip the pro package and the first dialer app in the loop, then append one
 * dialer entry from PriorityAppsHelper at the end. A single entry that fails is logged and
 * skipped, and an outer failure returns whatever was gathered up to that point.
 */
package com.taldalia.app.photo.applock.fingerprint.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetInstalledAppTask extends AsyncTask<Void, Void, ArrayList<AppEntity>>{
    private Context mContext;
    private ItfGetInstalledAppListener mListener;
    private static final String TAG = "GetInstalledAppTask";

    public GetInstalledAppTask(Context context, ItfGetInstalledAppListener listener){
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Walks every installed package (flags 0), not just launchable ones. Each iteration also
     * queries the dialer through isPhoneApp.
     */
    private ArrayList<AppEntity> getAppInstalled() {
        ArrayList<AppEntity> appList = new ArrayList<AppEntity>();
        try {
            PackageManager pm = mContext.getPackageManager();
            List<PackageInfo> installedApps = pm.getInstalledPackages(0);
            if (installedApps == null || installedApps.isEmpty()) return appList;
            for (int i = 0; i < installedApps.size(); i++) {
                PackageInfo pkgInfo = installedApps.get(i);
                try {
                    if (!"com.taldalia.app.photo.applock.fingerprint.pro".equals(pkgInfo.packageName) && !PriorityAppsHelper.isPhoneApp(pkgInfo.packageName)) {
                        appList.add(Utils.getAppInfo(pm, pkgInfo));
                    }
                } catch (Exception e) {
                    AppLogger.d(e.getMessage());
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // The dialer package is excluded inside the loop, so adding it here makes it appear
            // only once, always in last place.
            appList.add(PriorityAppsHelper.getAppPhoneInfo(pm));
        } catch (Exception e) {
            AppLogger.d("error: " + e.getMessage());
        }
        return appList;
    }

    /**
     * The launcher query returns one ResolveInfo per launcher activity, so a package that has two
     * launcher activities gives two entries.
     */
    private ArrayList<AppEntity> getAppInstalled2() {
        ArrayList<AppEntity> installedList = new ArrayList<>();

        try {
            PackageManager manager = mContext.getPackageManager();
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, PackageManager.GET_META_DATA);
            // An empty query returns early, before the dialer entry is appended.
            if (availableActivities == null || availableActivities.isEmpty()) return installedList;

            for (int j = 0; j < availableActivities.size(); j++) {
                ResolveInfo res = availableActivities.get(j);
                try {
                    if (!"com.taldalia.app.photo.applock.fingerprint.pro".equals(res.activityInfo.packageName) && !PriorityAppsHelper.isPhoneApp(res.activityInfo.packageName)) {
                        installedList.add(Utils.getAppInfo(manager, res));
                    }
                } catch (Exception e) {
                    AppLogger.d(e.getMessage());
                    ThrowableExtension.printStackTrace(e);
                }

            }
            // Appended even when no dialer resolves, in which case getAppPhoneInfo returns an
            // entry whose fields were never set.
            installedList.add(PriorityAppsHelper.getAppPhoneInfo(manager));
        }catch (Exception e){
        }

        return installedList;
    }

    /**
     * isSystemApp: check app is system app
     * */
    private boolean isSystemApp(PackageManager pm,String packageName) {

        PackageInfo sys = null;
        boolean isSystem = false;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            sys = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            // Counts an app as a system app when its first signature equals the first signature of
            // the "android" package. A package that cannot be found counts as not a system app.
            if(info != null && info.signatures != null && sys.signatures[0].equals(info.signatures[0])){
                isSystem = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isSystem = false;
        }
        return isSystem;
    }

    /**
     * Sorts in place with String.compareTo, which is case-sensitive. For example, "Zoom" sorts
     * before "apps", because 'Z' (90) comes before 'a' (97).
     */
    private void sortAbcListApps(ArrayList<AppEntity> lstApps) {
        Collections.sort(lstApps, new Comparator<AppEntity>() {
            public int compare(AppEntity a, AppEntity b) {
                return a.getName().compareTo(b.getName());
            }
        });

    }

    @Override
    protected ArrayList<AppEntity> doInBackground(Void... params) {
        return loadInstalledApps(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        reportProgress(values);
    }

    @Override
    protected void onPostExecute(ArrayList<AppEntity> s) {
        notifySuccess(s);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Subclasses can override this to change how the list is built; the default uses the
     * launcher-activity query.
     */
    protected ArrayList<AppEntity> loadInstalledApps(Void[] args) {
        return getAppInstalled2();
    }

    protected void reportProgress(Void[] args) {
        super.onProgressUpdate(args);
    }

    /**
     * Runs on the main thread through onPostExecute; with no listener set, the result is simply
     * dropped.
     */
    protected void notifySuccess(ArrayList<AppEntity> appList) {
        super.onPostExecute(appList);
        if(mListener != null){
            mListener.onGetAllAppsSuccess(appList);
        }
    }

    public interface ItfGetInstalledAppListener{
        public void onGetAllAppsSuccess(ArrayList<AppEntity> lstApps);
    }
}
