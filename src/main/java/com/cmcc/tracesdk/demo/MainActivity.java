/*
 * Demo activity that only inflates the activity_main layout and holds no tracing logic of its own.
 */
package com.cmcc.tracesdk.demo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.v2.sdktestbed.R;

public class MainActivity  extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
