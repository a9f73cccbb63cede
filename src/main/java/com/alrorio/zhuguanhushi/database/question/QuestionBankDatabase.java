/*
 * Room database over the question-bank entities, kept as one process-wide instance that hands out
 * six DAOs. On the first build, Room seeds its file, named zhugnurse, from the asset
 * databases/zhugnurse.db instead of creating empty tables; this is a separate file from the
 * zhugnurse.db that DatabaseHelper copies.
 */
package com.alrorio.zhuguanhushi.database.question;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.alrorio.zhuguanhushi.database.question.room.dao.AppDao;
import com.alrorio.zhuguanhushi.database.question.room.dao.KeMuDao;
import com.alrorio.zhuguanhushi.database.question.room.dao.ListDao;
import com.alrorio.zhuguanhushi.database.question.room.dao.ListQuestionRelationDao;
import com.alrorio.zhuguanhushi.database.question.room.dao.QuestionDao;
import com.alrorio.zhuguanhushi.database.question.room.dao.SpecialDao;
import com.alrorio.zhuguanhushi.database.question.room.entity.*;

/**
 * The asset's schema must match these entities, since Room checks a prepackaged database against
 * them when opening it.
 */
@Database(entities = {Keqtree.class, Keqchoic.class, Kemutree.class,
        Kemur_Keqtree.class, Ltree.class, Lqub_tree.class, Ltqcl.class,
        Lquestion.class}, version = 1, exportSchema = false)
public abstract class QuestionBankDatabase extends RoomDatabase {
    // Volatile, so a thread that sees a non-null reference without the lock also sees the fully
    // built instance.
    private static volatile QuestionBankDatabase instance;

    public abstract ListDao getListDao();

    public abstract KeMuDao getKeMuDao();

    public abstract SpecialDao getSpecialDao();

    public abstract AppDao getAppDao();

    public abstract ListQuestionRelationDao getListQuestionRelationDao();

    public abstract QuestionDao getQuestionDao();

    // Double-checked locking: the unlocked check skips synchronization after the first build, and
    // the locked recheck stops two threads from both building. Only the first caller's context is
    // used.
    public static QuestionBankDatabase getInstance(Context cxt) {
        if (instance == null) {
            synchronized (QuestionBankDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(cxt, QuestionBankDatabase.class, "zhugnurse").
                            createFromAsset("databases/zhugnurse.db").build();
                }
            }
        }
        return instance;
    }
}
