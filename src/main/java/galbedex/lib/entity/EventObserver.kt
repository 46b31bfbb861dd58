package galbedex.lib.entity

import androidx.lifecycle.Observer

/**
 * Observer of Event values that calls onEventUnhandledContent only for an event not yet handled, null content
 * included.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    /**
     * The check uses hasBeenHandled rather than a null result, so an event whose content is null
     * is still delivered once.
     */
    override fun onChanged(value: Event<T>) {
        @Suppress("UNCHECKED_CAST")
        if (!value.hasBeenHandled) onEventUnhandledContent(value.getContentIfNotHandled() as T)
    }
}
