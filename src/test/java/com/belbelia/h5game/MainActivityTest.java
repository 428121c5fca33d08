/*
 * Drives the game screen under Robolectric and checks what the page's "channel4399" bridge calls
 * lead to: the page load, the ad views added to the content frame, and which script goes back to
 * the page after a rewarded video. The ad SDK posts its callbacks to the main looper, so each test
 * starts the activity, calls the bridge and then runs queued tasks through the shared looper
 * shadow before it asserts. Views are found by position: the WebView is the content frame's first
 * child, and ad containers are expected after it.
 */
package com.belbelia.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private MainActivity game;

    /** Starts the game screen as the splash does, and returns the bridge object the page calls. */
    private MainActivity startGame() {
        // Only onCreate runs, which builds the WebView, registers the activity as the bridge and
        // starts the ad setup; game is kept for the view helpers.
        game = Robolectric.buildActivity(MainActivity.class).create().get();
        // Fetches the object registered under the name the page uses, so tests call exactly what
        // the JavaScript would.
        return (MainActivity) shadowOf(webView()).getJavascriptInterface("channel4399");
    }

    private ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    private WebView webView() {
        return (WebView) content().getChildAt(0);
    }

    private ViewGroup lastAdded() {
        return (ViewGroup) content().getChildAt(content().getChildCount() - 1);
    }

    private String pageCall() {
        // The last script passed to evaluateJavascript; runOnUiThread runs at once here because
        // tests run on the main thread.
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    @Test
    public void gameScreenLoadsPageWithBridgeAndPreloadsVideo() throws Exception {
        MainActivity bridge = startGame();
        assertEquals("file:///android_asset/index.html", shadowOf(webView()).getLastLoadedUrl());
        assertNotNull(game.getAssets().open("index.html"));
        assertTrue(webView().getSettings().getJavaScriptEnabled());
        assertSame(game, bridge);
        // Runs the queued init and video load callbacks, after which the preload is expected to be
        // logged under tag 4399.
        looper.idle();
        assertTrue(ShadowLog.getLogsForTag("4399").stream().anyMatch(log -> log.msg.equals("VideoAd loaded")));
    }

    @Test
    public void bannerFillsNewContainerAndCloses() {
        MainActivity bridge = startGame();
        bridge.onShowBanner();
        looper.idle();
        ViewGroup banner = lastAdded();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The banner is inset 200 dp at each side and 300 dp from the top, converted to pixels by
        // dpToPx.
        assertEquals(channel4399.dpToPx(200), params.leftMargin);
        assertEquals(channel4399.dpToPx(300), params.topMargin);
        assertEquals(channel4399.dpToPx(200), params.rightMargin);
        assertEquals(0, params.bottomMargin);
        // The ad view shows its position id as text, so this checks which id was requested.
        assertEquals("17135", ((TextView) banner.getChildAt(0)).getText().toString());
        bridge.closeBanner();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void videoShowsWhenReadyOrOnceLoadedThenRewardsAndGameGoesOn() {
        MainActivity bridge = startGame();
        looper.idle();
        bridge.showVideo();
        // The show callbacks arrive as show, complete, closed, one task each, so the reward
        // reaches the page after the second task.
        looper.runOneTask();
        looper.runOneTask();
        assertEquals("adShowSuccess()", pageCall());
        // The closed callback follows and tells the page to go on.
        looper.idle();
        assertEquals("adVideoShowFail()", pageCall());

        bridge.showVideo();
        looper.runOneTask();
        looper.runOneTask();
        looper.runOneTask();
        assertEquals("adShowSuccess()", pageCall());
    }

    @Test
    public void videoNotReadyReloadsAndFailedLoadLetsGameGoOn() {
        MainActivity bridge = startGame();
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The looper was not idled, so the first load callback is still queued and the video is
        // not ready; the reload then finds no network and fails.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        bridge.showVideo();
        looper.idle();
        assertEquals("adVideoShowFail()", pageCall());
    }

    @Test
    public void nativeAdShowsWithCloseButtonAndCloses() {
        MainActivity bridge = startGame();
        bridge.AdUnionNative();
        looper.idle();
        ViewGroup nativeAd = lastAdded();
        assertEquals("17136", ((TextView) nativeAd.getChildAt(0)).getText().toString());
        View close = nativeAd.getChildAt(1);
        assertNotNull(((BitmapDrawable) close.getBackground()).getBitmap());
        close.performClick();
        assertEquals(0, nativeAd.getChildCount());

        bridge.AdUnionNative();
        looper.idle();
        lastAdded().getChildAt(0).performClick();
        looper.idle();
        assertEquals(0, lastAdded().getChildCount());
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dpToPxRoundsAtScreenDensity() {
        startGame();
        // 440 dpi is a density of 2.75, so 30 dp is 82.5 px, which must round up to 83 rather than
        // truncate to 82.
        assertEquals(83, channel4399.dpToPx(30));
    }
}
