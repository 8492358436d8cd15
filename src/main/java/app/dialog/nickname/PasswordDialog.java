/*
 * Shows a centered, untitled confirmation dialog, 320 by 200 dp. Confirming reads the card record
 * stored as JSON in MMKV under the app's storage key, sets its certificate field to an empty
 * string and writes the record back, leaving the other fields as stored. Cancel or a tap outside
 * only closes the dialog and does not touch storage.
 */
package app.dialog.nickname;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.config.AppConfig;
import app.log2.DensityUtils;
import app.AppResources;

import com.google.gson.Gson;
import com.jalvevia.cassdk.model.CardInfo;
import com.tencent.mmkv.MMKV;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class PasswordDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(AppResources.Layouts.dialog_passwd, container, false);

        // The white background and zero decor padding let the dialog content fill the window to
        // its edges.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(AppResources.Colors.white);
        window.getDecorView().setPadding(0, 0, 0, 0);           // 修改左右两端空隙

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;                   // 中间显示
        wlp.width = DensityUtils.dp2px(getContext(), 320);
        wlp.height = DensityUtils.dp2px(getContext(), 200);
        window.setAttributes(wlp);

        TextView cancelView= view.findViewById(AppResources.Ids.tv_cancel);
        TextView okView = view.findViewById(AppResources.Ids.tv_ok);

        // 取消。
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 清空证件信息中的证书
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Gson gs = new Gson();
                String cardInfoStr = MMKV.defaultMMKV().decodeString(AppConfig.storageKey);
                CardInfo cardInfo = gs.fromJson(cardInfoStr, CardInfo.class);
                // Only the certificate field is blanked; the record itself stays in storage with
                // its other fields.
                cardInfo.setCert("");
                MMKV.defaultMMKV().encode(AppConfig.storageKey, cardInfo.toString());

                dismiss();
            }
        });

        return view;
    }
}
