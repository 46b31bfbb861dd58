/*
 * Callbacks an ad reports through its lifecycle; only onLoad has an empty default body.
 */
package com.github.fendarel.ad

interface AdStateListener {
    /**
     * 广告被关闭
     */
    fun onDismiss()

    /**
     * 广告加载完成
     */
    fun onLoad() {}

    /**
     * 广告加载失败
     */
    fun onLoadFail()

    /**
     * 广告曝光回调
     */
    fun onShow()

    /**
     * 广告点击回调
     */
    fun onClicked()
}
