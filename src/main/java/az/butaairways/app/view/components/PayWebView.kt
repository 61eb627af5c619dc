/*
 * A WebViewClient that watches navigations for a URL starting with SUCCESS_URL and calls
 * successListener when one appears. It calls loadingFinishedListener after each page finishes and
 * never blocks a load.
 */
package az.butaairways.app.view.components

import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class PayWebView(private val successListener: () -> Unit, private val loadingFinishedListener: () -> Unit) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Log.d("OWWERIDE", "URI: " + request.url.toString())
        checkSuccessUrl(request.url.toString())
        // Returning false lets the WebView load every URL itself, including the success page.
        return false
    }
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Log.d("OWWERIDE", "URI: " + url.toString())
        checkSuccessUrl(url)
        return false
    }

    override fun onPageFinished(view: WebView, url: String) {
        loadingFinishedListener()
    }

    private fun checkSuccessUrl(url: String): Boolean
    {
        // indexOf returning 0 means a prefix match, so any path or query under SUCCESS_URL counts.
        if(url.indexOf(SUCCESS_URL, 0) == 0)
        {
            successListener()
            return false
        }

        return true
    }

    companion object {
        const val SUCCESS_URL = "https://www.airline.example/"
    }
}
