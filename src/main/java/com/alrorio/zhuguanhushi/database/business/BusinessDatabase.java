/*
 * Builds one shared Room database named "business" on first request and hands the same instance to
 * every later caller.
 */
package com.alrorio.zhuguanhushi.database.business;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.alrorio.zhuguanhushi.database.business.room.entity.*;

/**
 * The user's records, created empty by Room; version 1 with no exported schema.
 */
@Database(entities = {Collect.class, CollectRecord.class, DayQuesiton.class, DayRecord.class,
        ErrorQuestion.class, ErrorRecord.class, ExamRecord.class, MistakeRecord.class,
        MkQuestion.class, Note.class, NoteRecord.class, Records.class}, version = 1, exportSchema = false)
public abstract class BusinessDatabase extends RoomDatabase {
    // Volatile so a thread that sees a non-null value also sees the fully built database.
    private static volatile BusinessDatabase instance;

    public static BusinessDatabase getInstance(Context cxt) {
        // Once built, callers return here without taking the lock.
        if (instance == null) {
            synchronized (BusinessDatabase.class) {
                // Rechecked under the lock so two threads that both passed the first check build
                // only one database.
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed later are ignored.
                    instance = Room.databaseBuilder(cxt, BusinessDatabase.class, "business").build();
                }
            }
        }
        return instance;
    }
}
