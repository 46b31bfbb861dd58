/*
 * Shows a simulated incoming call with the name and phone from a JSON AnalogInfo, loops the
 * device's default ringtone until the user answers or hangs up, and after answering counts one
 * tick per 1000 ms on screen. The data comes from the "value" intent extra, or from the entry
 * GenerateCallActivity saved when that extra is absent or empty. onDestroy releases the player and
 * stops the timer, however the screen was closed.
 */
package com.zenrenia.quietlycall.ui.simulation

import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.TimeUtils

import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.ShowCallActivityBinding
import com.zenrenia.quietlycall.entity.AnalogInfo

import galbedex.lib.ui.BaseSimpleBindingActivity

/**
 * 显示一个虚拟来电、
 */
class ShowCallActivity : BaseSimpleBindingActivity<ShowCallActivityBinding>() {
    private var player: MediaPlayer? = null
    private val timer = CallTimer()
    /**
     * Timer ticks since answering; after three ticks it holds 3, which is shown formatted as a
     * duration.
     */
    private var time = 0

    override fun getLayoutId() = R.layout.show_call_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivHangUp.setOnClickListener {
            finish()
        }
        val data = intent.getStringExtra("value")
        var str: String? = null
        // An empty extra counts as absent and falls through to the stored entry.
        if (data?.isNotEmpty() == true) {
            str = data
        }
        if (str == null) {
            str = MyApplication.instance.mmkv.decodeString(GenerateCallActivity.callKey)
        }
        if (!TextUtils.isEmpty(str)) {
            val info = MyApplication.gson.fromJson(str, AnalogInfo::class.java)
            binding.tvName.text = info.name
            binding.tvPhone.text = info.phone
        }
        //播放来电铃声，等待处理来电
        val uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE)
        // With no default ringtone, or if creating the player fails, player stays null and the
        // call is silent; later uses go through ?. for this case.
        uri?.apply {
            player = MediaPlayer.create(this@ShowCallActivity, this)
            player?.apply {
                isLooping = true//循环
                start()
            }
        }
        binding.ivAnswer.setOnClickListener {
            player?.stop()
            binding.ivAnswer.visibility = View.GONE
            val layoutParams = binding.ivHangUp.layoutParams as ConstraintLayout.LayoutParams
            // -1 clears the end-to-start constraint, and the hang-up button is anchored to the
            // parent's end with no margin.
            layoutParams.endToStart = -1
            layoutParams.endToEnd = ConstraintSet.PARENT_ID
            layoutParams.marginEnd = 0
            binding.ivHangUp.layoutParams = layoutParams
            timer.start(0, 1000)
        }
    }

    /**
     * Back does nothing, so the hang-up button is the only way out on this screen.
     */
    override fun onBackPressed() {
        //禁用返回
    }

    override fun onDestroy() {
        // After answering, the player is already stopped, so only release runs here.
        if (player?.isPlaying == true) {
            player?.stop()
        }
        player?.release()
        player = null
        timer.stop()
        super.onDestroy()
    }

    private inner class CallTimer : AbstractTimer(true) {
        override fun onTick() {
            time++
            binding.tvTime.text = TimeUtils.formatDuration(time)
        }
    }
}
