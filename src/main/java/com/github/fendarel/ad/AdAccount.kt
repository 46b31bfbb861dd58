/*
 * Describes one ad platform account with a selection weight and a list of ad codes, and looks up a
 * code id by ad type and render type.
 */
package com.github.fendarel.ad

class AdAccount : IWeight {

    var id: Int? = null
    var weight: Int? = 1
    var platform: String? = null
    var unionAppId: String? = null
    var unionAppName: String? = null
    var codes: List<AdCode>? = null
    /**
     * @param type banner,native,inst,splash,reward_video
     */
    fun getCodeId(type: String, renderType: Int): String? {
        // Returns the first code whose type and render type both match; a code with a null render
        // type never matches, and null codes gives null.
        return codes?.firstOrNull {
            it.type == type && it.renderType != null && renderType == it.renderType
        }?.codeId
    }

    fun getBannerCodeId(renderType: Int) = getCodeId("banner", renderType)

    fun getInstlCodeId(renderType: Int) = getCodeId("inst", renderType)

    fun getNativeCodeId(renderType: Int) = getCodeId("native", renderType)

    fun getRewardVideoCodeId(renderType: Int) = getCodeId("reward_video", renderType)

    fun getSplashCodeId(renderType: Int) = getCodeId("splash", renderType)

    fun isCodeIdExists(type: String) = codes?.firstOrNull {
        it.type == type
    } != null

    /**
     * A null weight counts as 1.
     */
    override fun weightValue() = weight ?: 1

}
