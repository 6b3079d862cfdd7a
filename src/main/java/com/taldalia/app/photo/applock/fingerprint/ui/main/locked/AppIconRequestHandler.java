package com.taldalia.app.photo.applock.fingerprint.ui.main.locked;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Lets Picasso load the icon of an installed app: load(AppIconRequestHandler.getUri(packageName)).
 * The icons are read from the PackageManager on Picasso's threads and kept in its memory cache.
 */
public class AppIconRequestHandler extends RequestHandler {
    public static final String SCHEME_APP_ICON = "app-icon";

    private static Picasso sPicasso;

    private final PackageManager mPackageManager;

    public AppIconRequestHandler(Context context) {
        mPackageManager = context.getApplicationContext().getPackageManager();
    }

    /**
     * One Picasso with this handler for every screen that shows app icons, so they share its
     * threads and memory cache instead of each building their own.
     */
    public static Picasso getPicasso(Context context) {
        if (sPicasso == null) {
            Context appContext = context.getApplicationContext();
            sPicasso = new Picasso.Builder(appContext).addRequestHandler(new AppIconRequestHandler(appContext)).build();
        }
        return sPicasso;
    }

    /**
     * app-icon:<package name>
     */
    public static Uri getUri(String packageName) {
        return Uri.fromParts(SCHEME_APP_ICON, packageName, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && SCHEME_APP_ICON.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String packageName = request.uri.getSchemeSpecificPart();
        try {
            Drawable icon = mPackageManager.getApplicationIcon(packageName);
            return new Result(toBitmap(icon), Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("App not installed: " + packageName);
        }
    }

    /**
     * Adaptive and vector icons are not bitmaps: they are drawn into one at their own size.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
