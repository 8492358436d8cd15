/*
 * Builds the app's dialogs from layout resources: each create method inflates a layout, looks its
 * views up by id, wires click handlers that run caller listeners and dismiss, and returns the
 * dialog without showing it, while the show methods display it themselves. Two year/month/day
 * wheel date pickers keep the chosen date in bounds by snapping the wheels back when a pick lies
 * after now or, in the shiftable variant, before a start date. The temporary password menu chains
 * into the bar code editor for renaming and into DeleteTempPasswordClickListener for deleting,
 * reporting both through one listener that tells them apart by view id. The static selectedMinute
 * is shared by every minute picker dialog.
 */
package com.evrerel.universalapp.smarthome.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.speaker.AppResources;
import app.ui.widget.ImmersiveHelper;
import app.ui.widget.KeyboardUtils;
import app.core.base.smart.widget.picker.adapter.NumericWheelAdapter;
import app.log2.DensityUtils;
import app.log2.TagLogger;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.base.listener.SmGeneralConfirmListener;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view.LockShareTemporaryPasswordNJWLActivity;
import com.evrerel.universalapp.smarthome.rule.adapter.RoomChooseAdapter;
import com.evrerel.universalapp.smarthome.view.wheel.listener.WheelItemSelectedListener;
import com.evrerel.universalapp.smarthome.view.listview.MyListView;
import com.evrerel.universalapp.smarthome.view.pickerview.lib.WheelView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static factory methods and static state, so no instance is needed; the nested
 * interfaces carry results back from the date pickers and from the camera name editor.
 */
public class DialogFactory {

    /**
     * 选中的分钟
     */
    public static int selectedMinute = 0;

    /**
     * 输入框不接受emoji表情的filter
     */
    private static InputFilter EMOJI_FILTER = new InputFilter() {
        // The filter rejects a whole insertion rather than stripping characters: if the pattern
        // finds a match anywhere in source, filter returns an empty string so nothing is inserted,
        // and returning null keeps the input as typed. A paste holding one matching character
        // among plain text is therefore dropped completely.
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                return "";
            }
            return null;
        }
    };


    /**
     * Builds a non-cancelable agreement prompt. agreementId is a string resource id shown as the
     * agreement name, and a click on that name goes straight to agreementClickListener without
     * closing the dialog. Quit and agree each run their optional listener first and then dismiss;
     * since back presses and outside touches are disabled, these two buttons are the only ways
     * out.
     */
    public static Dialog createAgreementDialog(Context context, int agreementId, View.OnClickListener agreementClickListener,
                                               View.OnClickListener quitListener, View.OnClickListener agreeListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.Theme_CustomDialog);
        final View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_agreement, null);
        dialog.setContentView(dialogView);
        TextView agreementName = (TextView) dialogView.findViewById(AppResources.IdRes.text_agreement_name);
        TextView quit = (TextView) dialogView.findViewById(AppResources.IdRes.text_quit);
        TextView agree = (TextView) dialogView.findViewById(AppResources.IdRes.text_agree);
        agreementName.setText(agreementId);
        agreementName.setOnClickListener(agreementClickListener);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quitListener != null) {
                    quitListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeListener != null) {
                    agreeListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Builds a bottom-sheet minute picker whose current choice lives in the static selectedMinute
     * rather than in the dialog, so building a second picker resets the value the first one would
     * report. The wheel is preset to defaultMinute and selectedMinute is seeded with the same
     * value, so confirming without scrolling reports the default.
     */
    public static Dialog createMinutePickerDialog(Context context, int defaultMinute, final SmGeneralConfirmListener confirmListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.shareDialogTheme);
        final View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_minute_selection_time, null);
        // Bottom gravity, zero decor padding, full width and wrapped height turn the window into a
        // panel pinned to the bottom edge; the same block recurs in the other bottom dialogs.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(dialogView);
        WheelMinutePicker minutePicker = (WheelMinutePicker) dialogView.findViewById(AppResources.IdRes.minute_picker);
        TextView confirm = (TextView) dialogView.findViewById(AppResources.IdRes.toolbar_save_edit_tv);
        TextView cancel = (TextView) dialogView.findViewById(AppResources.IdRes.toolbar_return_back_tv);
        minutePicker.setSelectedMinute(defaultMinute);
        selectedMinute = defaultMinute;
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int scrollOffset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The raw wheel position is stored and later reported as the minute, with no
                // conversion in between.
                selectedMinute = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting; the value goes out as a decimal string, e.g.
                // position 15 is sent as "15". Cancel only dismisses and leaves selectedMinute as
                // last scrolled.
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(selectedMinute + "");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Builds the action menu for one temporary lock password, offering rename, delete and share.
     * listener is called without a null check on the rename and delete paths, so callers pass one;
     * it receives the menu's text_alter_name view after a rename and its text_delete view after a
     * successful delete, and the view id tells the two apart.
     */
    public static Dialog createTempPasswordMoreDialog(final Context context, final String deviceId, final LockUser user,
			String title, final View.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, AppResources.StyleRes.Theme_CustomDialog);
		final View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_lock_temporary_password_more, null);
		dialog.setContentView(dialogView);
		TextView tvTitle = (TextView) dialogView.findViewById(AppResources.IdRes.text_title);
		tvTitle.setText(title);
		View cancel = dialogView.findViewById(AppResources.IdRes.text_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Back presses and outside touches cannot close the menu; cancel, share, rename and a
		// successful delete are what dismiss it, while a failed delete leaves it open with a
		// toast.
		dialog.setCancelable(false);
		View rename = dialogView.findViewById(AppResources.IdRes.text_alter_name);
		rename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu closes before the rename editor opens, so only one of the two is on
				// screen.
				dialog.dismiss();
				// The editor opens empty, with the alter-name title, the temporary password text
				// as hint and a null cancel listener. Its confirm view carries the typed name as
				// its tag; that tag is copied onto this menu's text_alter_name view, so the caller
				// gets a view whose id says rename and whose tag holds the new name.
				Dialog alterDialog = createEditBarCodeDialog(context,
						context.getString(AppResources.StringRes.hardware_lock_temporary_password_alter_name),
						context.getString(AppResources.StringRes.hardware_temporary_password), "",
						context.getString(AppResources.StringRes.hardware_confirm), null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								View targetView = dialogView.findViewById(AppResources.IdRes.text_alter_name);
								targetView.setTag(v.getTag());
								listener.onClick(targetView);
							}
						});
				// Makes the editor a full-width sheet at the bottom before showing it; no
				// reference to it is kept, so it closes itself through its own buttons.
				Window window = alterDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.getDecorView().setPadding(0, 0, 0, 0);
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);
				alterDialog.show();
			}
		});
		View delete = dialogView.findViewById(AppResources.IdRes.text_delete);
		// Deletion runs through DeleteTempPasswordClickListener, which sends the request and, on
		// success, dismisses this menu and hands text_delete, looked up from dialogView, to
		// listener.
		delete.setOnClickListener(new DeleteTempPasswordClickListener(user, deviceId, context, dialog, listener, dialogView));
		View share = dialogView.findViewById(AppResources.IdRes.text_share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts the share screen for this user first and then closes the menu.
				LockShareTemporaryPasswordNJWLActivity.launch(context, user);
				dialog.dismiss();
			}
		});
		return dialog;
	}

    /**
     * Shows the rooms from the caller's adapter with oldRoom marked as selected. Picking a row
     * dismisses first and then reports the row position, an index into the adapter rather than a
     * room name. roomSelectedListener is called without a null check, so it must be non-null.
     */
    public static Dialog createRuleDeviceRoomDialog(Context context, String oldRoom, RoomChooseAdapter adapter, RoomChooseAdapter.OnRoomSelectedListener roomSelectedListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.Theme_CustomDialog);
        View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_rule_device_room, null);
        dialog.setContentView(dialogView);
        ListView listView = (MyListView) dialogView.findViewById(AppResources.IdRes.listview_health_device_user);
        // The layout's tv_ok button is relabeled as cancel and only closes the dialog.
        TextView cancel = (TextView) dialogView.findViewById(AppResources.IdRes.tv_ok);
        cancel.setText(AppResources.StringRes.hardware_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listView.setAdapter(adapter);
        // The index from the adapter's name lookup goes to selectRoom unchanged; how an oldRoom
        // missing from the list is marked is up to the adapter.
        int oldRoomIndex = adapter.indexOfRoomName(oldRoom);
        adapter.selectRoom(oldRoomIndex);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                roomSelectedListener.onRoomSelected(position);
            }
        });
        return dialog;
    }

    /**
     * Builds a full-width bottom dialog with a title, tips, an image resource and three buttons
     * labeled by the caller. Every button calls its listener without a null check and then
     * dismisses, so all three listeners must be non-null. The dialog stays cancelable by default,
     * so back closes it without calling any of them.
     */
    public static Dialog createRetryRestartDialog(Context context, String message, String tips, int imageId,
                                                  String retry, String restart, String cancel,
                                                  View.OnClickListener retryListener, View.OnClickListener restartListener,
                                                  View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.dialog_noframe);
        dialog.setContentView(AppResources.LayoutRes.hardware_retry_restart_dialog);
        dialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        // Width is the display's pixel width instead of MATCH_PARENT, e.g. 1080 on a
        // 1080-pixel-wide screen, with wrapped height and bottom gravity.
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        wl.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(wl);
        TextView tvTitle = (TextView) dialog.findViewById(AppResources.IdRes.dialog_retry_restart_title);
        TextView tvTips = (TextView) dialog.findViewById(AppResources.IdRes.dialog_retry_restart_tips);
        ImageView ivImage = (ImageView) dialog.findViewById(AppResources.IdRes.dialog_retry_restart_image);
        TextView tvRetry = (TextView) dialog.findViewById(AppResources.IdRes.dialog_retry_restart_retry_tv);
        TextView tvRestart = (TextView) dialog.findViewById(AppResources.IdRes.dialog_retry_restart_restart_tv);
        TextView tvCancel = (TextView) dialog.findViewById(AppResources.IdRes.dialog_retry_restart_cancel_tv);
        tvTitle.setText(message);
        tvTips.setText(tips);
        ivImage.setImageResource(imageId);
        tvRetry.setText(retry);
        tvRestart.setText(restart);
        tvCancel.setText(cancel);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryListener.onClick(v);
                dialog.dismiss();
            }
        });

        tvRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartListener.onClick(v);
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(v);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Builds a bottom dialog with a title, a tips line and one button; the button runs the
     * optional listener and then dismisses. The dialog stays cancelable by default, so back
     * dismisses it without the listener.
     */
    public static Dialog createSingleButtonDialog(Context context, String title, String tips, final View.OnClickListener onNumberListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.dialog_noframe);
        dialog.setContentView(AppResources.LayoutRes.hardware_bottom_title_tips_singlebutton_dialog);
        dialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        wl.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(wl);
        TextView dialogTitle = (TextView) dialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title);
        TextView dialogNumber = (TextView) dialog.findViewById(AppResources.IdRes.tip_num_tv);
        TextView dialogCancel = (TextView) dialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);
        dialogTitle.setText(title);
        dialogNumber.setText(tips);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNumberListener != null) {
                    onNumberListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Builds a two-button notice; an empty title or content keeps whatever text the layout
     * defines. OK dismisses before calling its listener while cancel calls its listener first, and
     * a back press cancels without calling either.
     */
    public static Dialog createRuleNotificationDialog(Context context, String title, String content, final View.OnClickListener cancelListener, final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.shareDialogTheme);
        final View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_rule_notification, null);
        dialog.setContentView(dialogView);
        TextView tvTitle = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_title);
        TextView tvContent = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_content);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        Button dialog_ok_btn = (Button) dialogView.findViewById(AppResources.IdRes.dialog_ok_btn);
        dialog_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        Button dialog_cancel_btn = (Button) dialogView.findViewById(AppResources.IdRes.dialog_cancel_btn);
        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Builds a bottom action sheet. An empty title hides both the title and its divider, leaving
     * only the buttons. type picks the OK text color, with 1, 2 and 3 giving error_color,
     * text_color3 and text_color1 and any other value keeping the layout color; no color is set at
     * all when ok is empty.
     */
    public static Dialog createHikistorBottomDialog(Context context, String title, String cancel, String ok,
                                                    final View.OnClickListener cancelListener, final View.OnClickListener okListener, int type) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.shareDialogTheme);
        final View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_hikistor_common_bottom, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(dialogView);
        TextView tvTitle = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_msg);
        View divider = dialogView.findViewById(AppResources.IdRes.divider);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            divider.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }

        TextView dialog_ok_btn = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_ok_btn);
        if (!TextUtils.isEmpty(ok)) {
            dialog_ok_btn.setText(ok);
            // type 决定确定按钮的文字颜色
            if (type == 2) {
                dialog_ok_btn.setTextColor(context.getResources().getColor(AppResources.ColorRes.text_color3));
            } else if (type == 1) {
                dialog_ok_btn.setTextColor(context.getResources().getColor(AppResources.ColorRes.error_color));
            } else if (type == 3) {
                dialog_ok_btn.setTextColor(context.getResources().getColor(AppResources.ColorRes.text_color1));
            }
        }
        dialog_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK dismisses before its listener runs, so the listener can open another dialog
                // without this one still on screen.
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        TextView dialog_cancel_btn = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancel)) {
            dialog_cancel_btn.setText(cancel);
        }
        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the cancel button and a cancel by back press end in cancelListener, and
                // each path dismisses only while the dialog is still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancelListener != null) {
                    // A cancel has no clicked view, so the root dialogView is passed to the
                    // listener in its place.
                    cancelListener.onClick(dialogView);
                }
            }
        });
        dialog.setCancelable(true);
        // The dialog is returned unshown; the caller calls show.
        dialogView.invalidate();
        return dialog;
    }

    /**
     * Builds a centered confirm dialog that back presses and outside touches cannot close.
     * okListener is called without a null check, as its annotation requires, while cancelListener
     * may be null; both buttons run their listener before dismissing, and empty button texts keep
     * the layout labels.
     */
    public static Dialog createConfirmTitleDialog(Context context, @NonNull String title, @NonNull String description, String cancel, String ok,
                                                  final View.OnClickListener cancelListener, @NonNull final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.Theme_CustomDialog);
        final View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_confirm_dialog_with_title, null);
        dialog.setContentView(dialogView);

        TextView dialogTitle = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_title);
        TextView dialogDesription = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_description);
        TextView dialogCancel = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_btn_cancel);
        TextView dialogOk = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_btn_ok);

        dialogTitle.setText(title);
        dialogDesription.setText(description);

        if (!TextUtils.isEmpty(cancel)) {
            dialogCancel.setText(cancel);
        }

        if (!TextUtils.isEmpty(ok)) {
            dialogOk.setText(ok);
        }

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okListener.onClick(v);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();

        // The width leaves 68 dp in total beside the dialog, split evenly by center gravity; on a
        // 1080 px screen where 68 dp is 204 px, the dialog is 876 px wide.
        int width = DensityUtils.getScreenWidth(context);
        lp.width = width - DensityUtils.dipToPx(context, 68);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        return dialog;

    }

    /**
     * Builds a single-line name editor whose confirm button stays disabled until the text is
     * non-empty and differs from oldName. Confirm does not dismiss: it tags the clicked view with
     * the current text and passes the dialog, that view and the EditText to confirmListener, which
     * decides whether to close it. Any dismissal hides the keyboard.
     */
    public static Dialog createEditCameraNameDialog(Context context, String title, String oldName, String hint, String cancel, String confirm, int maxLength,
                                                    final View.OnClickListener cancelListener, final ConfirmEditListener confirmListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.Theme_CustomDialog);
        final View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_hemu_edit_camera_name, null);
        dialog.setContentView(dialogView);
        TextView dialogTitle = (TextView) dialogView.findViewById(AppResources.IdRes.sm_scenes_title);
        final EditText dialogEdit = (EditText) dialogView.findViewById(AppResources.IdRes.sm_scenes_edit);
        if (!TextUtils.isEmpty(hint)) {
            dialogEdit.setHint(hint);
        }
        if (!TextUtils.isEmpty(oldName)) {
            dialogEdit.setText(oldName);
            // Puts the cursor after the prefilled name, e.g. index 6 for a six-character name.
            dialogEdit.setSelection(oldName.length());
        }
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }

        // setFilters replaces every filter on the field, so the emoji filter is listed in both
        // branches; a maxLength of zero or less means no length limit.
        if (maxLength > 0) {
            dialogEdit.setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter.LengthFilter(maxLength)});
        } else {
            dialogEdit.setFilters(new InputFilter[]{EMOJI_FILTER});
        }
        // 设置不自动换行
        dialogEdit.setSingleLine(true);
        final TextView dialogConfirm = (TextView) dialogView.findViewById(AppResources.IdRes.sm_scenes_confirm);
        TextView dialogCancel = (TextView) dialogView.findViewById(AppResources.IdRes.sm_scenes_cancle);
        dialogEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Comparing with oldName keeps confirm disabled while the name is unchanged; with
                // oldName "Cam", typing "Cam1" enables it and deleting back to "Cam" disables it
                // again, as does clearing the field.
                if (!TextUtils.equals(oldName, s.toString()) && s.length() != 0) {
                    dialogConfirm.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.hardware_cor1));
                    dialogConfirm.setClickable(true);
                } else {
                    dialogConfirm.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.hardware_gray_e4));
                    dialogConfirm.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard is requested while the dialog is built, before it is shown.
        KeyboardUtils.showKeyboard(dialogEdit, context);
        if (!TextUtils.isEmpty(confirm)) {
            dialogConfirm.setText(confirm);
        }
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogEdit != null && dialogEdit.getText() != null) {
                    v.setTag(dialogEdit.getText().toString());
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm(dialog, v, dialogEdit);
                }
            }
        });
        // Attaching an OnClickListener makes a view clickable, so the disabled state is set after
        // the listener; in the other order confirm would start enabled. The watcher was added
        // after the prefill, so this line alone sets the starting state.
        dialogConfirm.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.hardware_gray_e4));
        dialogConfirm.setClickable(false);
        if (!TextUtils.isEmpty(cancel)) {
            dialogCancel.setText(cancel);
        }
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the listener runs; onDismiss hides it again, so
                // closing by back or by the caller through the dialog handle also removes it.
                KeyboardUtils.hideViewKeyboard(dialogEdit, context);
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideViewKeyboard(dialogEdit, context);
            }
        });
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Builds a non-cancelable bottom menu with quit, save-and-quit and cancel rows. An empty title
     * hides the title row, and showSaveAndQuit decides whether the middle row appears. Each row
     * runs its optional listener and then dismisses.
     */
    public static Dialog createSceneSaveConfirmDialog(Context context, String title, String quitText, String saveAndQuitText, String cancelText,
                                                      boolean showSaveAndQuit,
                                                      View.OnClickListener quitListener,
                                                      final View.OnClickListener saveListener,
                                                      View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.Theme_CustomDialog);
        final View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_scene_save_confirm, null);
        dialog.setContentView(dialogView);
        if (TextUtils.isEmpty(title)) {
            dialogView.findViewById(AppResources.IdRes.scene_edit_title_tv).setVisibility(View.GONE);
        }

        if (showSaveAndQuit) {
            dialogView.findViewById(AppResources.IdRes.scene_edit_save_and_quit_tv).setVisibility(View.VISIBLE);
        } else {
            dialogView.findViewById(AppResources.IdRes.scene_edit_save_and_quit_tv).setVisibility(View.GONE);
        }

        Window window = dialog.getWindow();
        // A fully transparent window background lets the layout's own background show, and the
        // window spans the width at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);


        TextView titleTv = (TextView) dialogView.findViewById(AppResources.IdRes.scene_edit_title_tv);
        TextView quitTv = (TextView) dialogView.findViewById(AppResources.IdRes.scene_edit_quit_tv);
        TextView saveAndQuitTv = (TextView) dialogView.findViewById(AppResources.IdRes.scene_edit_save_and_quit_tv);
        TextView cancelTv = (TextView) dialogView.findViewById(AppResources.IdRes.scene_edit_cancel_tv);
        titleTv.setText(title);
        quitTv.setText(quitText);
        saveAndQuitTv.setText(saveAndQuitText);
        if (!TextUtils.isEmpty(saveAndQuitText)) {
            // The middle row's color is chosen by comparing its text with two localized strings,
            // so only a caller passing exactly the delete-scene or modify-name string gets the
            // matching color; any other text keeps the layout color.
            if (context.getString(AppResources.StringRes.hardware_rule_delete_scene).equals(saveAndQuitText)) {
                saveAndQuitTv.setTextColor(Color.parseColor("#FF5D5C"));
            } else if (context.getString(AppResources.StringRes.hardware_modify_name).equals(saveAndQuitText)) {
                saveAndQuitTv.setTextColor(Color.parseColor("#30C0B1"));
            }
        }

        cancelTv.setText(cancelText);
        quitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != quitListener)
                    quitListener.onClick(v);
                dialog.dismiss();
            }
        });
        saveAndQuitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != saveListener)
                    saveListener.onClick(v);
                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancelListener)
                    cancelListener.onClick(v);

                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Builds an input dialog for passwords or other values. password and numberic choose the input
     * type, and with both false the layout's type is kept. A watcher tracks the length against
     * minLength and maxLength, and OK only closes once the input has at least minLength
     * characters, passing the text as the clicked view's tag.
     */
    public static Dialog createInputPasswordDialog(final Context context, String title, String message, boolean password, boolean numberic,
                                                   final String hint, String defaultValue, final int minLength,
                                                   final int maxLength, String cancelText, String okText,
                                                   View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.Theme_CustomDialog);
        View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_input_lock_password, null);
        dialog.setContentView(dialogView);
        TextView dialogTitle = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_title);
        TextView dialogMsg = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_msg);
        final EditText dialogInput = (EditText) dialogView.findViewById(AppResources.IdRes.dialog_input);


        // A number class with the number password variation gives a masked numeric field; the text
        // password variation is its text counterpart.
        if (password && numberic) {
            dialogInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else if (password) {
            dialogInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (numberic) {
            dialogInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // These checks test only for null, so an empty string still replaces the layout's text or
        // hint.
        if (hint != null) {
            dialogInput.setHint(hint);
        }
        if (title != null) {
            dialogTitle.setText(title);
        }
        if (message != null) {
            dialogMsg.setText(message);
        }
        if (defaultValue != null) {
            dialogInput.setText(defaultValue);
            dialogInput.setSelection(defaultValue.length());
        }
        final Button dialogOk = (Button) dialogView.findViewById(AppResources.IdRes.dialog_ok_btn);
        dialogInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable = dialogInput.getText();
                int len = editable.length();
                // Below minLength the OK text uses hardware_cor1 and the method returns early;
                // only lengths from minLength to maxLength reach the cor1 color at the end.
                if (len < minLength) {
                    if (dialogOk != null) {
                        dialogOk.setTextColor(context.getResources().getColor(
                                AppResources.ColorRes.hardware_cor1));
                    }
                    return;
                } else if (len > maxLength) {
                    if (dialogOk != null) {
                        dialogOk.setTextColor(context.getResources().getColor(
                                AppResources.ColorRes.hardware_cor1));
                    }
                    Toast.makeText(context,
                            context.getString(AppResources.StringRes.hardware_password_length_max_is, String.valueOf(maxLength)),
                            Toast.LENGTH_SHORT).show();
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, maxLength);
                    dialogInput.setText(newStr);
                    editable = dialogInput.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                    return;
                }
                if (dialogOk != null) {
                    dialogOk.setTextColor(context.getResources().getColor(
                            AppResources.ColorRes.cor1));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        KeyboardUtils.showKeyboard(dialogInput, context);
        // A custom OK label also resets its color to hardware_cor1; the watcher changes it again
        // only on the next edit.
        if (!TextUtils.isEmpty(okText)) {
            dialogOk.setTextColor(context.getResources().getColor(
                    AppResources.ColorRes.hardware_cor1));
            dialogOk.setText(okText);
        }

        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = dialogInput.getText().toString();
                // Empty or short input shows the hint as a toast and keeps the dialog open; with
                // minLength 4, "123" is rejected and "1234" goes through.
                if ("".equals(input) || input.length() < minLength) {
                    Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The keyboard is hidden before dismissing; the input reaches the listener as the
                // clicked view's tag, and no tag is set when there is no listener.
                KeyboardUtils.hideViewKeyboard(dialogInput, context);
                dialog.dismiss();
                if (confirmListener != null) {
                    v.setTag(input);
                    confirmListener.onClick(v);
                }
            }
        });
        Button dialogCancel = (Button) dialogView.findViewById(AppResources.IdRes.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancelText)) {
            dialogCancel.setText(cancelText);
        }
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the keyboard, runs the optional listener and then dismisses.
                KeyboardUtils.hideViewKeyboard(dialogInput, context);
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 显示可左右中的日期选择器
     *
     * @param activity    activity对象
     * @param startYear   开始年份
     * @param endYear     结束年份
     * @param shiftDay    跨天数
     * @param windowTitle 顶部标题
     * @param cyclic      循环播放
     * @param selectAll   显示全部选项
     * @param landscape   横屏
     * @param calendar    日期
     * @param actions     行为接口
     */
    public static void showShiftableDatePicker(final Activity activity, final int startYear, final int endYear, int shiftDay, String windowTitle, boolean cyclic,
                                               boolean selectAll, boolean landscape,
                                               final Calendar calendar, final DatePickerActions actions) {
        // Builds and shows a year/month/day picker whose choices are held between a start bound,
        // now moved by shiftDay days, and the current time; with shiftDay 0 only the upper bound
        // applies. The picked date reaches the caller only through actions.
        final ImmersiveHelper helper = new ImmersiveHelper(activity);
        // show is overridden to apply the immersive helper to the decor view right after the
        // dialog appears. In landscape the window is shown as not focusable and becomes focusable
        // only after immersive mode is applied, so it does not take focus before then.
        final Dialog dialog = new Dialog(activity, AppResources.StyleRes.shareDialogTheme) {

            @Override
            public void show() {
                int o = activity.getResources().getConfiguration().orientation;
                if (o == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏时先以不可聚焦方式显示,再恢复
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    helper.applyImmersive(getWindow().getDecorView());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    helper.applyImmersive(getWindow().getDecorView());
                }
            }
        };
        View dialogView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.hardware_device_history_time_picker, null);
        Window window = dialog.getWindow();
        // Landscape places a 375 dp wide, full-height panel at the bottom-right; portrait uses a
        // full-width sheet with wrapped height, and each orientation has its own window animation.
        window.setGravity(landscape ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (landscape) {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = DensityUtils.dipToPx(activity, 375);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(lp);

        window.setContentView(dialogView);
        window.setWindowAnimations(landscape ? AppResources.StyleRes.Hardware_HeMu_Pop_Land : AppResources.StyleRes.Hardware_HeMu_Pop_Port);
        final WheelView picker_year = (WheelView) dialogView.findViewById(AppResources.IdRes.picker_year);
        final WheelView picker_month = (WheelView) dialogView.findViewById(AppResources.IdRes.picker_month);
        final WheelView picker_day = (WheelView) dialogView.findViewById(AppResources.IdRes.picker_day);


        // ccShiftDate stays null when shiftDay is 0; each later read sits behind a shiftDay == 0
        // short-circuit, so it is not read in that case.
        Calendar ccShiftDate = null;
        final Calendar cc;
        // cc only seeds the initial wheel positions and the first day count; the confirmed date is
        // rebuilt from the wheels.
        if (calendar != null) {
            cc = calendar;
        } else
            cc = Calendar.getInstance();

        // With no shift, the wheels list every year from startYear to endYear and months 1 to 12.
        if (shiftDay == 0) {
            picker_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
            picker_month.setAdapter(new NumericWheelAdapter(1, 12));
        } else {

            // The start bound is now moved by shiftDay days and keeps the current time of day,
            // e.g. a shiftDay of -7 gives this moment one week ago.
            ccShiftDate = Calendar.getInstance();
            ccShiftDate.add(Calendar.DATE, shiftDay);

            TagLogger.getLogger("showPickerDateBottomDialog").debug(" == ccShiftDate:"+ccShiftDate.get(Calendar.YEAR)+"  year "+ccShiftDate.get(Calendar.MONTH)+" Month "+ccShiftDate.get(Calendar.DAY_OF_MONTH)+" day");
            TagLogger.getLogger("showPickerDateBottomDialog").debug(" == cc: "+cc.get(Calendar.YEAR)+" year "+cc.get(Calendar.MONTH)+" Month "+cc.get(Calendar.DAY_OF_MONTH)+" day");

            int ShiftYearDate;
            int CurrentYearDate;

            //witch year
            if (ccShiftDate.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
                // ShiftYearDate is 2 when the start bound falls in a different year from today and
                // 1 otherwise; the year adapter gets endYear minus that value, plus the current
                // year, as its extra arguments.
                ShiftYearDate = 2;

                picker_year.setAdapter(new NumericWheelAdapter(startYear, endYear, endYear - ShiftYearDate, Calendar.getInstance().get(Calendar.YEAR)));

            } else {
                ShiftYearDate = 1;
                picker_year.setAdapter(new NumericWheelAdapter(startYear, endYear, endYear - ShiftYearDate, Calendar.getInstance().get(Calendar.YEAR)));
            }


            // witch month
            if (ccShiftDate.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
                // ShiftYearDate is reused for the month: 2 when the start bound falls in a
                // different month from today, 1 otherwise, and CurrentYearDate is the 1-based
                // current month minus that value.
                ShiftYearDate = 2;
                CurrentYearDate = Calendar.getInstance().get(Calendar.MONTH) + 1 - ShiftYearDate;

            } else {
                ShiftYearDate = 1;
                CurrentYearDate = Calendar.getInstance().get(Calendar.MONTH) + 1 - ShiftYearDate;
            }

            // Results of 0 and -1 wrap back into 1 to 12: in January with the bound in another
            // month, 1 - 2 = -1 becomes 11, and in January with the bound in the same month, 1 - 1
            // = 0 becomes 12.
            if (CurrentYearDate == 0) {

                CurrentYearDate = 12;

            } else if (CurrentYearDate == -1) {
                CurrentYearDate = 11;
            }

            picker_month.setAdapter(new NumericWheelAdapter(1, 12, CurrentYearDate, Calendar.getInstance().get(Calendar.MONTH) + 1));

        }


        // The day wheel starts with the length of cc's month, e.g. 29 entries for February 2024,
        // and is rebuilt whenever the year or month changes.
        picker_day.setAdapter(new NumericWheelAdapter(1, cc.getActualMaximum(Calendar.DATE)));

        picker_year.setCyclic(cyclic);
        // Wheel indexes are offsets: the year index is the year minus startYear, the month index
        // is Calendar's 0-based month and the day index is the day minus 1. For cc on 10 February
        // 2024 and startYear 2020 that gives 4, 1 and 9, and cc's year must lie between startYear
        // and endYear for the index to land in the list.
        picker_year.setCurrentItem(cc.get(Calendar.YEAR) - startYear);
        picker_month.setCyclic(cyclic);
        picker_month.setCurrentItem(cc.get(Calendar.MONTH));
        picker_day.setCyclic(cyclic);
        picker_day.setCurrentItem(cc.get(Calendar.DAY_OF_MONTH) - 1);


        picker_year.setDividerColor(activity.getResources().getColor(AppResources.ColorRes.hardware_lincor2));
        picker_year.setDividerType(WheelView.DividerType.FILL);
        picker_year.setLabel("年");
        picker_year.setLabelMultiple(0.8f);
        picker_year.setTextColorOut(Color.parseColor("#B2B2B2"));
        picker_year.setTextColorDivOut(Color.parseColor("#1A000000"));
        picker_year.setLineSpacingMultiplier(2);

        picker_month.setLabel("月");
        picker_month.setLabelMultiple(0.6f);
        picker_month.setTextColorOut(Color.parseColor("#B2B2B2"));
        picker_month.setTextColorDivOut(Color.parseColor("#1A000000"));
        picker_month.setLineSpacingMultiplier(2);

        picker_day.setLabel("日");
        picker_day.setLabelMultiple(0.6f);
        picker_day.setTextColorOut(Color.parseColor("#B2B2B2"));
        picker_day.setTextColorDivOut(Color.parseColor("#1A000000"));
        picker_day.setLineSpacingMultiplier(2);

        // A final copy so the listeners can capture the start bound; it is null when shiftDay is
        // 0.
        final Calendar ccShiftDateNow = ccShiftDate;

        picker_year.setOnItemSelectedListener(new WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                TagLogger.getLogger("showPickerDateBottomDialog").debug(" == year item:" + index);

                // Rebuilds the day wheel for the newly selected year with the current month, so
                // moving between leap and common years changes February between 29 and 28 days.
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.clear();

                monthCalendar.set(Calendar.YEAR, startYear + index);
                monthCalendar.set(Calendar.MONTH, picker_month.getCurrentItem());
                int maxMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                picker_day.setAdapter(new NumericWheelAdapter(1, maxMonth));

                //检测时间是否可用
                monthCalendar.set(
                        picker_year.getCurrentItem() + startYear,
                        picker_month.getCurrentItem(),
                        picker_day.getCurrentItem() + 1
                );
                // The candidate date is midnight of the picked day, since the calendar was
                // cleared. It passes when it is not after now and, for a shifted picker, not
                // before the start bound; today passes the upper check because its midnight is not
                // after now.
                Date nowDay = new Date();
                Date monthDay = new Date(monthCalendar.getTimeInMillis());

                // The empty branch leaves the wheels alone for an accepted date; otherwise they
                // snap to today or to the start bound. The bound keeps its time of day, so the
                // start day's own midnight counts as before it and snaps back onto that same day,
                // e.g. with the bound at 14:00 on 3 March, picking 3 March resets to 3 March.
                if (!monthDay.after(nowDay) &&
                        (shiftDay == 0 || !monthDay.before(new Date(ccShiftDateNow.getTimeInMillis())))
                        ) {

                } else {
                    // 晚于今天回到今天,早于起始日回到起始日
                    if (monthDay.after(nowDay)) {
                        monthDay = nowDay;
                    } else {
                        monthDay = new Date(ccShiftDateNow.getTimeInMillis());
                    }

                    monthCalendar.setTimeInMillis(monthDay.getTime());
                    picker_year.setCurrentItem(monthCalendar.get(Calendar.YEAR) - startYear);
                    picker_month.setCurrentItem(monthCalendar.get(Calendar.MONTH));
                    picker_day.setCurrentItem(monthCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                }

            }
        });

        // Same check as the year listener, but the day wheel is rebuilt from the selected month
        // index with the year wheel's current year, e.g. month index 1 in 2023 gives 28 days.
        picker_month.setOnItemSelectedListener(new WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                TagLogger.getLogger("showPickerDateBottomDialog").debug(" == month item:" + index);

                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.clear();
                monthCalendar.set(Calendar.YEAR, startYear + picker_year.getCurrentItem());
                monthCalendar.set(Calendar.MONTH, index);
                int maxMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                picker_day.setAdapter(new NumericWheelAdapter(1, maxMonth));

                //检测时间是否可用
                monthCalendar.set(
                        picker_year.getCurrentItem() + startYear,
                        picker_month.getCurrentItem(),
                        picker_day.getCurrentItem() + 1
                );
                Date nowDay = new Date();
                Date monthDay = new Date(monthCalendar.getTimeInMillis());

                if (!monthDay.after(nowDay) &&
                        (shiftDay == 0 || !monthDay.before(new Date(ccShiftDateNow.getTimeInMillis()))))

                {

                } else {
                    // 晚于今天回到今天,早于起始日回到起始日
                    if (monthDay.after(nowDay)) {
                        monthDay = nowDay;
                    } else {
                        monthDay = new Date(ccShiftDateNow.getTimeInMillis());
                    }
                    monthCalendar.setTimeInMillis(monthDay.getTime());
                    picker_year.setCurrentItem(monthCalendar.get(Calendar.YEAR) - startYear);
                    picker_month.setCurrentItem(monthCalendar.get(Calendar.MONTH));
                    picker_day.setCurrentItem(monthCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                }
            }
        });

        // Only validates the picked date; the day count does not change when a day is picked.
        picker_day.setOnItemSelectedListener(new WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.clear();
                //检测时间是否可用
                monthCalendar.set(
                        picker_year.getCurrentItem() + startYear,
                        picker_month.getCurrentItem(),
                        picker_day.getCurrentItem() + 1
                );
                Date nowDay = new Date();
                Date monthDay = new Date(monthCalendar.getTimeInMillis());

                if (!monthDay.after(nowDay) &&
                        (shiftDay == 0 || !monthDay.before(new Date(ccShiftDateNow.getTimeInMillis())))) {

                } else {
                    // 晚于今天回到今天,早于起始日回到起始日
                    if (monthDay.after(nowDay)) {
                        monthDay = nowDay;
                    } else {
                        monthDay = new Date(ccShiftDateNow.getTimeInMillis());
                    }
                    monthCalendar.setTimeInMillis(monthDay.getTime());
                    picker_year.setCurrentItem(monthCalendar.get(Calendar.YEAR) - startYear);
                    picker_month.setCurrentItem(monthCalendar.get(Calendar.MONTH));
                    picker_day.setCurrentItem(monthCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                }
            }
        });


        ImageView iv_back = (ImageView) dialogView.findViewById(AppResources.IdRes.iv_back);
        TextView tv_ok = (TextView) dialogView.findViewById(AppResources.IdRes.tv_ok);
        final TextView tv_select_all = (TextView) dialogView.findViewById(AppResources.IdRes.tv_select_all);
        TextView toolbar_title_tv = (TextView) dialogView.findViewById(AppResources.IdRes.toolbar_title_tv);
        toolbar_title_tv.setText(windowTitle);
        // selectAll only toggles the select-all button; its click dismisses and calls
        // onSelectAllClick without any date.
        if (selectAll) {
            tv_select_all.setVisibility(View.VISIBLE);
        } else {
            tv_select_all.setVisibility(View.GONE);
        }
        // Back, OK and select-all each dismiss first and then notify actions, which may be null.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (actions != null) {
                    actions.onBackClick(dialog, iv_back);
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // OK rebuilds the date at midnight from the wheels; cc is never updated, and
                // isPickTime is passed as false.
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.clear();
                monthCalendar.set(
                        picker_year.getCurrentItem() + startYear,
                        picker_month.getCurrentItem(),
                        picker_day.getCurrentItem() + 1
                );

                if (actions != null) {
                    actions.onDateConfirm(dialog, tv_ok, monthCalendar, false);
                }
            }
        });
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (actions != null) {
                    actions.onSelectAllClick(tv_select_all);
                }
            }
        });
        dialog.setCancelable(true);
        // Unlike the create methods, this shows the dialog itself and returns nothing, so the
        // caller reaches it only through the actions callbacks.
        dialog.show();
    }

    /**
     * 显示日期选择器
     *
     * @param activity    activity对象
     * @param startYear   开始年份
     * @param endYear     结束年份
     * @param windowTitle 顶部标题
     * @param cyclic      循环播放
     * @param selectAll   显示全部选项
     * @param landscape   横屏
     * @param calendar    日期
     * @param actions     行为接口
     */
    public static void showDatePicker(final Activity activity, final int startYear, final int endYear, String windowTitle, boolean cyclic,
                                      boolean selectAll, boolean landscape,
                                      final Calendar calendar, final DatePickerActions actions) {
        // Uses the same layout, sizing and landscape focus handling as showShiftableDatePicker,
        // but with fixed year and month lists and only an upper bound: any pick after now snaps
        // all three wheels to today.
        final ImmersiveHelper helper = new ImmersiveHelper(activity);
        final Dialog dialog = new Dialog(activity, AppResources.StyleRes.shareDialogTheme) {

            @Override
            public void show() {
                int o = activity.getResources().getConfiguration().orientation;
                if (o == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏时先以不可聚焦方式显示,再恢复
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    helper.applyImmersive(getWindow().getDecorView());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    helper.applyImmersive(getWindow().getDecorView());
                }
            }
        };
        View dialogView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.hardware_device_history_time_picker, null);
        Window window = dialog.getWindow();
        window.setGravity(landscape ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (landscape) {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = DensityUtils.dipToPx(activity, 375);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(lp);
        window.setContentView(dialogView);
        window.setWindowAnimations(landscape ? AppResources.StyleRes.Hardware_HeMu_Pop_Land : AppResources.StyleRes.Hardware_HeMu_Pop_Port);
        final WheelView picker_year = (WheelView) dialogView.findViewById(AppResources.IdRes.picker_year);
        final WheelView picker_month = (WheelView) dialogView.findViewById(AppResources.IdRes.picker_month);
        final WheelView picker_day = (WheelView) dialogView.findViewById(AppResources.IdRes.picker_day);

        final Calendar cc;
        if (calendar != null) {
            cc = calendar;
        } else {
            cc = Calendar.getInstance();
        }

        // Years run from startYear to endYear and months from 1 to 12 regardless of cc; only the
        // day count comes from cc's month.
        picker_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        picker_month.setAdapter(new NumericWheelAdapter(1, 12));
        picker_day.setAdapter(new NumericWheelAdapter(1, cc.getActualMaximum(Calendar.DATE)));

        picker_year.setCyclic(cyclic);
        // Indexes follow the same offsets as the shiftable picker, e.g. cc on 31 December 2023
        // with startYear 2020 gives year 3, month 11 and day 30.
        picker_year.setCurrentItem(cc.get(Calendar.YEAR) - startYear);
        picker_month.setCyclic(cyclic);
        picker_month.setCurrentItem(cc.get(Calendar.MONTH));
        picker_day.setCyclic(cyclic);
        picker_day.setCurrentItem(cc.get(Calendar.DAY_OF_MONTH) - 1);

        picker_year.setDividerColor(activity.getResources().getColor(AppResources.ColorRes.hardware_lincor2));
        picker_year.setDividerType(WheelView.DividerType.FILL);
        picker_year.setLabel("年");
        picker_year.setLabelMultiple(0.8f);
        picker_year.setTextColorOut(Color.parseColor("#B2B2B2"));
        picker_year.setLineSpacingMultiplier(2);

        picker_month.setLabel("月");
        picker_month.setLabelMultiple(0.6f);
        picker_month.setTextColorOut(Color.parseColor("#B2B2B2"));
        picker_month.setLineSpacingMultiplier(2);

        picker_day.setLabel("日");
        picker_day.setLabelMultiple(0.6f);
        picker_day.setTextColorOut(Color.parseColor("#B2B2B2"));
        picker_day.setLineSpacingMultiplier(2);

        // Rebuilds the day wheel for the chosen year with the current month, then checks the
        // midnight of the picked date against now.
        picker_year.setOnItemSelectedListener(new WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                TagLogger.getLogger("showPickerDateBottomDialog").debug(" == year item:" + index);

                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.clear();

                monthCalendar.set(Calendar.YEAR, startYear + index);
                monthCalendar.set(Calendar.MONTH, picker_month.getCurrentItem());
                int maxMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                picker_day.setAdapter(new NumericWheelAdapter(1, maxMonth));

                //检测时间是否可用
                monthCalendar.set(
                        picker_year.getCurrentItem() + startYear,
                        picker_month.getCurrentItem(),
                        picker_day.getCurrentItem() + 1
                );
                Date nowDay = new Date();
                Date monthDay = new Date(monthCalendar.getTimeInMillis());

                // The empty branch keeps the wheels for a date not after now; a future date moves
                // them to today.
                if (!monthDay.after(nowDay)) {

                } else {
                    monthDay = nowDay;
                    monthCalendar.setTimeInMillis(monthDay.getTime());
                    picker_year.setCurrentItem(monthCalendar.get(Calendar.YEAR) - startYear);
                    picker_month.setCurrentItem(monthCalendar.get(Calendar.MONTH));
                    picker_day.setCurrentItem(monthCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                }

            }
        });

        // Rebuilds the day count from this month index and the selected year, then applies the
        // same future check.
        picker_month.setOnItemSelectedListener(new WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                TagLogger.getLogger("showPickerDateBottomDialog").debug(" == month item:" + index);

                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.clear();
                monthCalendar.set(Calendar.YEAR, startYear + picker_year.getCurrentItem());
                monthCalendar.set(Calendar.MONTH, index);
                int maxMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                picker_day.setAdapter(new NumericWheelAdapter(1, maxMonth));

                //检测时间是否可用
                monthCalendar.set(
                        picker_year.getCurrentItem() + startYear,
                        picker_month.getCurrentItem(),
                        picker_day.getCurrentItem() + 1
                );
                Date nowDay = new Date();
                Date monthDay = new Date(monthCalendar.getTimeInMillis());

                if (!monthDay.after(nowDay)) {

                } else {
                    monthDay = nowDay;
                    monthCalendar.setTimeInMillis(monthDay.getTime());
                    picker_year.setCurrentItem(monthCalendar.get(Calendar.YEAR) - startYear);
                    picker_month.setCurrentItem(monthCalendar.get(Calendar.MONTH));
                    picker_day.setCurrentItem(monthCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                }
            }
        });

        // Only checks the picked date against now; a future day moves the wheels to today.
        picker_day.setOnItemSelectedListener(new WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.clear();
                //检测时间是否可用
                monthCalendar.set(
                        picker_year.getCurrentItem() + startYear,
                        picker_month.getCurrentItem(),
                        picker_day.getCurrentItem() + 1
                );
                Date nowDay = new Date();
                Date monthDay = new Date(monthCalendar.getTimeInMillis());

                if (!monthDay.after(nowDay)) {

                } else {
                    monthDay = nowDay;
                    monthCalendar.setTimeInMillis(monthDay.getTime());
                    picker_year.setCurrentItem(monthCalendar.get(Calendar.YEAR) - startYear);
                    picker_month.setCurrentItem(monthCalendar.get(Calendar.MONTH));
                    picker_day.setCurrentItem(monthCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                }
            }
        });

        ImageView iv_back = (ImageView) dialogView.findViewById(AppResources.IdRes.iv_back);
        TextView tv_ok = (TextView) dialogView.findViewById(AppResources.IdRes.tv_ok);
        final TextView tv_select_all = (TextView) dialogView.findViewById(AppResources.IdRes.tv_select_all);
        TextView toolbar_title_tv = (TextView) dialogView.findViewById(AppResources.IdRes.toolbar_title_tv);
        toolbar_title_tv.setText(windowTitle);
        if (selectAll) {
            tv_select_all.setVisibility(View.VISIBLE);
        } else {
            tv_select_all.setVisibility(View.GONE);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (actions != null) {
                    actions.onBackClick(dialog, iv_back);
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The confirmed calendar is built at midnight from the wheels, and cc is never
                // written.
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.clear();
                monthCalendar.set(
                        picker_year.getCurrentItem() + startYear,
                        picker_month.getCurrentItem(),
                        picker_day.getCurrentItem() + 1
                );

                if (actions != null) {
                    actions.onDateConfirm(dialog, tv_ok, monthCalendar, false);
                }
            }
        });
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (actions != null) {
                    actions.onSelectAllClick(tv_select_all);
                }
            }
        });
        dialog.setCancelable(true);
        // Shows the dialog itself; nothing is returned to the caller.
        dialog.show();
    }

    /**
     * Builds a text editor whose confirm button stays disabled while the field is empty. Confirm
     * hides the keyboard, tags the clicked view with the text, runs the optional listener and then
     * dismisses; the cancel icon and the fl_container area also close it. The dismiss handler
     * casts context to Activity, so this dialog needs an Activity context.
     */
    public static Dialog createEditBarCodeDialog(final Context context, String title, String hint, String oldName, String confirm, View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.Theme_CustomDialog);
        View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_haixin_edit_bar_code, null);
        dialog.setContentView(dialogView);
        TextView dialogTitle = (TextView) dialogView.findViewById(AppResources.IdRes.sm_scenes_title);
        FrameLayout frameLayout = (FrameLayout) dialogView.findViewById(AppResources.IdRes.fl_container);
        final EditText dialogEdit = (EditText) dialogView.findViewById(AppResources.IdRes.sm_scenes_edit);
        // A click on fl_container hides the keyboard and dismisses without calling either
        // listener.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideViewKeyboard(dialogEdit, context);
                dialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(hint)) {
            dialogEdit.setHint(hint);
        }
        if (!TextUtils.isEmpty(oldName)) {
            // The prefill happens before the watcher is attached and the cursor is not moved after
            // it, so prefilled text alone does not enable confirm.
            dialogEdit.setText(oldName);
        }
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }
        final TextView dialogConfirm = (TextView) dialogView.findViewById(AppResources.IdRes.sm_scenes_confirm);
        ImageView dialogCancel = (ImageView) dialogView.findViewById(AppResources.IdRes.sm_scenes_cancle);
        dialogEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field greys out confirm and makes it unclickable; any non-empty text,
                // even unchanged, enables it.
                if (s.length() == 0) {
                    dialogConfirm.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.hardware_gray_e4));
                    dialogConfirm.setClickable(false);
                } else {
                    dialogConfirm.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.hardware_cor1));
                    dialogConfirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        KeyboardUtils.showKeyboard(dialogEdit, context);
        if (!TextUtils.isEmpty(confirm)) {
            dialogConfirm.setText(confirm);
        }
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideViewKeyboard(dialogEdit, context);
                if (dialogEdit != null && dialogEdit.getText() != null) {
                    v.setTag(dialogEdit.getText().toString());
                }
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // Set after the click listener, which would otherwise leave the view clickable; confirm
        // starts disabled even when oldName is prefilled.
        dialogConfirm.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.hardware_gray_e4));
        dialogConfirm.setClickable(false);

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideViewKeyboard(dialogEdit, context);
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        // Every dismissal, including those from confirm and back presses, hides the keyboard for
        // the field and for the Activity window.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideViewKeyboard(dialogEdit, context);
                KeyboardUtils.hideActivityKeyboard((Activity) context);
            }
        });
        return dialog;
    }

    /**
     * Shows a bottom action sheet laid out like createHikistorBottomDialog but with another color
     * set for colCode 1, 2 and 3: hardware_error_color, cor3 and cor1. No cancel handler is set,
     * so a back press closes it without calling LeftListener, and nothing is returned.
     */
    public static void showHikistorBottomDialog(final Context context, String whichTitleText, String LeftBtnText, String RightBtnText,
                                                final View.OnClickListener LeftListener, final View.OnClickListener RightListener, int colCode) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.shareDialogTheme);
        final View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_hikistor_common_bottom, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(dialogView);
        TextView tvTitle = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_msg);
        View divider = dialogView.findViewById(AppResources.IdRes.divider);
        if (!TextUtils.isEmpty(whichTitleText)) {
            tvTitle.setText(whichTitleText);
        } else {
            divider.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }

        TextView dialog_ok_btn = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_ok_btn);
        if (!TextUtils.isEmpty(RightBtnText)) {
            dialog_ok_btn.setText(RightBtnText);
            if (colCode == 2) {
                dialog_ok_btn.setTextColor(context.getResources().getColor(AppResources.ColorRes.cor3));
            } else if (colCode == 1) {
                dialog_ok_btn.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_error_color));
            } else if (colCode == 3) {
                dialog_ok_btn.setTextColor(context.getResources().getColor(AppResources.ColorRes.cor1));
            }
        }
        dialog_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button dismisses before its listener runs; the left one dismisses only
                // while showing and then calls its listener.
                dialog.dismiss();
                if (RightListener != null) {
                    RightListener.onClick(v);
                }
            }
        });
        TextView dialog_cancel_btn = (TextView) dialogView.findViewById(AppResources.IdRes.dialog_cancel_btn);
        if (!TextUtils.isEmpty(LeftBtnText)) {
            dialog_cancel_btn.setText(LeftBtnText);
        }
        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (LeftListener != null) {
                    LeftListener.onClick(v);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        // invalidate runs after show here, whereas the create variant calls it on the unshown
        // dialog.
        dialogView.invalidate();
    }

    /**
     * Receives the date pickers' results; each callback runs after the picker has dismissed
     * itself, and onDateConfirm gets a midnight Calendar with isPickTime false from both pickers.
     */
    public interface DatePickerActions {
        void onBackClick(Dialog dialog, View anchor);

        void onSelectAllClick(View anchor);

        void onDateConfirm(Dialog dialog, View anchor, Calendar date, boolean isPickTime);
    }

    /**
     * Used by createEditCameraNameDialog, whose confirm does not dismiss; the listener gets the
     * dialog to close it, the clicked view tagged with the text and the EditText itself.
     */
    public interface ConfirmEditListener {
        void onConfirm(Dialog dialog, View view, EditText editText);
    }

}
