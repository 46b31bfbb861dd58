package com.github.fendarel.ad

/**
 * 广告选项
 * @property codeId 广告位ID
 * @property width 广告宽度
 * @property forceShow 是否强制显示
 * @property ignoreLimit 是否忽略限制
 * @property loadTimeoutMillis 广告加载超时时间, 单位:毫秒
 * @property listener 广告回调
 * @property onCreated 广告创建后回调
 *
 */
class FeedAdOption {
    var codeId: String? = null
    var width = 0
    var forceShow = false
    var ignoreLimit = false
    /**
     * Defaults to 5000 ms, so five seconds.
     */
    var loadTimeoutMillis: Long = 5000
    var listener: AdListener? = null
    /**
     * Defaults to a no-op, so callers need not set it.
     */
    var onCreated: (ad: IAd) -> Unit = {}
}
