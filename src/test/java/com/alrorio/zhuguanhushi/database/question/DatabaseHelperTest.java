/*
 * Exercises DatabaseHelper, which is expected to copy the bundled asset databases/zhugnurse.db
 * into the app's database directory and open that copy. The tests check that reopening keeps an
 * existing copy instead of copying over it, that initDataBase copies only when no file is there,
 * and that a copy cut short by a failed asset read is made again on the next open or init. A
 * Robolectric shadow on the asset input stream injects that failure through a static countdown.
 */
package com.alrorio.zhuguanhushi.database.question;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The bundled Lquestion table starts empty, so any nonzero count comes from this test's own
     * inserts.
     */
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

        // A second helper must open the same file; a count of 1 shows the row with id 7 survived,
        // so the asset was not copied over it.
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

        // Three bytes that are no valid database make a second copy detectable, since copying
        // again would restore the asset's bytes.
        byte[] changed = {1, 2, 3};
        Files.write(copy.toPath(), changed);
        DatabaseHelper.initDataBase(ctx);
        assertArrayEquals(changed, Files.readAllBytes(copy.toPath()));
    }

    /** Lets the asset's reads through until failAfterReads reaches 0, then throws once. */
    @Implements(AssetManager.AssetInputStream.class)
    public static class ShadowFailingAssetRead {
        /**
         * The post-decrement throws only when the counter is exactly 0: with 1, the first read
         * passes and the second throws; with -1 it only goes more negative, so no read ever fails.
         */
        static int failAfterReads = -1;
        @RealObject AssetManager.AssetInputStream real;

        @Implementation
        protected int read(byte[] b) throws IOException {
            if (failAfterReads-- == 0) {
                throw new IOException("read failed");
            }
            // The @Direct reflector calls the real read, so the shadow does not call itself again.
            return reflector(AssetReads.class, real).read(b);
        }

        @ForType(AssetManager.AssetInputStream.class)
        interface AssetReads {
            @Direct
            int read(byte[] b);
        }
    }

    @Test
    @Config(shadows = ShadowFailingAssetRead.class)
    public void aCopyCutShortIsMadeAgainOnTheNextOpenAndInit() throws Exception {
        // The first chunk is written and the second read throws, leaving a partial file; the open
        // is expected to give null.
        ShadowFailingAssetRead.failAfterReads = 1;
        assertNull(new DatabaseHelper(ctx, "zhugnurse.db", null, 1).getWritableDatabase());
        // The next open has to replace that partial file; a zero count shows a working copy of the
        // asset.
        SQLiteDatabase db = new DatabaseHelper(ctx, "zhugnurse.db", null, 1).getWritableDatabase();
        assertEquals(0, count(db));
        db.close();

        File copy = ctx.getDatabasePath("zhugnurse.db");
        copy.delete();
        ShadowFailingAssetRead.failAfterReads = 1;
        // The first init fails the same way; the second must notice the partial file and copy in
        // full, byte for byte.
        DatabaseHelper.initDataBase(ctx);
        DatabaseHelper.initDataBase(ctx);
        try (InputStream asset = ctx.getAssets().open("databases/zhugnurse.db")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
    }
}
