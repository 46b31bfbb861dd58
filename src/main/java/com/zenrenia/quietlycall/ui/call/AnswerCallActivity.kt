/*
 * Shows an incoming voice call whose DialEvent arrives as JSON in the intent. It rings until the
 * user answers or the engine reports a join, then closes on hang-up, engine errors or a matching
 * PushEvent. onCreate hands the event to the view model, registers with EventBus and asks for the
 * microphone at most once an hour after a denial. It then calls startCall, so the token and engine
 * exist before the answer button calls joinChannel. Accepting or refusing is reported to the
 * caller through MKMP's api.
 */
package com.zenrenia.quietlycall.ui.call

import android.media.Ringtone
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.AnswerCallActivityBinding
import com.zenrenia.quietlycall.entity.DialEvent
import com.zenrenia.quietlycall.entity.PushEvent
import com.zenrenia.quietlycall.util.CallUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.permission.PermissionRequester
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.dialog.AlertDialog2

class AnswerCallActivity : BaseBindingActivity<AnswerCallViewModel, AnswerCallActivityBinding>() {
    /**
     * Lazy, so the requester is built on first use rather than while the activity is still being
     * constructed.
     */
    private val permissionHelperLazy = lazy { PermissionRequester(this) }
    private val permissionHelper get() = permissionHelperLazy.value
    
    //铃声
    private var ringtone: Ringtone? = null
    
    override fun getLayoutId(): Int {
        return R.layout.answer_call_activity
    }

    override fun getViewModelClass(): Class<AnswerCallViewModel> {
        return AnswerCallViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Without the extra there is no call to show, so the screen closes before anything else is
        // set up.
        val json = intent.getStringExtra("dial_event_json_str")
        if (json == null) {
            finish()
            return
        }
        val dialEvent: DialEvent = MyApplication.gson.fromJson(json, DialEvent::class.java)
        viewModel.dialEvent = dialEvent
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // onCreate harmless.
        if (!EventBus.getDefault().isRegistered(this@AnswerCallActivity)) {
            EventBus.getDefault().register(this@AnswerCallActivity)
        }
        
        val mmkv = MyApplication.instance.mmkv
        // A non-empty list means at least one permission was denied; the time is stored so the
        // explaining dialog stays hidden for the next hour.
        permissionHelper.setCallback {
            if (it!!.isNotEmpty()) {
                mmkv.encode("deny_permission_time", System.currentTimeMillis())
                ToastUtils.showShort("权限被拒绝，语音通话将无声")
            }
        }
        // The stored value is 0 when nothing was ever denied, so the gap is huge and the dialog
        // shows. After a denial 30 minutes ago the gap is 1,800,000 ms, under the 3,600,000 ms
        // limit, so only the toast appears.
        val deniedTime = mmkv.decodeLong("deny_permission_time")
        val permissions = mutableListOf("android.permission.RECORD_AUDIO")
        if (!permissionHelper.hasPermissions(permissions)) {
            if (System.currentTimeMillis() - deniedTime > 1000L * 3600) {
                permissionHelper.getOptions().setDescription("为正常使用语音通话，需要获取麦克风录音权限")
                AlertDialog2(this@AnswerCallActivity)
                    .setContent("为正常使用语音通话，需要获取麦克风录音权限，拒绝权限对方将无法听到你的声音")
                    .setPositiveButton("申请权限") {
                        permissionHelper.requestPermissions(permissions)
                    }
                    .setNegativeButton("拒绝") {
                        mmkv.encode("deny_permission_time", System.currentTimeMillis())
                    }
                    .setCancelable(false)
                    .show()
            } else {
                ToastUtils.showShort("缺少麦克风权限，语音通话将无声")
            }
        }
        // anonymous is nullable; only an explicit true hides the name, while null or false shows
        // fromUsername.
        val from = dialEvent.anonymous
        viewModel.callerName.value = if (from == true) "未知来电" else dialEvent.fromUsername
        // Must run before answering, because joinChannel needs the token and engine that startCall
        // creates.
        viewModel.startCall()

        //铃声
        ringtone = CallUtils.getDefaultRingtone(this@AnswerCallActivity)
        ringtone?.play()
        // Shared by both click listeners; it decides whether hanging up counts as refusing the
        // call.
        var callAnswered = false
        binding.answerIcon.setOnClickListener {
            ringtone?.stop()
            binding.answerIcon.visibility = View.GONE
            // With the answer button gone, the hang-up button is re-anchored to the parent start.
            // The params are assigned back so the layout picks up the change.
            val layoutParams = (binding.hangUpIcon.layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            binding.hangUpIcon.layoutParams = layoutParams
            // 0 is the first attempt; joinChannel retries once by itself on failure.
            viewModel.joinChannel(0)
            MKMP.getInstance().api().notifyAcceptAnswerCall(dialEvent.fromUserId!!, dialEvent.channelId!!)
            callAnswered = true
        }
        // Every value, including the initial false, is pushed to the engine's audio route.
        viewModel.speakerOn.observe(this@AnswerCallActivity) { speakerOn -> viewModel.setSpeakerRoute(speakerOn!!) }
        viewModel.errorEvent.observe(this@AnswerCallActivity, EventObserver { finish() })
        // Hanging up before answering tells the caller the call was refused; after answering,
        // reporting the end is left to the view model's sendCallEnd.
        binding.hangUpIcon.setOnClickListener {
            if (!callAnswered) {
                MKMP.getInstance().api().notifyRefuseAnswerCall(dialEvent.fromUserId!!, dialEvent.channelId!!)
            }
            finish()
        }
        // Also stops the ringtone once the engine reports a successful join.
        viewModel.connected.observe(this@AnswerCallActivity) { connected ->
            if (connected) {
                if (ringtone?.isPlaying == true) {
                    ringtone!!.stop()
                }
            }
        }
        viewModel.hangUpEvent.observe(this@AnswerCallActivity, EventObserver {
            finish()
        })
    }

    /**
     * Back is swallowed, so the screen is left only through hang-up or a path that calls finish.
     */
    override fun onBackPressed() {
        // do nothing
    }
    
    /**
     * The ringtone may still be playing if the screen closes before answering, for example on
     * refusal, an error or a push event.
     */
    override fun onDestroy() {
        if (ringtone?.isPlaying == true) {
            ringtone?.stop()
        }
        EventBus.getDefault().unregister(this@AnswerCallActivity)
        super.onDestroy()
    }

    /**
     * Runs on the main thread, so finish and the toast happen on the UI thread. Only events for
     * this call's channel count: type 16 closes the screen quietly, 17 shows a failure toast
     * first, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PushEvent) {
        if (event.channelId == viewModel.dialEvent.channelId) {
            val msgType = event.msgType
            if (msgType == 16) {
                finish()
            } else if (msgType == 17) {
                ToastUtils.showShort("通信连接建立失败")
                finish()
            }
        }
    }
}
