package com.alrorio.zhuguanhushi.database.question.room.dao;

import androidx.room.Dao;

/**
 * Handed out by QuestionBankDatabase; no query is called on it yet.
 */
@Dao
public interface ListDao {
}
