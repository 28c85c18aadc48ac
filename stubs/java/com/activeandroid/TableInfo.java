// Stand-in for ActiveAndroid: a model's table, read from its @Table and @Column annotations. Columns hold the
// field types the app's models use: String, int and double.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
    static final String ID = "Id";

    private final Class<? extends Model> type;
    private final String tableName;
    private final Map<Field, String> columns = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        tableName = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(field, column.name());
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> column : columns.entrySet()) {
            Class<?> fieldType = column.getKey().getType();
            sql.append(", ").append(column.getValue())
                    .append(fieldType == int.class ? " INTEGER" : fieldType == double.class ? " REAL" : " TEXT");
        }
        return sql.append(")").toString();
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, String> column : columns.entrySet()) {
                Object value = column.getKey().get(model);
                if (value instanceof Integer) {
                    values.put(column.getValue(), (Integer) value);
                } else if (value instanceof Double) {
                    values.put(column.getValue(), (Double) value);
                } else {
                    // Any value that is not an Integer, Double or String throws ClassCastException
                    // here, while ActiveAndroid stores further types such as Long, Boolean and
                    // related models.
                    values.put(column.getValue(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Reads every row of the cursor into a new model and closes it. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> read(Cursor cursor) {
        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Model row = type.newInstance();
                row.id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                for (Map.Entry<Field, String> column : columns.entrySet()) {
                    Field field = column.getKey();
                    int index = cursor.getColumnIndexOrThrow(column.getValue());
                    if (field.getType() == int.class) {
                        field.setInt(row, cursor.getInt(index));
                    } else if (field.getType() == double.class) {
                        field.setDouble(row, cursor.getDouble(index));
                    } else {
                        field.set(row, cursor.getString(index));
                    }
                }
                rows.add((T) row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
