/*
 * Declares the library's entry point, reached through a lazily created singleton in the companion.
 * It covers initialization with an app key and data provider, the app context, and settings such
 * as debug mode, policy consent and theme. It also exposes ad, location and version-check helpers,
 * and the Api whose Gson and call-availability methods the converters and push handling use.
 */
package galbedex.lib

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import galbedex.lib.entity.LocationOption
import galbedex.lib.entity.Theme
import galbedex.lib.helper.MarketVersionChecker
import galbedex.lib.impl.MKMPImpl
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.iter.OrderCache
import galbedex.lib.net.Api

interface MKMP {
    fun initialize(application: Application, appKey: String, dataProvider: InitDataProvider)

    val appInfoProvider: InitDataProvider

    val clientId: String?

    fun context(): Context

    fun appFirstRunTimestamp(): Long

    fun isDebugMode(): Boolean

    fun setDebugMode(debugMode: Boolean)

    fun isPolicyAgreed(): Boolean

    fun submitPolicyAgreed(agreed: Boolean)

    fun setTheme(theme: Theme)

    fun getTheme(): Theme


    fun getMMKV(): MMKV

    fun setLogEnabled(enabled: Boolean)

    fun runOnIoThread(task: Runnable)

    fun locateByIp()

    fun setUseCacheIpGeoOnly(useCacheOnly: Boolean)

    fun initEasyAds()
    fun canShowAd(): Boolean

    fun getLocationOption(): LocationOption

    fun hasSimCard(): Boolean?

    fun getCurrencyCnNames(): Map<String, String>

    fun getOrderCache(): OrderCache

    fun api(): Api

    fun getMarketVersionChecker(): MarketVersionChecker

    companion object {
        private var instance: MKMP? = null

        @JvmStatic
        fun getInstance(): MKMP {
            // The outer check skips locking once the instance exists. The inner check, made under
            // a lock on the MKMPImpl class object, stops two threads that both saw null from each
            // creating an MKMPImpl.
            if (instance == null) {
                synchronized(MKMPImpl::class.java) {
                    if (instance == null) {
                        instance = MKMPImpl()
                    }
                }
            }
            return instance!!
        }
    }
}
