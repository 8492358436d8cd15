package com.evrerel.universalapp.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.R;

/**
 * The shared dialogs as the screens build them: CommonDialogFragment's progress at the top, and
 * AlertDialogFragment's tip, edit and back-key progress dialogs with their listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonDialogsTest {

    private final List<String> clicks = new ArrayList<>();

    private Dialog show(AlertDialogFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.setConfirmListener((button, text) -> clicks.add(button.getId() + ":" + text));
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        return fragment.getDialog();
    }

    @Test
    public void loadingDialogShowsItsTipAtTheTopAndStaysUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the device screens make it (type 4, tip_text, not cancelable)
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", 4);
        args.putString("tip_text", "processing");
        fragment.setArguments(args);
        fragment.setCancelable(false);
        fragment.show(activity.getFragmentManager(), "loading");
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        TextView tip = dialog.findViewById(R.id.text_view_dialog_progress);
        assertEquals("processing", tip.getText().toString());
        assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);
        dialog.onBackPressed();
        assertTrue("back closed a dialog made not cancelable", dialog.isShowing());
    }

    @Test
    public void tipDialogReportsEachButtonAndHidesCancelWhenAsked() {
        Dialog dialog = show(DialogUtils.createAlertFragment("delete the device?", "grey", null));
        assertEquals("delete the device?",
                ((TextView) dialog.findViewById(R.id.text_view_tip_dialog_text)).getText().toString());
        dialog.findViewById(R.id.button_tip_dialog_ok).performClick();
        dialog.findViewById(R.id.button_tip_dialog_cancel).performClick();
        assertEquals(R.id.button_tip_dialog_ok + ":null", clicks.get(0));
        assertEquals(R.id.button_tip_dialog_cancel + ":null", clicks.get(1));

        Dialog noCancel = show(DialogUtils.createTipFragment(false, "done"));
        assertEquals(View.GONE, noCancel.findViewById(R.id.button_tip_dialog_cancel).getVisibility());
    }

    @Test
    public void editDialogConfirmsOnlyTextTheMatcherAccepts() {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putString("tip_text", "six digits");
        args.putString("checkstyle_matcher_text", "\\d{6}");
        args.putString("checkstyle_tip_text", "not six digits");
        args.putInt("limit_size", 6);
        fragment.setArguments(args);
        Dialog dialog = show(fragment);
        EditText edit = dialog.findViewById(R.id.edit_text_edit_dialog_text);
        TextView tip = dialog.findViewById(R.id.text_view_edit_dialog_tip);
        View ok = dialog.findViewById(R.id.button_edit_dialog_ok);

        edit.setText("12ab");
        ok.performClick();
        assertTrue(clicks.isEmpty());
        assertEquals("not six digits", tip.getText().toString());

        edit.setText("12345678");
        assertEquals("123456", edit.getText().toString());
        assertEquals("typing again restores the tip", "six digits", tip.getText().toString());
        ok.performClick();
        assertEquals(R.id.button_edit_dialog_ok + ":123456", clicks.get(0));
    }

    @Test
    public void editDialogWithoutMatcherTrimsToItsLimitAndReportsCancel() {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putString("origin_text", "kitchen");
        args.putInt("limit_size", 4);
        fragment.setArguments(args);
        Dialog dialog = show(fragment);
        EditText edit = dialog.findViewById(R.id.edit_text_edit_dialog_text);
        assertEquals(View.GONE, dialog.findViewById(R.id.text_view_edit_dialog_title).getVisibility());

        edit.append("s");
        assertEquals("kitc", edit.getText().toString());
        dialog.findViewById(R.id.button_edit_dialog_cancel).performClick();
        assertEquals(R.id.button_edit_dialog_cancel + ":kitc", clicks.get(0));
    }

    @Test
    public void topProgressHandsTheBackKeyToItsListener() {
        AlertDialogFragment fragment = DialogUtils.createTypeFiveFragment(false, null);
        int[] backs = new int[1];
        fragment.setBackPressedListener(() -> backs[0]++);
        Dialog dialog = show(fragment);
        assertEquals(View.GONE, dialog.findViewById(R.id.text_view_dialog_progress).getVisibility());
        assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(backs[0] >= 1);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void processingDialogIsCentredAndOnlyClosedInCode() {
        AlertDialogFragment fragment = DialogUtils.createProcessingFragment(false);
        Dialog dialog = show(fragment);
        assertEquals(View.GONE, dialog.findViewById(R.id.text_view_dialog_progress).getVisibility());
        assertTrue(dialog.getWindow().getAttributes().gravity != Gravity.TOP);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        fragment.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing());
    }
}
