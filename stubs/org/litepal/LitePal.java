// Stand-in for LitePal (org.litepal.guolindev:core, not served): a small object-relational mapping on SQLite
// (android.database). A model class gets a table named after it, one column a field of a plain type (numbers,
// boolean, String, char, Date, byte[]) unless @Column(ignore = true), and an "id integer primary key". Tables are
// made, and new fields added as columns, the first time a class is used. use() picks the database file.
package org.litepal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static Context context;
    private static LitePalDB current = new LitePalDB("litepal", 1);
    private static SQLiteDatabase database;
    private static final Set<Class<?>> readyTables = new HashSet<>();

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized void use(LitePalDB db) {
        if (database != null) {
            database.close();
            database = null;
        }
        readyTables.clear();
        current = db;
    }

    @SuppressLint("PrivateApi")
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            if (context == null) {
                try {
                    context = (Application) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null);
                } catch (Exception e) {
                    throw new IllegalStateException("LitePal has no context", e);
                }
            }
            database = context.openOrCreateDatabase(current.name + ".db", Context.MODE_PRIVATE, null);
            database.setVersion(current.version);
            for (String name : current.classNames) {
                try {
                    table(Class.forName(name));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return database;
    }

    // ---- mapping

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || (column != null && column.ignore()) || sqlType(field.getType()) == null
                        || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        if (type == byte[].class) {
            return "blob";
        }
        return null;
    }

    /** Makes sure the class's table and columns exist; gives the table's name. */
    static synchronized String table(Class<?> modelClass) {
        String table = tableName(modelClass);
        if (readyTables.contains(modelClass)) {
            return table;
        }
        SQLiteDatabase db = database != null ? database : getDatabase();
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                .append(" (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(quoted(field.getName())).append(' ').append(sqlType(field.getType()));
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.unique()) sql.append(" unique");
            if (column != null && !column.nullable()) sql.append(" not null");
            if (column != null && !TextUtils.isEmpty(column.defaultValue())) {
                sql.append(" default '").append(column.defaultValue().replace("'", "''")).append('\'');
            }
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        }
        for (Field field : columns(modelClass)) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("alter table " + table + " add column " + quoted(field.getName()) + ' ' + sqlType(field.getType()));
            }
        }
        readyTables.add(modelClass);
        return table;
    }

    /** A column's name as SQL reads it even where it is a keyword (a field named "to"). */
    private static String quoted(String name) {
        return '"' + name + '"';
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String name = quoted(field.getName());
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Date) values.put(name, ((Date) value).getTime());
                else if (value instanceof Character) values.put(name, value.toString());
                else if (value instanceof byte[]) values.put(name, (byte[]) value);
                else if (value instanceof Number) values.put(name, value.toString());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void setId(Object model, long id) {
        if (model instanceof LitePalSupport) {
            try {
                Field base = LitePalSupport.class.getDeclaredField("baseObjId");
                base.setAccessible(true);
                base.setLong(model, id);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Field idField = idField(model.getClass());
        if (idField != null) {
            try {
                if (idField.getType() == int.class || idField.getType() == Integer.class) idField.set(model, (int) id);
                else if (idField.getType() == long.class || idField.getType() == Long.class) idField.set(model, id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) continue;
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
                else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
                else if (type == short.class || type == Short.class) field.set(model, cursor.getShort(index));
                else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(index) != 0);
                else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(index));
                else if (type == double.class || type == Double.class) field.set(model, cursor.getDouble(index));
                else if (type == Date.class) field.set(model, new Date(cursor.getLong(index)));
                else if (type == char.class || type == Character.class) {
                    String s = cursor.getString(index);
                    if (!s.isEmpty()) field.set(model, s.charAt(0));
                } else if (type == byte[].class) field.set(model, cursor.getBlob(index));
                else field.set(model, cursor.getString(index));
            }
            setId(model, cursor.getLong(cursor.getColumnIndex("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't read " + modelClass.getName(), e);
        }
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) return null;
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    // ---- operations

    public static boolean saveModel(LitePalSupport model) {
        String table = table(model.getClass());
        if (model.isSaved()) {
            return updateModel(model, model.getBaseObjId()) > 0;
        }
        long id = getDatabase().insert(table, null, values(model));
        if (id > 0) {
            setId(model, id);
        }
        return id > 0;
    }

    public static int updateModel(LitePalSupport model, long id) {
        String table = table(model.getClass());
        return getDatabase().update(table, values(model), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int updateModels(LitePalSupport model, String... conditions) {
        String table = table(model.getClass());
        return getDatabase().update(table, values(model), selection(conditions), args(conditions));
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : models) {
                saveModel(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static <T> List<T> query(Class<T> modelClass, FluentQuery query) {
        String table = table(modelClass);
        List<T> list = new ArrayList<>();
        String limit = query.limit == null ? null : (query.offset == null ? query.limit : query.offset + "," + query.limit);
        try (Cursor cursor = getDatabase().query(table, null, selection(query.conditions), args(query.conditions),
                null, null, query.order, limit)) {
            while (cursor.moveToNext()) {
                list.add(read(modelClass, cursor));
            }
        }
        return list;
    }

    static <T> T aggregate(String function, Class<?> modelClass, String column, Class<T> type, String[] conditions) {
        String table = table(modelClass);
        String where = selection(conditions) == null ? "" : " where " + selection(conditions);
        try (Cursor cursor = getDatabase().rawQuery("select " + function + "(" + column + ") from " + table + where,
                args(conditions))) {
            cursor.moveToFirst();
            Object value;
            if (type == int.class || type == Integer.class) value = cursor.getInt(0);
            else if (type == long.class || type == Long.class) value = cursor.getLong(0);
            else if (type == float.class || type == Float.class) value = cursor.getFloat(0);
            else if (type == double.class || type == Double.class) value = cursor.getDouble(0);
            else value = cursor.getString(0);
            @SuppressWarnings("unchecked") T result = (T) value;
            return result;
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int count(Class<?> modelClass) {
        return count(modelClass, null);
    }

    static int count(Class<?> modelClass, String[] conditions) {
        return aggregate("count", modelClass, "*", int.class, conditions);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return count(modelClass, conditions) > 0;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(table(modelClass), selection(conditions), args(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return getDatabase().update(table(modelClass), values, selection(conditions), args(conditions));
    }
}
