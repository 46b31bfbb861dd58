package com.zenrenia.quietlycall.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.ui.login.LoginActivity
import com.zenrenia.quietlycall.ui.main.MainActivity
import galbedex.lib.utils.AppUtils

/**
 * 启动页: the main screen when a login is stored, else the login screen.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        val next = if (AppUtils.isLoggedIn()) MainActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
