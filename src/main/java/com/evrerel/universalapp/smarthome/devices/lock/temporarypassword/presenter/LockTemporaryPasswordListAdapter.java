/*
 * RecyclerView adapter that lists a lock's temporary passwords under sticky headers, with
 * available ones first and unavailable ones after, as judged by
 * LockTemporaryPasswordParser.isPasswordAvailable. setPasswords sorts a copy, then swaps it in and
 * refreshes through a posted runnable. With no passwords the list shows one placeholder row whose
 * add text calls the AddClickListener. Tapping an available row passes it to the presenter's
 * selectPassword. Long-pressing any row opens a confirm dialog whose second button calls
 * deletePassword and toasts the returned messages or error.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.R;
import app.lock.temporarypassword.LockTemporaryPasswordParser;
import app.smarthome.util.ResourceUtil;
import app.smarthome.util.SmartHomeDialogs;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader.StickyHeaderAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LockTemporaryPasswordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        StickyHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * The row type depends on list size alone: CONTENT when there is at least one password, and
     * EMPTY for the single placeholder row otherwise.
     */
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_EMPTY = 2;

    private LayoutInflater inflater;
    /**
     * Null until first read or set; it is always reached through getPasswords, which creates it.
     */
    private List<LockTemporaryPassword> passwords;
    private TemporaryPasswordPresenter presenter;
    private Context context;
    /**
     * Maps header id to label: 0 for the available group, 1 for the unavailable group. The map is
     * built on first use.
     */
    private Map<Integer, String> headerTexts;
    private AddClickListener addClickListener;
    /**
     * Built once from a string resource pattern and reused for every row's start and end times.
     */
    private SimpleDateFormat durationFormat;

    /**
     * Needs a non-null context, since both the inflater and the duration pattern are taken from it
     * here.
     */
    public LockTemporaryPasswordListAdapter(Context context, TemporaryPasswordPresenter presenter, LockTemporaryPasswordConfig lockTemporaryPasswordConfig) {
        this.context = context;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(this.context);
        this.durationFormat = new SimpleDateFormat(
                this.context.getString(R.string.hardware_lock_temporary_password_duration_pattern), Locale.getDefault());
    }

    /**
     * Fills the two placeholders of the duration template with the start and end times, each
     * rendered through durationFormat from its epoch milliseconds.
     */
    private String formatDuration(LockTemporaryPassword lockTemporaryPassword) {
        return String.format(this.context.getString(R.string.hardware_lock_temporary_password_duration),
                durationFormat.format(lockTemporaryPassword.getStartTime()),
                durationFormat.format(lockTemporaryPassword.getEndTime()));
    }

    /**
     * Drops null or empty messages, so no blank toast appears.
     */
    private void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.toast(message);
        }
    }

    /**
     * Returns null for the placeholder row or any position outside the list. For example, with
     * three passwords, positions 0 to 2 return items and 3 returns null.
     */
    private LockTemporaryPassword getPasswordAt(int position) {
        if (ITEM_TYPE_CONTENT == getItemViewType(position) && position >= 0 && position < getPasswords().size()) {
            return getPasswords().get(position);
        }
        return null;
    }

    /**
     * Creates the list lazily, so every caller can check its size without a null test, even before
     * setPasswords has run.
     */
    private List<LockTemporaryPassword> getPasswords() {
        if (passwords == null) {
            passwords = new ArrayList<>();
        }
        return passwords;
    }

    /**
     * Gives -1 for the placeholder row, so no title is bound, 0 for available and 1 for
     * unavailable. Because setPasswords puts available items first, equal ids are contiguous:
     * available, available, unavailable gives 0, 0, 1.
     */
    @Override
    public long getHeaderId(int position) {
        if (getPasswords().size() == 0) {
            return -1;
        }
        return LockTemporaryPasswordParser.isPasswordAvailable(getPasswords().get(position)) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.hardware_list_item_lock_temporary_password_sticky_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The long id is narrowed to int to match the headerTexts keys; -1 leaves the title as it
        // was.
        int headerId = (int) getHeaderId(position);
        if (headerId != -1) {
            ((HeaderViewHolder) holder).titleView.setText(getHeaderTexts().get(headerId));
        }
    }

    /**
     * Labels are resolved through ResourceUtil the first time a header is bound, then cached for
     * the adapter's lifetime.
     */
    private Map<Integer, String> getHeaderTexts() {
        if (headerTexts == null) {
            headerTexts = new HashMap<>();
            headerTexts.put(0, ResourceUtil.getStringById(R.string.hardware_lock_temporary_password_header_available));
            headerTexts.put(1, ResourceUtil.getStringById(R.string.hardware_lock_temporary_password_header_unavailable));
        }
        return headerTexts;
    }

    /**
     * May be set or replaced at any time, because the placeholder's click handler reads the
     * listener when clicked, not when bound.
     */
    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder shows: 0 passwords give 1 row, and
        // 3 passwords give 3.
        return getPasswords().size() == 0 ? 1 : getPasswords().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getPasswords().size() == 0 ? ITEM_TYPE_EMPTY : ITEM_TYPE_CONTENT;
    }

    /**
     * Null is ignored and the current list stays. The input is copied first, so the caller's list
     * keeps its own order. Sorting runs on the calling thread. Only the swap and
     * notifyDataSetChanged are posted through ThreadUtil, so the field changes together with the
     * refresh.
     */
    public void setPasswords(List<LockTemporaryPassword> passwords) {
        if (passwords != null) {
            final List<LockTemporaryPassword> sorted = new ArrayList<>(passwords);
            // Orders available before unavailable and treats every other pair as equal.
            // Collections.sort is stable, so each group keeps its incoming order: U1, A1, U2, A2
            // becomes A1, A2, U1, U2.
            Collections.sort(sorted, new Comparator<LockTemporaryPassword>() {
                @Override
                public int compare(LockTemporaryPassword item1,
                                   LockTemporaryPassword item2) {
                    if (LockTemporaryPasswordParser.isPasswordAvailable(item1) &&
                            !LockTemporaryPasswordParser.isPasswordAvailable(item2)) {
                        return -1;
                    } else if (!LockTemporaryPasswordParser.isPasswordAvailable(item1) &&
                            LockTemporaryPasswordParser.isPasswordAvailable(item2)) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    LockTemporaryPasswordListAdapter.this.passwords = sorted;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row gets only the add click; with no listener set, the click does
        // nothing.
        if (getItemViewType(position) != ITEM_TYPE_CONTENT) {
            AddViewHolder.getAddTextView(((AddViewHolder) holder)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getListener()) {
                        getListener().onAddClick();
                    }
                }
            });
        } else {
            // Not null here, since the row type is CONTENT and RecyclerView binds only positions
            // below getItemCount, which equals the list size.
            final LockTemporaryPassword password = getPasswordAt(position);
            PasswordViewHolder passwordViewHolder = (PasswordViewHolder) holder;
            // A long press on any row, available or not, asks for confirmation before deleting.
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            passwordViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The second listener starts the delete for this row's password.
                    Dialog dialog = SmartHomeDialogs.createOperateDialog(getContext(), "\u5220\u9664\u672c\u6761\u4e34\u65f6\u5bc6\u7801",
                            getContext().getString(R.string.hardware_cancel), getContext().getString(R.string.hardware_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Results are observed on the Android main thread because they
                                    // end in toasts. Each emitted string is toasted, an error
                                    // shows its message when it has one, and completion needs no
                                    // action.
                                    getPresenter().deletePassword(password)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<String>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                }

                                                @Override
                                                public void onNext(String message) {
                                                    showToast(message);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (!TextUtils.isEmpty(e.getMessage())) {
                                                        showToast(e.getMessage());
                                                    }
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                }
                            }, Gravity.CENTER);
                    dialog.show();
                    return true;
                }
            });
            // Row text shows the user name, the start-to-end duration, and the uses left formatted
            // into a string resource.
            PasswordViewHolder.getUserNameView(passwordViewHolder).setText(password.getUserName());
            PasswordViewHolder.getDurationView(passwordViewHolder).setText(formatDuration(password));
            PasswordViewHolder.getAvailableLeftView(passwordViewHolder).setText(
                    String.format(context.getString(R.string.hardware_lock_temporary_password_available_times_left), password.getAvailableTimesLeft()));
            // Holders are recycled, so both branches set every visibility, text colour and click
            // listener; skipping one would leave a reused row looking or acting like the password
            // it last showed.
            if (!LockTemporaryPasswordParser.isPasswordAvailable(password)) {
                PasswordViewHolder.getArrowView(passwordViewHolder).setVisibility(View.GONE);
                PasswordViewHolder.getUnavailableView(passwordViewHolder).setVisibility(View.VISIBLE);
                // Unavailable rows are greyed with a single colour and their click listener is
                // cleared, so a tap does nothing.
                int textColor = context.getResources().getColor(R.color.hardware_lock_temporary_password_unavailable);
                PasswordViewHolder.getUserNameView(passwordViewHolder).setTextColor(textColor);
                PasswordViewHolder.getDurationView(passwordViewHolder).setTextColor(textColor);
                PasswordViewHolder.getAvailableLeftView(passwordViewHolder).setTextColor(textColor);
                passwordViewHolder.itemView.setOnClickListener(null);
            } else {
                // Available rows show the arrow, restore the normal colours and pass taps to the
                // presenter, guarded against a null presenter.
                PasswordViewHolder.getArrowView(passwordViewHolder).setVisibility(View.VISIBLE);
                PasswordViewHolder.getUnavailableView(passwordViewHolder).setVisibility(View.GONE);
                PasswordViewHolder.getUserNameView(passwordViewHolder).setTextColor(context.getResources().getColor(R.color.text_color3));
                PasswordViewHolder.getDurationView(passwordViewHolder).setTextColor(context.getResources().getColor(R.color.text_color5));
                PasswordViewHolder.getAvailableLeftView(passwordViewHolder).setTextColor(context.getResources().getColor(R.color.text_color5));
                passwordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getPresenter() != null) {
                            getPresenter().selectPassword(password);
                        }
                    }
                });
            }
        }
    }

    private TemporaryPasswordPresenter getPresenter() {
        return presenter;
    }

    private AddClickListener getListener() {
        return addClickListener;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Pairs each view type with its holder: EMPTY gets the placeholder layout and AddViewHolder,
     * and CONTENT gets the row layout and PasswordViewHolder. onBindViewHolder casts on the same
     * test, so the two must stay in step.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType != ITEM_TYPE_CONTENT) {
            view = this.inflater.inflate(R.layout.hardware_list_item_temporary_password_empty, parent, false);
            holder = new AddViewHolder(view);
        } else {
            view = this.inflater.inflate(R.layout.hardware_list_item_lock_temporary_password_default, parent, false);
            holder = new PasswordViewHolder(view);
        }
        return holder;
    }

    /**
     * Notified when the placeholder row's add text is tapped.
     */
    public interface AddClickListener {
        void onAddClick();
    }

    /**
     * The title view is public so bindHeaderViewHolder can set it directly.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.text_title);
        }
    }

    /**
     * Looks up its five views once at creation; the static getters let the adapter read them on
     * every bind.
     */
    public static class PasswordViewHolder extends RecyclerView.ViewHolder {
        private TextView userNameView;
        private TextView durationView;
        private TextView availableLeftView;
        private ImageView arrowView;
        private ImageView unavailableView;

        public PasswordViewHolder(View itemView) {
            super(itemView);
            this.userNameView = itemView.findViewById(R.id.text_user_name);
            this.durationView = itemView.findViewById(R.id.text_duration);
            this.availableLeftView = itemView.findViewById(R.id.text_available_left);
            this.arrowView = itemView.findViewById(R.id.image_right_arrow);
            this.unavailableView = itemView.findViewById(R.id.image_unavailable);
        }

        public static TextView getUserNameView(PasswordViewHolder holder) {
            return holder.userNameView;
        }

        public static TextView getDurationView(PasswordViewHolder holder) {
            return holder.durationView;
        }

        public static TextView getAvailableLeftView(PasswordViewHolder holder) {
            return holder.availableLeftView;
        }

        public static ImageView getArrowView(PasswordViewHolder holder) {
            return holder.arrowView;
        }

        public static ImageView getUnavailableView(PasswordViewHolder holder) {
            return holder.unavailableView;
        }
    }

    /**
     * Holds the placeholder's add text, the only view the adapter wires up.
     */
    public static class AddViewHolder extends RecyclerView.ViewHolder {
        private TextView addTextView;

        public AddViewHolder(View itemView) {
            super(itemView);
            this.addTextView = itemView.findViewById(R.id.text_add_temporary_password);
        }

        public static TextView getAddTextView(AddViewHolder holder) {
            return holder.addTextView;
        }
    }
}
