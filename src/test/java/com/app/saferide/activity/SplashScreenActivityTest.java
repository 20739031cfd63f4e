/*
 * Checks where the splash screen leads: with GPS off to the permission page, with GPS on to login,
 * and to the dashboard once the login flag is saved. The helper sets the GPS state, starts the
 * splash, checks its version label and waits up to 10 seconds of real time for a started activity.
 */
package com.app.saferide.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.app.saferide.Application.SafeRide;
import com.app.saferide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private Intent startAndWait(boolean gpsOn) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals("Version: 1.0", ((TextView) activity.findViewById(R.id.tvversion)).getText().toString());
        long end = System.currentTimeMillis() + 10000;
        // The loop only sleeps and never idles the main looper; on timeout getNextStartedActivity
        // gives null and the caller's getComponent throws.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void gpsOffOpensThePermissionPage() throws InterruptedException {
        assertEquals(PermissionPage.class.getName(), startAndWait(false).getComponent().getClassName());
    }

    @Test
    public void gpsOnOpensLoginOrTheDashboardOnceLoggedIn() throws InterruptedException {
        assertEquals(LoginActivity.class.getName(), startAndWait(true).getComponent().getClassName());
        // Saving is_login between the two starts is expected to switch the target from
        // LoginActivity to DashboardActivity.
        SafeRide.saveToPreferences(RuntimeEnvironment.getApplication(), "is_login", true);
        assertEquals(DashboardActivity.class.getName(), startAndWait(true).getComponent().getClassName());
    }
}
