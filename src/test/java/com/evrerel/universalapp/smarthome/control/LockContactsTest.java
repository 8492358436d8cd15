package com.evrerel.universalapp.smarthome.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.LockTemporaryPasswordActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.LockTemporaryPasswordDetailActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.SearchContactActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.SelectUserFromContactActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** A temporary lock password's user taken from the phone's contacts, listed or searched (part sh-sense). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class LockContactsTest {

    /** The phone's address book: a search's selection (a LIKE on name or number) picks from it. */
    public static class Phonebook extends ContentProvider {
        private static final String[][] CONTACTS = {{"李四", "13800000031"}, {"王五", "13800000032"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.SORT_KEY_PRIMARY};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] contact : CONTACTS) {
                String wanted = args == null || args.length == 0 ? "" : args[0].replace("%", "");
                if (!contact[0].contains(wanted) && !contact[1].contains(wanted)) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(columns[i]) ? contact[1] : contact[0];
                }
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
    public void startServer() {
        StandInServer.start();
        Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    private LockTemporaryPasswordDetailActivity detail;

    /** The contacts page of a new temporary password's user choice (an EZVIZ lock's add form). */
    private SelectUserFromContactActivity contacts(String lockId) throws Exception {
        ControlPages.seed(lockId, 30689, "门锁", true);
        LockControlActivity lock = ControlPages.show(ControlPages.dispatch(lockId, 30689, ControlPages.model(14, "TYPE_LOCK"), 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agree).performClick();
        lock.findViewById(R.id.button_temporary_password).performClick();
        LockTemporaryPasswordActivity list = ControlPages.show(ControlPages.next(lock));
        list.findViewById(R.id.image_view_common_title_bar_add).performClick();
        detail = ControlPages.show(ControlPages.next(list));
        detail.findViewById(R.id.tv_user_name_select).performClick();
        assertTrue(ApplianceSubPagesTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通讯录导入"));
        Intent page = ControlPages.next(detail);
        assertEquals(SelectUserFromContactActivity.class.getName(), page.getComponent().getClassName());
        return ControlPages.show(page);
    }

    @Test
    public void aContactBecomesThePasswordsUser() throws Exception {
        SelectUserFromContactActivity contacts = contacts("lockc1");
        RecyclerView people = contacts.findViewById(R.id.rcl_friend);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(people) && ScreenText.visibleTexts(people).contains("李四"), 5_000));
        View row = null;
        for (int i = 0; i < people.getChildCount(); i++) {
            if (ScreenText.visibleTexts(people.getChildAt(i)).contains("李四")) {
                row = people.getChildAt(i);
            }
        }
        row.findViewById(R.id.item_friend_apply).performClick();
        assertTrue(contacts.isFinishing());
        shadowOf(detail).receiveResult(new Intent(detail, SelectUserFromContactActivity.class),
                shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        TextView user = detail.findViewById(R.id.tv_user_name_select);
        assertTrue(ScreenText.idleUntil(() -> "李四".equals(user.getText().toString()), 3_000));
    }

    @Test
    public void aContactIsFoundBySearch() throws Exception {
        SelectUserFromContactActivity contacts = contacts("lockc2");
        RecyclerView people = contacts.findViewById(R.id.rcl_friend);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(people) && people.getChildCount() > 1, 5_000));
        assertTrue(ApplianceSubPagesTest.click(people, contacts.getString(R.string.hardware_search)));
        Intent page = ControlPages.next(contacts);
        assertEquals(SearchContactActivity.class.getName(), page.getComponent().getClassName());
        SearchContactActivity search = ControlPages.show(page);
        ((EditText) search.findViewById(R.id.et_search)).setText("王");
        RecyclerView found = search.findViewById(R.id.rv_search_result);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(found) && ScreenText.visibleTexts(found).contains("王五")
                && !ScreenText.visibleTexts(found).contains("李四"), 5_000));
        View row = found.getChildAt(found.getChildCount() - 1);
        row.findViewById(R.id.tv_add_contact).performClick();
        assertTrue(search.isFinishing());
        assertEquals("王五", shadowOf(search).getResultIntent().getStringExtra("NAME"));
        assertEquals("13800000032", shadowOf(search).getResultIntent().getStringExtra("PHONE"));
    }
}
