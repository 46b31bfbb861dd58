package k0

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Runs work on a shared cached thread pool, or on the main thread.
 */
object ThreadPoolRunner {

    /**
     * The pool adds threads as tasks arrive and has no upper bound. Idle threads are reused.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs the task on the pool; the returned future holds its result (or its exception).
     */
    fun <T> runOnThreadPool(task: Callable<T>): Future<T> {
        // The task's exception is not thrown here. Future.get throws it, wrapped in
        // ExecutionException.
        return executor.submit(task)
    }

    /**
     * Posts the block to the main looper, so it runs after the current main-thread work.
     */
    fun runOnUiThread(block: () -> Unit) {
        // Even when called on the main thread, the block runs later, not at once.
        mainHandler.post(block)
    }
}
