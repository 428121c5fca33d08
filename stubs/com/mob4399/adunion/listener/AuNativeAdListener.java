// Stand-in for the ad SDK com.mob4399.adunion, which no registry serves: no ad service, ads are placeholder views.
package com.mob4399.adunion.listener;

import android.view.View;

public interface AuNativeAdListener {
    void onNativeAdLoaded(View adView);
    void onNativeAdError(String msg);
    void onNativeAdExposure();
    void onNativeAdClicked();
    void onNativeAdClosed();
}
