// Stand-in for ActiveAndroid: a row of a model table; save() inserts it the first time and updates it after.
package com.activeandroid;

public abstract class Model {
    Long id;

    public final void save() {
        TableInfo info = Cache.getTableInfo(getClass());
        if (id == null) {
            id = Cache.openDatabase().insertOrThrow(info.getTableName(), null, info.toValues(this));
        } else {
            Cache.openDatabase().update(info.getTableName(), info.toValues(this), TableInfo.ID + "=?", new String[]{String.valueOf(id)});
        }
    }
}
