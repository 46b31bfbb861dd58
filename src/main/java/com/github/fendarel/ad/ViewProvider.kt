/*
 * A single-method contract for supplying a View, or null when there is none.
 */
package com.github.fendarel.ad

import android.view.View

interface ViewProvider {
    fun getView(): View?
}
