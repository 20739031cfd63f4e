/*
 * Robolectric tests that drive the screens through a shadowed LocationManager: each turns
 * providers on or off, feeds fixes with simulateLocation and moves the main looper on so timers
 * and callbacks run. Started activities are read from the application's shadow, where each
 * getNextStartedActivity call takes the intent it returns off the queue.
 */
package com.app.saferide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.saferide.Application.SafeRide;
import com.app.saferide.R;
import com.app.saferide.Utils.LocationTrack;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** The permission page waiting for a location fix, LocationTrack, and the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private Application app;
    private ShadowLocationManager locationManager;

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        // Granted before every test so LocationTrack's update requests succeed instead of throwing
        // SecurityException.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // This is the shadow of the same LocationManager the screens and LocationTrack get from
        // getSystemService, so provider switches and fixes made here reach them.
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location location(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static void tick() {
        // Advances the main looper's clock by one second and runs each task due by then, including
        // posted delays of up to a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void nextWithGpsOffAsksToTurnItOnInTheSettings() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        PermissionPage page = Robolectric.setupActivity(PermissionPage.class);
        page.findViewById(R.id.linnext).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks as a Handler message, so the looper must run before
        // the settings intent has been started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void nextWithGpsOnWaitsForAFixThenOpensLoginOrTheDashboard() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PermissionPage page = Robolectric.setupActivity(PermissionPage.class);
        View overlay = page.findViewById(R.id.progressBarHolder);
        page.findViewById(R.id.linnext).performClick();
        tick();
        // With GPS on but no fix yet, the page is expected to keep its progress overlay shown and
        // start nothing after a second.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A GPS fix at 12.97, 77.59 is then expected to hide the overlay and, with no login flag
        // stored, open LoginActivity.
        locationManager.simulateLocation(location(LocationManager.GPS_PROVIDER, 12.97, 77.59));
        tick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With is_login saved true, a fresh page is expected to open DashboardActivity instead.
        SafeRide.saveToPreferences(app, "is_login", true);
        Robolectric.setupActivity(PermissionPage.class).findViewById(R.id.linnext).performClick();
        tick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondNextOrLeavingThePageLeavesNoTimerBehind() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PermissionPage page = Robolectric.setupActivity(PermissionPage.class);
        page.findViewById(R.id.linnext).performClick();
        // A second Next before any fix: exactly one LoginActivity start is expected below, so it
        // must not leave a second timer running.
        page.findViewById(R.id.linnext).performClick();
        locationManager.simulateLocation(location(LocationManager.GPS_PROVIDER, 12.97, 77.59));
        tick();
        tick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Since the previous call removed its intent, null here shows that no second start was
        // queued.
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<PermissionPage> left = Robolectric.buildActivity(PermissionPage.class).setup();
        left.get().findViewById(R.id.linnext).performClick();
        // The page is destroyed while it waits, and nothing may start on the next tick.
        left.pause().stop().destroy();
        tick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void locationTrackFollowsTheProvidersAndTheirLocations() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(new LocationTrack(app).canGetLocation());

        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The fix exists before the tracker, so its coordinates can reach it only through
        // getLastKnownLocation in the constructor.
        locationManager.simulateLocation(location(LocationManager.NETWORK_PROVIDER, 12.97, 77.59));
        LocationTrack track = new LocationTrack(app);
        assertTrue(track.canGetLocation());
        assertEquals(12.97, track.getLatitude(), 0);
        assertEquals(77.59, track.getLongitude(), 0);

        locationManager.simulateLocation(location(LocationManager.NETWORK_PROVIDER, 13.08, 80.27));
        // The later fix reaches onLocationChanged through the main looper, so idle must run before
        // 13.08, 80.27 can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13.08, track.getLatitude(), 0);
        assertEquals(80.27, track.getLongitude(), 0);
    }

    @Test
    public void theDashboardOpensThePickupLocationScreen() {
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        dashboard.findViewById(R.id.tvpickup).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PickupLocation_Activity.class.getName(), intent.getComponent().getClassName());
        PickupLocation_Activity pickup = Robolectric.buildActivity(PickupLocation_Activity.class, intent).setup().get();
        // The content frame's first child is the inflated layout root, whose first child is
        // expected to be a TextView showing pickup_location.
        ViewGroup screen = (ViewGroup) ((ViewGroup) pickup.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(pickup.getString(R.string.pickup_location), ((TextView) screen.getChildAt(0)).getText().toString());
    }
}
