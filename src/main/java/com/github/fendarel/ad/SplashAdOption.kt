/*
 * Mutable settings for a splash request: slot code, height, limit and force flags, a 5000 ms load
 * timeout, and creation and finish hooks.
 */
package com.github.fendarel.ad

class SplashAdOption {
    var codeId: String? = null
    var height = 0
    var ignoreLimit = false

    /**
     * 加载超时时间
     */
    var loadTimeoutMillis = 5 * 1000L

    /**
     * 创建回调
     */
    var onCreated: ((IAd) -> Unit) = {}

    /**
     * 结束回调
     */
    var onFinish: (Boolean) -> Unit = {}

    /**
     * 是否强制显示
     */
    var forceShow = false

    var listener: AdListener? = null
}
