package com.taldalia.app.photo.applock.fingerprint.ui.unlock_app;

import android.text.TextUtils;

import com.taldalia.app.photo.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.photo.applock.fingerprint.data.model.LinkMoreApps;
import com.taldalia.app.photo.applock.fingerprint.data.network.ApiLinkToAppHelper;
import com.taldalia.app.photo.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;

public class StartupMvpModel {
    public static void updateLinksToMoreApps(final BaseActivity activity) {
        DebugLog.logD("SplashMvpModel updateLinkToApp");
        if (TextUtils.isEmpty(activity.getDataManager().getLinkToMoreApps())) {
            ApiLinkToAppHelper.getInstance()
                    .getMoreAppsPackage("com.taldalia.app.photo.applock.fingerprint.pro",
                            new ApiListener<LinkMoreApps>() {
                                @Override
                                public void onFailure(ErrorObj obj) {
                                    DebugLog.logD("StartupMvpModel onFailure");
                                }

                                @Override
                                public void onSuccess(LinkMoreApps linkMoreApps, String... uploadKey) {
                                    try {
                                        DebugLog.logD("StartupMvpModel onSuccess", linkMoreApps);
                                        activity.getDataManager().saveLinkToMoreApps("market://" + linkMoreApps.moreapp);
                                    } catch (Exception e) {
                                    }
                                }
                            });
        }
    }
}
