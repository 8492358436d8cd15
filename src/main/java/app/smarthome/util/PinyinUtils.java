/*
 * Turns contact names into pinyin and phone-keypad digits so contacts can be matched by spelling,
 * initials or keypad digits, and checks and normalizes Chinese mobile numbers. fillPinyinInfo
 * drives the main path: toPinyinSplit makes each character its own marker-separated segment,
 * toT9Digits maps the letters to digits while leaving the marker intact, and getFirstLetter picks
 * the sort letter. Hanzi go through pinyin4j in lowercase without tones, keeping only the first
 * reading.
 */
package app.smarthome.util;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.hjkh.data.ContactBaseInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log2.TagLogger;

/**
 * Des: 文本拼音转换
 */
public class PinyinUtils {
    /**
     * Null or empty text gives ""; otherwise split goes between segments, never after the last, so
     * "张三" with "$--$" gives "zhang$--$san" and "Ab" gives "a$--$b".
     */
    public static String toPinyinSplit(String text, String split) {
        if (TextUtils.isEmpty(text)) return "";
        StringBuilder newText = new StringBuilder();
        // Latin letters come out lowercase, which toT9Digits needs in order to map them.
        text = text.toLowerCase();
        char[] array = text.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();//设置汉字拼音输出的格式
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < array.length; i++) {
            if (isValidXmlChar(array[i])) {
                newText.append(array[i]);
                if (i < array.length - 1) newText.append(split);
                continue;
            }

            //如果字符是中文,则将中文转为汉语拼音
            if (array[i] > 128) {
                try {
                    // A null array means pinyin4j has no reading, so the character itself is kept.
                    if (net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(array[i], format) != null && !TextUtils.isEmpty(net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(array[i], format)[0])) {
                        newText.append(net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(array[i], format)[0]);
                    } else {
                        newText.append(array[i]);
                    }
                    if (i < array.length - 1) newText.append(split);
                } catch (Exception e) {
                    // When conversion throws, the character and its separator are both dropped.
                    TagLogger.getLogger("getPinYinSplit").info("toHanyuPinyinStringArray : " + e.toString());
                }
            } else {
                //否则不转换
                newText.append(array[i]);
                if (i < array.length - 1) newText.append(split);
            }
        }
        return newText.toString();
    }

    public static void fillPinyinInfo(ContactBaseInfo baseInfo) {
        // The marker has no letters, so it survives toT9Digits and can be split on at both stages.
        String pinyin = toPinyinSplit(baseInfo.getContactName(), "$--$");
        baseInfo.setNamePinyin(pinyin.replace("$--$", ""));
        // The $ signs are escaped for the regex; a null or empty name leaves one empty segment,
        // which the loop skips.
        String[] split = pinyin.split("\\$--\\$");
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : split) {
            if (!TextUtils.isEmpty(s)) {
                // First characters of the segments form the initials: "zhang$--$san" gives "zs".
                stringBuilder.append(s.substring(0, 1));
            }
        }
        baseInfo.setHeadPinyin(stringBuilder.toString());
        baseInfo.setNamePinyinSplit(pinyin);
        // Example: "zhang$--$san" becomes "94264$--$726", stored joined as "94264726", with digit
        // initials "97".
        String pinyinNum = toT9Digits(pinyin);
        String pinyinNum0 = pinyinNum.replace("$--$", "");
        String[] split1 = pinyinNum.split("\\$--\\$");
        StringBuilder numHeadPinyin = new StringBuilder();
        for (String s : split1) {
            if (!TextUtils.isEmpty(s)) {
                numHeadPinyin.append(s.substring(0, 1));
            }
        }
        // "zs" gives "Z"; initials with no leading Latin letter give "#".
        baseInfo.setSortLetters(getFirstLetter(stringBuilder.toString()));
        baseInfo.setHeadPinyinNum(numHeadPinyin.toString());
        baseInfo.setNamePinyinNum(pinyinNum0);
        baseInfo.setNamePinyinNumSplit(pinyinNum);
    }


    // true for control characters and surrogate halves, which are kept unchanged
    public static boolean isValidXmlChar(char c) {
        // Also true for U+FFFE and U+FFFF; false for NUL, tab, line feed and carriage return,
        // which callers then copy through their other branches.
        return c != 0 && c != 9 && c != 10 &&
                c != 13 && (c < 32 || c > '\uD7FF') &&
                (c < '\uE000' || c > '\uFFFD') &&
                (c < 0x10000 || c > 0x10FFFF);
    }

    public static boolean isPhoneNumber(String phone) {
        // Accepts an optional +86 or 86 prefix and an 11-digit number starting with 1, grouped
        // 3-4-4, with an optional space or hyphen after the prefix and between groups; the anchors
        // make find require a whole-string match, so "+86 138-1234-5678" matches.
        String regex = "^((\\+86)|(86))?[ -]?(1)[0-9]{2}[ -]?[0-9]{4}[ -]?[0-9]{4}$";
        Matcher matcher = Pattern.compile(regex).matcher(phone);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    public static String stripPhoneNumber(String phone) {
        String rep = "[^0-9]*";
        Matcher matcher = Pattern.compile(rep).matcher(phone);
        // All non-digits go first, so "+86 138-1234-5678" becomes "8613812345678" and then
        // "13812345678".
        phone = matcher.replaceAll("");
        if (phone.startsWith("86")) {
            phone = phone.substring(2);
        }
        return phone;
    }

    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     */
    public static String toPinyin(String inputString) {
        // Same per-character rules as toPinyinSplit, but without separators or lowercasing, and a
        // failed conversion drops the character silently.
        StringBuilder newText = new StringBuilder();
        if (TextUtils.isEmpty(inputString)) return "";
        char[] input = inputString.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();//设置汉字拼音输出的格式
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < input.length; i++) {
            if (isValidXmlChar(input[i])) {
                newText.append(input[i]);
                continue;
            }

            //如果字符是中文,则将中文转为汉语拼音
            if (input[i] > 128) {
                try {
                    if (net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(input[i], format) != null && !TextUtils.isEmpty(net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(input[i], format)[0])) {
                        newText.append(net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(input[i], format)[0]);
                    } else {
                        newText.append(input[i]);
                    }
                } catch (Exception e) {
                }
            } else {
                //否则不转换
                newText.append(input[i]);
            }
        }
        return newText.toString();
    }

    /**
     * 26個英文字母对应的手机9宫格数字表
     * <p>
     * 1        2       3
     * 4        5       6
     * 7        8       9
     */
    public static String toT9Digits(String name) {
        StringBuilder phoneNum = new StringBuilder();
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Only lowercase a to z are mapped, by the keypad groups with pqrs on 7 and wxyz on 9;
            // digits, uppercase letters and separators pass through.
            if (chars[i] == 'a' || chars[i] == 'b' || chars[i] == 'c') {
                phoneNum.append("2");
            } else if (chars[i] == 'd' || chars[i] == 'e' || chars[i] == 'f') {
                phoneNum.append("3");
            } else if (chars[i] == 'g' || chars[i] == 'h' || chars[i] == 'i') {
                phoneNum.append("4");
            } else if (chars[i] == 'j' || chars[i] == 'k' || chars[i] == 'l') {
                phoneNum.append("5");
            } else if (chars[i] == 'm' || chars[i] == 'n' || chars[i] == 'o') {
                phoneNum.append("6");
            } else if (chars[i] == 'p' || chars[i] == 'q' || chars[i] == 'r' || chars[i] == 's') {
                phoneNum.append("7");
            } else if (chars[i] == 't' || chars[i] == 'u' || chars[i] == 'v') {
                phoneNum.append("8");
            } else if (chars[i] == 'w' || chars[i] == 'x' || chars[i] == 'y' || chars[i] == 'z') {
                phoneNum.append("9");
            } else {
                phoneNum.append(chars[i]);
            }
        }
        return phoneNum.toString();
    }


    /**
     * 获取拼音的首字母
     */
    public static String getFirstLetter(String pinyinName) {
        if (TextUtils.isEmpty(pinyinName)) {
            return "#";
        }
        // Only the first character counts: "zs" gives "Z", while "3abc" or "张" gives "#".
        String sortLetters = pinyinName.substring(0, 1).toUpperCase();
        if (sortLetters.matches("[A-Z]")) {
            return sortLetters;
        } else {
            return "#";
        }
    }

    /**
     * 文本中是否有汉字
     */
    public static boolean containsChinese(String name) {
        // True when any character lies in U+4E00 to U+9FA5 of the CJK Unified Ideographs block.
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(name).find();
    }

}
