/*
 * Shows the pickup location layout and nothing more; it keeps no state and sets no listeners.
 */
package com.app.saferide.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.saferide.R;

public class PickupLocation_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_location_);
    }
}
