package com.belbelia.h5game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Game screen: the H5 game page in a WebView, which reaches channel4399's ads through the
 * "channel4399" JavaScript bridge and is told the rewarded-video results.
 */
public class MainActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript sees this activity as window.channel4399; only @JavascriptInterface methods
        // are callable, so adShowSuccess and adVideoShowFail stay unreachable from the page.
        webView.addJavascriptInterface(this, "channel4399");
        webView.loadUrl("file:///android_asset/index.html");
        setContentView(webView);
        channel4399.initAd(this);
    }

    @JavascriptInterface
    public void onShowBanner() {
        channel4399.onShowBanner();
    }

    @JavascriptInterface
    public void closeBanner() {
        channel4399.closeBanner();
    }

    @JavascriptInterface
    public void showVideo() {
        channel4399.showVideo();
    }

    @JavascriptInterface
    public void AdUnionNative() {
        channel4399.AdUnionNative();
    }

    @JavascriptInterface
    public void NativeClose() {
        channel4399.NativeClose();
    }

    //奖励: the video was watched to the end
    public void adShowSuccess() {
        callPage("adShowSuccess()");
    }

    //继续游戏: the video failed to load or was closed
    public void adVideoShowFail() {
        callPage("adVideoShowFail()");
    }

    /**
     * Ad callbacks may arrive off the UI thread, and a WebView must be used only on that thread,
     * so the script is posted there.
     */
    private void callPage(final String script) {
        runOnUiThread(new Runnable() {
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
