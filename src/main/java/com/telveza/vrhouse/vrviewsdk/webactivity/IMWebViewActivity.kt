/*
 * Hosts a full-screen WebView that loads the URL from the launching intent and wires it to the
 * SDK. onCreate builds the WebView on the application context, enables JavaScript and storage,
 * binds it via VRViewerSdk and registers a state listener. That listener acts only on exitVr,
 * which closes the activity. onDestroy releases SDK resources, then detaches and destroys the
 * WebView. Volume keys are redirected to the voice-call stream instead of the default handling.
 */
package com.telveza.vrhouse.vrviewsdk.webactivity

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.telveza.vrhouse.vrviewsdk.R
import com.telveza.vrhouse.vrviewsdk.VRViewerSdk
import com.telveza.vrhouse.vrviewsdk.ViewerErrorEnum
import com.telveza.vrhouse.vrviewsdk.ViewerStateListener

class IMWebViewActivity : Activity() {
    lateinit var webUrl: String
    lateinit var callUserId: String
    lateinit var userId: String
    lateinit var mWebView: WebView
    /**
     * Null until the end of onCreate; the ?. in addOrReduceVolume turns earlier key presses into
     * no-ops.
     */
    var mAudioManager: AudioManager? = null

    private fun addOrReduceVolume(isAdd: Boolean) {
        // Each press moves the voice-call stream one step, and FLAG_SHOW_UI shows the system
        // volume panel.
        mAudioManager?.adjustStreamVolume(
            AudioManager.STREAM_VOICE_CALL,
            if (isAdd) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER,
            AudioManager.FLAG_SHOW_UI
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewer_web)
        // Missing extras become empty strings, so each lateinit field is initialised before use.
        webUrl = intent.getStringExtra("url") ?: ""
        callUserId = intent.getStringExtra("callUserId") ?: ""
        userId = intent.getStringExtra("userId") ?: ""
        mWebView = WebView(applicationContext)
        mWebView.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val ws: WebSettings = mWebView.settings
        ws.javaScriptEnabled = true
        ws.defaultTextEncodingName = "GBK"
        ws.cacheMode = WebSettings.LOAD_DEFAULT
        ws.textZoom = 100
        ws.domStorageEnabled = true
        ws.databaseEnabled = true
        ws.allowFileAccess = true
        ws.loadsImagesAutomatically = true
        ws.allowContentAccess = true
        // File URLs may not read other files or cross origins, while plain file and content access
        // stay enabled.
        ws.allowFileAccessFromFileURLs = false
        ws.allowUniversalAccessFromFileURLs = false
        ws.loadWithOverviewMode = true
        ws.useWideViewPort = true
        ws.javaScriptCanOpenWindowsAutomatically = true;
        mWebView.webViewClient = WebViewClient()
        VRViewerSdk.setWebViewJavascriptInterface(mWebView, this)
        // Replaces any state listener registered earlier in the process; only exitVr does
        // anything, finishing this activity.
        VRViewerSdk.registerViewerStateListener(object : ViewerStateListener {
            override fun exitVr() {
                finish()
            }

            override fun finishViewer() {
            }

            override fun requestViewer() {
            }

            override fun someOneJoinViewer() {
            }

            override fun someOneLeaveViewer() {
            }

            override fun leaveConference() {
            }

            override fun onViewerError(errorEnum: ViewerErrorEnum) {
            }

        })

        val layout = findViewById<RelativeLayout>(R.id.vr_viewer_webview)
        layout.addView(mWebView)
        mWebView.loadUrl(webUrl)

        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun onDestroy() {
        try {
            // destroyResource runs before the WebView is detached and destroyed. Any exception,
            // e.g. a WebView with no parent failing the ViewGroup cast, is printed, and
            // super.onDestroy still runs.
            val webV = mWebView
            VRViewerSdk.destroyResource()
            webV.clearHistory()
            (webV.parent as ViewGroup).removeView(mWebView)
            webV.destroy()

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Returning true consumes the key, so the default media-volume handling is skipped.
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // 增大音量
                addOrReduceVolume(true)
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // 减小音量
                addOrReduceVolume(false)
                true
            }
            else -> {
                // Other keys, including back, keep the default Activity behaviour.
                super.onKeyDown(keyCode, event)
            }
        }
    }
}
