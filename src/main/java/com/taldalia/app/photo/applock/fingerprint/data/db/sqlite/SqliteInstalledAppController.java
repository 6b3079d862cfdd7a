/*
 * Maps AppEntity objects to and from rows of the installed_apps table in the bundled database. It
 * inherits the shared connection from SqliteDataController. getInstalledApps reads every row into
 * a new list. saveCacheApps replaces the whole table with a given list. The static getInstance
 * gives a single instance built from the application context.
 */
package com.taldalia.app.photo.applock.fingerprint.data.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SqliteInstalledAppController extends SqliteDataController {
    private static final String TABLE_NAME = "installed_apps";
    /**
     * These are column names that are used both as ContentValues keys and for cursor lookups.
     */
    private final String id = "id";
    private final String name = "name";
    private final String appId = "appId";
    private final String description = "description";
    private final String isSystemApp = "isSystemApp";
    private final String priority = "priority";
    private final String isPhoneApp = "isPhoneApp";
    private final String uri = "uri";

    private static SqliteInstalledAppController instance;

    public SqliteInstalledAppController(Context context) {
        super(context);
    }

    public static SqliteInstalledAppController getInstance(Context context) {
        if (instance == null) {
            instance = new SqliteInstalledAppController(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Writes five columns: appId holds the package name, and isSystemApp holds the entity's app
     * type. id is not set, so the database assigns it.
     */
    public ContentValues getContentValues(AppEntity entity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(name, entity.getName());
        contentValues.put(appId, entity.getPackageName());
        contentValues.put(description, entity.getDescription());
        contentValues.put(isSystemApp, entity.getAppType());
        contentValues.put(priority, entity.getPriority());
        return contentValues;
    }

    /**
     * This is the reverse of getContentValues. An int column that cannot be read becomes 0 rather
     * than failing the row.
     */
    public AppEntity getFromCursor(Cursor cursor) {
        AppEntity email = new AppEntity();
        email.setName(getColumnString(cursor, name));
        email.setPackageName(getColumnString(cursor, appId));
        email.setDescription(getColumnString(cursor, description));
        email.setAppType(getColumnInt(cursor, isSystemApp));
        email.setPriority(getColumnInt(cursor, priority));
        return email;
    }

    /**
     * Never returns null. On any exception it logs and returns the rows read so far, which may be
     * none.
     */
    public List<AppEntity> getInstalledApps() {
        long startTime = System.currentTimeMillis();
        List<AppEntity> mList = new ArrayList<>();
        try {
            try {
                openDatabase();
                Cursor cReadRecord = getDatabase().rawQuery("SELECT * FROM " + TABLE_NAME, null);
                // On an empty table the cursor is already after the last row, so the loop body
                // does not run.
                cReadRecord.moveToFirst();
                while (!cReadRecord.isAfterLast()) {
                    AppEntity entity = getFromCursor(cReadRecord);
                    mList.add(entity);
                    cReadRecord.moveToNext();
                }
                cReadRecord.close();
            } catch (Exception e) {
                AppLogger.d("getListOperation ERROR: " + e.getMessage());
            }
        } finally {
            closeDatabase();
        }
        AppLogger.d("getInstalledApps delay: " + mList.size() + "|" + (System.currentTimeMillis() - startTime));
        return mList;
    }

    /**
     * Deletes every row and then inserts one row per entity, without a transaction. If an insert
     * throws, the table keeps only the rows inserted before it. A null list is caught and logged
     * after the delete, which leaves the table empty.
     */
    public synchronized void saveCacheApps(List<AppEntity> list) {
        try {
            openDatabase();
            try {
                getDatabase().delete(TABLE_NAME, null, null);
                for (int i = 0; i < list.size(); i++) {
                    getDatabase().insert(TABLE_NAME, null, getContentValues(list.get(i)));
                }
            } catch (Exception e) {
                AppLogger.d("deleteEmails error: " + e.getMessage());
            }
        } finally {
            closeDatabase();
        }
    }

    /**
     * Public limit of 100 that callers can read. saveCacheApps itself writes every entry
     * regardless of list size.
     */
    public static final int MAX_SAVE_CACHE_APP = 100;
}
