/*
 * Shows a bottom-anchored dialog whose content depends on a type string read from its arguments.
 * One branch is a single-choice list that reports the tapped index in a CountEvent. The other is a
 * checkable list whose checked entries are joined into a string and posted in a TitleEvent.
 * newInstance stores the type and the configuration in the arguments bundle, and onCreateView
 * reads them back, inflates the layout, calls initViews to bind the views and then calls
 * setupContent to pick a branch. initViews must run before either setup method, because both use
 * the view fields it assigns.
 */
package app.andmusic.remind.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.event.CountEvent;
import app.music.event.TitleEvent;
import app.speaker.AppResources;
import app.ui2.AttachDialogFragment;

import com.evrerel.universalapp.andmusic.mirobex.remind.adapter.MessageRepeatAdapter;
import com.evrerel.universalapp.andmusic.mirobex.remind.adapter.RemindingRepeatAdapter;

import androidx.annotation.Nullable;

public class MessageRepeatDialogFragment extends AttachDialogFragment {

    /**
     * These view fields, with textLayout, are looked up from contentView in initViews and stay
     * null until onCreateView has run.
     */
    public TextView cancelView;
    public TextView completeView;
    public RecyclerView popList;
    public LinearLayout popLayout;
    private LinearLayout textLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Only one of the two adapters is created per instance, chosen by setupContent; the other
     * stays null.
     */
    private RemindingRepeatAdapter remindAdapter;
    private MessageRepeatAdapter messageAdapter;

    /**
     * Filled from the arguments in onCreateView; both stay null when no arguments were set, and
     * then setupContent builds neither list.
     */
    private String type;
    private String repeatCfg;


    /**
     * 初始化UI
     */
    private void initViews() {
        // contentView and activity are not declared in this class, so they come from
        // AttachDialogFragment; contentView must already be inflated when this runs.
        textLayout = (LinearLayout) contentView.findViewById(AppResources.IdRes.text_layout);
        cancelView = (TextView) contentView.findViewById(AppResources.IdRes.cancel);
        completeView = (TextView) contentView.findViewById(AppResources.IdRes.completed);
        popLayout = (LinearLayout) contentView.findViewById(AppResources.IdRes.pop_layout);
        popList = (RecyclerView) contentView.findViewById(AppResources.IdRes.pop_list);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        popList.setLayoutManager(layoutManager);
        // Tapping the text area closes the dialog without posting any event.
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置提醒列表
     */
    private void setupRemindingList() {
        // Shows the text area and hides popLayout, which setupMessageRepeat makes visible instead.
        textLayout.setVisibility(View.VISIBLE);
        popLayout.setVisibility(View.GONE);
        remindAdapter = new RemindingRepeatAdapter(getContext());
        remindAdapter.setListener(new RemindingRepeatAdapter.RepeatSelectListener() {
            @Override
            public void onRepeatSelected(final int index) {
                // The tapped index is posted in a CountEvent and the dialog closes at once, so
                // this branch needs no confirm button.
                new CountEvent(index).post2();
                dismiss();
            }
        });
        popList.setAdapter(remindAdapter);
    }

    /**
     * Static accessor for the instance's messageAdapter, which is null unless setupMessageRepeat
     * has run.
     */
    public static MessageRepeatAdapter getMessageAdapter(MessageRepeatDialogFragment messageRepeatDialogFragment) {
        return messageRepeatDialogFragment.messageAdapter;
    }

    /**
     * 获取MessageRepeatDialogFragment实例
     * @param type 类型（1或2为提醒重复列表，3为每周重复）
     * @param repeatCfg 重复配置
     * @return MessageRepeatDialogFragment实例
     */
    public static MessageRepeatDialogFragment newInstance(String type, String repeatCfg) {
        // The values go into the arguments bundle under the keys mType and weekRepeatCfg, the same
        // keys onCreateView reads them back from.
        MessageRepeatDialogFragment fragment = new MessageRepeatDialogFragment();
        Bundle args = new Bundle();
        args.putString("mType", type);
        args.putString("weekRepeatCfg", repeatCfg);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupMessageRepeat() {
        // Unlike setupRemindingList, this leaves textLayout's visibility as the layout defines it.
        popLayout.setVisibility(View.VISIBLE);
        // repeatCfg is passed to the adapter unchanged, and it is null when no arguments were
        // given.
        messageAdapter = new MessageRepeatAdapter(getContext(),repeatCfg);
        popList.setAdapter(messageAdapter);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Appends each entry of getChecked() in order with no separator; for example
                // entries 1, 0 and 1 give the string 101.
                StringBuilder sb = new StringBuilder();
                for(int i = 0; i < getMessageAdapter(MessageRepeatDialogFragment.this).getChecked().length; i++) {
                    sb.append(getMessageAdapter(MessageRepeatDialogFragment.this).getChecked()[i] + "");
                }
                // The joined string is posted in a TitleEvent before the dialog closes.
                new TitleEvent(sb.toString()).post2();
                dismiss();
            }
        });
        messageAdapter.setListener(new MessageRepeatAdapter.MessageRepeatListener() {});
    }
    /**
     * 设置内容
     */
    public void setupContent() {
        // Putting the constant first keeps a null type from throwing; any value other than 1, 2 or
        // 3 leaves the list with no adapter.
        if ("1".equals(type) || "2".equals(type)) {
            setupRemindingList();
        } else if ("3".equals(type)){
            setupMessageRepeat();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, AppResources.StyleRes.AttachDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // 去掉扩展对话框的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取dialog的window层
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // 底部居中
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // Window features are requested before any content is set on the window, which the
        // platform requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Writes the modified params back so that the bottom-center gravity takes effect.
        getDialog().getWindow().setAttributes(params);
        // The layout is inflated with a null parent; the window's size is applied later, in
        // onStart.
        contentView = inflater.inflate(AppResources.LayoutRes.date_selector_fragment, null);
        if (getArguments() != null) {
            type = getArguments().getString("mType");
            repeatCfg = getArguments().getString("weekRepeatCfg");
        }
        // initViews has to run before setupContent, because the setup branches use the view fields
        // it assigns.
        initViews();
        setupContent();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window as tall as its
        // content.
        getDialog().getWindow().setLayout(-1, -2);
        getDialog().getWindow().getAttributes().windowAnimations = AppResources.StyleRes.AttachDialogFragment;
        // A touch outside the window dismisses the dialog without posting any event.
        getDialog().setCanceledOnTouchOutside(true);
    }
}
