// Stand-in for the ad SDK com.mob4399.adunion, which no registry serves: no ad service, ads are placeholder views.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    private final Activity activity;
    private final String posId;
    private final OnAuBannerAdListener listener;

    public AdUnionBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        if (AdUnionSDK.refused(activity, listener::onBannerFailed)) {
            return;
        }
        TextView ad = AdUnionSDK.placeholder(activity, posId, Color.rgb(20, 120, 60));
        ad.setOnClickListener(v -> listener.onBannerClicked());
        AdUnionSDK.post(() -> listener.onBannerLoaded(ad), 0);
    }
}
