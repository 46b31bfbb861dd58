/*
 * Fills the red packet detail page straight from intent extras and a decoded image file, with back
 * closing it.
 */
package com.zenrenia.quietlycall.ui.func

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenrenia.quietlycall.R

/**
 * 模拟红包详情页面: the opened red packet from MockRedPackActivity's extras.
 */
class ShowRedPackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.show_red_pack_activity)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        // A string template splices the sender's name into the title, so a missing name shows as
        // the literal text null before 的红包.
        findViewById<TextView>(R.id.tvName).text = "${intent.getStringExtra(MockRedPackActivity.EXTRA_NAME)}的红包"
        findViewById<TextView>(R.id.tvDesc).text = intent.getStringExtra(MockRedPackActivity.EXTRA_DESC)
        // A missing description or amount extra leaves that text empty.
        findViewById<TextView>(R.id.tvMoney).text = intent.getStringExtra(MockRedPackActivity.EXTRA_MONEY)
        // The path is the cache copy MockRedPackActivity made of the picked avatar.
        findViewById<ImageView>(R.id.ivHead).setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra(MockRedPackActivity.EXTRA_HEAD_PATH)))
    }
}
