/*
 * Mutable settings for one reward video request; loadTimeoutMillis defaults to 5000 and onCreated
 * defaults to a no-op.
 */
package com.github.fendarel.ad

class RewardAdOption {
    var codeId: String? = null

    // 是否为纵向滑动的视频
    var vertical: Boolean = true
    var muted: Boolean = false

    var loadTimeoutMillis: Long = 5000
    var onCreated: ((IAd) -> (Unit)) = {}
    var listener: RewardAdListener? = null

    var forceShow = false
    var ignoreLimit = false
}
