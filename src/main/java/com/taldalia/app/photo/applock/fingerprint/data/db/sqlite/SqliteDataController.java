/*
 * Manages a prebuilt SQLite file bundled in the app's assets. isCreatedDatabase copies the file
 * into the app's databases directory when it is absent. openDatabase opens it read/write into a
 * static connection that every instance and subclass shares. Subclasses query through getDatabase
 * and the column helpers. closeDatabase has no body, so the connection stays open across
 * operations until realCloseDatabase closes it. onCreate and onUpgrade are empty, so the schema
 * comes entirely from the asset file.
 */
package com.taldalia.app.photo.applock.fingerprint.data.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqliteDataController extends SQLiteOpenHelper {
    public final String TAG = getClass().getSimpleName();
    /**
     * Static, so this class's singleton and each subclass singleton share one open connection.
     */
    private static SQLiteDatabase mDatabase;
    private static String DB_NAME = "cache_list_app.sqlite";
    /**
     * This is a format placeholder; the constructor replaces it with the real databases directory.
     */
    private static String DB_PATH = "//data//data//%s//databases//";

    private static SqliteDataController instance;
    protected Context context;
    protected Gson gson;

    /**
     * update DB_PATH with current app name
     */
    public SqliteDataController(Context context) {
        // Schema version 1 with no cursor factory. The helper is used mainly to create the
        // databases directory, not to build tables.
        super(context, DB_NAME, null, 1);
        // openDatabase uses getDatabasePath, and both must name the same file.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
        this.context = context;
        gson = new Gson();
    }

    /**
     * Any exception while checking is swallowed and reported as "does not exist".
     */
    private boolean checkExistDataBase() {
        boolean result = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbFile = new File(myPath);
            result = dbFile.exists();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Copies in 1024-byte chunks and overwrites any file already there. The loop stops when read
     * returns 0 or -1. The target directory must already exist, which isCreatedDatabase ensures
     * first.
     */
    private void copyDatabaseFromAsset() throws IOException {
        String outputFileName = DB_PATH + DB_NAME;
        try (InputStream inputStream = context.getAssets().open(DB_NAME);
             OutputStream outputStream = new FileOutputStream(outputFileName)) {
            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            outputStream.flush();
        }
    }

    public static SqliteDataController getInstance(Context context) {
        if (instance == null) {
            instance = new SqliteDataController(context.getApplicationContext());
        }
        return instance;
    }

    protected String getColumnString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * Any failure, such as a missing column, is logged and yields 0 instead of throwing.
     */
    protected int getColumnInt(Cursor cursor, String columnName) {
        int value = 0;
        try {
            value = cursor.getInt(cursor.getColumnIndex(columnName));
        } catch (Exception e) {
            AppLogger.d("getInt Error: " + columnName + "|" + e.getMessage());
        }
        return value;
    }

    /**
     * Has no body, so the finally blocks that call it leave mDatabase open, and the next
     * openDatabase returns early and reuses it.
     */
    public void closeDatabase() {
    }

    /**
     * The delete is committed only when it returns a count of 0 or more. Exceptions are swallowed,
     * and the method then returns 0.
     */
    public int deleteData_From_Table(String tableNAme) {
        int deletedRow = 0;
        try {
            try {
                openDatabase();
                mDatabase.beginTransaction();
                deletedRow = mDatabase.delete(tableNAme, null, null);
                if (deletedRow >= 0) {
                    mDatabase.setTransactionSuccessful();
                }
            } catch (Exception e) {
            } finally {
                mDatabase.endTransaction();
            }
        } finally {
            closeDatabase();
        }
        return deletedRow;
    }

    /**
     * Removes the file directly and returns false when no file exists at the path.
     */
    public boolean deleteDatabase() {
        File file = new File(DB_PATH + DB_NAME);
        if (file != null && file.exists())
            return file.delete();
        return false;
    }

    public SQLiteDatabase getDatabase() {
        if (mDatabase == null) {
            AppLogger.d("SqliteDataController getDatabase failed, mDatabase is null");
        }
        return mDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns false only when the file was missing and the copy succeeded, meaning it was just
     * created. It returns true when the file already existed or the copy failed.
     */
    public boolean isCreatedDatabase()  {
        boolean dbExist = checkExistDataBase();
        if (!dbExist) {
            // Opening and closing through the helper creates the databases directory and an empty
            // file that the asset copy then overwrites.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabaseFromAsset();
                return false;
            } catch (Exception e) {
                AppLogger.d("isCreatedDatabase %s", "Error copying mDatabase: ");
                return true;
            }
        }
        return true;
    }


    /**
     * Synchronized so two threads cannot both see a closed connection and open two. An existing
     * open connection is reused, and a corruption report is only logged.
     */
    public synchronized void openDatabase() {
        String dbPath = context.getDatabasePath(DB_NAME).getPath();
        if (mDatabase != null && mDatabase.isOpen()) {
            AppLogger.d("openDatabase : db is already opened");
            return;
        }
        mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                AppLogger.d("openDatabase error onCorruption");
            }
        });
        AppLogger.d("openDatabase ");
    }

    /**
     * Closes but keeps the reference, so a later openDatabase sees isOpen false and reopens.
     */
    public void realCloseDatabase() {
        if (mDatabase != null)
            mDatabase.close();
    }
}
