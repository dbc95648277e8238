/*
 * Fills the screen with a WebView that loads the url extra, titled by the title extra; a missing
 * url loads an empty string.
 */
package com.task.makemoney.net.ui.activity.web

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

class XWWebAc : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("url") ?: "") })
    }
}
