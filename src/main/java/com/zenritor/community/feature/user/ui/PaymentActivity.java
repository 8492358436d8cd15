package com.zenritor.community.feature.user.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * Stand-in for the payment screen a claimed coupon opens (payment service not rebuilt here): it
 * shows the screen and takes no payment, so nothing is ever paid from it.
 */
public class PaymentActivity extends AppCompatActivity implements TopBar.OnTopBarEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ((TopBar) findViewById(R.id.topBar)).setOnTopBarEventListener(this);
    }

    @Override
    public void onTopBarLeftClick(View leftItemView) {
        finish();
    }

    @Override
    public void onTopBarRightClick(View rightItemView) {

    }
}
