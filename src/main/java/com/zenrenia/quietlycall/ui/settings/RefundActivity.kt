/*
 * Lists the user's refund requests and submits new ones through the MKMP api. The list loads when
 * the page opens and again after each accepted submission, so a new request appears without
 * reopening the page.
 */
package com.zenrenia.quietlycall.ui.settings

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.R
import galbedex.lib.MKMP
import galbedex.lib.entity.RefundRequest
import galbedex.lib.entity.RefundRequestResult
import galbedex.lib.net.callback.RespDataCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 申请退款: the user's refund requests at the server, and a new one with its reason.
 */
class RefundActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refund_activity)
        val reasonEdit = findViewById<EditText>(R.id.etContent)
        findViewById<android.view.View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.tvSubmit).setOnClickListener {
            // Trimming makes a whitespace-only reason count as empty, so it is rejected before any
            // request.
            val reason = reasonEdit.text.toString().trim()
            if (reason.isEmpty()) {
                ToastUtils.showShort("请填写退款原因")
                return@setOnClickListener
            }
            MKMP.getInstance().api().requestRefund(reason, object : RespDataCallback<RefundRequestResult?> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: RefundRequestResult?) {
                    // On failure the server's message is shown, and the typed reason is kept for
                    // another try.
                    ToastUtils.showShort(if (success) "退款申请已提交" else msg)
                    if (success) {
                        reasonEdit.setText("")
                        loadRequests()
                    }
                }
            })
        }
        loadRequests()
    }

    private fun loadRequests() {
        MKMP.getInstance().api().getRefundRequests(object : RespDataCallback<List<RefundRequest>?> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<RefundRequest>?) {
                // Each request becomes one line of time, status and reason separated by two
                // spaces; a null createTime formats as the epoch start in the device's zone.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                // A failed load gives null data, which orEmpty turns into an empty list, clearing
                // the text.
                findViewById<TextView>(R.id.tvContent).text = data.orEmpty().joinToString("\n") {
                    "${format.format(Date(it.createTime ?: 0))}  ${it.status}  ${it.reason}"
                }
            }
        })
    }
}
