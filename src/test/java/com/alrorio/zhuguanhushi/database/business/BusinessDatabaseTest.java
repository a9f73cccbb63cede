/*
 * Checks that the Room business database, got through the shared singleton, holds twelve user
 * tables and numbers Note rows inserted with a null id from 1 upward. Both inserts and both reads
 * run in one submitted task, and get() blocks until it ends so the assertion sees the finished
 * string.
 */
package com.alrorio.zhuguanhushi.database.business;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class BusinessDatabaseTest {
    @Test
    public void createsThe12TablesAndRowsWithANullIdGetTheNextKeys() throws Exception {
        BusinessDatabase business = BusinessDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Room refuses queries on the main thread, which is this test's.
        String read = Executors.newSingleThreadExecutor().submit(() -> {
            SupportSQLiteDatabase db = business.getOpenHelper().getWritableDatabase();
            db.execSQL("INSERT INTO Note (id, code, content) VALUES (?, ?, ?)", new Object[]{null, "a", "first"});
            db.execSQL("INSERT INTO Note (id, code, content) VALUES (?, ?, ?)", new Object[]{null, "b", "second"});
            StringBuilder rows = new StringBuilder();
            // The excluded names are tables Android, Room and SQLite keep for their own
            // bookkeeping, so the count covers only the entity tables, twelve like the entities
            // the database lists.
            try (Cursor c = db.query("SELECT count(*) FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT IN ('android_metadata', 'room_master_table', 'sqlite_sequence')")) {
                c.moveToFirst();
                rows.append(c.getInt(0)).append(" tables;");
            }
            // A null id in an integer primary key takes the next key, so ordering by id yields
            // 1afirst then 2bsecond.
            try (Cursor c = db.query("SELECT id, code, content FROM Note ORDER BY id")) {
                while (c.moveToNext()) {
                    rows.append(c.getLong(0)).append(c.getString(1)).append(c.getString(2)).append(';');
                }
            }
            return rows.toString();
        }).get();
        assertEquals("12 tables;1afirst;2bsecond;", read);
    }
}
