/*
 * Room access to the mockcall table: save overwrites any row whose primary key already exists, and
 * queryAll lists rows by time, newest first.
 */
package com.zenrenia.quietlycall.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrenia.quietlycall.data.entity.MockCall

@Dao
interface MockCallDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(mockCall: MockCall)

    @Query("select * from mockcall order by time desc")
    fun queryAll(): LiveData<List<MockCall>>

    /**
     * Returns how many rows were removed, so 0 when the row is absent.
     */
    @Delete
    fun delete(mockCall: MockCall): Int
}
