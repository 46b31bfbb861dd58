/*
 * Describes one ad placement: its code id, its type and an optional per-network code.
 */
package com.github.fendarel.ad

import androidx.annotation.Keep

class GroMoreCode {
    /**
     * name, appId and codeId default to empty strings rather than null.
     */
    @Keep
    class AdnCode {
        var name: String = ""
        var appId = ""
        var appKey: String? = null
        var codeId: String = ""
    }

    var adnCode: AdnCode? = null
    var codeId: String? = null
    var type: String? = null
}
