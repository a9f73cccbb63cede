/*
 * Checks that QuestionBankDatabase.getInstance hands back one shared instance opened on the file
 * zhugnurse in the app's database directory, that the eight question-bank entity tables exist
 * there, and that each of its six DAO getters returns an object. The query runs on a worker thread
 * and get() waits for its count.
 */
package com.alrorio.zhuguanhushi.database.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankDatabaseTest {
    @Test
    public void getInstanceOpensOneSharedCopyOfTheAsset() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        QuestionBankDatabase db = QuestionBankDatabase.getInstance(ctx);
        assertSame(db, QuestionBankDatabase.getInstance(ctx));
        // Room refuses queries on the main thread, which is this test's.
        int tables = Executors.newSingleThreadExecutor().submit(() -> {
            // Matching sqlite_master by name counts each entity table once, so 8 means none is
            // absent.
            try (Cursor c = db.query("SELECT count(*) FROM sqlite_master WHERE name IN ('Keqtree', 'Keqchoic',"
                    + " 'Kemutree', 'Kemur_Keqtree', 'Ltree', 'Lqub_tree', 'Ltqcl', 'Lquestion')", null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }).get();
        assertEquals(8, tables);
        // This path has no .db suffix, unlike the file DatabaseHelper copies.
        assertEquals(ctx.getDatabasePath("zhugnurse").getPath(), db.getOpenHelper().getReadableDatabase().getPath());
        assertNotNull(db.getListDao());
        assertNotNull(db.getKeMuDao());
        assertNotNull(db.getSpecialDao());
        assertNotNull(db.getAppDao());
        assertNotNull(db.getListQuestionRelationDao());
        assertNotNull(db.getQuestionDao());
    }
}
