/*
 * Shows a shop's details for card types 1 to 3, setting two images and choosing visible coupon
 * slots: iv_5 alone for type 1, iv_3 and iv_4 for types 2 and 3. The first tap on a coupon claims
 * it, and a later tap opens a payment screen. bt_1 opens GetMemberCardActivity with request code
 * 1. When that returns "result" 1, bt_1 is hidden and tv_1 is shown, which opens
 * MyMemberCardActivity. The claim flags live only in fields of this instance.
 */
package com.zenritor.community.feature.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zenritor.community.R;
import com.zenritor.community.feature.user.ui.MyMemberCardActivity;
import com.zenritor.community.feature.user.ui.Payment2Activity;
import com.zenritor.community.feature.user.ui.PaymentActivity;
import com.zenritor.widget.TopBar;

public class ShopDetailsActivity extends AppCompatActivity implements View.OnClickListener, TopBar.OnTopBarEventListener{
    /**
     * True once slot iv_3 is claimed, whichever coupon that slot currently shows.
     */
    private boolean isReceive10 = false;
    /**
     * True once slot iv_4 is claimed.
     */
    private boolean isReceive20 = false;
    private boolean isReceive5 = false;
    /**
     * Set when the 20 coupon was claimed first, which moves it into iv_3 and the 10 coupon into
     * iv_4.
     */
    private boolean isChanged = false;
    private int cardType = 0;

    private void initView(int cardType){
        switch (cardType){
            case 1:
                ((ImageView) findViewById(R.id.iv_1)).setImageResource(R.drawable.image_zhoubian_1);
                ((ImageView) findViewById(R.id.iv_2)).setImageResource(R.drawable.image_card_top_1);
                findViewById(R.id.iv_3).setVisibility(View.GONE);
                findViewById(R.id.iv_4).setVisibility(View.GONE);
                findViewById(R.id.iv_5).setVisibility(View.VISIBLE);
                break;
            case 2:
                ((ImageView) findViewById(R.id.iv_1)).setImageResource(R.drawable.image_zhoubian_2);
                ((ImageView) findViewById(R.id.iv_2)).setImageResource(R.drawable.image_card_top_2);
                findViewById(R.id.iv_3).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_4).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_5).setVisibility(View.GONE);
                break;
            case 3:
                ((ImageView) findViewById(R.id.iv_1)).setImageResource(R.drawable.image_zhoubian_3);
                ((ImageView) findViewById(R.id.iv_2)).setImageResource(R.drawable.image_card_top_3);
                findViewById(R.id.iv_3).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_4).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_5).setVisibility(View.GONE);
                break;
        }
        ((TopBar) findViewById(R.id.topBar)).setInWhiteStyle(8);
        ((TopBar) findViewById(R.id.topBar)).setOnTopBarEventListener(this);
        // Listeners are set on all coupon slots, including hidden ones; a GONE view cannot be
        // tapped.
        findViewById(R.id.bt_1).setOnClickListener(this);
        findViewById(R.id.tv_1).setOnClickListener(this);
        findViewById(R.id.iv_3).setOnClickListener(this);
        findViewById(R.id.iv_4).setOnClickListener(this);
        findViewById(R.id.iv_5).setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the launch in onClick; resultCode is not checked, and data is
        // null if the card screen closed without calling setResult.
        if (requestCode == 1 && data != null){
            int result = data.getIntExtra("result", 0);
            if (result == 1){
                findViewById(R.id.tv_1).setVisibility(View.VISIBLE);
                findViewById(R.id.bt_1).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_3:
                // Second tap on a claimed slot goes to payment instead of claiming again.
                if (isReceive10){
                    Intent intent = new Intent(this, PaymentActivity.class);
                    startActivity(intent);
                }else {
                    ((ImageView)findViewById(R.id.iv_3)).setImageResource(R.drawable.my_coupon_10);
                    Toast.makeText(this, "领取成功！", Toast.LENGTH_SHORT).show();
                    isReceive10 = true;
                }
                break;
            case R.id.iv_4:
                if (isReceive20){
                    Intent intent = new Intent(this, PaymentActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(this, "领取成功！", Toast.LENGTH_SHORT).show();
                    isReceive20 = true;

                    // iv_3 already claimed: iv_4 shows my_coupon_20 normally, or my_coupon_10 if
                    // the slots were swapped.
                    if (isReceive10){
                        int src = R.drawable.my_coupon_10;
                        if (!isChanged){
                            src = R.drawable.my_coupon_20;
                        }
                        ((ImageView)findViewById(R.id.iv_4)).setImageResource(src);

                        isReceive20 = true;
                    }else {
                        // Received first, the 20 coupon takes the first slot and the 10 coupon moves to the second
                        ((ImageView)findViewById(R.id.iv_3)).setImageResource(R.drawable.my_coupon_20);
                        isReceive10 = true;
                        ((ImageView)findViewById(R.id.iv_4)).setImageResource(R.drawable.my_coupon_10_unreceive);
                        // Example: tapping iv_4 first leaves iv_3 showing the claimed 20 coupon
                        // and iv_4 the unclaimed 10. A second tap on iv_4 then finds isReceive20
                        // false and isReceive10 true, and with isChanged true it shows
                        // my_coupon_10.
                        isChanged = true;
                        // Reset after the toast set it, so the swapped 10 coupon in iv_4 can still
                        // be claimed.
                        isReceive20 = false;
                    }
                }
                break;
            case R.id.iv_5:
                if (isReceive5){
                    Intent intent = new Intent(this, Payment2Activity.class);
                    startActivity(intent);
                }else {
                    ((ImageView)findViewById(R.id.iv_5)).setImageResource(R.drawable.my_coupon_5);
                    Toast.makeText(this, "领取成功！", Toast.LENGTH_SHORT).show();
                    isReceive5 = true;
                }
                break;
            case R.id.tv_1:
                Intent intent = new Intent(this, MyMemberCardActivity.class);
                // Passes the same card type so the card screen matches this shop.
                intent.putExtra("cardType", cardType);
                startActivity(intent);
                break;
            case R.id.bt_1:
                Intent memberCardIntent = new Intent(this, GetMemberCardActivity.class);
                memberCardIntent.putExtra("cardType", cardType);
                // The request code must stay 1 for onActivityResult to react.
                startActivityForResult(memberCardIntent, 1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        setContentView(R.layout.activity_shop_details);
        // A missing extra gives 0, which matches no initView branch, so images and slot visibility
        // keep their layout defaults.
        cardType = getIntent().getIntExtra("cardType", 0);
        initView(cardType);
    }

    @Override
    public void onTopBarLeftClick(View leftItemView) {
        // Finishes without setting a result.
        finish();
    }

    @Override
    public void onTopBarRightClick(View rightItemView) {

    }
}
