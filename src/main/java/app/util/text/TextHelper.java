package app.util.text;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class TextHelper {
    public static String toPinyin(final String text) {
        StringBuilder hexPinyin = new StringBuilder();

        if (TextUtils.isEmpty(text)) {
            return "";
        }

        char[] demand = text.toCharArray();

        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < demand.length; i++) {
            char ch = demand[i];

            if (isValidXmlChar(ch)) {
                hexPinyin.append(ch);

            } else if (ch > 128) {
                try {
                    if (PinyinHelper.toHanyuPinyinStringArray(ch, outputFormat) != null && !TextUtils.isEmpty(PinyinHelper.toHanyuPinyinStringArray(ch, outputFormat)[0])) {
                        hexPinyin.append(PinyinHelper.toHanyuPinyinStringArray(ch, outputFormat)[0]);
                    } else {
                        hexPinyin.append(ch);
                    }
                } catch (Exception ex) {
                    // characters that fail to convert are skipped
                }
            } else {
                hexPinyin.append(ch);
            }
        }

        return
                hexPinyin.toString();
    }

    public static boolean isValidXmlChar(char ch) {
        return '\0' != ch
                && '\u0009' != ch
                && '\n' != ch
                && '\r' != ch
                && (ch < ' ' || ch > '\ud7ff')
                && (ch < '\ue000' || ch > '\ufffd')
                && (ch < 65536 || ch > 1114111);
    }


    public static String getIndexLetter(String p) {
        if (TextUtils.isEmpty(p)) {
            return "#";
        }
        String indexStr = p.substring(0, 1).toUpperCase();
        if (indexStr.matches("[A-Z]")) {
            return indexStr;
        } else {
            return "#";
        }
    }

    public static boolean containsChinese(String str) {
        String regexp = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regexp);
        Matcher matcher = pat.matcher(str);
        return matcher.find();

    }
}
