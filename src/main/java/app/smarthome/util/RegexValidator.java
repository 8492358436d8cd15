package app.smarthome.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All checks require the whole string to match, so an empty string always fails the "+" patterns.
 */
public class RegexValidator {
    /**
     * 是否为以1开头的11位手机号
     *
     * @param number String
     * @return boolean
     */
    public static boolean isPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        // Exactly 11 digits starting with 1. "12345678901" matches, while the 10-digit
        // "1234567890" does not.
        String regex = "^1[0-9]{10}$";
        return matchesPattern(regex, number);
    }

    /**
     * 整个字符串是否匹配正则
     *
     * @param pattern String
     * @param dataStr String
     * @return boolean
     */
    private static boolean matchesPattern(String pattern, String dataStr) {
        // The pattern is compiled on every call. matches() judges the whole input, independent of
        // the preceding find().
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(dataStr);
        m.find();

        return m.matches();
    }

    /**
     * isWordOrChinese 数字 + 字母 + 下划线 + 汉字
     *
     * @param checkString String
     * @return boolean
     */
    public static boolean isWordOrChinese(String checkString) {
        if (checkString == null) {
            return false;
        }
        String regex = "^[A-Za-z0-9_\u4E00-\u9FA5]+$";
        return matchesPattern(regex, checkString);
    }

    /**
     * isWordWithDash 数字 + 大小写字母 + 汉字 + 下划线 + 中划线
     *
     * @param name String
     * @return boolean
     */
    public static boolean isWordWithDash(String name) {
        if (name == null) {
            return false;
        }
        // The trailing "-" sits last in the class, so it is a literal hyphen, not a range.
        String regex = "^[a-z0-9A-Z\u4E00-\u9FA5_-]+$";
        return matchesPattern(regex, name);
    }

    /**
     * isWordOrChineseNonNull 数字 + 字母 + 下划线 + 汉字
     *
     * @param checkString String
     * @return boolean
     */
    public static boolean isWordOrChineseNonNull(String checkString) {
        // No null guard: a null argument throws from the matcher, so callers must pass non-null.
        String regex = "^[A-Za-z0-9_\u4E00-\u9FA5]+$";
        return matchesPattern(regex, checkString);
    }

    public static boolean isShortName(String name) {
        if (name == null) {
            return false;
        }
        // Length is 1 to 11 chars. Each ideograph in this range is one UTF-16 char, so it counts
        // as one.
        String regex = "^[a-z0-9A-Z\u4E00-\u9FA5_-]{1,11}$";
        return matchesPattern(regex, name);
    }


    /**
     * isChinesePunctuation
     *
     * @param name String
     * @return boolean
     */
    public static boolean isChinesePunctuation(String name) {
        if (name == null) {
            return false;
        }

        String regex = "^[\u4E00-\u9FA5\uFF08\uFF09\uFF0C\u3002\u3001\\-\uFF01\uFF1F\u201C\u201D\u2018\u2019\uFF1A\uFF1B]+$";

        return matchesPattern(regex, name);
    }

    /**
     * isAlnumChinese 数字 + 字母 + 汉字
     *
     * @param name String
     * @return boolean
     */
    public static boolean isAlnumChinese(String name) {
        if (name == null) {
            return false;
        }

        // Like isWordOrChinese but without underscore.
        String regex = "^[A-Za-z0-9\u4E00-\u9FA5]+$";
        return matchesPattern(regex, name);
    }

}
