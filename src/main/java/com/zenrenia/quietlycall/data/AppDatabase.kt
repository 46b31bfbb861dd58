/*
 * Declares the Room database holding the MockCall table and converts field types through
 * DataConverter. newDatabase builds it from a context under a fixed file name, and callers then
 * reach the table through mockCallDao.
 */
package com.zenrenia.quietlycall.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenrenia.quietlycall.data.dao.MockCallDao
import com.zenrenia.quietlycall.data.entity.MockCall
import galbedex.lib.converter.DataConverter

@Database(entities = [MockCall::class], version = 1,exportSchema = false)
@TypeConverters(DataConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun mockCallDao(): MockCallDao

    companion object {
        /**
         * This migration runs no SQL. While the declared schema version stays at 1, Room has no
         * upgrade that would call it.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 暂无表结构变更
            }
        }

        /**
         * Every call builds a separate database instance, so callers should go through
         * AppDataProvider to share one.
         */
        fun newDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, "free-phone-call.db")
                .addMigrations(MIGRATION_1_2)
                .build()
        }
    }


}
