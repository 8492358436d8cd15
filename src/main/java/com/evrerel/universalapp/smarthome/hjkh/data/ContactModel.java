/*
 * Reads the device contacts provider's phone-number rows and turns each into a ContactBaseInfo
 * holding the display name and a number with spaces removed. Each record passes through
 * PinyinUtils.fillPinyinInfo before it is collected. The Context given at construction supplies
 * the ContentResolver.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.smarthome.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactModel {
    private Context context;

    public ContactModel(Context context) {
        this.context = context;
    }

    /**
     * 获取手机上的联系人
     */
    public List<ContactBaseInfo> queryContactPhoneNumber() {
        List<ContactBaseInfo> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = new String[] {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
            };

            // A null selection and sort order request every phone row in provider order, so a
            // contact with two numbers yields two entries.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String contact = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String phone = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Rows without a number are skipped; a null display name is still kept.
                    if (phone == null) {
                        continue;
                    }
                    // Example: " 138 0013 8000 " becomes "13800138000"; only spaces are removed,
                    // so dashes or brackets stay.
                    phone = phone.trim().replace(" ", "");
                    ContactBaseInfo info = new ContactBaseInfo(contact, phone);
                    PinyinUtils.fillPinyinInfo(info);
                    dataList.add(info);
                }

            }


        } catch (Exception e) {
            // Any exception, such as a missing contacts permission, is swallowed. The caller then
            // receives the rows read so far, possibly none.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal and the failing path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return dataList;
    }
}
