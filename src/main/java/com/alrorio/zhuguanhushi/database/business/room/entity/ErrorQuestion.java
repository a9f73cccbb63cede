/*
 * Room entity for the ErrorQuestion table, pairing a userId with a questionId and a parentIdAll
 * string; Room generates the id.
 */
package com.alrorio.zhuguanhushi.database.business.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ErrorQuestion")
public class ErrorQuestion {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long userId;
    public String parentIdAll;
    public Long questionId;

}
