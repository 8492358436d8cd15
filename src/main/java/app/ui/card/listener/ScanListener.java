/*
 * Opens ScanActivity from the card screen with request code 200, so the scan result comes back to
 * CardShowActivity's onActivityResult under that code.
 */
package app.ui.card.listener;

import android.content.Intent;
import android.view.View;

import com.zenritor.community.feature.scan.ScanActivity;
import com.jalvevia.cassdk.ui.card.CardShowActivity;

public class ScanListener implements View.OnClickListener {
    public final CardShowActivity activity;

    public ScanListener(CardShowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class),200);
    }
}
