/*
 * Gate screen that asks for location, camera and storage permissions and then waits for a location
 * fix before sending the user on. onCreate requests any missing permissions, builds the fused
 * location request through init, restores saved state, and sets the next button to call turnGPSOn.
 * turnGPSOn either shows the GPS settings alert from LocationTrack or starts a countdown timer
 * that polls LocationTrack once a second. The first fix with a nonzero longitude hides the
 * overlay, stops the timer and opens the dashboard or the login screen, depending on the is_login
 * preference. onDestroy cancels that timer.
 */
package com.app.saferide.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.saferide.Application.SafeRide;
import com.app.saferide.R;
import com.app.saferide.Utils.LocationTrack;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import java.text.DateFormat;
import java.util.Date;

public class PermissionPage extends AppCompatActivity {


    private static final String TAG = "PermissionPage";

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    // Keys for storing activity state in the Bundle.
    private final static String KEY_REQUESTING_LOCATION_UPDATES = "is_requesting_updates";
    /**
     * Key under which a saved Location parcelable is read back in restoreValuesFromBundle.
     */
    private final static String KEY_LOCATION = "last_known_location";
    private final static String KEY_LAST_UPDATED_ON = "last_updated_on";

    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Provides access to the Location Settings API.
     */
    private SettingsClient mSettingsClient;

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    private LocationRequest mLocationRequest;

    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    private LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Callback for Location events.
     */
    private LocationCallback mLocationCallback;

    /**
     * Represents a geographical location.
     */
    private Location mCurrentLocation;

    /**
     * Time when the location was last updated.
     */
    private String mLastUpdateTime;

    /**
     * Tracks the status of the location updates request.
     */
    private Boolean mRequestingLocationUpdates;



    @BindView(R.id.progressBarHolder)
    RelativeLayout progressBarHolder;
    @BindView(R.id.img_logo_loading)
    ImageView img_logo_loading;
    /**
     * Replaced with a new instance on each tick of the polling timer, so each check reads a fresh
     * tracker.
     */
    LocationTrack locationTrack;

    AlertDialog alertDialog;

    Handler locationtimer;

    LocationManager manager;

    LinearLayout linnext;

    double latitude,longitude;

    /**
     * Only one polling timer runs at a time: turnGPSOn cancels the old one before starting
     * another, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer=null;
    double currentLatitude=0.0,currentLongitude=0.0;




    /**
     * Returns false at the first permission that is not granted, and true only when every listed
     * one is granted. A null context, a null array or an empty array gives true, so nothing is
     * requested in those cases.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * This request code and list differ from LoginActivity's, which asks for coarse location and
     * not for read storage.
     */
    int foundstatus=0,PERMISSION_ALL=221;
    String[] PERMISSIONS={android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_page);
        ButterKnife.bind(this);

        // The check uses the application context, while the request goes through the activity so
        // that the system dialog is shown over it.
        if(!hasPermissions(getApplicationContext(), PERMISSIONS)){
            ActivityCompat.requestPermissions(PermissionPage.this, PERMISSIONS, PERMISSION_ALL);
        }


        linnext=findViewById(R.id.linnext);


        // init must run before restoreValuesFromBundle, because init sets
        // mRequestingLocationUpdates to false and the restore then replaces that with any saved
        // value.
        init();
        restoreValuesFromBundle(savedInstanceState);
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

        linnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnGPSOn();
            }
        });

    }

    public void showdialog(){
        Animation anim = AnimationUtils.loadAnimation(PermissionPage.this, R.anim.left_right);
        // The 200 ms animation listener sets the overlay visible again when it ends; callers hide
        // the overlay themselves by setting it to GONE.
        img_logo_loading.startAnimation(anim);
        progressBarHolder.setVisibility(View.VISIBLE);
        progressBarHolder.animate().setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressBarHolder.setVisibility(View.VISIBLE);
            }
        });
    }

    private void init(){
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mSettingsClient = LocationServices.getSettingsClient(this);

        // Keeps only the newest location from each batch and stamps it with the current time in
        // the default locale's time format.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                mCurrentLocation = locationResult.getLastLocation();
                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

            }
        };

        mRequestingLocationUpdates = false;

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        // With the 10000 ms interval this is 5000 ms, so updates never arrive more often than
        // every five seconds.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        // Wraps the high accuracy request so the settings client can check whether the device
        // settings can satisfy it.
        mLocationSettingsRequest = builder.build();
    }

    private void restoreValuesFromBundle(Bundle savedInstanceState) {
        // A null bundle, as on a first launch, leaves init's values in place; each key is restored
        // only when present, so a partial bundle is fine.
        if (savedInstanceState != null) {
            // Update the value of mRequestingLocationUpdates from the Bundle.
            if (savedInstanceState.containsKey(KEY_REQUESTING_LOCATION_UPDATES)) {
                mRequestingLocationUpdates = savedInstanceState.getBoolean(
                        KEY_REQUESTING_LOCATION_UPDATES);
            }

            // Update the value of mCurrentLocation from the Bundle.
            if (savedInstanceState.containsKey(KEY_LOCATION)) {
                mCurrentLocation = savedInstanceState.getParcelable(KEY_LOCATION);
            }

            // Update the value of mLastUpdateTime from the Bundle.
            if (savedInstanceState.containsKey(KEY_LAST_UPDATED_ON)) {
                mLastUpdateTime = savedInstanceState.getString(KEY_LAST_UPDATED_ON);
            }
        }
    }

    private final static int REQUEST_CHECK_SETTINGS=100;

    private final static int REQUEST_PERMISSION_SETTING = 101;

    private void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.app.saferide", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void turnGPSOn() {

        locationTrack = new LocationTrack(PermissionPage.this);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off nothing is polled; the user gets the settings alert and must tap next again
        // after enabling GPS.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationTrack.showSettingsAlert();
        } else{
            showdialog();
            // Poll every second until a location fix is available, then move on.
            if (countDownTimer != null){
                countDownTimer.cancel();
            }
            // Ticks every 1000 ms for up to 100000 ms, about 100 polls; if no fix arrives by then,
            // onFinish only hides the overlay and the user stays on this screen.
            countDownTimer = new CountDownTimer(100000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("running","running");

                    // Any exception on a tick is dropped, and the next tick tries again.
                    try {
                        // A fresh tracker on each tick reads the latest fix; a longitude of
                        // exactly 0 counts as no fix yet.
                        locationTrack = new LocationTrack(PermissionPage.this);
                        if (locationTrack.canGetLocation()) {
                            if (locationTrack.getLongitude() != 0) {
                                progressBarHolder.setVisibility(View.GONE);
                                // Cancelling before navigating stops later ticks from starting a
                                // second activity.
                                countDownTimer.cancel();

                                // This is the same is_login preference the splash screen reads; it
                                // defaults to false, so an unknown state goes to login.
                                boolean islogin = SafeRide.readFromPreferences(PermissionPage.this,"is_login",false);
                                if (islogin){
                                    Intent intent = new Intent(PermissionPage.this,DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    Intent intent = new Intent(PermissionPage.this,LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }


                            }
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {
                    progressBarHolder.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super so it cannot call back into a destroyed activity.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
