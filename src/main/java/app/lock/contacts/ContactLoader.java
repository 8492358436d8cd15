/*
 * Searches the phone's contacts for a query string on an RxJava io thread and hands the matches to
 * the view on the main thread. search checks the contacts permission and disposes any earlier
 * search. Digit-only queries of two or more characters are filtered from an in-memory list of all
 * contacts, built by one unfiltered content provider query. Other queries run a LIKE query against
 * the phone table directly. Every result is wrapped in a ContactItem with position 1 and the query
 * as its sort letters, and numbers that fail the phone check or equal the login account are left
 * out.
 */
package app.lock.contacts;

import android.Manifest;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import app.smarthome.util.PinyinUtils;
import app.speaker.AppResources;
import app.lock.temporarypassword.holder.ContactItem;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockUserListView;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.RuntimePermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader {

    /**
     * Columns read from each phone row; loadContacts looks up NUMBER and DISPLAY_NAME by name, so
     * both must stay in this list, and SORT_KEY_PRIMARY is also passed as the sort order.
     */
    private static final String[] projection = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.Contacts.SORT_KEY_PRIMARY
    };

    private LockUserListView view;
    private Disposable subscription;

    public ContactLoader(LockUserListView view) {
        this.view = view;
    }
    /**
     * Cache of every contact with an accepted phone number. filterCached fills it through an
     * unfiltered loadContacts call only while it is null, so once built it is reused for every
     * later digit-only search on this loader.
     */
    private List<ContactEntity> contacts;
    /**
     * Builds a selection with ? placeholders, so the query text is passed as bound arguments and
     * not spliced into the SQL. Digit-only text matches name or number, e.g. "5" gives the two
     * args "%5%" and "%5%"; any other text matches only the display name.
     */
    private void queryPhones(@NonNull String queryStr, List<ContactItem> items) {
        String query = null;
        String[] args = null;
        boolean isNumber = CommonUtil.isDigitsOnly(queryStr);
        if (isNumber) {
            query = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    + " like ?";
            query += " or " + ContactsContract.CommonDataKinds.Phone.NUMBER
                    + " like ?";
            args = new String[]{"%" + queryStr + "%", "%" + queryStr + "%"};
        } else {
            query = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    + " like ?";
            args = new String[]{"%" + queryStr + "%"};
        }
        loadContacts(queryStr, items, query, args);
    }

    /**
     * Copies name and mobile into a new ContactEntity, so the cached bean is not the object placed
     * in the result list.
     */
    private void addMatch(String queryString, List<ContactItem> items, String myNumber, ContactEntity bean) {

        ContactItem item = new ContactItem();
        ContactEntity entity = new ContactEntity();
        entity.setUsername(bean.getUsername());
        entity.setMobile(bean.getMobile());
        item.setContact(entity);
        item.setPosition(1);
        item.setSortLetters(queryString);
        items.add(item);
    }

    /**
     * Runs the phone query. With null query and args it rebuilds the contacts cache and never
     * touches items, which is why filterCached can pass null there; otherwise it appends
     * ContactItems to items. Rows whose number fails PinyinUtils.isPhoneNumber are skipped, and
     * accepted numbers are stripped before being compared with the login account, so the signed-in
     * user's own number is excluded.
     */
    private void loadContacts(@NonNull String queryString, List<ContactItem> items, String query, String[] args) {
        Cursor phonesCursor = view.getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, query,
                args, ContactsContract.Contacts.SORT_KEY_PRIMARY);
        UserInfo2.getInstance().getAvatar();
        // a query without selection fills the cache of all contacts
        if (query == null && args == null) {
            if (contacts == null) {
                contacts = new ArrayList<>();
            } else {
                contacts.clear();
            }
        }
        // An exception while reading rows is printed and ends the loop, so callers get whatever
        // was gathered before it; the finally block closes the cursor in every case.
        try {
            if (phonesCursor != null && phonesCursor.moveToFirst()) {
                do {
                    ContactItem item = new ContactItem();
                    ContactEntity bean = new ContactEntity();
                    String phone = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (PinyinUtils.isPhoneNumber(phone)) {
                        phone = PinyinUtils.stripPhoneNumber(phone);
                        if (!phone.equals(UserInfo2.getInstance().getLoginAccount())) {
                            if(query == null && args == null){
                                bean.setUsername(phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                                bean.setMobile(phone);
                                contacts.add(bean);
                            }else {
                                bean.setUsername(phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                                bean.setMobile(phone);
                                item.setContact(bean);
                                item.setPosition(1);
                                item.setSortLetters(queryString);
                                items.add(item);
                            }

                        }
                    }
                } while (phonesCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != phonesCursor) {
                phonesCursor.close();
            }
        }

    }

    /**
     * Synchronized so concurrent searches on io threads do not build and read the cache at the
     * same time.
     */
    private synchronized void filterCached(String queryString, List<ContactItem> items) {

        if (contacts == null) {
            loadContacts("", null, null, null);
        }

        String myNumber = UserInfo2.getInstance().getAvatar();
        // Name matches go to temp and number-only matches to temp2; the continue keeps a contact
        // that matches both from being added twice, and appending temp first puts name matches
        // ahead. E.g. for "12", a contact named "Room 12" with mobile "5512" lands in temp only.
        List<ContactItem> temp = new ArrayList<>();
        List<ContactItem> temp2 = new ArrayList<>();

        for (ContactEntity id : contacts) {
            String name = id.getUsername();
            String phone = id.getMobile();
            if (name != null && name.contains(queryString)) {
                addMatch(queryString, temp, myNumber, id);
                continue;
            }
            if (phone != null && phone.contains(queryString)) {
                addMatch(queryString, temp2, myNumber, id);
            }
        }
        items.addAll(temp);
        items.addAll(temp2);
    }

    /**
     * Without READ_CONTACTS only a toast is shown. Disposing the previous subscription drops an
     * earlier search still running, so only the latest query's results reach showLockUsers.
     */
    public void search(LoaderManager manager, String queryString) {
        if (RuntimePermissions.isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
            if (subscription != null) {
                subscription.dispose();
            }
            Observable.just(queryString).subscribeOn(Schedulers.io()).map(new Function<String, List<ContactItem>>() {
                @Override
                public List<ContactItem> apply(@NonNull String queryString) throws Exception {
                    List<ContactItem> items = new ArrayList<>();
                    // Returns an empty list when the activity is gone, because loadContacts needs
                    // its content resolver; an empty query also yields an empty list.
                    if (view.getActivity() == null) {
                        return items;
                    }

                    if (TextUtils.isEmpty(queryString)) {
                        return items;
                    }

                    // Digit-only queries of two or more characters use the cache with plain
                    // contains matching; a single digit or any text containing a non-digit goes to
                    // the provider query. E.g. "5" queries the provider, while "55" filters the
                    // cache.
                    if (CommonUtil.isDigitsOnly(queryString) && queryString.length() != 1) {
                        filterCached(queryString, items);
                    } else {
                        queryPhones(queryString, items);
                        // For a single-digit query the provider matched name or number in one
                        // pass; this reorders the rows so name matches come first, then
                        // number-only matches, and drops any row whose stored name and stripped
                        // number contain neither.
                        if (CommonUtil.isDigitsOnly(queryString)) {
                            List<ContactItem> numberMatch = items;
                            List<ContactItem> nameMatch = new ArrayList<>();
                            List<ContactItem> both = new ArrayList<>();
                            items = new ArrayList<>();
                            for (ContactItem entity : numberMatch) {
                                ContactEntity id = entity.getContact();
                                if(id != null){
                                    String name = id.getUsername();
                                    String phone = id.getMobile();
                                    if (name != null && name.contains(queryString)) {
                                        nameMatch.add(entity);
                                    } else if (phone != null && phone.contains(queryString)) {
                                        both.add(entity);
                                    }
                                }
                            }
                            items.addAll(nameMatch);
                            items.addAll(both);
                        }
                    }
                    return items;
                }
            }).observeOn(AndroidSchedulers.mainThread()).compose(view.bindToLifecycle()).subscribe(new Observer<List<ContactItem>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    subscription = d;
                }

                @Override
                public void onNext(@NonNull List<ContactItem> infoList) {

                    view.showLockUsers(infoList);
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });


        } else {

            view.showMsgToast(AppResources.StringRes.hardware_friend_no_contact_permission);
        }
    }
}
