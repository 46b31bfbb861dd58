/*
 * start posts the dial request with this view model's channel id and then waits. onEvent takes
 * only pushes carrying that id, and a 13 with ok true records the callee and calls joinChannel.
 * joinChannel builds a token, creates the engine with eventHandler and joins. The remote side
 * joining starts callTimer and marks connected, and its leaving closes the call. Every end goes
 * out through closeEvent, and onDestroy tears down the engine and reports elapsedSeconds; pushes
 * arrive only after onCreate has registered with EventBus.
 */
package com.zenrenia.quietlycall.ui.call

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.TimeUtils
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.CallAvailableEvent
import com.zenrenia.quietlycall.entity.PushEvent
import com.zenrenia.quietlycall.shengwang.RtcTokenBuilder
import com.zenrenia.quietlycall.util.CallUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

/**
 * The outgoing call: asks the server to call the number, and on the callee's answers, which come back by
 * push (13 can answer, 15 refused, 16 hung up, 17 failed), joins the voice channel, counts the talk
 * time and tells the server how the call ended.
 */
class CallViewModel : BaseViewModel() {
    val phone = MutableLiveData<String>()
    val durationFormatted = MutableLiveData<String>()
    val mute = MutableLiveData<Boolean>().apply { value = false }
    val speakerphoneOn = MutableLiveData<Boolean>().apply { value = false }
    val connected = MutableLiveData<Boolean>().apply { value = false }

    /** The call is over; the message, if any, says why. */
    val closeEvent = MutableLiveData<Event<String?>>()

    /**
     * 32 hex characters (a UUID minus its 4 hyphens), fixed for this view model's life; it names
     * the voice channel and tells this call's pushes apart from others.
     */
    private val channelId = UUID.randomUUID().toString().replace("-", "")
    private var toUserId: String? = null
    private var rtcEngine: RtcEngine? = null
    private var elapsedSeconds = 0
    private var ended = false
    private val callTimer = object : AbstractTimer(false) {
        override fun onTick() {
            // Counts ticks from the remote side joining, so it holds talk time, not ringing time;
            // onDestroy reports it.
            elapsedSeconds++
            durationFormatted.postValue(TimeUtils.formatDuration(elapsedSeconds))
        }
    }

    /** Engine callbacks arrive off the main thread, hence postValue. */
    private val eventHandler = object : IRtcEngineEventHandler() {
        override fun onUserJoined(uid: Int, elapsed: Int) {
            callTimer.start(0, 1000)
            connected.postValue(true)
        }

        // Any remote user leaving ends the call with no message.
        override fun onUserOffline(uid: Int, reason: Int) {
            closeEvent.postValue(Event(null))
        }
    }

    fun start(phoneNum: String, anonymity: Boolean) {
        phone.value = phoneNum
        val form = hashMapOf<String, CharSequence>(
            "toPhone" to phoneNum, "channelId" to channelId, "anonymity" to anonymity.toString()
        )
        MKMP.getInstance().api().postFormWithEncryptedData("/api/audio/call/dial", form, "呼叫失败", object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Only failure is acted on; a successful dial waits for the callee's answer by
                // push.
                if (!success) closeEvent.value = Event(msg)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PushEvent) {
        if (event.channelId != channelId) return
        when (event.msgType) {
            13 -> {
                // Assumes a msgType 13 push is always a CallAvailableEvent, and anything else
                // throws ClassCastException here. An ok of null counts as a refusal.
                val available = event as CallAvailableEvent
                if (available.ok == true) {
                    // Kept for notifyCallConnectFail and notifyCallEnd, which get an empty string
                    // if no acceptance ever arrived.
                    toUserId = available.fromUserId
                    joinChannel()
                } else {
                    closeEvent.value = Event(available.reason ?: "对方无法接听")
                }
            }
            15 -> closeEvent.value = Event("对方已拒绝")
            16 -> closeEvent.value = Event(null)
            17 -> closeEvent.value = Event("通信连接建立失败")
        }
    }

    private fun joinChannel() {
        val token = CallUtils.buildSwToken(channelId, RtcTokenBuilder.Role.ROLE_PUBLISHER)
        // An exception from create becomes null, so a missing token and a failed engine end the
        // call with the same message.
        val engine = token?.let {
            try {
                RtcEngine.create(RtcEngineConfig().apply {
                    mAppId = it.appId
                    mContext = MyApplication.instance
                    mChannelProfile = 1
                    mEventHandler = eventHandler
                    mAreaCode = 1
                })
            } catch (e: Exception) {
                null
            }
        }
        if (token == null || engine == null) {
            closeEvent.value = Event("通话建立失败")
            return
        }
        // Stored before joining so onDestroy still leaves and destroys the engine when the join
        // fails.
        rtcEngine = engine
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        val mediaOptions = ChannelMediaOptions()
        mediaOptions.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
        mediaOptions.channelProfile = 1
        mediaOptions.autoSubscribeAudio = true
        mediaOptions.publishMicrophoneTrack = true
        // A non-zero return means the join was refused at once, so the server is told the
        // connection failed.
        if (engine.joinChannel(token.token, token.channelId, token.uid, mediaOptions) != 0) {
            MKMP.getInstance().api().notifyCallConnectFail(toUserId ?: "", channelId)
            closeEvent.value = Event("通话建立失败")
        }
    }

    fun switchMute() {
        // mute starts as false and is only ever set to a Boolean, so the !! holds; before an
        // engine exists only the LiveData changes.
        mute.value = !mute.value!!
        rtcEngine?.muteLocalAudioStream(mute.value == true)
    }

    fun switchSpeakerphone() {
        speakerphoneOn.value = !speakerphoneOn.value!!
        rtcEngine?.setRouteInCommunicationMode(if (speakerphoneOn.value == true) 3 else 1)
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /** Leaves the channel and sends the call end with the talk time, once. */
    override fun onDestroy(owner: LifecycleOwner) {
        // Unregistering first stops pushes during teardown, and stopping the timer fixes
        // elapsedSeconds before it is sent.
        EventBus.getDefault().unregister(this)
        callTimer.stop()
        rtcEngine?.leaveChannel()
        rtcEngine = null
        RtcEngine.destroy()
        // The flag keeps a repeated onDestroy from sending a second end notice; a call that never
        // connected is still reported, with 0 seconds.
        if (!ended) {
            ended = true
            MKMP.getInstance().api().notifyCallEnd(toUserId ?: "", channelId, elapsedSeconds)
        }
    }
}
