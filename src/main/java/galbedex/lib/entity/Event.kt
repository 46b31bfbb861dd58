package galbedex.lib.entity

/**
 * A LiveData value meant to be handled once (a toast, a navigation): getContentIfNotHandled gives it the
 * first time only.
 */
open class Event<out T>(private val content: T) {
    /**
     * Only getContentIfNotHandled can set this, and once set it stays true.
     */
    var hasBeenHandled = false
        private set

    /**
     * Every call after the first returns null, whichever observer makes it.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
