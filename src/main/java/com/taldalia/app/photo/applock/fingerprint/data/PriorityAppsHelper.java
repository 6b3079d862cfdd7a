/*
 * Works out which packages handle dialing, the image gallery and SMS by asking PackageManager
 * which activities match a fitting Intent. Most lookups use BaseApplication's PackageManager,
 * while getAppPhoneInfo and one isPhoneApp overload take one as a parameter. Dialer checks always
 * use the first resolver returned for ACTION_DIAL, which decides both whether a package is treated
 * as the phone app and how it is described.
 */
package com.taldalia.app.photo.applock.fingerprint.data;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;

import java.util.List;

public class PriorityAppsHelper {
    private static final String EXCEPTION_PACKAGE = "android";
    /**
     * Fills the entry from the first ACTION_DIAL resolver, with app type 1 and priority 4. When
     * nothing resolves, it returns a bare AppEntity whose fields were never set.
     */
    public static AppEntity getAppPhoneInfo(PackageManager pm){
        AppEntity appEntity = new AppEntity();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        List<ResolveInfo> arrInfo = pm.queryIntentActivities(intent,0);
        if(!arrInfo.isEmpty()){
            ResolveInfo resInfo = arrInfo.get(0);
            appEntity.setName(resInfo.activityInfo.loadLabel(pm).toString());
            appEntity.setIcon(resInfo.loadIcon(pm));
            appEntity.setPackageName(resInfo.activityInfo.packageName);
            appEntity.setAppType(1);
            appEntity.setPriority(4);
        }
        return appEntity;
    }

    public static String getDefaultGalleryPackage(){
        return getDefaultPackage(getGalleryIntent());
    }

    /**
     * Returns the first resolver whose package is not "android", compared without regard to case.
     * When no resolver qualifies it returns the text "no_package_found", so callers get a string
     * rather than null.
     */
    private static String getDefaultPackage(Intent intent){
        PackageManager manager = BaseApplication.getInstance().getPackageManager();
        List<ResolveInfo> lAppDialer = manager.queryIntentActivities(intent, 0);
        for(ResolveInfo ri:lAppDialer){
            if(!ri.activityInfo.packageName.equalsIgnoreCase(EXCEPTION_PACKAGE)){
                return ri.activityInfo.packageName;
            }
        }
        return "no_package_found";
    }

    public static String getDefaultPhonePackage(){
        return getDefaultPackage(new Intent(Intent.ACTION_DIAL));
    }

    public static String getDefaultSMSPackage(){
        return getDefaultPackage(getSMSIntent());
    }

    /**
     * Matches activities that can VIEW a directory of images, which is how
     * getDefaultGalleryPackage finds a gallery.
     */
    private static Intent getGalleryIntent(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android.cursor.dir/image");
        return intent;
    }

    /**
     * Matches MAIN activities for the mms-sms directory type, which is how getDefaultSMSPackage
     * finds the messaging app.
     */
    private static Intent getSMSIntent(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setType("vnd.android-dir/mms-sms");
        return intent;
    }

    public static boolean isPhoneApp(String packageName){
        return isPhoneApp(packageName, BaseApplication.getInstance().getPackageManager());
    }

    /**
     * Only the first resolver counts, so a second installed dialer returns false. A null
     * packageName throws when at least one resolver exists.
     */
    public static boolean isPhoneApp(String packageName, PackageManager pm){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        List<ResolveInfo> arrInfo = pm.queryIntentActivities(intent,0);
        if(!arrInfo.isEmpty()){
            return packageName.equals(arrInfo.get(0).activityInfo.packageName);
        }
        return false;
    }
}
