package com.evrerel.universalapp.smarthome.base.image.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.core.common.R;

import standin.server.StandInServer;

/** Choosing a picture from the album (ImageChooseCommonActivity) and previewing it (ImageBrowserCommonActivity). */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickTest {

    /** The phone's media store: one camera picture, as MediaStore's image table answers it. */
    public static class Pictures extends ContentProvider {
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.ImageColumns.DATA:
                        row[i] = path;
                        break;
                    case MediaStore.Images.ImageColumns._ID:
                        row[i] = 1;
                        break;
                    case MediaStore.Images.ImageColumns.DATE_TAKEN:
                    case MediaStore.Images.ImageColumns.DATE_ADDED:
                        row[i] = String.valueOf(1_700_000_000_000L);
                        break;
                    default:
                        row[i] = "door.png";
                }
            }
            rows.addRow(row);
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void aPictureInTheCameraFolder() throws Exception {
        StandInServer.start();
        Community.getInstance().initHejiaqin();
        albumWithAPicture();
    }

    /** The phone's album with one camera picture (a 1x1 PNG, no code in it), readable by the app. */
    public static void albumWithAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        folder.mkdirs();
        File picture = new File(folder, "door.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // a 1x1 PNG
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        Pictures.path = picture.getPath();
        Robolectric.setupContentProvider(Pictures.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The chooser with the extras its caller gives, its picture grid laid out once the album is read. */
    public static ImageChooseCommonActivity chooser(Intent intent) throws Exception {
        ImageChooseCommonActivity choose = Robolectric.buildActivity(ImageChooseCommonActivity.class, intent).setup().get();
        assertTrue(ScreenText.idleUntil(() -> picture(choose) != null, 10_000));
        return choose;
    }

    /** The grid's picture view (the row after the date's header), or null before the album is read. */
    public static View picture(ImageChooseCommonActivity choose) {
        ViewGroup grid = choose.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View image = grid.getChildAt(i).findViewById(R.id.image_item_iv);
            if (image != null && Integer.valueOf(1).equals(image.getTag(R.id.image_item_iv))) {
                return image;
            }
        }
        return null;
    }

    @Test
    public void aPictureOfTheAlbumIsHandedBackForScanning() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageChooseCommonActivity.class);
        // as FragmentUniversalScanCode.choosePhotoFromAlbum opens it
        intent.putExtra("is full size option", false);
        intent.putExtra("image_count", 1);
        intent.putExtra("from", 1);
        intent.putExtra("result_info_type", 1);
        intent.putExtra("goto_camera_folder", 1);
        intent.putExtra("donot_check_size", 1);
        intent.putExtra("scanQrCode", true);
        ImageChooseCommonActivity choose = chooser(intent);

        picture(choose).performClick();

        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(Pictures.path, shadowOf(choose).getResultIntent().getStringExtra("chosed image path"));
    }

    @Test
    public void aPictureOpensInThePreviewWhichSendsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageChooseCommonActivity.class);
        intent.putExtra("image_count", 9);
        ImageChooseCommonActivity choose = chooser(intent);

        picture(choose).performClick();
        IntentForResult preview = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(ImageBrowserCommonActivity.class.getName(), preview.intent.getComponent().getClassName());
        ActivityController<ImageBrowserCommonActivity> browser =
                Robolectric.buildActivity(ImageBrowserCommonActivity.class, preview.intent).setup();

        browser.get().findViewById(R.id.send_tv).performClick();
        assertTrue(browser.get().isFinishing());
        choose.onActivityResult(preview.requestCode, shadowOf(browser.get()).getResultCode(), shadowOf(browser.get()).getResultIntent());
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
    }
}
