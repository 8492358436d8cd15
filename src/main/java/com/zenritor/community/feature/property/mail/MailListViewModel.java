/*
 * Loads the whole contact list in one request, hands it sorted to a MailListAdapter, and builds
 * the alphabet index shown beside the list. calculateFirstLetters sorts the given list in place
 * and, if a listener is set, reports its distinct first letters with # last. showSearchData runs
 * the same step on a filtered list but leaves the list field unchanged, and getPositionForLetter
 * searches that field.
 */
package com.zenritor.community.feature.property.mail;

import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import com.zhouyou.http.EasyHttp;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.MailListReq;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.bean.remote.rsp.MailListRsp.MailList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MailListViewModel extends AppBaseViewModel {

    public List<MailList> list = new ArrayList<>();
    private OnContactLoadFinishListener onContactLoadFinishListener;

    public void calculateFirstLetters(List<MailList> list) {
        for (MailList user : list) {
            user.setName(user.getName());
        }
        // Sorts in place by MailList's natural order, so the same list that later goes to the
        // adapter is already ordered.
        Collections.sort(list);
        List<String> firstLetters = new ArrayList<>(27);
        for (MailList user : list) {
            if (!firstLetters.contains(user.getFirstLetter())) {
                firstLetters.add(user.getFirstLetter());
            }
        }
        // Example: letters B, #, A sort to #, A, B; # is then removed and put back at the end,
        // giving A, B, #.
        Collections.sort(firstLetters);
        boolean hasSpecialLetter = firstLetters.contains("#");
        firstLetters.remove("#");
        // "#" always goes last in the section index
        int length = firstLetters.size() + (hasSpecialLetter ? 1 : 0);
        String[] sections = new String[length];
        for (int i = 0; i < firstLetters.size(); i++) {
            sections[i] = firstLetters.get(i);
        }
        if (hasSpecialLetter) {
            sections[sections.length - 1] = "#";
        }
        if (onContactLoadFinishListener != null) {
            onContactLoadFinishListener.onFinish(sections);
        }
    }

    public void setOnContactLoadFinishListener(OnContactLoadFinishListener onContactLoadFinishListener) {
        this.onContactLoadFinishListener = onContactLoadFinishListener;
    }


    public void getAddressList(MailListAdapter adapter) {
        // Page 1 with a page size of 10000 asks for the whole list in one call, so no further
        // pages are requested.
        MailListReq mailListReq = new MailListReq().setPageNum(1).setPageSize(10000);
        EasyHttp.get(mailListReq.getPath())
                .params(mailListReq.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<MailListRsp>(getMsgHelper()) {
                    @Override
                    public void onSuccess(MailListRsp data) {

                        // Replaces the field so that getPositionForLetter searches the fresh data;
                        // the adapter gets this same list object.
                        list = data.getList();
                        calculateFirstLetters(list);
                        adapter.setNewData(list);
                    }

                });

    }


    public void showSearchData(List<MailList> mailLists,MailListAdapter adapter){
        calculateFirstLetters(mailLists);
        adapter.setNewData(mailLists);

    }


    /**
     * Returns the first index in list whose first letter matches, ignoring case, or -1 if the list
     * is empty or has no match. It searches the last full load, not the search results.
     */
    public int getPositionForLetter(String s) {
        if (list.isEmpty()){
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (s.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }


    public interface OnContactLoadFinishListener {
        void onFinish(String[] sections);
    }
}
