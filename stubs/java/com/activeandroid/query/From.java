// Stand-in for ActiveAndroid: the table and WHERE clause of a Select or Delete; the clause's values are bound.
package com.activeandroid.query;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.Collections;
import java.util.List;

public final class From {
    private final Class<? extends Model> table;
    private final boolean delete;
    private String where;
    private String[] args;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    /** The matching rows for a Select; a Delete removes them and returns an empty list. */
    public <T extends Model> List<T> execute() {
        TableInfo info = Cache.getTableInfo(table);
        SQLiteDatabase db = Cache.openDatabase();
        if (delete) {
            db.delete(info.getTableName(), where, args);
            return Collections.emptyList();
        }
        return info.read(db.query(info.getTableName(), null, where, args, null, null, null));
    }
}
