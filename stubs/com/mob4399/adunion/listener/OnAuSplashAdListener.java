// Stand-in for the ad SDK com.mob4399.adunion, which no registry serves: no ad service, ads are placeholder views.
package com.mob4399.adunion.listener;

public interface OnAuSplashAdListener {
    void onSplashExposure();
    void onSplashDismissed();
    void onSplashLoadFailed(String msg);
    void onSplashClicked();
}
