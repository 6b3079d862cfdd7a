/*
 * A stand-in for Android's MediaStore (authority "media") where the host has none, as under Robolectric:
 * a read-only ContentProvider that lists the real image and video files found under the device's external
 * storage folder (Environment.getExternalStorageDirectory()), as the media scanner would: hidden folders
 * and folders holding a .nomedia file are left out. It answers
 *   content://media/<volume>/images/media   image files (.jpg .jpeg .png .gif .bmp .webp)
 *   content://media/<volume>/video/media    video files (.mp4 .3gp .webm .mkv .ts .mov .avi)
 *   content://media/<volume>/file           both
 * with the columns the app reads: _id, _data (the absolute path), _display_name (the file name) and
 * bucket_display_name (the folder's name). Every query reads the folder again, so a file moved in or out
 * shows at once; a file keeps its _id while the provider lives. Selection and sort order are not read
 * (rows come sorted by path); insert, update and delete are refused.
 * Register it before the app queries: Robolectric.setupContentProvider(FolderMediaProvider.class, "media").
 */
package com.taldalia.app.photo.applock.fingerprint.stubmedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FolderMediaProvider extends ContentProvider {
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".webm", ".mkv", ".ts", ".mov", ".avi"};
    private static final String[] ALL_COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};

    private final Map<String, Long> mIds = new HashMap<>();
    private long mNextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        List<String> segments = uri.getPathSegments();
        String collection = segments.size() > 1 ? segments.get(1) : "";
        boolean images = "images".equals(collection) || "file".equals(collection);
        boolean videos = "video".equals(collection) || "file".equals(collection);
        if (!images && !videos) {
            throw new IllegalArgumentException("Unknown media uri " + uri);
        }
        String[] columns = projection != null ? projection : ALL_COLUMNS;
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), images, videos, files);
        Collections.sort(files);

        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : files) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = valueOf(columns[i], file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private Object valueOf(String column, File file) {
        if (MediaStore.MediaColumns._ID.equals(column)) {
            Long id = mIds.get(file.getAbsolutePath());
            if (id == null) {
                id = mNextId++;
                mIds.put(file.getAbsolutePath(), id);
            }
            return id;
        } else if (MediaStore.MediaColumns.DATA.equals(column)) {
            return file.getAbsolutePath();
        } else if (MediaStore.MediaColumns.DISPLAY_NAME.equals(column)) {
            return file.getName();
        } else if (MediaStore.MediaColumns.BUCKET_DISPLAY_NAME.equals(column)) {
            return file.getParentFile().getName();
        }
        throw new IllegalArgumentException("Unknown column " + column);
    }

    private static void collect(File folder, boolean images, boolean videos, List<File> out) {
        File[] children = folder.listFiles();
        if (children == null || new File(folder, ".nomedia").exists()) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, images, videos, out);
            } else if ((images && hasType(child, IMAGE_TYPES)) || (videos && hasType(child, VIDEO_TYPES))) {
                out.add(child);
            }
        }
    }

    private static boolean hasType(File file, String[] types) {
        String name = file.getName().toLowerCase(Locale.US);
        for (String type : types) {
            if (name.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The listing follows the folder: add the file instead");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The listing follows the folder: delete the file instead");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The listing follows the folder: change the file instead");
    }
}
