// Stand-in for the ad SDK com.mob4399.adunion, which no registry serves: no ad service, ads are placeholder views.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

public class AdUnionNative {
    /** Loads as soon as it is made. */
    public AdUnionNative(Activity activity, String posId, NativeAdSize size, AuNativeAdListener listener) {
        if (AdUnionSDK.refused(activity, listener::onNativeAdError)) {
            return;
        }
        TextView ad = AdUnionSDK.placeholder(activity, posId, Color.rgb(170, 80, 0));
        ad.setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
        ad.setOnClickListener(v -> listener.onNativeAdClicked());
        AdUnionSDK.post(() -> {
            listener.onNativeAdLoaded(ad);
            listener.onNativeAdExposure();
        }, 0);
    }
}
