/*
 * Shows a web page in a WebView. onCreate loads the URL from the launching intent's EXTRA_URL
 * extra with JavaScript on, and the back key moves back through page history before leaving the
 * screen.
 */
package com.cydezo.pogodnik

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.handlers.WebViewIntents

class WebViewActivity : BaseActivity() {

    private lateinit var webView: WebView

    companion object {
        private const val EXTRA_URL = "com.example.myapp.EXTRA_URL"

        /** The intent that opens url in this screen. */
        @JvmStatic
        fun newIntent(context: Context, url: String): Intent =
            WebViewIntents.createWebViewIntent(context, url)
    }


    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // webView is only assigned in onCreate, so this depends on onCreate having run first; once
        // the history is empty, the default back handling closes the activity.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps clicked links loading inside this WebView.
        webView.webViewClient = WebViewClient()

        // If there is no URL extra, the WebView stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { url ->
            webView.loadUrl(url)
        }
    }
}
