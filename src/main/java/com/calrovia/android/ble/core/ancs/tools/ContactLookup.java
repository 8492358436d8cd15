/*
 * Resolves a phone number to a contact display name through the contacts provider's phone-lookup
 * filter. If that query throws, it falls back to the legacy Contacts phones filter. An empty
 * result is turned back into the number by the one-argument overload.
 */
package com.calrovia.android.ble.core.ancs.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.util.Logger2;

/**
 * 通过电话号码查找联系人
 *
 */

public class ContactLookup {

    /**
     * Uses the application-wide context, and a number with no saved contact comes back unchanged
     * as its own name.
     */
    public static String getContactNameByNumber(String phoneNum) {
        String name = getContactNameByNumber(ApplicationContext.context, phoneNum);
        if (name == null || name.length() == 0) {
            name = phoneNum;
        }
        return name;
    }

    /**
     * Returns "" when neither query yields a row. When several contacts share the number, the name
     * comes from the first row only, read from column 1 of the projection, DISPLAY_NAME.
     */
    public static String getContactNameByNumber(Context context, String phoneNum) {
        ContentResolver resolver = context.getContentResolver();
        String name = "";
        Cursor phoneCursor = null;
        String[] PHONES_PROJECTION =
                new String[]{
                        ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                };
        try {
            Uri uri =
                    Uri.withAppendedPath(
                            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));
            phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);
        } catch (Exception cur) {
            cur.printStackTrace();
            try {
                Uri uri =
                        Uri.withAppendedPath(
                                Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(phoneNum));
                phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);
            } catch (Exception err) {
                String errMsg = Optional.ofNullable(err.getMessage()).orElse("NPE");
                Logger2.e(err, errMsg);
            }
        }
        if (phoneCursor != null) {
            if (phoneCursor.getCount() > 0 && phoneCursor.moveToFirst()) {
                name = phoneCursor.getString(1);
            }
            phoneCursor.close();
        }

        return name;
    }
}
