/*
 * Lazily creates one shared AppDatabase from MyApplication.instance and one MockCallDataSource
 * over that database's mockCallDao, each on first read, using a double-checked lock on this
 * object. Reading mockCallDataSource first also creates the database.
 */
package com.zenrenia.quietlycall.data

import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.data.source.MockCallDataSource

object DataSourceManager {
    private var databaseInstance: AppDatabase? = null
    private var mockCallDataSourceInstance: MockCallDataSource? = null

    val database: AppDatabase
        get() {
            if (databaseInstance == null) {
                synchronized(this) {
                    // The second null check stops two threads that both saw null from each
                    // building an instance.
                    if (databaseInstance == null) {
                        databaseInstance = AppDatabase.newDatabase(MyApplication.instance)
                    }
                }
            }
            return databaseInstance!!
        }

    val mockCallDataSource: MockCallDataSource
        get() {
            if (mockCallDataSourceInstance == null) {
                synchronized(this) {
                    // This lock is still held when the database getter takes the same monitor,
                    // which works because JVM monitors are reentrant.
                    if (mockCallDataSourceInstance == null) {
                        mockCallDataSourceInstance = MockCallDataSource(database.mockCallDao())
                    }
                }
            }
            return mockCallDataSourceInstance!!
        }
}
