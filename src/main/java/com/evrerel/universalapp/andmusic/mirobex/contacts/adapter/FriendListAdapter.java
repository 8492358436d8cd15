/*
 * Shows a contact list in which unregistered entries from failList come first, followed by friends
 * sorted by their name's initial letter. When there are more than four unregistered entries and
 * the list is not expanded, only four of them are shown. A toggle on the error rows flips
 * `expanded` and rebinds everything. Each adapter position is turned into a friends index by
 * subtracting the number of visible error rows. Sorting through compare() also writes charName and
 * charNameAsic onto every bean, and the section lookups and letter headers read those fields, so
 * the friends list must be sorted before it is bound.
 */
package com.evrerel.universalapp.andmusic.mirobex.contacts.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.music.base.R;
import app.speaker.assistant.dialog.DeleteDeviceDialog;
import app.smarthome.util.PinyinUtils;

import com.evrerel.universalapp.andmusic.mirobex.bean.FailListBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexFriendsListAck;
import com.evrerel.universalapp.andmusic.mirobex.contacts.EditContactsActivity;
import com.evrerel.universalapp.andmusic.mirobex.contacts.MyFriendsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own Comparator, so Collections.sort(friends, this) both orders the list and stamps
 * each bean with its initial letter and sort char.
 */
public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer, Comparator<MirobexFriendsListAck.ListBean> {
    private MyFriendsActivity activity;
    // 联系人
    private List<MirobexFriendsListAck.ListBean> friends = new ArrayList<>();
    // 未注册用户数据
    private List<FailListBean> failList = new ArrayList<>();

    /**
     * When false and failList has more than four entries, only error rows 0 to 3 are shown.
     * updateData() resets it to false.
     */
    private boolean expanded;

    private OnFriendClickListener friendClickListener;
    private OnErrorLongClickListener errorLongClickListener;
    private OnFriendLongClickListener friendLongClickListener;
    private OnClearErrorListener clearListener;

    /**
     * Sorts the caller's list in place. This also fills charName and charNameAsic, which
     * onBindViewHolder relies on.
     */
    public FriendListAdapter(MyFriendsActivity activity, List<MirobexFriendsListAck.ListBean> friends, List<FailListBean> failList) {
        this.activity = activity;
        this.friends = friends;
        this.failList = failList;
        Collections.sort(friends, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a friend row and any other value is an error row, matching getItemViewType().
        if (1 == viewType) {
            return new FriendViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_friends, parent, false));
        }
        return new ErrorViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_error_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FriendViewHolder) {
            FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
            int friendIndex;
            // Turns the adapter position into a friends index by removing the visible error rows.
            // For example, with 6 failed entries collapsed, position 4 maps to friend 0. With
            // those entries expanded, position 6 maps to friend 0.
            if (!expanded && failList.size() > 4) {
                friendIndex = position - 4;
            } else {
                friendIndex = position - failList.size();
            }
            final MirobexFriendsListAck.ListBean bean = friends.get(friendIndex);
            if (bean == null) {
                return;
            }
            // The letter header is shown only on the first friend whose sort char matches this
            // one. getPositionForSection returns that first index.
            int section = getSectionForPosition(friendIndex);
            if (friendIndex == getPositionForSection(section)) {
                friendViewHolder.getCatalog().setVisibility(View.VISIBLE);
                friendViewHolder.getCatalog().setText(bean.getCharName());
            } else {
                friendViewHolder.getCatalog().setVisibility(View.GONE);
            }
            // For the last friend nextSection stays 0, which differs from any letter char, so the
            // divider is hidden at the end of the list.
            int nextSection = 0;
            if (friendIndex != friends.size() - 1) {
                nextSection = getSectionForPosition(friendIndex + 1);
            }
            // The divider appears only between two friends in the same letter group and is hidden
            // before a new group starts.
            if (section != nextSection) {
                friendViewHolder.getLine().setVisibility(View.GONE);
            } else {
                friendViewHolder.getLine().setVisibility(View.VISIBLE);
            }

            friendViewHolder.getPhone().setText(bean.getContactMobile());

            String name = bean.getContactName();
            friendViewHolder.getTitle().setText(name);
            friendViewHolder.getBaseLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (friendClickListener != null) {
                        friendClickListener.onFriendClick(bean);
                    }
                }
            });
            friendViewHolder.getBaseLayout().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (friendLongClickListener != null) {
                        friendLongClickListener.onFriendLongClick(bean);
                    }
                    // Returning true consumes the long press so the click does not also fire.
                    return true;
                }
            });
        } else {
            // Error rows are bound by their raw adapter position, because they always occupy the
            // first positions.
            bindErrorViewHolder((ErrorViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // With 6 failed entries and 10 friends, this gives 14 rows when collapsed and 16 when
        // expanded. With 4 or fewer failed entries, all of them are always counted.
        if (failList.size() > 4) {
            if (expanded) {
                return failList.size() + friends.size();
            } else {
                return friends.size() + 4;
            }
        } else {
            return failList.size() + friends.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of failList are friends. When collapsed with more than four
        // failed entries, positions 4 and above are also friends. For example, with 6 failed
        // entries collapsed, position 4 is type 1 even though failList has an element at 4.
        if (failList.isEmpty() || failList.size() <= position) {
            return 1;
        }
        if (expanded) {
            return 0;
        }
        if (position > 3) {
            return 1;
        }
        return 0;

    }

    /**
     * Returns the adapter position, not the friends index, of the first friend whose sort char
     * equals the given one, adding the same error-row offset as onBindViewHolder. Returns -1 when
     * no friend has that char. For example, with 6 collapsed failed entries and 'C' first at
     * friend 2, it returns 6.
     */
    public int getPositionForLetter(int section) {
        for (int i = 0; i < friends.size(); i++) {
            char firstChar = friends.get(i).getCharNameAsic();
            if (firstChar == section) {
                if (!expanded && failList.size() > 4) {
                    return i + 4;
                }
                return i + failList.size();
            }

        }
        return -1;
    }

    //    未注册用户
    public void setErrorLongClickListener(OnErrorLongClickListener listener) {
        this.errorLongClickListener = listener;
    }

    //    注册用户
    public void setFriendLongClickListener(OnFriendLongClickListener listener) {
        this.friendLongClickListener = listener;
    }

    public void setFriendClickListener(OnFriendClickListener listener) {
        this.friendClickListener = listener;
    }

    public void setClearListener(OnClearErrorListener listener) {
        this.clearListener = listener;
    }

    /**
     * A null list is replaced by an empty one. The view collapses again and the new friends list
     * is sorted in place, refreshing the bean letter fields, before a full refresh.
     */
    public void updateData(List<MirobexFriendsListAck.ListBean> friends, List<FailListBean> failList) {
        if (friends != null) {
            this.friends = friends;
        } else {
            this.friends = new ArrayList<>();
        }
        if (failList != null) {
            this.failList = failList;
        } else {
            this.failList = new ArrayList<>();
        }
        expanded = false;
        Collections.sort(this.friends, this);
        notifyDataSetChanged();
    }

    /**
     * Returns the char code of the initial when it is a single A–Z letter and '#' otherwise. For
     * example, an initial "B" gives 66, while a digit or lowercase initial gives '#'.
     */
    public int getSortChar(MirobexFriendsListAck.ListBean bean) {
        String initial = getNameInitial(bean);
        String firstChar;
        if (initial.matches("[A-Z]")) {
            firstChar = initial.toUpperCase();
        } else {
            firstChar = "#";
        }
        return firstChar.charAt(0);
    }

    /**
     * Error rows are the only rows that carry a catalog header, which is shown on position 0
     * alone. That header holds the pending count and the clear action.
     */
    private void bindErrorViewHolder(ErrorViewHolder holder, int position) {
        LinearLayout catalog = holder.getCatalog();
        if (position == 0) {
            catalog.setVisibility(View.VISIBLE);
        } else {
            catalog.setVisibility(View.GONE);
        }
        // When expanded, the toggle label sits on the last error row. When collapsed with more
        // than four entries, it sits on the fourth visible row (position 3), the last one shown.
        if (expanded) {
            if (failList.size() == position + 1) {
                holder.getAllFriends().setVisibility(View.VISIBLE);
            } else {
                holder.getAllFriends().setVisibility(View.GONE);
            }
            holder.getAllFriends().setText("收起全部");
        } else {
            if (failList.size() > 4 && position == 3) {
                holder.getAllFriends().setVisibility(View.VISIBLE);
            } else {
                holder.getAllFriends().setVisibility(View.GONE);
            }
            holder.getAllFriends().setText("查看全部");
        }
        final FailListBean failBean = failList.get(position);
        // Shows the total number of unregistered entries, including hidden ones, not the number
        // currently visible.
        holder.getErrorNum().setText(failList.size() + "条待处理");
        holder.getCheckBox().setImageResource(R.drawable.andmusic_error_listener_contacts);
        holder.getTitle().setText(failBean.getContactName());
        holder.getPhone().setText(failBean.getContactMobile());

        holder.getBaseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with this entry's name, mobile number and id converted to
                // a string.
                EditContactsActivity.startWithContact(activity, "0", failBean.getContactName(), failBean.getContactMobile(), String.valueOf(failBean.getId()));
            }
        });
        holder.getBaseLayout().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (errorLongClickListener != null) {
                    errorLongClickListener.onErrorLongClick(failBean);
                }
                return true;
            }
        });
        holder.getAllFriends().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing expanded alters both getItemCount and getItemViewType, so a full
                // notifyDataSetChanged is needed rather than an item-level update.
                expanded = !expanded;
                notifyDataSetChanged();
            }
        });

        holder.getCleanErrorFriend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
    }

    /**
     * Returns an index into friends, not an adapter position: the first friend whose sort char
     * equals section, or -1 if there is none. Because the list is sorted, friends with the same
     * char are contiguous.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < friends.size(); i++) {
            char firstChar = friends.get(i).getCharNameAsic();
            if (firstChar == section) {
                return i;
            }

        }
        return -1;
    }

    @Override
    public int compare(MirobexFriendsListAck.ListBean o1, MirobexFriendsListAck.ListBean o2) {
        String letter1 = getNameInitial(o1);
        String letter2 = getNameInitial(o2);
        o1.setCharNameAsic((char) getSortChar(o1));
        o2.setCharNameAsic((char) getSortChar(o2));
        o1.setCharName(letter1);
        o2.setCharName(letter2);

        // 判断字符串是否是"#",如果是就当成较大值（大的排在后面）
        if ("#".equals(letter1)) {
            return "#".equals(letter2) ? 0 : 1;
        } else if ("#".equals(letter2)) {
            return -1;
        }
        return letter1.compareTo(letter2);
    }

    /**
     * 取联系人名字的首字母，中文先转为拼音
     */
    public String getNameInitial(MirobexFriendsListAck.ListBean friend) {
        // Uses only the first character of the name, converting it to pinyin when it is Chinese,
        // and then takes PinyinUtils' first letter of the result. An empty or null name is passed
        // straight to toPinyin.
        String firstLetter;
        String contactName = friend.getContactName();
        if (!TextUtils.isEmpty(contactName)) {
            firstLetter = contactName.substring(0, 1);
//            判断是否为中文
            if (PinyinUtils.containsChinese(firstLetter)) {
                firstLetter = PinyinUtils.toPinyin(firstLetter);
            }
        } else {
            firstLetter = PinyinUtils.toPinyin(contactName);
        }
        return PinyinUtils.getFirstLetter(firstLetter);
    }


    public interface OnFriendClickListener {
        void onFriendClick(MirobexFriendsListAck.ListBean bean);
    }

    public interface OnFriendLongClickListener {
        void onFriendLongClick(MirobexFriendsListAck.ListBean bean);
    }

    public interface OnErrorLongClickListener {
        void onErrorLongClick(FailListBean failBean);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The position argument is a friends index. The result is the char stored by compare(), so
        // it is only meaningful after sorting.
        return friends.get(position).getCharNameAsic();
    }

    private void showClearDialog() {
        String title = activity.getString(R.string.clear_error_contacts);
        final DeleteDeviceDialog dialog = new DeleteDeviceDialog(activity, title);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView delete = dialog.findViewById(R.id.delete);
        delete.setText("清空");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before notifying the listener. The clearing itself is left
                // entirely to the OnClearErrorListener.
                dialog.dismiss();
                if (clearListener != null) {
                    clearListener.onClearError();
                }
            }
        });
        dialog.show();
    }

    public interface OnClearErrorListener {
        void onClearError();
    }

    /**
     * Caches the row views of item_friends so binding avoids repeated findViewById calls.
     */
    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout baseLayout;
        private TextView title;
        private TextView catalog;
        private TextView line;
        private TextView phone;

        public FriendViewHolder(View itemView) {
            super(itemView);
            baseLayout = itemView.findViewById(R.id.baseLayout);
            title = itemView.findViewById(R.id.title);
            line = itemView.findViewById(R.id.line);
            catalog = itemView.findViewById(R.id.catalog);
            phone = itemView.findViewById(R.id.phone);
        }

        public TextView getCatalog() {
            return catalog;
        }

        public TextView getLine() {
            return line;
        }

        public TextView getPhone() {
            return phone;
        }

        public TextView getTitle() {
            return title;
        }

        public RelativeLayout getBaseLayout() {
            return baseLayout;
        }
    }

    /**
     * Caches the views of item_error_friends, including the section header, pending count, clear
     * button and expand/collapse toggle.
     */
    public static class ErrorViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout baseLayout;
        private TextView title;
        private LinearLayout catalog;
        private TextView phone;
        private TextView cleanErrorFriend;
        private TextView allFriends;
        private ImageView checkBox;
        private TextView errorNum;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            baseLayout = itemView.findViewById(R.id.baseLayout);
            title = itemView.findViewById(R.id.title);
            TextView line = itemView.findViewById(R.id.line);
            catalog = itemView.findViewById(R.id.catalog);
            phone = itemView.findViewById(R.id.phone);
            cleanErrorFriend = itemView.findViewById(R.id.clean_error_friend);
            allFriends = itemView.findViewById(R.id.all_friends);
            checkBox = itemView.findViewById(R.id.item_edit_all_checkbox);
            errorNum = itemView.findViewById(R.id.error_num);
        }

        public ImageView getCheckBox() {
            return checkBox;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getPhone() {
            return phone;
        }

        public RelativeLayout getBaseLayout() {
            return baseLayout;
        }

        public TextView getCleanErrorFriend() {
            return cleanErrorFriend;
        }

        public LinearLayout getCatalog() {
            return catalog;
        }

        public TextView getAllFriends() {
            return allFriends;
        }

        public TextView getErrorNum() {
            return errorNum;
        }
    }
}
