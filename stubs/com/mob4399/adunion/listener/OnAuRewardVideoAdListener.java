// Stand-in for the ad SDK com.mob4399.adunion, which no registry serves: no ad service, ads are placeholder views.
package com.mob4399.adunion.listener;

public interface OnAuRewardVideoAdListener {
    void onVideoAdLoaded();
    void onVideoAdShow();
    void onVideoAdFailed(String msg);
    void onVideoAdClicked();
    void onVideoAdClosed();
    void onVideoAdComplete();
}
