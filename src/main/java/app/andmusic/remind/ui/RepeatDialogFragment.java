/*
 * Shows a bottom-anchored dialog that, depending on a type string from its arguments, offers one
 * of two lists. The first is a single-choice list that reports the tapped index in a CountEvent.
 * The second is a seven-day checklist whose states are posted as a digit string in a TitleEvent.
 * newInstance packs the type and the configuration into the arguments, and onCreateView reads
 * them, inflates the layout, runs initViews and then setupContent. The weekly branch shares state
 * with RepeatDayAdapter through its static checkedFlags array: the adapter writes it as rows bind
 * and toggle, and the complete button reads it and then resets it to zeros.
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
import app.remind.adapter.RepeatDayAdapter;
import app.speaker.AppResources;
import app.ui2.AttachDialogFragment;

import com.evrerel.universalapp.andmusic.mirobex.remind.adapter.RemindingRepeatAdapter;

import androidx.annotation.Nullable;

public class RepeatDialogFragment extends AttachDialogFragment {

    public TextView cancelView;
    public TextView completeView;
    public RecyclerView popList;
    public LinearLayout popLayout;
    private LinearLayout textLayout;
    private LinearLayoutManager layoutManager;
    private RemindingRepeatAdapter remindAdapter;
    /**
     * Created only on the weekly branch; its checked states live in the static
     * RepeatDayAdapter.checkedFlags rather than in the instance.
     */
    private RepeatDayAdapter repeatAdapter;

    /**
     * Filled from the arguments in onCreateView, and null when no arguments were set.
     */
    private String type;
    private String repeatCfg;


    /**
     * 初始化UI
     */
    private void initViews() {
        // Uses contentView, so this must run after the layout is inflated in onCreateView.
        textLayout = (LinearLayout) contentView.findViewById(AppResources.IdRes.text_layout);
        cancelView = (TextView) contentView.findViewById(AppResources.IdRes.cancel);
        completeView = (TextView) contentView.findViewById(AppResources.IdRes.completed);
        popLayout = (LinearLayout) contentView.findViewById(AppResources.IdRes.pop_layout);
        popList = (RecyclerView) contentView.findViewById(AppResources.IdRes.pop_list);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        popList.setLayoutManager(layoutManager);
        // Tapping the text area closes the dialog with no event.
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
        textLayout.setVisibility(View.VISIBLE);
        // Only the text area is shown; popLayout is hidden here and made visible by
        // setupWeekRepeat instead.
        popLayout.setVisibility(View.GONE);
        remindAdapter = new RemindingRepeatAdapter(getContext());
        remindAdapter.setListener(new RemindingRepeatAdapter.RepeatSelectListener() {
            @Override
            public void onRepeatSelected(final int index) {
                // The tapped index goes out in a CountEvent, and then the dialog closes.
                new CountEvent(index).post2();
                dismiss();
            }
        });
        popList.setAdapter(remindAdapter);
    }

    /**
     * 获取RepeatDialogFragment实例
     * @param type 类型（1或2为提醒重复列表，3为每周重复）
     * @param repeatCfg 重复配置
     * @return RepeatDialogFragment实例
     */
    public static RepeatDialogFragment newInstance(String type,String repeatCfg) {
        // The two values travel in the arguments bundle under the keys mType and weekRepeatCfg,
        // which are the keys onCreateView reads.
        RepeatDialogFragment fragment = new RepeatDialogFragment();
        Bundle args = new Bundle();
        args.putString("mType", type);
        args.putString("weekRepeatCfg",repeatCfg);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 每周重复列表
     */
    private void setupWeekRepeat() {
        popLayout.setVisibility(View.VISIBLE);
        // The adapter uses repeatCfg to set each row's initial check state the first time that row
        // is bound.
        repeatAdapter = new RepeatDayAdapter(getContext(),repeatCfg);
        popList.setAdapter(repeatAdapter);
        // Cancel closes without resetting checkedFlags, so any toggles made in this dialog stay in
        // the static array.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                StringBuilder sb = new StringBuilder();
                // Reads the static flags, where each of the seven entries is 0 or 1, so the title
                // is a seven-digit string; for example flags 1,0,1,0,0,0,0 give 1010000.
                for(int i = 0;i < RepeatDayAdapter.checkedFlags.length;i++) {
                    sb.append(RepeatDayAdapter.checkedFlags[i]);
                }
                new TitleEvent(sb.toString()).post2();
                // Resetting the shared flags after posting keeps this selection from carrying over
                // to rows that the next weekly dialog has not bound yet.
                RepeatDayAdapter.checkedFlags = new int[]{0,0,0,0,0,0,0};
                dismiss();
            }
        });

    }

    /**
     * 设置内容
     */
    public void setupContent() {
        // Null-safe comparison; any other value leaves the list without an adapter.
        if ("1".equals(type) || "2".equals(type)) {
            setupRemindingList();
        } else if ("3".equals(type)){
            setupWeekRepeat();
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
        // Window features are requested before any content is set, as the platform requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        contentView = inflater.inflate(AppResources.LayoutRes.date_selector_fragment, null);
        if (getArguments() != null) {
            type = getArguments().getString("mType");
            repeatCfg = getArguments().getString("weekRepeatCfg");
        }
        // initViews runs first because the branches chosen by setupContent use the view fields it
        // assigns.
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
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        getDialog().getWindow().setLayout(-1, -2);
        getDialog().getWindow().getAttributes().windowAnimations = AppResources.StyleRes.AttachDialogFragment;
        // An outside touch dismisses the dialog without posting an event.
        getDialog().setCanceledOnTouchOutside(true);
    }
}
