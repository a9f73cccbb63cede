package com.alrorio.zhuguanhushi.database.question.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A table of the bundled question bank; only its key is read here.
 */
@Entity
public class Keqchoic {
    @PrimaryKey(autoGenerate = true)
    public Long id;
}
