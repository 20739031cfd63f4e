/*
 * Shows a shimmering splash with the app version, then after a delay picks the next screen. A
 * Timer fires once after delay. With GPS off it opens PermissionPage; otherwise it opens the
 * dashboard or the login screen according to the stored is_login flag. In every case the splash
 * then finishes. onDestroy cancels the timer so a pending task does not fire.
 */
package com.app.saferide.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.saferide.Application.SafeRide;
import com.app.saferide.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends AppCompatActivity {
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Schedule delay in milliseconds for the timer task: 3000 ms gives three seconds of splash.
     */
    long delay = 3000;

    Timer timer = new Timer();

    TextView tvversion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen1);

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        tvversion = findViewById(R.id.tvversion);

        mShimmerViewContainer.startShimmerAnimation();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not on the UI thread.
                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Intent intent = new Intent(SplashScreenActivity.this, PermissionPage.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (isLogin()) {
                        startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }
                    finish();
                }
            }
        }, delay);

        // If the package info lookup fails, the stack trace is printed and the version text stays
        // as the layout set it.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tvversion.setText("Version: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean isLogin() {
        return SafeRide.readFromPreferences(getApplicationContext(), "is_login", false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops the task if it has not run yet, for example when the user leaves within
        // the 3000 ms.
        timer.cancel();
        super.onDestroy();
    }

}
