package galbedex.lib.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

/**
 * View model of the binding screens; the screen adds it as an observer of its lifecycle, so subclasses
 * override onCreate/onResume/onStop/onDestroy(owner) to follow the screen.
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver
