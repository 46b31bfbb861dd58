/*
 * Wraps the call DAO for callers. Reads come straight back as observable LiveData, while save and
 * delete move to the IO dispatcher and return a Boolean result.
 */
package com.zenrenia.quietlycall.data.source

import androidx.lifecycle.LiveData
import cn.wandersnail.commons.util.Logger
import com.zenrenia.quietlycall.data.dao.MockCallDao
import com.zenrenia.quietlycall.data.entity.MockCall
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MockCallDataSource(
    private val dao: MockCallDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun getCalls(): LiveData<List<MockCall>> = dao.loadAllCalls()

    suspend fun save(call: MockCall) = withContext(ioDispatcher) {
        // An exception from insert is logged and turned into false instead of reaching the caller.
        runCatching { dao.insert(call) }
            .onFailure { Logger.e("RecordInfoDataSource", "保存失败：${it.message}") }
            .isSuccess
    }

    suspend fun delete(call: MockCall) = withContext(ioDispatcher) {
        // Returns true only when at least one row was removed, so deleting a record with no
        // matching row returns false.
        dao.delete(call) > 0
    }
}
