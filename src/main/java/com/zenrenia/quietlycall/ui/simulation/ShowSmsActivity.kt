/*
 * Shows the fake SMS saved under GenerateSmsActivity.smsKey. The stored JSON is parsed into
 * AnalogInfo, and its name, phone and content replace the layout's text, under a timestamp of the
 * moment the page opens. Back closes the page.
 */
package com.zenrenia.quietlycall.ui.simulation

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.entity.AnalogInfo
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 显示一条虚拟短信: the message GenerateSmsActivity saved, as just received.
 */
class ShowSmsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.show_sms_activity)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        // The time is always now, not when the message was saved.
        findViewById<TextView>(R.id.tvTime).text = SimpleDateFormat("MM月dd日 HH:mm").format(Date())
        val str = MyApplication.instance.mmkv.decodeString(GenerateSmsActivity.smsKey)
        // With nothing saved, the name, phone and content keep their layout text.
        if (!TextUtils.isEmpty(str)) {
            // Fields absent from the JSON stay null and show as empty text.
            val info = MyApplication.gson.fromJson(str, AnalogInfo::class.java)
            findViewById<TextView>(R.id.tvName).text = info.name
            findViewById<TextView>(R.id.tvPhone).text = info.phone
            findViewById<TextView>(R.id.tvContent).text = info.content
        }
    }
}
