package k0

import com.qq.e.comm.managers.setting.GlobalSetting
import com.selledex.gm.GMAdProvider

/**
 * Runs before each GDT load of the GroMore custom loaders.
 */
object GdtInitializer {

    /**
     * Hands GDT the personal-ads choice as it stands now, in the form GMAdProvider's GDT setup
     * uses: the user can change it after the SDK was set up.
     */
    fun init(adProvider: GMAdProvider) {
        // GDT reads 0 as personal ads allowed and 1 as off. The choice is read on every call.
        GlobalSetting.setPersonalizedState(if (adProvider.controller.isPersonalAdsEnabled()) 0 else 1)
    }
}
