package com.zenrenia.quietlycall.ui.splash

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.SplashAdOption
import com.zenrenia.quietlycall.R

/**
 * 开屏广告: shows a splash ad over the app's splash and closes when it ends or fails. With
 * show_custom_splash_only set, only the app's own splash is shown, for a moment.
 */
class SplashAdActivity : AppCompatActivity() {
    /**
     * When show_custom_splash_only is set, the ad is never requested and the screen closes itself
     * after 1500 ms. Otherwise the ad path relies on onFinish alone to close it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        val container = findViewById<ViewGroup>(R.id.customSplashContainer)
        if (intent.getBooleanExtra("show_custom_splash_only", false)) {
            container.postDelayed({ finish() }, 1500)
            return
        }
        AdProvider.showSplashAd(this, container, SplashAdOption().apply {
            // The ad is asked for at the full display height in pixels.
            height = resources.displayMetrics.heightPixels
            onFinish = { finish() }
        })
    }
}
