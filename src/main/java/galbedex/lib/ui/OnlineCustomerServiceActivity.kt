/*
 * Shows the page in a WebView built in code, with JavaScript and DOM storage on. The back key
 * navigates within the page's history before it closes the activity. The WebView is destroyed
 * together with the activity.
 */
package galbedex.lib.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

/**
 * 在线客服: the customer-service page of the extra "url"; back walks the page's history first.
 */
class OnlineCustomerServiceActivity : AppCompatActivity() {
    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "在线客服"
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // passing them to another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // Without the extra, the view stays blank; back then finishes at once because there is no
        // history.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) webView.goBack() else finish()
            }
        })
    }

    override fun onDestroy() {
        // Releases the WebView before the activity's own teardown; webView is not touched after
        // this.
        webView.destroy()
        super.onDestroy()
    }
}
