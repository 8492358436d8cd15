/*
 * Activity that shows the home broadband layout and listens to its top bar. A left-item tap closes
 * the activity, and a right-item tap does nothing.
 */
package com.zenritor.community.feature.broadband;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public class HomeBroadbandActivity extends AppCompatActivity implements TopBar.OnTopBarEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or the top bar lookup would
        // find nothing.
        setContentView(R.layout.activity_home_broadband);
        ((TopBar) findViewById(R.id.topBar)).setOnTopBarEventListener(this);
        ((TopBar) findViewById(R.id.topBar)).applyDefaultStyle();
    }


    @Override
    public void onTopBarLeftClick(View leftItemView) {
        finish();
    }

    @Override
    public void onTopBarRightClick(View rightItemView) {

    }
}
