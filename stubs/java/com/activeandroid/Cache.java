// Stand-in for ActiveAndroid: the model database "activeandroid.db" and the tables of the models in use,
// each created when its class is first used.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, TableInfo> tables = new HashMap<>();

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        tables.clear();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "activeandroid.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase openDatabase() {
        return helper.getWritableDatabase();
    }

    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            // Each model's table is created here on first use of its class, with CREATE TABLE IF
            // NOT EXISTS, not all together when the database is created as in ActiveAndroid.
            openDatabase().execSQL(info.createSql());
            tables.put(type, info);
        }
        return info;
    }
}
