/*
 * Shows one web page whose URL, title and open-in-browser option come from intent extras, and
 * finishes at once when the URL extra is missing or empty. The companion's initWebView sets up the
 * view's settings and attaches both clients. The WebViewClient tracks currentUrl and the title
 * bar. The WebChromeClient hides the progress bar and sends new-window requests into the same
 * view. Comparing currentUrl with initialUrl decides what the back key does.
 */
package com.zenrenia.quietlycall.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.WebViewActivityBinding
import galbedex.lib.ui.BaseSimpleBindingActivity

/**
 * 打开网页的activity
 */
class WebViewActivity : BaseSimpleBindingActivity<WebViewActivityBinding>() {
    /**
     * Set once in onCreate from the url extra. The open-in-browser button also opens this URL.
     */
    private var initialUrl: String = ""
    /**
     * Updated on each navigation and each finished page. onBackPressed compares it with
     * initialUrl.
     */
    private var currentUrl: String = ""

    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            // Lives in the companion, so it needs no activity instance, and callers supply both
            // clients.
            webView.settings.let { settings ->
                settings.javaScriptEnabled = true
                settings.allowFileAccess = true
                settings.allowFileAccessFromFileURLs = false
                settings.allowUniversalAccessFromFileURLs = false
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.setSupportZoom(true)
                settings.useWideViewPort = true
                settings.domStorageEnabled = true
                settings.loadWithOverviewMode = true
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                settings.javaScriptCanOpenWindowsAutomatically = true
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                settings.setSupportMultipleWindows(true)
            }
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // When there is back history, the page's own title is shown. With no history, the
            // intent title is restored only when the URL is initialUrl, and any other URL leaves
            // the title as it was.
            if (view?.canGoBack() == true) {
                binding.titleText.text = view.title
            } else {
                if (url == initialUrl) {
                    binding.titleText.text = intent.getStringExtra("title")
                }
            }
            currentUrl = url ?: ""
        }

        // In this string overload, every link is loaded into this same view and reported as
        // handled, so no other app is asked to open it.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            currentUrl = request?.url.toString()
            // This calls the superclass string overload directly, not the override above, so the
            // view itself goes on loading the request.
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        // 隐藏进度条
        private fun hideProgressView() {
            binding.progressBar.visibility = View.GONE
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress >= 100) {
                // The bar is hidden one second after progress reaches 100, through the web view's
                // own message queue.
                binding.webView.postDelayed({ hideProgressView() }, 1000)
            }
        }

        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            val newWebView = WebView(this@WebViewActivity)
            // The popup WebView is never shown. Its client catches the first navigation and loads
            // that URL into the main view, so new windows open in place.
            newWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    currentUrl = url
                    binding.webView.loadUrl(url)
                    return true
                }
            }
            // The transport carries the new view back to the requesting page once the message is
            // sent.
            val transport = resultMsg!!.obj as WebView.WebViewTransport
            transport.setWebView(newWebView)
            resultMsg.sendToTarget()
            return true
        }
    }

    private fun onCloseClicked(v: View) {
        finish()
    }

    private fun onOpenInBrowserClicked(v: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(initialUrl)))
    }

    override fun getLayoutId(): Int = R.layout.web_view_activity

    override fun onBackPressed() {
        // Back walks history while away from initialUrl. With no history left, it leaves the
        // activity, as does a back press on initialUrl.
        if (currentUrl != initialUrl) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                return
            }
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialUrl = intent.getStringExtra("url") ?: ""
        // When the URL is empty, the activity finishes and nothing below runs.
        if (TextUtils.isEmpty(initialUrl)) {
            finish()
            return
        }
        // Because both start equal, a back press before any navigation leaves the activity.
        currentUrl = initialUrl
        binding.titleText.text = intent.getStringExtra("title")
        binding.webView.apply {
            initWebView(this, this@WebViewActivity.webViewClient, this@WebViewActivity.webChromeClient)
            loadUrl(initialUrl)
        }
        binding.backIcon.setOnClickListener {
            onCloseClicked(it)
        }
        // The button stays hidden and has no listener unless can_open_in_browser is true.
        if (intent.getBooleanExtra("can_open_in_browser", false)) {
            binding.endIcon.visibility = View.VISIBLE
            binding.endIcon.setOnClickListener {
                onOpenInBrowserClicked(it)
            }
        }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }
}
