/*
 * Shows a centered, untitled dialog for editing the nickname in the card record, which is stored
 * as JSON in MMKV under the app's storage key. On open, the stored nickname is read and placed in
 * the edit box. That box's input filter counts each Chinese character as two units and blocks any
 * input that would push the weighted length past 16. Confirm trims the text and rejects an empty
 * value with a toast; otherwise it re-reads the record, sets the nickname and writes it back.
 * Cancel or a tap outside only closes the dialog.
 */
package app.dialog.nickname;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.network.ApiUtils;
import app.config.AppConfig;
import app.log2.DensityUtils;
import app.AppResources;

import com.google.gson.Gson;
import com.jalvevia.cassdk.model.CardInfo;
import com.tencent.mmkv.MMKV;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NicknameDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(AppResources.Layouts.dialog_nickname, container, false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(AppResources.Colors.white);
        window.getDecorView().setPadding(0, 0, 0, 0);           // 修改左右两端空隙

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;                   // 中间显示
        // Fixed size of 320 by 290 dp, converted to pixels for the current screen density.
        wlp.width = DensityUtils.dp2px(getContext(), 320);
        wlp.height = DensityUtils.dp2px(getContext(), 290);
        window.setAttributes(wlp);

        final EditText nicknameEdit = view.findViewById(AppResources.Ids.et_nickname);
        final TextView cancelView= view.findViewById(AppResources.Ids.tv_cancel);
        final TextView okView = view.findViewById(AppResources.Ids.tv_ok);

        Gson gs = new Gson();
        // The record is parsed here and again on confirm; nothing is kept between the two reads.
        String cardInfoStr = MMKV.defaultMMKV().decodeString(AppConfig.storageKey);
        CardInfo cardInfo = gs.fromJson(cardInfoStr, CardInfo.class);
        String nickname = cardInfo.getNickName();
        nicknameEdit.setText(nickname);

        // 最多八个汉字(16个英文字符)
        nicknameEdit.setFilters(new InputFilter[]{new NicknameFilter(16)});

        // 取消。
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 保存昵称到证件信息中
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are dropped before the empty check, so a name made
                // only of spaces is refused.
                String nickname = nicknameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ApiUtils.showToast(getContext(), "昵称不能为空");
                    return;
                }
                Gson gs = new Gson();
                String cardInfoStr = MMKV.defaultMMKV().decodeString(AppConfig.storageKey);
                // The other fields of the record come from storage, so only the nickname changes
                // when it is written back.
                CardInfo cardInfo = gs.fromJson(cardInfoStr, CardInfo.class);
                cardInfo.setNickName(nickname);
                MMKV.defaultMMKV().encode(AppConfig.storageKey, cardInfo.toString());

                dismiss();
            }
        });

        return view;
    }

    /**
     * Weighted length limit: a Chinese character in the range U+4E00 to U+9FA5 counts as 2, and
     * any other character counts as 1.
     */
    public class NicknameFilter implements InputFilter {
        public int maxLength;
        // 判断汉字的正则表达式
        public String chinesePattern = "[\\u4e00-\\u9fa5]";

        public NicknameFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        // 匹配出汉字个数
        public final int countChineseChars(String content) {
            Pattern pattern = Pattern.compile(chinesePattern);
            Matcher matcher = pattern.matcher(content);
            int count = 0;
            while (matcher.find()) {
                // The pattern has no capture groups, so groupCount() is 0 and this loop adds
                // exactly one per matched character.
                for (int j = 0; j <= matcher.groupCount(); j++) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Example: with "ab中" already present (3 + 1 = 4), typing "文字" adds 2 + 2 = 4, for 8
            // in total, which is within 16. Any selection the input would replace is left out of
            // the count.
            String destKept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            int destLength = destKept.length();
            // 原字符串中汉字的个数
            int destChineseLen = countChineseChars(destKept);
            // Chinese characters are already counted once in the length, so adding their count
            // again gives them a weight of 2.
            int destLenAll = destLength + destChineseLen;

            int sourceLength = source.toString().length();
            // 输入字符串中汉字的个数
            int sourceChineseLen = countChineseChars(source.toString());
            int sourceLenAll = sourceLength + sourceChineseLen;

            // 判断总长度是否超过限制
            if (sourceLenAll + destLenAll > maxLength) {
                // The whole input is dropped, not cut to fit: with 12 units kept, pasting three
                // Chinese characters (6 units) gives 18 and nothing is inserted, while two of them
                // (4 units) reach exactly 16 and are allowed.
                ApiUtils.showToast(getContext(), "昵称不超过8个字符(16个英文字符)");
                source = "";
            }

            // Returning the source as given accepts it unchanged.
            return source;
        }
    }
}
