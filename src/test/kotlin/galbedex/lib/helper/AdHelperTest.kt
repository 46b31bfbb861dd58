package galbedex.lib.helper

import androidx.activity.ComponentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdController
import com.github.fendarel.ad.AdData
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.IAd
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.RewardAdListener
import com.github.fendarel.ad.RewardAdOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AdHelperTest {

    @Test
    fun rewardWithNoProviderFailsThroughListener() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.init(app)
        // Every permission granted; ARouter finds no provider for the account's platform.
        val controller = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdController::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) true else if (method.returnType == Int::class.javaPrimitiveType) 0 else null
        } as AdController
        AdProvider.initialize(app, controller, AdData().apply { accounts = listOf(AdAccount().apply { id = 1; platform = "beizi" }) }, "test")

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        AdHelper.showReward(activity, object : ILoadingDialog {
            override fun show() {}
            override fun dismiss() {}
        }, RewardAdOption().apply {
            listener = object : RewardAdListener {
                override fun onLoadFail(ad: IAd?) { events += "loadFail:$ad" }
                override fun onRewardArrived(ad: IAd) { events += "reward" }
                override fun onSkip(ad: IAd) { events += "skip" }
                override fun onVideoError(ad: IAd) { events += "error" }
            }
        })
        assertEquals(listOf("loadFail:null"), events)
    }
}
