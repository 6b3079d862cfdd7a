/*
 * Loads the image at url into iv through Glide, using the application instance rather than the
 * view's Activity as the request's context.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taldalia.app.photo.applock.fingerprint.BaseApplication;

public class ImageUtils {
    public static void displayImage(ImageView iv, String url) {
        Glide.with(BaseApplication.getInstance()).load(url).into(iv);
    }
}
