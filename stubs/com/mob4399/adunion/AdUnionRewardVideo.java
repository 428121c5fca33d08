// Stand-in for the ad SDK com.mob4399.adunion, which no registry serves: no ad service, ads are placeholder views.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class AdUnionRewardVideo {
    private final OnAuRewardVideoAdListener listener;
    private boolean ready;
    private boolean released;

    public AdUnionRewardVideo(Activity activity, String posId, OnAuRewardVideoAdListener listener) {
        this.listener = listener;
        String failure = AdUnionSDK.refusal(activity);
        report(() -> {
            if (failure != null) {
                listener.onVideoAdFailed(failure);
            } else {
                ready = true;
                listener.onVideoAdLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        report(listener::onVideoAdShow);
        report(listener::onVideoAdComplete);
        report(listener::onVideoAdClosed);
    }

    public void release() {
        ready = false;
        released = true;
    }

    private void report(Runnable call) {
        AdUnionSDK.post(() -> {
            if (!released) {
                call.run();
            }
        }, 0);
    }
}
