// Stand-in for the ad SDK com.mob4399.adunion, which no registry serves: no ad service, ads are placeholder views.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash {
    public void loadSplashAd(Activity activity, ViewGroup container, String posId, OnAuSplashAdListener listener) {
        if (AdUnionSDK.refused(activity, listener::onSplashLoadFailed)) {
            return;
        }
        TextView ad = AdUnionSDK.placeholder(activity, posId, Color.rgb(20, 80, 160));
        ad.setOnClickListener(v -> listener.onSplashClicked());
        AdUnionSDK.post(() -> {
            container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
            listener.onSplashExposure();
        }, 0);
        AdUnionSDK.post(() -> {
            container.removeView(ad);
            listener.onSplashDismissed();
        }, 3000);
    }
}
