/*
 * Shows a modal dialog whose close button stays disabled during a countdown, while a second button
 * opens a fixed web address in an outside app. onViewCreated binds the views and starts the timer,
 * and each tick rewrites the close button's label. The callback listener fires on every dismissal.
 * Both onDismiss and onDestroyView cancel the timer so ticks stop once the view is gone. Back
 * presses and outside taps are blocked, so the two buttons are the only ways out.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.threading.ViewUtils;
import app.util3.ScreenUtils;

import com.zenritor.community.R;
import com.zenritor.interfaces.OnCallbackListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class OffDialogFragment extends DialogFragment implements View.OnClickListener {

    private OnCallbackListener callbackListener;
    private TextView closeButton;

    /**
     * Static accessor used by the timer callbacks; it returns null until initViews has run, so the
     * timer must not start before the view is bound.
     */
    public static TextView getCloseButton(OffDialogFragment offDialogFragment){
        return offDialogFragment.closeButton;
    }

    /**
     * Counts down 6000 ms in 1000 ms steps. Each tick disables the button and shows the whole
     * seconds left, so 4.9 s left gives mi = 4. A tick that rounds down to 0 already re-enables
     * the button, and onFinish does the same in case no such tick arrives.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCloseButton(OffDialogFragment.this).setEnabled(false);
            long mi = millisUntilFinished/1000;
            if(mi==0){
                getCloseButton(OffDialogFragment.this).setEnabled(true);
                getCloseButton(OffDialogFragment.this).setText("关闭");
            }else {
                // Builds a two-part label: the first two characters, the close word, at 16dp, and
                // the newline plus countdown text at 12dp. The span indices rely on that word
                // being exactly two characters long.
                String comLate = "关闭\n(倒计时"+mi+"秒)";
                SpannableStringBuilder spannableString = new SpannableStringBuilder(comLate);
                //设置绝对字体大小
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ViewUtils.dp2px(16));
                spannableString.setSpan(absoluteSizeSpan,0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置绝对字体大小
                AbsoluteSizeSpan annotationAbsoluteSizeSpan = new AbsoluteSizeSpan(ViewUtils.dp2px(12));
                spannableString.setSpan(annotationAbsoluteSizeSpan,2,comLate.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getCloseButton(OffDialogFragment.this).setText(spannableString);
            }
        }

        @Override
        public void onFinish() {
            getCloseButton(OffDialogFragment.this).setEnabled(true);
            getCloseButton(OffDialogFragment.this).setText("关闭");
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_off_dialog, container, false);
        // Outside taps do not dismiss; the back key is blocked separately in initViews.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }


    @Override
    public void onDestroyView() {
        // Stops pending ticks, which would otherwise write to a button whose view has been torn
        // down.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every dismissal path, whether close or download, before the framework's own
        // dismiss handling.
        if (callbackListener != null) {
            callbackListener.onCallback();
        }
        countDownTimer.cancel();
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        // Window attributes are set here, once the dialog window exists: full width with 45dp
        // padding on each side, height fitted to content, a transparent background and a 70% dim
        // behind.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            int margin = (int) ScreenUtils.dpToPx(45);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.7f);
            window.getDecorView().setPadding(margin, 0, margin, 0);
            window.setAttributes(params);
        }
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        countDownTimer.start();
    }

    public void setOnCallbackListener(OnCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }


    /**
     * The close and download buttons both route to this fragment's onClick.
     */
    private void initViews(View view) {
        closeButton = view.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(this);
        view.findViewById(R.id.bt_download).setOnClickListener(this);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the back key, both down and up events, so back never cancels the
                // dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_close:
                dismiss();
                break;
            case R.id.bt_download:
                Uri uri = Uri.parse("https://base.app.example/UniversalLinks/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The new-task flag lets the viewer start from the fragment; dismiss then fires
                // the callback as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dismiss();
                break;
        }
    }
}
