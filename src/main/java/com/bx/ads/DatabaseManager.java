package com.bx.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the antivirus database that FileCopyUtil copies out of the assets. The database is opened
 * on first use, copying it first if the background copy has not run yet.
 */
public class DatabaseManager {
    public static final String DB_NAME = "antivirus.db";

    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private Context context;
    private SQLiteDatabase database;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            String path = FileCopyUtil.copy(context, DB_NAME).getPath();
            database = SQLiteDatabase.openDatabase(path, null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        return database;
    }

    /**
     * True when the package name is listed in the virus table.
     */
    public boolean isVirus(String packageName) {
        try (Cursor cursor = getDatabase().rawQuery(
                "SELECT 1 FROM virus WHERE package_name = ?", new String[]{packageName})) {
            return cursor.moveToFirst();
        }
    }
}
