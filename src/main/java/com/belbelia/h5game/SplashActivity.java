/*
 * Shows a splash ad before the game starts. onCreate finds the ad container and checks two runtime
 * permissions. If both are granted, the ad is requested one second later. Otherwise the system
 * permission dialog opens and its result comes back through onRequestPermissionsResult. The splash
 * callbacks from the ad SDK, as well as a permanent denial, lead to MainActivity, and finish()
 * closes this screen.
 */
package com.belbelia.h5game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.njtd.hlwqzjy.m4399.R;

public class SplashActivity extends Activity implements OnAuSplashAdListener {
    public static final String TAG = "SplashActivity";

    /**
     * Matched in onRequestPermissionsResult so that only the result of this activity's own
     * permission request is acted on.
     */
    private static int REQ_PERMISSION_CODE = 1001;
    private ViewGroup container;
    private static final String SPLASH_POS_ID = "17133";
    /**
     * The same array is passed to the permission dialog and looped over when the result arrives,
     * so both permissions are always requested and judged together.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};

    AdUnionSplash adUnionSplash;


    private OnAuInitListener onAuInitListener = new OnAuInitListener() {
        @Override
        public void onSucceed() {
            Log.i(TAG, "SDK initialize succeed");
        }

        @Override
        public void onFailed(String msg) {
            Log.i(TAG, "SDK initialize onFailed,error msg = " + msg);
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must be looked up before fetchAD runs, because loadSplashAd draws the ad into this
        // container.
        container = findViewById(R.id.layout_splash_container);
        checkAndRequestPermissions();
    }

    private void checkAndRequestPermissions() {
        // The ad is only fetched when both permissions are already granted; otherwise the dialog
        // opens and the flow resumes in onRequestPermissionsResult.
        if (hasPermission(Manifest.permission.READ_PHONE_STATE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            fetchADAfterDelay();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQ_PERMISSION_CODE);
        }
    }

    private boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial prompts again, so the splash ad loads only once both permissions are granted; a
        // permission that is never to be asked for again sends the splash on to MainActivity.
        if (requestCode == REQ_PERMISSION_CODE) {
            // canAsk stays true only while every permission is either granted or may still be
            // asked for. For example, one permission granted and the other denied with rationale
            // true gives true, so the dialog opens again. A denial with rationale false gives
            // false, so the game opens.
            boolean canAsk = true;
            for (String permission : PERMISSIONS) {
                canAsk &= hasPermission(permission) || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
            if (canAsk) {
                checkAndRequestPermissions();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void fetchADAfterDelay() {
        // The Handler binds to the looper of the thread that builds it, which is the main thread
        // on both call paths, so fetchAD runs on the UI thread after 1000 ms. Returning true marks
        // the message as handled.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                fetchAD();
                return true;
            }
        }).sendEmptyMessageDelayed(0, 1000);
    }

    //获取开屏广告
    private void fetchAD() {
        // A new splash object is made on each fetch, and the field keeps it referenced while the
        // ad is shown.
        adUnionSplash = new AdUnionSplash();
        // Passing this activity as the listener routes the ad's results to the onSplash callbacks
        // below.
        adUnionSplash.loadSplashAd(this, container, SPLASH_POS_ID, this);
        System.out.println("splash1111");

    }

    @Override
    public void onSplashExposure() {
        Log.i(TAG, "Splash ad loaded");
    }

    @Override
    public void onSplashDismissed() {
        Log.i(TAG, "Splash ad dismissed");
        // Dismissal and load failure both go on to the game. finish() takes the splash screen off
        // the back stack, so Back does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onSplashLoadFailed(String msg) {
        Log.i(TAG, "Splash ad load failed," + msg);
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    public void onSplashClicked() {
        Log.i(TAG, "Splash ad clicked");
    }
}
