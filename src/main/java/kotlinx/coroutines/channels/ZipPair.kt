package kotlinx.coroutines.channels

/** Transformation used by zip that pairs an element of each channel. */
private val ZipPair: (Any?, Any?) -> Pair<Any?, Any?> = { t1: Any?, t2: Any? -> t1 to t2 }
