package com.zenritor.community.feature.my_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.my_home.view.SelectContactActivity;
import com.zenritor.community.feature.my_home.view.SelectShareActivity;
import com.zenritor.community.feature.my_home.view.ShareToPhoneActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Picking the number to share a device to from the phone's contacts (ShareToPhoneActivity → SelectContactActivity). */
@RunWith(RobolectricTestRunner.class)
public class ContactPickTest {

    /** The phone's address book, as the contacts provider answers it. */
    public static class AddressBook extends ContentProvider {
        static final List<String[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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
    public void startTheSmartHomeSdkAsTheSplashDoes() {
        StandInServer.start();
        Community.getInstance().initHejiaqin();
        AddressBook.ROWS.clear();
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    /** The phone share of a device page's share link (as ShareTest reaches it). */
    private static ShareToPhoneActivity phoneShare() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getPackageName()
                + "://home.example/shareDevice?deviceId=dev-7&deviceType=7&deviceName=lamp&type=1")).setPackage(app.getPackageName());
        SelectShareActivity select = Robolectric.buildActivity(SelectShareActivity.class, link).setup().get();
        select.binding.clShareToPhone.performClick();
        return Robolectric.buildActivity(ShareToPhoneActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    private static SelectContactActivity picker(ShareToPhoneActivity phone) {
        phone.binding.ivContact.performClick();
        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SelectContactActivity.class, next).setup().get();
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join(" ", ScreenText.visibleTexts(list.getChildAt(i))));
        }
        return out;
    }

    @Test
    public void theContactsAreGroupedByInitialAndThePickedNumberFillsThePhoneShare() {
        AddressBook.ROWS.add(new String[] {"王五", "139 0000 0003"});
        AddressBook.ROWS.add(new String[] {"李四", "13900000002"});
        AddressBook.ROWS.add(new String[] {"张三", "13900000001"});
        AddressBook.ROWS.add(new String[] {"无号码", null});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShareToPhoneActivity phone = phoneShare();
        SelectContactActivity picker = picker(phone);

        RecyclerView list = picker.binding.rvContact;
        assertEquals(Arrays.asList("L", "李四 13900000002", "W", "王五 13900000003", "Z", "张三 13900000001"), rows(list));
        assertEquals(View.VISIBLE, picker.binding.sidebar.getVisibility());

        picker.binding.etSearch.setText("0003");
        assertEquals(Arrays.asList("王五 13900000003"), rows(list));
        list.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(phone).receiveResult(new Intent(phone, SelectContactActivity.class), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("13900000003", phone.binding.etPhone.getText().toString());
        assertTrue(phone.binding.tvShare.isEnabled());
    }

    @Test
    public void withoutTheContactsPermissionItIsAskedForAndOnceGrantedThePickerOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        ShareToPhoneActivity phone = phoneShare();
        phone.binding.ivContact.performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(phone).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        assertNull(shadowOf(phone).getNextStartedActivity().getComponent()); // the system's permission dialog only

        phone.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(SelectContactActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyAddressBookSaysSoAndHidesTheLetterIndex() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        SelectContactActivity picker = picker(phoneShare());
        assertEquals(View.GONE, picker.binding.sidebar.getVisibility());
        assertTrue(rows(picker.binding.rvContact).toString(), rows(picker.binding.rvContact).get(0)
                .contains(picker.getString(com.zenritor.community.R.string.you_have_no_contact_to_share)));
    }
}
