/*
 * Shows the one card stored on the device and lets the user add, rename or delete it.
 * refreshCardInfo reads a JSON CardInfo from the default MMKV store under AppConfig.storageKey. It
 * then shows either the add-card prompt or the card panel, with the name and ID number masked.
 * onCreate binds every view to this activity as the single click listener and builds the
 * delete-icon spin. onResume refreshes the panel, and the nickname and delete dialogs refresh it
 * again when they close or confirm. onPause clears any spin left on the delete icon.
 */
package com.jalvevia.cassdk.ui.card;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.card.listener.CardListCallback;
import app.network.ApiUtils;
import app.config.AppConfig;

import c.a.a.R;
import app.dialog.nickname.NicknameDialog;

import com.google.gson.Gson;
import com.jalvevia.cassdk.model.CardInfo;
import com.jalvevia.cassdk.ui.BaseFragmentActivity;
import com.jalvevia.cassdk.ui.dialog.DelDialog;
import com.tencent.mmkv.MMKV;
import androidx.fragment.app.DialogFragment;

public class CardListActivity extends BaseFragmentActivity implements View.OnClickListener {

    public RotateAnimation rotateAnimation;
    public TextView openCtidText;
    public LinearLayout addCardLayout;
    public ImageView nicknameIcon;
    public LinearLayout cardLayout;
    public TextView nameText;
    public TextView cardNoText;
    public TextView nicknameText;
    public ImageView deleteIcon;

    /**
     * A card counts as present only when the stored JSON parses to a CardInfo with a non-empty
     * cert. Gson returns null when nothing is stored under the key, so that case shows the
     * add-card prompt.
     */
    public final void refreshCardInfo() {
        CardInfo cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
        if (cardInfo == null || TextUtils.isEmpty(cardInfo.getCert())) {
            addCardLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
        } else {
            addCardLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            // keep the first character of the name and mask the rest
            String name = cardInfo.getName();
            // A one-character name is shown as a single mask. Otherwise the first character is
            // kept, so a three-character name becomes its first character plus maskChars(2).
            nameText.setText(name.codePointCount(0, name.length()) <= 1 ? ApiUtils.maskChars(1)
                    : name.replaceAll("(?s)(.{" + 1 + "})(.*)", "$1" + ApiUtils.maskChars(name.codePointCount(0, name.length()) - 1)));
            // keep the first and last character of the card number and mask the rest
            String cardNo = cardInfo.getCardNo();
            // Stays empty for a null, empty or one-character number, so the label then shows only
            // its prefix.
            String maskedCardNo = "";
            if (cardNo != null && !"".equals(cardNo) && 2 <= cardNo.length()) {
                // For an 18-character number such as 110105199001011234, maskLength is 16. The
                // regex keeps the first and last word characters, so the result is 1 followed by
                // sixteen stars and then 4.
                int maskLength = cardNo.length() - 2;
                StringBuffer stars = new StringBuffer();
                for (int k = 0; k < maskLength; k++) {
                    stars.append("*");
                }
                // The middle group needs at least one character, so a two-character number does
                // not match and is shown unchanged. That equals its first plus last character
                // anyway.
                maskedCardNo = cardNo.replaceAll("(\\w{" + 1 + "})(\\w+)(\\w{" + 1 + "})", "$1" + stars + "$3");
            }
            cardNoText.setText("证件号：" + maskedCardNo);
            nicknameText.setText("备    注：" + cardInfo.getNickName());
            cardLayout.callOnClick();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_open_ctid) {
        } else if (id == R.id.ll_add_card) {
            startActivity(new Intent(this, CardAddActivity.class));
        } else if (id == R.id.iv_nickname) {
            // executePendingTransactions forces the show transaction to run now, so the dialog has
            // been created and getDialog() returns it on the next line instead of null.
            DialogFragment nicknameDialog = new NicknameDialog();
            nicknameDialog.show(getSupportFragmentManager(), "NicknameDialog");
            getSupportFragmentManager().executePendingTransactions();
            nicknameDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Re-reads storage so a nickname saved in the dialog appears without leaving
                    // the screen.
                    refreshCardInfo();
                }
            });
        } else if (id == R.id.iv_del) {
            // Spins the icon once for 500 ms. fillAfter keeps it at its final angle until onPause
            // clears it.
            deleteIcon.setAnimation(rotateAnimation);
            deleteIcon.startAnimation(rotateAnimation);
            DelDialog delDialog = new DelDialog();
            delDialog.show(getSupportFragmentManager(), "DelDialog");
            getSupportFragmentManager().executePendingTransactions();
            // The callback is attached after the dialog is shown. Only ok() re-reads storage, so a
            // cancelled delete leaves the panel as it was.
            delDialog.setCallback(new DelDialog.DelDialogCallback() {
                @Override
                public void ok() {
                    refreshCardInfo();
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_list_activity);
        setupTitleBar(true, "网证专区", "功能说明");
        openCtidText = findViewById(R.id.tv_open_ctid);
        addCardLayout = findViewById(R.id.ll_add_card);
        nicknameIcon = findViewById(R.id.iv_nickname);
        cardLayout = findViewById(R.id.ll_card);
        nameText = findViewById(R.id.tv_name);
        cardNoText = findViewById(R.id.tv_card_no);
        nicknameText = findViewById(R.id.tv_nickname);
        deleteIcon = findViewById(R.id.iv_del);

        // A full turn from 0 to 360 degrees, pivoting on the view's own centre (0.5 of its width
        // and height).
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);

        openCtidText.setOnClickListener(this);
        addCardLayout.setOnClickListener(this);
        nicknameIcon.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        // The title bar's right button, labelled in setupTitleBar above, is handled by
        // CardListCallback with this activity.
        setRightClickListener(new CardListCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        deleteIcon.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a card added in CardAddActivity shows up when the user comes
        // back here.
        refreshCardInfo();
    }
}
