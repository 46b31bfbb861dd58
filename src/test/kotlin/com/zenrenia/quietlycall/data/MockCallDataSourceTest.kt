/*
 * Checks the mock call data source against a fresh database: two saved calls come back newest
 * first by time, a delete succeeds once and fails the second time, and the list shrinks to match.
 * Reads come back as LiveData, so a local await extension observes the value while pumping the
 * main looper.
 */
package com.zenrenia.quietlycall.data

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zenrenia.quietlycall.data.entity.MockCall
import com.zenrenia.quietlycall.data.source.MockCallDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MockCallDataSourceTest {

    @Test
    fun savesListsNewestFirstAndDeletes() = runBlocking {
        // Opened here and closed at the end of the test, so each run starts from no rows.
        val db = AppDatabase.newDatabase(RuntimeEnvironment.getApplication())
        val source = MockCallDataSource(db.mockCallDao())
        assertTrue(source.save(call("Old", "13800000001", 1_000L)))
        assertTrue(source.save(call("New", "13800000002", 2_000L)))

        val calls = source.getCalls().await()
        // Time 2000 is newer than 1000, so New comes first though it was saved second.
        assertEquals(listOf("New", "Old"), calls.map { it.name })
        assertEquals(listOf("13800000002", "13800000001"), calls.map { it.phone })

        assertTrue(source.delete(calls[0]))
        // The same entity again: its row is already gone, so delete reports false.
        assertFalse(source.delete(calls[0]))
        assertEquals(listOf("Old"), source.getCalls().await().map { it.name })
        db.close()
    }

    private fun call(name: String, phone: String, time: Long) = MockCall().apply {
        this.name = name
        this.phone = phone
        this.time = time
    }

    /**
     * Waits up to 5 seconds for a non-null value, idling the main looper each round because the
     * value is delivered there; if none comes, value!! throws.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        val end = System.currentTimeMillis() + 5_000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        return value!!
    }
}
