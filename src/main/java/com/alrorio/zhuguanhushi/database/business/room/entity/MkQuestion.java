/*
 * Room entity for the MkQuestion table: a per-user questionIds string with int totalNum,
 * alreadyNum, isSubmit and serialNumber fields, each starting at 0.
 */
package com.alrorio.zhuguanhushi.database.business.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "MkQuestion")
public class MkQuestion {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long userId;
    /**
     * Starts as an empty string rather than null, so a new row stores "" unless it is set.
     */
    public String questionIds = "";
    public int totalNum = 0;
    public int alreadyNum = 0;
    public int isSubmit = 0;
    public String code;
    public String itemName;
    public int serialNumber = 0;
    public String parentIdAll;
    public String addTime;


}
