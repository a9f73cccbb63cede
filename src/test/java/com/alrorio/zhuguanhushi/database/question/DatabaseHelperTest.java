package com.alrorio.zhuguanhushi.database.question;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private long count(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT count(*) FROM Lquestion", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void getWritableDatabaseCopiesTheAssetThenReopensThatCopy() {
        SQLiteDatabase db = new DatabaseHelper(ctx, "zhugnurse.db", null, 1).getWritableDatabase();
        assertEquals(ctx.getDatabasePath("zhugnurse.db").getPath(), db.getPath());
        assertEquals(0, count(db));
        db.execSQL("INSERT INTO Lquestion (id) VALUES (?)", new Object[]{7});
        db.close();

        SQLiteDatabase again = new DatabaseHelper(ctx, "zhugnurse.db", null, 1).getWritableDatabase();
        assertEquals(1, count(again));
        again.close();
    }

    @Test
    public void initDataBaseCopiesWhenAbsentAndLeavesAPresentCopy() throws Exception {
        File copy = ctx.getDatabasePath("zhugnurse.db");
        DatabaseHelper.initDataBase(ctx);
        try (InputStream asset = ctx.getAssets().open("databases/zhugnurse.db")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }

        byte[] changed = {1, 2, 3};
        Files.write(copy.toPath(), changed);
        DatabaseHelper.initDataBase(ctx);
        assertArrayEquals(changed, Files.readAllBytes(copy.toPath()));
    }
}
