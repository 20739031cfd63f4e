/*
 * Inflates the dashboard layout and makes its pickup view start PickupLocation_Activity with an
 * intent carrying no extras.
 */
package com.app.saferide.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.saferide.R;

/** The signed-in home: from here the rider picks up a ride. */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Must follow setContentView, which inflates the layout holding tvpickup.
        findViewById(R.id.tvpickup).setOnClickListener(v ->
                startActivity(new Intent(this, PickupLocation_Activity.class)));
    }
}
