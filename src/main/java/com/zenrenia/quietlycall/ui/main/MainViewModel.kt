/*
 * Holds the main screen's state and background work: tabData for the selected tab,
 * notificationsData for unread notifications, and titleData for the header text, which is chosen
 * once from the channel and access level. Lifecycle callbacks drive it. onCreate starts a ticker
 * and requests unread notifications with arguments 1 and 5, onStop sends the ids the user
 * acknowledged so they are marked read, and onDestroy stops the ticker. Every 60 ticks the ticker
 * posts the device's push registration ids to the server.
 */
package com.zenrenia.quietlycall.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.jpush.android.api.JPushInterface
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.Logger
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.util.CallUtils
import com.igexin.sdk.PushManager
import galbedex.lib.MKMP
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class MainViewModel : BaseViewModel() {

    /**
     * 0:拨号
     * 1:联系人
     * 2:通话记录
     * 3:我的
     */
    val tabData = MutableLiveData<Int>()
    val notificationsData = MutableLiveData<List<MyNotification>>()
    /**
     * Set once in init: 语音通话 for the oppo or aliapp channel without full access, 拨号 otherwise.
     */
    val titleData: MutableLiveData<String>
    /**
     * Filled from the 已读 buttons of MainActivity's dialogs; sent and cleared in onStop.
     */
    private val pendingNotificationIds = ArrayList<Int>()
    private var tickCount = 0L
    private val ticker = object : AbstractTimer(false) {
        override fun onTick() {
            // The post-increment tests the old count, so ticks 0, 60, 120 and so on report: the
            // first tick reports at once and each 60th tick after it reports again.
            if (tickCount++ % 60 == 0L) {
                reportUserStatus()
            }
        }
    }

    init {
        val channel = AppUtils.getChannel()
        titleData = MutableLiveData()
        titleData.value = if ((channel == "oppo" || channel == "aliapp") && !CallUtils.hasFullAccess()) {
            "语音通话"
        } else {
            "拨号"
        }
        // Starts on the dial tab, before any observer is attached.
        tabData.value = 0
    }

    fun setTabIndex(index: Int) {
        // Only assigns when the index changes, so posting the current tab again does not trigger
        // another showFragment.
        if (tabData.value == null || tabData.value != index) {
            tabData.value = index
        }
    }

    fun addPendingNotificationId(id: Int) {
        pendingNotificationIds.add(id)
    }

    /**
     * Each registration id is added only when it is non-empty; with neither present, an empty form
     * is still posted.
     */
    private fun reportUserStatus() {
        val app = MyApplication.instance
        val jgRegID = JPushInterface.getRegistrationID(app)
        val gtClientId = PushManager.getInstance().getClientid(app)
        val map = HashMap<String, CharSequence>()
        if (jgRegID != null && jgRegID.isNotEmpty()) {
            map["jgRegId"] = jgRegID
        }
        if (gtClientId != null && gtClientId.isNotEmpty()) {
            map["gtCid"] = gtClientId
        }
        MKMP.getInstance().api().postFormWithEncryptedData(
            "/api/audio/call/updateuserstatus",
            map, "上报用户状态失败", object : SimpleRespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    Logger.d("MainViewModel", "上报用户状态结果：$msg")
                }
            }
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        ticker.start(1000, 1000)
        MKMP.getInstance().api().queryUnreadNotifications(1, 5, object : RespDataCallback<MyPage<MyNotification>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: MyPage<MyNotification>?) {
                // A missing or empty page leaves notificationsData unset, so MainActivity shows no
                // dialogs.
                if (data != null && !data.records.isNullOrEmpty()) {
                    notificationsData.value = data.records
                }
            }
        })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        ticker.stop()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (pendingNotificationIds.isNotEmpty()) {
            MKMP.getInstance().api().markNotificationAsRead(pendingNotificationIds, object : SimpleRespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    // On failure the ids are kept for the next onStop. In debug mode the message
                    // is passed to ToastUtils.showShort.
                    if (success) {
                        pendingNotificationIds.clear()
                    } else if (MyApplication.instance.isDebugMode) {
                        ToastUtils.showShort(msg)
                    }
                }
            })
        }
    }
}
