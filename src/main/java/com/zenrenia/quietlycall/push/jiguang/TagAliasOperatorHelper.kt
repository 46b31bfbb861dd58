/*
 * Single shared sink for JPush operation results: each of the four callbacks passes a label to
 * log, which writes a debug line on success and an error line with the code otherwise.
 */
package com.zenrenia.quietlycall.push.jiguang

import android.content.Context
import cn.jpush.android.api.JPushMessage
import cn.wandersnail.commons.util.Logger

/**
 * Receives the results of the JPush alias and tag operations and logs whether each succeeded.
 */
class TagAliasOperatorHelper private constructor() {
    fun onAliasOperatorResult(context: Context?, message: JPushMessage?) = log("alias", message)

    fun onCheckTagOperatorResult(context: Context?, message: JPushMessage?) = log("check tag", message)

    fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) = log("mobile number", message)

    fun onTagOperatorResult(context: Context?, message: JPushMessage?) = log("tag", message)

    private fun log(operation: String, message: JPushMessage?) {
        // A null result logs nothing.
        if (message == null) return
        // An errorCode of 0 counts as success; every other value is logged as an error along with
        // the operation's sequence number.
        if (message.errorCode == 0) {
            Logger.d(TAG, "$operation #${message.sequence} 成功")
        } else {
            Logger.e(TAG, "$operation #${message.sequence} 失败，errorCode = ${message.errorCode}")
        }
    }

    companion object {
        private const val TAG = "TagAliasOperatorHelper"
        private val instance = TagAliasOperatorHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
