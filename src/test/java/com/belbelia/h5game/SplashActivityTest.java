/*
 * Checks the launch flow under Robolectric: the application starts the ad SDK, the splash asks for
 * phone-state and storage permissions, shows its ad one second after creation and starts
 * MainActivity once the ad is dismissed or fails. Time moves forward on the main looper, where the
 * SDK posts its callbacks, and permission answers come back through the activity-result path the
 * platform uses.
 */
package com.belbelia.h5game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.njtd.hlwqzjy.m4399.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Order matters: requests are compared with this array, and the results in denyStorage line up
     * with it by index.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the manifest's launcher activity, the splash, with both permissions granted. */
    private SplashActivity grantedSplash() {
        // With both granted before create, the splash goes straight to its ad without asking.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).create().get();
    }

    private static void assertMainActivityStarted(SplashActivity splash) {
        // Throws a NullPointerException if the splash started nothing.
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void applicationStartsTheSdkBeforeAnyScreen() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // Runs the SDK's init success callback, which is expected to print 初始化1; stdout is
            // restored in finally even if this throws.
            idleFor(0);
        } finally {
            System.setOut(out);
        }
        assertTrue(app instanceof GameApplication);
        assertTrue(printed.toString().contains("初始化1"));
    }

    @Test
    public void grantedSplashShowsAdAfterOneSecondThenStartsGame() {
        SplashActivity splash = grantedSplash();
        ViewGroup container = splash.findViewById(R.id.layout_splash_container);
        // Nothing is shown at 999 ms; at 1000 ms the ad is placed in the container and the splash
        // stays open.
        idleFor(999);
        assertEquals(0, container.getChildCount());
        idleFor(1);
        assertEquals(1, container.getChildCount());
        assertFalse(splash.isFinishing());
        // The ad's dismissal falls within these 5000 ms and must start the game and finish the
        // splash.
        idleFor(5000);
        assertMainActivityStarted(splash);
    }

    /** Denies the storage permission in answer to the splash's last request, and returns that request. */
    private static ShadowActivity.PermissionsRequest denyStorage(SplashActivity splash) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        // Phone state granted and storage denied, in the shape of the intent the platform returns
        // for a permission request.
        Intent denial = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // This who prefix routes the result to the activity's onRequestPermissionsResult.
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
                Activity.RESULT_OK, denial);
        return asked;
    }

    @Test
    public void deniedPermissionIsAskedForAgainUntilNeverToBeAsked() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // While a rationale is to be shown, a denial is expected to bring a fresh request and no
        // game start.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest asked = denyStorage(splash);
        assertNotSame(asked, shadowOf(splash).getLastRequestedPermission());
        idleFor(5000);
        assertFalse(splash.isFinishing());

        // Without a rationale the storage permission is never to be asked for again, so no new
        // request is made and the game starts at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        asked = denyStorage(splash);
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());
        assertMainActivityStarted(splash);
    }

    @Test
    public void failedSplashAdStillStartsGame() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut before the splash is created, so the ad load that begins at 1000 ms
        // fails and the game must still start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = grantedSplash();
        idleFor(1000);
        assertMainActivityStarted(splash);
    }
}
