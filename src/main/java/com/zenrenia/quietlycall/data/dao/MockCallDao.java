package com.zenrenia.quietlycall.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zenrenia.quietlycall.data.entity.MockCall;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 来电页面数据库操作 Dao
 */
@Dao
public interface MockCallDao {
    /**
     * 获取所有来电
     */
    @NonNull
    @Query("select * from mockcall order by time desc")
    LiveData<List<MockCall>> loadAllCalls();

    /**
     * 保存来电
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull MockCall call);

    /**
     * 删除来电
     */
    @Delete
    int delete(@NonNull MockCall call);
}
