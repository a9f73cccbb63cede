/*
 * Room entity for the Collect table, holding one userId and questionId pairing with code,
 * parentIdAll and a raw add-time string.
 */
package com.alrorio.zhuguanhushi.database.business.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "Collect")
public class Collect {
    /**
     * A null id lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String code;
    public Long userId;
    public Long questionId;
    public String parentIdAll;
    public String rawAddTime;
}
