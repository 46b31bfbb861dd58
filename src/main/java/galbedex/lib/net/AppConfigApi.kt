/*
 * Declares the asynchronous call that fetches the recommended-apps configuration.
 */
package galbedex.lib.net

import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.net.callback.RespDataCallback

interface AppConfigApi {
    fun getRecommendApps(callback: RespDataCallback<RecommendAppConfig>)
}
