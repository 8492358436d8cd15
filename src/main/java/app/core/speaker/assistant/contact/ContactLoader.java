package app.core.speaker.assistant.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.evrerel.universalapp.andmusic.mirobex.bean.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts (name and number) for the speaker's friend list. Runs the query on
 * the calling thread; without the contacts permission or provider it gives an empty list.
 */
public class ContactLoader {

    public List<SortModel> queryContacts(Context context) {
        List<SortModel> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.Contacts.SORT_KEY_PRIMARY)) {
            while (cursor != null && cursor.moveToNext()) {
                SortModel model = new SortModel();
                model.setName(cursor.getString(0));
                model.setPhone(cursor.getString(1));
                contacts.add(model);
            }
        } catch (SecurityException e) {
            return contacts;
        }
        return contacts;
    }
}
