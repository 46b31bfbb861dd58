package com.github.fendarel.ad

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import java.lang.ref.WeakReference

/**
 * @suppress
 * Observes the activity's lifecycle (onPause, onResume, onDestroy reach the ad).
 */
abstract class Ad(activity: ComponentActivity) : IAd, DefaultLifecycleObserver {
    /**
     * Held weakly so that a pending ad does not keep a finished activity alive.
     */
    protected val weakActivity = WeakReference(activity)
    protected val mainHandler = Handler(Looper.getMainLooper())
    private val loadTimeoutRunnable = Runnable { onLoadTimeout() }

    /**
     * What the ad's log lines start with: its class.
     */
    fun logPrefix(): String = javaClass.simpleName

    var listener: AdListener? = null
    var loadTimeoutMillis: Long = 5000

    /**
     * False: AdProvider shows each ad as it loads it (an interstitial, reward video, splash or banner in the loading
     * step itself, a native or feed ad by its show() right after the load), so none is left for the caller to show.
     */
    override val isReady: Boolean
        get() = false

    /**
     * Nothing is left to show (see isReady); native, feed and GroMore ads keep show() as their own show step.
     */
    override fun show() {
    }

    init {
        // Registered at construction, so every ad follows its activity's lifecycle from the start.
        activity.lifecycle.addObserver(this)
    }

    protected fun startLoadTimeoutRunnable() {
        // One shared runnable: starting twice without a cancel schedules two timeouts.
        mainHandler.postDelayed(loadTimeoutRunnable, loadTimeoutMillis)
    }

    protected fun cancelLoadTimeoutRunnable() {
        // Removes every pending post of the timeout, so a single cancel is enough after a load.
        mainHandler.removeCallbacks(loadTimeoutRunnable)
    }

    /**
     * Reports the failure once; the listener is dropped so a late load stays silent.
     */
    protected open fun onLoadTimeout() {
        // Clearing the activity reference keeps later callbacks from using it.
        weakActivity.clear()
        listener?.onLoadFail(this)
        listener = null
    }
}
