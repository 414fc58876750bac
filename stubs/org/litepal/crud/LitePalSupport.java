/*
 * Stand-in for LitePal's model base class: save() inserts the object's fields as one row.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {

    /** The instance fields of the model class, each stored in a column of its name. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static void setField(Object row, Field field, String value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(row, Integer.valueOf(value));
        } else if (type == long.class || type == Long.class) {
            field.set(row, Long.valueOf(value));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(row, Boolean.valueOf(value));
        } else {
            field.set(row, value);
        }
    }

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        // Always inserts and never writes the new id back, unlike LitePal, where save() on a saved
        // object updates its row.
        return LitePal.database(getClass()).insert(getClass().getSimpleName(), null, values) != -1;
    }
}
