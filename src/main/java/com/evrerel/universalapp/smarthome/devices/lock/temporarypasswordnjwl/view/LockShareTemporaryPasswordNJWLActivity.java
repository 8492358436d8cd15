/*
 * Shows one temporary password with its start and end split into time and date labels, all on a
 * card view that can be saved as a JPEG. The LockUser comes in as a Serializable extra and must be
 * set by getBundleExtras before initViewsAndEvents dereferences it. Saving snapshots the card
 * through its drawing cache and writes it into the public Pictures directory under a time-stamped
 * name. It then broadcasts a media-scan request for the new file.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import app.speaker.hardware.R;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LockShareTemporaryPasswordNJWLActivity extends ZBaseActivity implements View.OnClickListener {
    private LockUser lockUser;

    /**
     * The extra key "password" must match the one getBundleExtras reads.
     */
    public static void launch(Context context, LockUser lockUser) {
        Intent intent = new Intent(context, LockShareTemporaryPasswordNJWLActivity.class);
        intent.putExtra("password", lockUser);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        lockUser = (LockUser) extras.getSerializable("password");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_share_temporary_password_njwl;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        TextView titleText = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        titleText.setText(R.string.hardware_lock_share_temporary_password_njwl);

        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);

        // disable hardware acceleration
        findViewById(R.id.password_card).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The time format yields a 24-hour HH:mm, and the date format gives year, then unpadded
        // month and day.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M/d");

        TextView passwordText = (TextView) findViewById(R.id.text_password);
        passwordText.setText(lockUser.getPassword());

        ((TextView) findViewById(R.id.text_password_start_time)).setText(timeFormat.format(lockUser.getStartTime()));
        ((TextView) findViewById(R.id.text_password_start_date)).setText(dateFormat.format(lockUser.getStartTime()));

        ((TextView) findViewById(R.id.text_password_end_time)).setText(timeFormat.format(lockUser.getEndTime()));
        ((TextView) findViewById(R.id.text_password_end_date)).setText(dateFormat.format(lockUser.getEndTime()));

        findViewById(R.id.text_share_to_wechat).setOnClickListener(this);
        findViewById(R.id.text_share_to_qq).setOnClickListener(this);
        findViewById(R.id.text_save_picture).setOnClickListener(this);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Builds the card's drawing cache and returns that cached bitmap; it captures the same view
     * given a software layer in initViewsAndEvents.
     */
    private Bitmap captureCardBitmap() {
        View view = findViewById(R.id.password_card);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private String buildPictureFileName() {
        String prefix = getString(R.string.hardware_lock_share_temporary_password_text_prefix);
        Calendar c = Calendar.getInstance();
        // HH is the 24-hour clock field. Names have one-second
        // resolution.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd_HHmmss");
        // The prefix comes from a string resource, followed by two-digit year, month, day, then
        // hour, minute and second after an underscore.
        return prefix + dateFormat.format(c.getTimeInMillis());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.image_view_common_title_bar_back == id) {
            finish();
        } else if (R.id.text_share_to_wechat == id) {

        } else if (R.id.text_share_to_qq == id) {

        } else if (R.id.text_save_picture == id) {
            // The ".JPEG" suffix matches the JPEG compression used below.
            String filename = buildPictureFileName() + ".JPEG";

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    filename);

            try {
                // The success toast appears only after flush and close finish. An IOException from
                // opening, writing or closing goes to the catch, which shows the failure toast
                // instead.
                OutputStream outStream = new FileOutputStream(file);
                Bitmap bitmap = captureCardBitmap();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
                showToast(getString(R.string.hardware_share_save_picture_success));

                // Asks the media scanner to index the new file so gallery apps can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
            } catch (IOException e) {
                showToast(getString(R.string.hardware_share_save_picture_failed));
                e.printStackTrace();
            }
        }
    }
}
