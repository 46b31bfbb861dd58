package com.github.fendarel.ad

/**
 * An ad handle as the listeners and callers receive it.
 */
interface IAd {
    fun destroy()
}
