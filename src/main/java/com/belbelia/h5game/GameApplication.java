package com.belbelia.h5game;

import android.app.Application;

/**
 * Starts the ad SDK before any screen exists, so the splash and game ads can load.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity's onCreate.
        channel4399.initSDK(this);
    }
}
