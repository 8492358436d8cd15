/*
 * Turns the device's contacts into one sorted list in which a letter header object comes before
 * each group of contacts that share a first letter. The same headers are also kept in a separate
 * index list. getContactsList has to run first, because the letter lookup, the letter list and the
 * search all read the lists it fills. Search returns only contacts whose name or phone contains
 * the query.
 */
package com.zenritor.community.feature.my_home.view_model;

import android.content.Context;
import android.text.TextUtils;

import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.community.feature.my_home.entity.ContactFirstLetter;
import com.zenritor.community.feature.my_home.entity.ContactInfo;
import com.zenritor.community.feature.my_home.util.ContactUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectContactViewModel extends AppBaseViewModel {

    /**
     * Holds a mix of ContactFirstLetter headers and ContactInfo entries. The same instance is
     * returned to callers and is cleared and refilled on each rebuild.
     */
    private List<Object> contactList = new ArrayList<>();
    /**
     * Holds the same header objects that appear in contactList, in the same order.
     */
    private List<ContactFirstLetter> letterList = new ArrayList<>();

    /**
     * 获取联系人列表
     */
    public List<Object> getContactsList(Context context) {
        List<ContactInfo> list = ContactUtil.getContacts(context);
        // 排序联系人列表
        Collections.sort(list);
        // Clearing first means a repeated call rebuilds the lists instead of appending to them.
        contactList.clear();
        letterList.clear();
        // Example: sorted letters A, A, B give [A, c1, c2, B, c3] here and [A, B] in letterList.
        for (int i = 0; i < list.size(); i++) {
            if (0 == i) {
                String firstLetter = list.get(0).getFirstLetter();
                ContactFirstLetter contactFirstLetter = new ContactFirstLetter(firstLetter);
                contactList.add(contactFirstLetter);
                letterList.add(contactFirstLetter);
            } else {
                if (!TextUtils.equals(list.get(i).getFirstLetter(), list.get(i - 1).getFirstLetter())) {
                    ContactFirstLetter contactFirstLetter = new ContactFirstLetter(list.get(i).getFirstLetter());
                    contactList.add(contactFirstLetter);
                    letterList.add(contactFirstLetter);
                }
            }
            contactList.add(list.get(i));
        }
        return contactList;
    }

    /**
     * 获取首字母列表
     */
    public List<ContactFirstLetter> getFirstLetterList() {
        return letterList;
    }

    /**
     * 根据请选择对应首字母的位置
     *
     * @param selectStr 首字母
     * @return 首字母在集合中的位置
     */

    public int getSelectLetterPosition(String selectStr) {
        // Returns the index of the first header whose letter equals selectStr, or -1 if there is
        // none. With [A, c1, c2, B, c3], "B" gives 3.
        if(null != contactList && contactList.size() > 0) {
            for (int i = 0; i< contactList.size(); i++) {
                if(contactList.get(i) instanceof ContactFirstLetter && TextUtils.equals(selectStr, ((ContactFirstLetter) contactList.get(i)).getLetter())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public List<Object> matchSearch(String content) {
        // The query must not be null, because of trim(). A blank query returns the full list with
        // its headers. Otherwise matching uses the untrimmed text, is case-sensitive, and leaves
        // out headers.
        if(TextUtils.isEmpty(content.trim()) || contactList.size() <= 0) {
            return contactList;
        }
        List<Object> matches = new ArrayList<>();
        for (int i = 0; i < contactList.size(); i++) {
            if(contactList.get(i) instanceof  ContactInfo) {
                ContactInfo info = (ContactInfo) contactList.get(i);
                // The name is checked first, and else-if adds each contact at most once even when
                // its phone also matches.
                if(!TextUtils.isEmpty(info.getName()) && info.getName().contains(content)) {
                    matches.add(info);
                } else if(!TextUtils.isEmpty(info.getPhone()) && info.getPhone().contains(content)) {
                    matches.add(info);
                }
            }
        }
        return matches;
    }
}
