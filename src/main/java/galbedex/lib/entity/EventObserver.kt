package galbedex.lib.entity

import androidx.lifecycle.Observer

/**
 * Observer of Event values that calls onEventUnhandledContent only for an event not yet handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
