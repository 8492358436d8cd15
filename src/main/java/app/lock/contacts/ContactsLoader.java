/*
 * Reads the phone's contacts into a letter-grouped list of ContactSelection entries for the lock
 * user picker. initLoaderManager checks the READ_CONTACTS permission and may probe whether the
 * contacts provider offers a phonebook_label column, swapping it into the shared projection. It
 * then starts loader 0. onCreateLoader builds a ContactCursorLoader with that projection, and
 * onLoadFinished filters, labels and orders the rows before calling view.showUsers. Without
 * permission, with a null cursor or with a recorded load error, showUsers receives null instead of
 * a list.
 */
package app.lock.contacts;

import android.Manifest;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.user.UserInfo2;
import app.lock.temporarypassword.holder.ContactSelection;
import app.smarthome.util.PinyinUtils;

import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockUserSelectView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LoaderManagerHolder;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContactsLoader implements LoaderManagerHolder, LoaderManager.LoaderCallbacks<Cursor> {

    private LockUserSelectView view;
    /**
     * The third column is the sort key that onLoadFinished reads by index 2. The array is static,
     * so once initLoaderManager replaces that entry with phonebook_label, every later instance
     * queries that column too.
     */
    private static final String[] PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.Contacts.SORT_KEY_PRIMARY
    };
    public ContactsLoader(LockUserSelectView view) {
        this.view = view;
    }

    @Override
    public void initLoaderManager(final LoaderManager loaderManager) {
        // Without the permission no loader is started and the view is told there are no users.
        if (PermissionUtils.isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
            //如果移动版本大于等于4.4
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view != null && view.getActivity() != null
                    ) {
                // The probe query runs on the IO scheduler, and the loader is started on the main
                // thread only afterwards. This puts the projection change in place before
                // onCreateLoader reads it.
                Observable.just("")
                        .subscribeOn(Schedulers.io())
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(String s) throws Exception {
                                //在4.4以上机型上，读取联系人的首字母是通过phonebook_label字段
                                //但是有些机型不支持此字段查询，会查询失败，这里做下处理
                                Cursor cursor = null;
                                try {
                                    cursor = view.getActivity().getContentResolver().query(ContactsContract
                                                    .CommonDataKinds.Phone.CONTENT_URI,
                                            null, null, null, null);

                                    // The column check needs at least one row, so with an empty
                                    // address book the projection keeps the default sort key.
                                    if (cursor != null && cursor.moveToNext()) {
                                        String[] columns = cursor.getColumnNames();
                                        if (columns != null) {
                                            for (String name : columns) {
                                                if ("phonebook_label".equals(name)) {
                                                    PROJECTION[2] = "phonebook_label";
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                                return "";
                            }
                        })
                        .onErrorReturn(new Function<Throwable, String>() {
                            @Override
                            public String apply(Throwable throwable) throws Exception {
                                return "";
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                loaderManager.initLoader(0, null, ContactsLoader.this);
                            }
                        });
            } else {
                // On older versions, or when there is no view or activity, the loader starts at
                // once with the default projection.
                loaderManager.initLoader(0, null, this);
            }
        } else {
            if (view != null) {
                view.showUsers(null);
            }
        }

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            // The cast relies on onCreateLoader always returning a ContactCursorLoader.
            if (data != null && (((ContactCursorLoader) loader).loadError == null)) {


                List<ContactSelection> contactItemList = new ArrayList<>();

                // Contacts whose sort letter is "#" are gathered here and appended after the
                // lettered ones, and cursor order is kept within each group.
                List<ContactSelection> lastSortList = new ArrayList<>();


                UserInfo2.getInstance().getAvatar();

                try {
                    if (data.moveToFirst()) {
                        do {

                            ContactSelection contactSelection = new ContactSelection();
                            ContactEntity contact = new ContactEntity();

                            // Rows with an empty number are dropped, and so are numbers that still
                            // don't look like phone numbers after normalizing. A continue inside a
                            // do-while still evaluates moveToNext, so the loop goes on to the next
                            // row.
                            String phoneNumber = data.getString(data.getColumnIndex(ContactsContract
                                    .CommonDataKinds.Phone
                                    .NUMBER));

                            //这里获取到通讯录上联系人的电话号码后，先要对电话号码进行一次格式化
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = CommonUtil.normalizePhoneNumber(phoneNumber);

                                if (!CommonUtil.isPhoneNumberLike(phoneNumber)) {
                                    continue;
                                }
                            } else {
                                continue;
                            }


                            String displayName = data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds
                                    .Phone
                                    .DISPLAY_NAME));

                            // Index 2 holds whichever sort column the projection uses. Only its
                            // first character is kept, converted to pinyin if it is Chinese. When
                            // the key is empty the whole display name is converted instead, and
                            // getFirstLetter reduces the result to one letter.
                            String sortKey = data.getString(2);
                            String sortChar = "";
                            if (!TextUtils.isEmpty(sortKey)) {
                                sortChar = sortKey.substring(0, 1);
                                if (PinyinUtils.containsChinese(sortChar)) {
                                    sortChar = PinyinUtils.toPinyin(sortChar);
                                }

                            } else {
                                 sortChar = PinyinUtils.toPinyin(displayName);
                            }

                            String letter = PinyinUtils.getFirstLetter(sortChar);

                            contact.setUsername(displayName);
                            contact.setMobile(phoneNumber);
                            contact.setSortLetters(letter);


                            contactSelection.setContact(contact);

                            if ("#".equals(letter)) {
                                lastSortList.add(contactSelection);
                            } else {
                                contactItemList.add(contactSelection);
                            }


                        } while (data.moveToNext());

                        contactItemList.addAll(lastSortList);
                    }
                } catch (Exception e) {
                    // An exception anywhere in the loop ends it. The rows gathered before it are
                    // still shown, but the "#" group is not appended.
                    e.printStackTrace();
                }

                view.showUsers(contactItemList);

            } else {
                if (view != null) {
                    view.showUsers(null);
                }

            }


        } else {
            if (view != null) {
                view.showUsers(null);
            }

        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows arrive ordered by the primary sort key, and onLoadFinished keeps that order instead
        // of sorting again.
        return new ContactCursorLoader(
                view.getActivity(),
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION,
                null,
                null,
                ContactsContract.Contacts.SORT_KEY_PRIMARY
        );
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


}
