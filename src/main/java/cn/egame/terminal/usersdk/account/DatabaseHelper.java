/*
 * Maps plain model classes onto SQLite for the message store. getInstance and create open one
 * helper per MessageStore and cache it on the store. findAll, save and delete each go through
 * openTable, which creates a table named after the class the first time this helper meets it. A
 * class's columns are its public non-static fields, read and written by reflection and matched by
 * field name. Failures from SQLite or from reflection are all rethrown as DatabaseException.
 */
package cn.egame.terminal.usersdk.account;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The message store's database. Each model class has a table of its own name, with one column per
 * public field; the table is created when the class is first used.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final MessageStore store;
    /**
     * Names of the tables already created through this helper, so that CREATE TABLE runs once per
     * class for each helper.
     */
    private final Set<String> tables = new HashSet<String>();

    private DatabaseHelper(MessageStore store) {
        // SQLiteOpenHelper takes versions from 1 on; the store's version 0 is the first version.
        super(store.context, store.dbName, null, Math.max(store.version, 1));
        this.store = store;
    }

    /**
     * Opens (and on the first run creates) the database of the store.
     */
    public static synchronized DatabaseHelper create(MessageStore store) throws DatabaseException {
        // The method is synchronized, so two first callers cannot both build a helper for the same
        // store.
        if (store.helper == null) {
            DatabaseHelper helper = new DatabaseHelper(store);
            try {
                // Opening at once makes a database that cannot be opened fail here, before the
                // helper is cached; a failed attempt leaves store.helper null, so the next call
                // tries again.
                helper.getWritableDatabase();
            } catch (RuntimeException e) {
                throw new DatabaseException(e);
            }
            store.helper = helper;
        }
        return store.helper;
    }

    public static DatabaseHelper getInstance(MessageStore store) throws DatabaseException {
        if (store == null) {
            throw new DatabaseException("the message store is not initialised");
        }
        return create(store);
    }

    /**
     * Nothing happens here, because openTable creates tables as they are first used and an upgrade
     * keeps the existing tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public <T> List<T> findAll(Class<T> table, QueryBuilder query) throws DatabaseException {
        List<T> result = new ArrayList<T>();
        try {
            SQLiteDatabase db = openTable(table);
            // An empty where clause becomes null, which query takes as all rows.
            String where = query.where.length() > 0 ? query.where.toString() : null;
            log("SELECT * FROM " + table.getSimpleName() + (where != null ? " WHERE " + where : "") + " " + query.args);
            Cursor cursor = db.query(table.getSimpleName(), null, where, query.args.toArray(new String[0]), null, null, null);
            try {
                while (cursor.moveToNext()) {
                    // The model class needs a public no-argument constructor; without one, the
                    // reflective exception is wrapped as a DatabaseException.
                    T row = table.newInstance();
                    for (Field field : columns(table)) {
                        int index = cursor.getColumnIndex(field.getName());
                        // A column the table lacks, or a NULL cell, leaves the field at the value
                        // the constructor gave it.
                        if (index < 0 || cursor.isNull(index)) {
                            continue;
                        }
                        Class<?> type = field.getType();
                        if (type == int.class) {
                            field.setInt(row, cursor.getInt(index));
                        } else if (type == long.class) {
                            field.setLong(row, cursor.getLong(index));
                        } else if (type == boolean.class) {
                            // save stores booleans as 1 or 0, so any non-zero value reads back as
                            // true.
                            field.setBoolean(row, cursor.getInt(index) != 0);
                        } else if (type == double.class || type == float.class) {
                            field.set(row, type == float.class ? (Object) cursor.getFloat(index) : (Object) cursor.getDouble(index));
                        } else {
                            // Every other field type is read as the cell's text.
                            field.set(row, cursor.getString(index));
                        }
                    }
                    result.add(row);
                }
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            throw new DatabaseException(e);
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException(e);
        }
        return result;
    }

    public void save(Object row) throws DatabaseException {
        try {
            SQLiteDatabase db = openTable(row.getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(row.getClass())) {
                Object value = field.get(row);
                // Null fields are written as SQL NULL, which findAll skips when it reads.
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), ((Boolean) value) ? 1 : 0);
                } else {
                    // Numbers are put as their text, and the INTEGER or REAL column type from
                    // openTable makes SQLite store them as numbers again; for example, an int 5 is
                    // put as "5" and stored as the integer 5.
                    values.put(field.getName(), value.toString());
                }
            }
            log("INSERT INTO " + row.getClass().getSimpleName() + " " + values);
            // insertOrThrow reports a failed insert as an SQLException, a RuntimeException, which
            // is wrapped below.
            db.insertOrThrow(row.getClass().getSimpleName(), null, values);
        } catch (RuntimeException e) {
            throw new DatabaseException(e);
        } catch (IllegalAccessException e) {
            throw new DatabaseException(e);
        }
    }

    public void delete(DeleteBuilder delete) throws DatabaseException {
        try {
            SQLiteDatabase db = openTable(delete.table);
            String where = delete.where.length() > 0 ? delete.where.toString() : null;
            log("DELETE FROM " + delete.table.getSimpleName() + (where != null ? " WHERE " + where : "") + " " + delete.args);
            // With no where clause, every row of the table is deleted.
            db.delete(delete.table.getSimpleName(), where, delete.args.toArray(new String[0]));
        } catch (RuntimeException e) {
            throw new DatabaseException(e);
        }
    }

    private SQLiteDatabase openTable(Class<?> table) {
        SQLiteDatabase db = getWritableDatabase();
        // The lock keeps two threads from both running CREATE for the same class, and IF NOT
        // EXISTS keeps a table left from an earlier run.
        synchronized (tables) {
            if (!tables.contains(table.getSimpleName())) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getSimpleName()).append(" (");
                List<Field> columns = columns(table);
                for (int i = 0; i < columns.size(); i++) {
                    Class<?> type = columns.get(i).getType();
                    // A class Note with public int id, boolean read and String text gives CREATE
                    // TABLE IF NOT EXISTS Note (id INTEGER, read INTEGER, text TEXT), with the
                    // columns in getFields order.
                    sql.append(i > 0 ? ", " : "").append(columns.get(i).getName()).append(' ')
                            .append(type == int.class || type == long.class || type == boolean.class ? "INTEGER"
                                    : type == double.class || type == float.class ? "REAL" : "TEXT");
                }
                sql.append(')');
                log(sql.toString());
                db.execSQL(sql.toString());
                tables.add(table.getSimpleName());
            }
        }
        return db;
    }

    private static List<Field> columns(Class<?> table) {
        List<Field> columns = new ArrayList<Field>();
        // getFields returns public fields, inherited ones included, in no set order; the order
        // does not matter because cells and values are matched by name.
        for (Field field : table.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                columns.add(field);
            }
        }
        return columns;
    }

    private void log(String statement) {
        // Statements are logged only when the store has logging enabled.
        if (store.enabled) {
            Logger.logDebug("MessageStore", statement);
        }
    }
}
