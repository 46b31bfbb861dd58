/*
 * Lazily builds one shared Room database and one data source around its call DAO, and hands the
 * same instances out to the whole process. getDataSource calls getDatabase, so asking for the data
 * source first also opens the database.
 */
package com.zenrenia.quietlycall.data

import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.data.source.MockCallDataSource

object AppDataProvider {
    private var database: AppDatabase? = null
    private var dataSource: MockCallDataSource? = null

    fun getDatabase(): AppDatabase {
        // The outer check skips the lock once the database exists. The inner check stops two
        // threads that both saw null from each building a database.
        if (database == null) {
            synchronized(this) {
                if (database == null) {
                    val app = MyApplication.getInstance()
                    database = AppDatabase.newDatabase(app)
                }
            }
        }
        return database!!
    }

    fun getDataSource(): MockCallDataSource {
        if (dataSource == null) {
            synchronized(this) {
                if (dataSource == null) {
                    dataSource = MockCallDataSource(getDatabase().mockCallDao())
                }
            }
        }
        return dataSource!!
    }
}
