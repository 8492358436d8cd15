package com.zenritor.community.feature.my_home.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zenritor.community.feature.my_home.entity.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts with a number; without the contacts permission or provider the list is
 * empty.
 */
public class ContactUtil {

    public static List<ContactInfo> getContacts(Context context) {
        List<ContactInfo> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (!TextUtils.isEmpty(phone)) {
                    contacts.add(new ContactInfo(name == null ? phone : name, phone.replace(" ", "")));
                }
            }
        } catch (SecurityException e) {
            return contacts;
        }
        return contacts;
    }
}
