package galbedex.lib.entity

/**
 * One page of a list; current is the 1-based page number.
 */
class MyPage<T> {
    var records: List<T>? = null
    /**
     * Stays 0 when the reply omits it, which is not a valid 1-based page.
     */
    var current: Long = 0
}
