/*
 * Holds one ad slot: its ad type, code id and render type.
 */
package com.github.fendarel.ad

class AdCode {
    var type: String? = null
    var codeId: String? = null
    /**
     * 默认0
     */
    var renderType: Int? = 0
}
