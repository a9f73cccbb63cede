/*
 * Room entity for the NoteRecord table, holding one user's answer to one question, with isRight
 * stored as an int.
 */
package com.alrorio.zhuguanhushi.database.business.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "NoteRecord")
public class NoteRecord {
    /**
     * A null id lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long userId;
    public Long questionId;
    public String parentIdAll;
    public int isRight;
    public String userAnswer;
    public String code;
}
