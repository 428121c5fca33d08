// Stand-in for the ad SDK com.mob4399.adunion, which no registry serves: no ad service, ads are placeholder views.
package com.mob4399.adunion;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuInitListener;

import java.util.function.Consumer;

public class AdUnionSDK {
    private static Context started;

    public static void init(Context context, String appId, OnAuInitListener listener) {
        started = context.getApplicationContext();
        post(listener::onSucceed, 0);
    }

    /** Why a load fails now, or null when it may go on. */
    static String refusal(Context context) {
        if (started != context.getApplicationContext()) {
            return "SDK not initialized";
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : "no network connection";
    }

    /** Reports to onFailure, on the main thread, why a load fails now; false when it may go on. */
    static boolean refused(Context context, Consumer<String> onFailure) {
        String failure = refusal(context);
        if (failure != null) {
            post(() -> onFailure.accept(failure), 0);
        }
        return failure != null;
    }

    static TextView placeholder(Context context, String posId, int color) {
        TextView view = new TextView(context);
        view.setText(posId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    static void post(Runnable call, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(call, delayMillis);
    }
}
