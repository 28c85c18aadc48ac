// Stand-in for ActiveAndroid: the SET and WHERE clauses of an Update; all values are bound.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

public final class Set {
    private final Class<? extends Model> table;
    private final String set;
    private final Object[] setArgs;
    private String where;
    private Object[] whereArgs = new Object[0];

    Set(Class<? extends Model> table, String set, Object[] setArgs) {
        this.table = table;
        this.set = set;
        this.setArgs = setArgs;
    }

    public Set where(String clause, Object... args) {
        where = clause;
        whereArgs = args;
        return this;
    }

    public void execute() {
        Object[] args = new Object[setArgs.length + whereArgs.length];
        System.arraycopy(setArgs, 0, args, 0, setArgs.length);
        System.arraycopy(whereArgs, 0, args, setArgs.length, whereArgs.length);
        String sql = "UPDATE " + Cache.getTableInfo(table).getTableName() + " SET " + set + (where == null ? "" : " WHERE " + where);
        Cache.openDatabase().execSQL(sql, args);
    }
}
