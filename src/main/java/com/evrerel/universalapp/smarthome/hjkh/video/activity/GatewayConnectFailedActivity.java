/*
 * Shows why gateway setup failed and offers two exits. failed_type 1, which is also the default
 * when the extra is missing, shows the scan-failure reasons, and 2 shows the search-failure
 * reasons. The back arrow, the system back key and the restart button all reopen ScanActivity in
 * mode 2 with the stored bind URL and then finish this screen. The home icon launches
 * AddDeviceMainActivity and closes every activity held by ActivityCollector.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.lib.R;
import app.net.api.ActivityCollector;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;

public class GatewayConnectFailedActivity extends BaseActivity {

    private LinearLayout scanFailedLayout;
    private LinearLayout searchFailedLayout;
    private Button restartButton;
    private ImageView homeButton;
    private ImageView backButton;
    private int failedType;
    /**
     * May be null; it is passed through unchanged to ScanActivity.
     */
    private String bindJumpUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_gateway_connect_failed);
        bindJumpUrl = getIntent().getStringExtra("urlBindJump");
        backButton = (ImageView) findViewById(R.id.iv_back);
        homeButton = (ImageView) findViewById(R.id.iv_home);
        restartButton = (Button) findViewById(R.id.btn_restart_config);
        scanFailedLayout = (LinearLayout) findViewById(R.id.ll_scan_failed_reson);
        searchFailedLayout = (LinearLayout) findViewById(R.id.ll_search_failed_reason);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so this arrow also leads back to the
                // scanner.
                onBackPressed();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanner();
            }
        });
        // Any value other than 1 or 2 leaves both layouts as the layout file defines them.
        failedType = getIntent().getIntExtra("failed_type", 1);
        if (failedType == 1) {
            scanFailedLayout.setVisibility(View.VISIBLE);
            searchFailedLayout.setVisibility(View.GONE);
        } else if (failedType == 2) {
            scanFailedLayout.setVisibility(View.GONE);
            searchFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The add-device screen is launched first, then the collected activities and this one are
     * finished.
     */
    private void hideSoftInput() {
        AddDeviceMainActivity.launch(this);
        ActivityCollector.getInstance().finishAll();
        finish();
    }

    private void openScanner() {
        ScanActivity.startWithUrl(this, 2, bindJumpUrl);
        finish();
    }

    /**
     * Overridden so that system back never simply pops this screen; it restarts scanning instead.
     */
    @Override
    public void onBackPressed() {
        openScanner();
    }

    /**
     * bindJumpUrl is stored under "urlBindJump", the key onCreate reads.
     */
    public static void start(Context context, int failedType , String bindJumpUrl) {
        Intent intent = new Intent(context, GatewayConnectFailedActivity.class);
        intent.putExtra("failed_type", failedType);
        intent.putExtra("urlBindJump", bindJumpUrl);
        context.startActivity(intent);
    }
}
