package com.evrerel.universalapp.device.router.home.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.speaker.AppResources;
import gateway.router.main.RouterMainFragment;

/** The home router's page: hosts RouterMainFragment for the router given as "routerId". */
public class RouterMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.gateway_activity_router_main);
        if (savedInstanceState == null) {
            Fragment fragment = new RouterMainFragment();
            Bundle args = new Bundle();
            args.putString("routerId", getIntent().getStringExtra("routerId"));
            args.putBoolean("isSupportApExtent", getIntent().getBooleanExtra("isSupportApExtent", false));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(AppResources.IdRes.fragment_container, fragment).commit();
        }
    }

}
