package com.github.fendarel.ad

interface AdListener {
    /**
     * 获取广告回调
     */
    fun onLoad(ad: IAd)

    fun onShow(ad: IAd)

    /**
     * 广告加载失败
     */
    fun onLoadFail(ad: IAd?)

    /**
     * 广告点击
     */
    fun onClicked(ad: IAd)

    /**
     * 广告关闭
     */
    fun onClose(ad: IAd)

    /**
     * 渲染成功
     */
    fun onRenderSuccess(ad: IAd) {

    }

    /**
     * 渲染失败
     */
    fun onRenderFail(ad: IAd) {

    }

    /**
     * 选择不喜欢
     *
     * @param ad
     * @param s  不喜欢具体的原因
     */
    fun onDislike(ad: IAd, s: String?) {

    }
}
