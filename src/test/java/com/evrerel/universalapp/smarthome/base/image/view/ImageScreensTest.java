package com.evrerel.universalapp.smarthome.base.image.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zenritor.community.ScreenText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.R;

/** The image screens of the smart-home module, as the add-device scan page opens them. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    @Test
    public void aPictureWithoutACodeIsScannedToNoResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "wall.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as FragmentUniversalScanCode.startScanImageCode opens it for the album's picture
        Intent intent = new Intent(app, ImageScanActivity.class);
        intent.putExtra("scanQrCode", picture.getPath());
        ImageScanActivity scan = Robolectric.buildActivity(ImageScanActivity.class, intent).setup().get();

        scan.findViewById(R.id.image_title_more).performClick();

        assertTrue(ScreenText.idleUntil(scan::isFinishing, 10_000));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(picture.getPath(), shadowOf(scan).getResultIntent().getStringExtra("scanQrCode"));
        assertNull(shadowOf(scan).getResultIntent().getStringExtra("scanQrCodeResult"));
    }
}
