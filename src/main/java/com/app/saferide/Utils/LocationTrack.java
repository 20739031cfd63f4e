/*
 * Subscribes itself to whichever of the GPS and network providers are enabled, seeds its position
 * from a last known fix, then keeps whichever Location its callbacks deliver last. Callers
 * construct it, check canGetLocation and read the coordinates; showSettingsAlert opens the system
 * location settings on request.
 */
package com.app.saferide.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.app.saferide.R;

/** The device's position from the GPS and network providers of LocationManager. */
public class LocationTrack implements LocationListener {
    /**
     * requestLocationUpdates takes these as the minimum gap between updates, 1000 ms, and the
     * minimum move, 10 metres.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private final LocationManager locationManager;
    private boolean canGetLocation;
    private Location location;

    public LocationTrack(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    private void getLocation() {
        // GPS comes first, so with both enabled the seed is GPS's last known fix, and the network
        // one is used only when GPS has none.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            // Set before the request, so an enabled provider counts even if a missing permission
            // makes the request throw.
            canGetLocation = true;
            try {
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            } catch (SecurityException e) {
                // the location permission is not granted yet: no fix from this provider
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // Both getters give 0 until a fix has arrived.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.gps_title)
                .setMessage(R.string.gps_message)
                .setPositiveButton(R.string.settings, (dialog, which) ->
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Any later callback from either provider replaces the stored fix, regardless of its
        // accuracy.
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
