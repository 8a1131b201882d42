/*
 * Activity that only shows the activity_dummy layout and has no state or other behaviour.
 */
package com.dratalor.payment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dratalor.R;

public class Dummy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy);
    }
}
