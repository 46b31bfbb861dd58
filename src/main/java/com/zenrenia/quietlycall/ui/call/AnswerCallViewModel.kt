/*
 * Holds the state of an answered voice call and drives the RTC engine behind it. startCall builds
 * a publisher token for the DialEvent's channel and creates the engine, and joinChannel later
 * joins the channel with that token. The engine callbacks then update connected, the per-second
 * timerText, and hangUpEvent or errorEvent, which the screen observes. Callbacks publish with
 * postValue, while methods called from the UI use setValue. onDestroy leaves the channel, stops
 * the timer, destroys the engine and reports the call length to the caller.
 */
package com.zenrenia.quietlycall.ui.call

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.TimeUtils
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.DialEvent
import com.zenrenia.quietlycall.entity.SWToken
import com.zenrenia.quietlycall.shengwang.RtcTokenBuilder
import com.zenrenia.quietlycall.util.CallUtils
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.ui.BaseViewModel

class AnswerCallViewModel : BaseViewModel() {
    private val logTag = "AudioAnswerCall"
    private var swToken: SWToken? = null
    /**
     * Set by the activity before startCall; startCall and the callbacks read it, and sendCallEnd
     * checks isInitialized first.
     */
    lateinit var dialEvent: DialEvent
    private var rtcEngine: RtcEngine? = null
    /**
     * True only between a successful join and a leave or offline callback; onDestroy leaves the
     * channel only when it is set.
     */
    private var joined = false
    /**
     * Incremented once per timer tick and sent as the call length in sendCallEnd; after 65 ticks,
     * formatDuration receives 65.
     */
    private var elapsedSeconds = 0
    val speakerOn = MutableLiveData<Boolean>().apply { value = false }
    val muted = MutableLiveData<Boolean>().apply { value = false }
    val callerName = MutableLiveData<String?>()
    val hangUpEvent = MutableLiveData<Event<Unit>>()
    val timerText = MutableLiveData<String>()
    val tokenReady = MutableLiveData<Boolean>().apply { value = false }
    val errorEvent = MutableLiveData<Event<String>>()
    val connected = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Started on join success with no delay and a 1000 ms period, so elapsedSeconds counts whole
     * seconds since joining.
     */
    private val callTimer: AbstractTimer = object : AbstractTimer(false) {
        public override fun onTick() {
            elapsedSeconds++
            timerText.postValue(TimeUtils.formatDuration(elapsedSeconds))
        }
    }
    private val eventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        public override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            Logger.d(logTag, "onJoinChannelSuccess，channel = $channel，uid = $uid")
            joined = true
            callTimer.start(0, 1000)
            connected.postValue(true)
        }

        public override fun onLeaveChannel(stats: RtcStats?) {
            Logger.d(logTag, "onLeaveChannel")
            joined = false
            connected.postValue(false)
            hangUpEvent.postValue(Event(Unit))
        }

        // The other side going offline ends this call the same way a local leave does.
        public override fun onUserOffline(uid: Int, reason: Int) {
            Logger.d(logTag, "onUserOffline，uid = $uid")
            joined = false
            connected.postValue(false)
            hangUpEvent.postValue(Event(Unit))
        }

        // State 5 is treated as a failed setup: the screen gets errorEvent, and the caller is
        // notified only if fromUserId is known.
        public override fun onConnectionStateChanged(state: Int, reason: Int) {
            Logger.d(logTag, "onConnectionStateChanged， state = $state，reason = $reason")
            if (state == 1) { //连接断开
                hangUpEvent.postValue(Event(Unit))
            } else if (state == 5) {
                errorEvent.postValue(Event("通话建立失败"))
                val fromUserId = dialEvent.fromUserId
                if (fromUserId != null) {
                    MKMP.getInstance().api().notifyCallConnectFail(fromUserId, dialEvent.channelId!!)
                }
            }
        }

        public override fun onError(code: Int) {
            Logger.e(
                logTag,
                "onError， code = " + code + "，msg = " + RtcEngine.getErrorDescription(code)
            )
        }
    }

    /**
     * If create throws or returns null, rtcEngine stays null; joinChannel then refuses to join as
     * well.
     */
    private fun initEngine(token: SWToken) {
        val config = RtcEngineConfig()
        config.mAppId = token.appId
        config.mContext = MyApplication.instance
        config.mChannelProfile = 1
        config.mEventHandler = eventHandler
        config.mAreaCode = 1
        try {
            rtcEngine = RtcEngine.create(config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Checked after the try, so a thrown exception and a null result end in the same error.
        if (rtcEngine == null) {
            errorEvent.setValue(Event("通话建立失败"))
        }
    }

    /**
     * The token's channel id is preferred, falling back to the DialEvent's when the token is
     * absent or its id is empty. For example, if startCall failed, swToken is null and
     * dialEvent.channelId is used. toUserId stays empty when the caller is unknown, and nothing is
     * sent without a channel id.
     */
    private fun sendCallEnd() {
        var channelId = if (swToken == null) null else swToken!!.channelId
        var toUserId = ""
        if (this::dialEvent.isInitialized) {
            if (channelId == null || channelId.length <= 0) {
                channelId = dialEvent.channelId
            }
            if (dialEvent.fromUserId != null) {
                toUserId = dialEvent.fromUserId!!
            }
        }
        if (channelId != null) {
            MKMP.getInstance().api().notifyCallEnd(toUserId, channelId, elapsedSeconds)
        }
    }

    /**
     * Needs dialEvent set with a non-null channelId. A null token raises errorEvent and creates no
     * engine; tokenReady is set only after a token is built.
     */
    fun startCall() {
        val token = CallUtils.buildSwToken(
            dialEvent.channelId!!,
            RtcTokenBuilder.Role.ROLE_PUBLISHER
        )
        if (token == null) {
            errorEvent.setValue(Event("通话建立失败"))
            return
        }
        swToken = token
        initEngine(token)
        tokenReady.setValue(true)
    }

    /**
     * Leaves before destroying, since leaveChannel needs the live engine. The field is cleared so
     * later ?. calls do nothing. sendCallEnd runs after the timer stops, so elapsedSeconds is
     * final.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (joined) {
            rtcEngine?.leaveChannel()
        }
        callTimer.stop()
        rtcEngine = null
        RtcEngine.destroy()
        sendCallEnd()
    }

    /**
     * time is the attempt index: 0 first, 1 for the single retry, and anything above 1 is
     * rejected. Example: the first join returns a non-zero code, so it is logged and
     * joinChannel(1) runs; if that also fails, errorEvent fires and the caller is notified.
     */
    fun joinChannel(time: Int) {
        if (swToken == null || rtcEngine == null || time > 1) {
            errorEvent.setValue(Event("通话建立失败"))
            return
        }
        val token = swToken!!
        val rtcEngine = rtcEngine!!
        // 设置用户角色
        rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        rtcEngine.setChannelProfile(1)
        val audioProfile = Constants.AudioProfile.getValue(Constants.AudioProfile.DEFAULT)
        rtcEngine.setAudioProfile(audioProfile)
        rtcEngine.setAudioScenario(Constants.AudioScenario.getValue(Constants.AudioScenario.DEFAULT))
        val mediaOptions = ChannelMediaOptions()
        mediaOptions.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
        mediaOptions.channelProfile = 1
        mediaOptions.autoSubscribeAudio = true
        mediaOptions.publishMicrophoneTrack = true
        // A non-zero result is a failure code, and its absolute value is used to look up the
        // description. A 0 result is confirmed later by onJoinChannelSuccess.
        val result = rtcEngine.joinChannel(token.token, token.channelId, token.uid, mediaOptions)
        if (result != 0) {
            Logger.e(
                logTag,
                "频道加入失败，result = " + result + "，errMsg = " + RtcEngine.getErrorDescription(
                    Math.abs(result)
                )
            )
            if (time < 1) {
                Logger.d(logTag, "重试加入频道")
                joinChannel(time + 1)
            } else {
                errorEvent.setValue(Event("通话建立失败"))
                MKMP.getInstance().api().notifyCallConnectFail(
                    dialEvent.fromUserId!!, dialEvent.channelId!!
                )
            }
        }
    }

    /**
     * Maps the speaker flag to an engine route; does nothing while rtcEngine is null, before
     * creation or after onDestroy.
     */
    fun setSpeakerRoute(isOpen: Boolean) {
        if (isOpen) {
            rtcEngine?.setRouteInCommunicationMode(3)
        } else {
            rtcEngine?.setRouteInCommunicationMode(1)
        }
    }

    /**
     * muted starts false, so the !! holds; the engine is then set to match the flipped value.
     */
    fun toggleMute() {
        muted.value = !muted.value!!
        rtcEngine?.muteLocalAudioStream(muted.value == true)
    }

    /**
     * Only flips the value; the activity's speakerOn observer applies the route through
     * setSpeakerRoute.
     */
    fun toggleSpeaker() {
        speakerOn.value = !speakerOn.value!!
    }
}
