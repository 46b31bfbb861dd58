/*
 * Fills the transfer detail page's amount and two times from intent extras; back closes it.
 */
package com.zenrenia.quietlycall.ui.func

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenrenia.quietlycall.R

/**
 * 模拟转账详情页面: a received transfer with the amount and both times from MockTransferActivity.
 */
class ShowTransferActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.show_transfer_activity)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        // All three values arrive preformatted as strings and are shown unchanged; any missing
        // extra leaves its field empty.
        findViewById<TextView>(R.id.tvMoney).text = intent.getStringExtra(MockTransferActivity.EXTRA_MONEY)
        findViewById<TextView>(R.id.tvTransferTime).text = intent.getStringExtra(MockTransferActivity.EXTRA_TRANSFER_TIME)
        findViewById<TextView>(R.id.tvReceiveTime).text = intent.getStringExtra(MockTransferActivity.EXTRA_RECEIVE_TIME)
    }
}
