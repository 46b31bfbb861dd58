package com.zenrenia.quietlycall

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import com.mob.MobSDK
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.utils.AppUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app: sets up MKMP (the backend, the key-value store) at start; push and SMS start when the user
 * has agreed to them.
 */
class MyApplication : Application() {
    /**
     * Threads are made as needed and idle ones end after 60 seconds; the pool has no upper bound
     * on threads.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool()

    val mmkv: MMKV
        get() = MKMP.getInstance().getMMKV()

    val isDebugMode: Boolean
        get() = MKMP.getInstance().isDebugMode()

    /** The open id of the WeChat user who last signed in. */
    var clientId: String? = null

    private var sdkReady = false

    override fun onCreate() {
        super.onCreate()
        // Set first so code run by the calls below can already reach MyApplication.instance.
        instance = this
        MKMP.getInstance().initialize(this, BuildConfig.APPLICATION_ID, object : InitDataProvider {})
        MKMP.getInstance().setDebugMode(BuildConfig.DEBUG)
        // Must come before registerAdRoutes, because ARouter.getInstance throws until init has
        // run.
        ARouter.init(this)
        registerAdRoutes()
        MKMP.getInstance().initEasyAds()
    }

    /**
     * Hands ARouter the route tables of the ad modules that were built (what its register plugin
     * does in a build; the dex scan of init finds none here).
     */
    private fun registerAdRoutes() {
        listOf("adbeizi", "adcsj", "adtencent", "adkuaishou", "adgromore").forEach { module ->
            val root = try {
                Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$$module").getConstructor().newInstance() as IRouteRoot
            } catch (e: ClassNotFoundException) {
                // A module not built into this app has no root class and is skipped; any other
                // reflection error stops start-up.
                return@forEach
            }
            val groups = HashMap<String, Class<out IRouteGroup>>()
            root.loadInto(groups)
            groups.values.forEach { ARouter.getInstance().addRouteGroup(it.getConstructor().newInstance()) }
        }
    }

    /** True once the push SDKs have been started, after the user agreed to them. */
    fun isSdkReady() = sdkReady

    fun initJPush() {
        JPushInterface.init(this)
        // Either push SDK sets the flag, and nothing resets it.
        sdkReady = true
    }

    fun initPush() {
        PushManager.getInstance().initialize(this)
        sdkReady = true
    }

    fun unbindJPushAlias() {
        JPushInterface.deleteAlias(this, 0)
    }

    fun initMob() {
        MobSDK.init(this, BuildConfig.MOB_APP_KEY, BuildConfig.MOB_APP_SECRET)
    }

    /** Checks the stored login with the server; an expired one sends the user back to login. */
    fun checkLoginState() {
        if (AppUtils.isLoggedIn()) {
            MKMP.getInstance().api().checkTokenExpires(false, null)
        }
    }

    companion object {
        @JvmStatic
        val gson = Gson()

        /**
         * Reading it before onCreate has run throws.
         */
        lateinit var instance: MyApplication
            private set
    }
}
