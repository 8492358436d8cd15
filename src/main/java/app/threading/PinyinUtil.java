/*
 * Converts Chinese text with pinyin4j, either to full toneless lowercase syllables or to first
 * letters only. All three methods clear and write into one shared static buffer, then return a
 * String copy of it. Returned values therefore do not change on later calls.
 */
package app.threading;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtil {
    /**
     * Shared by every method; each call clears it with setLength(0) before appending.
     */
    public static StringBuffer buffer = new StringBuffer();

    /***
     * 汉字转换为汉语拼音，英文字符不变
     * 多音字只取第一个读音
     *
     * @param chines
     *            汉字
     * @return 拼音
     */
    public static String toPinyin(String chines) {
        buffer.setLength(0);
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters above code 128 go to pinyin4j, and ASCII is copied unchanged, so "李a"
            // becomes "lia". A null lookup keeps the character itself; a thrown exception drops it
            // from the output.
            if (nameChar[i] > 128) {
                try {
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    buffer.append(pinyin != null ? pinyin[0] : String.valueOf(nameChar[i]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(nameChar[i]);
            }
        }
        return buffer.toString();
    }
    //获取第一个汉字的拼音首字母(只对第一个汉字进行处理)
    public static String firstLetter(String str){
        buffer.setLength(0);
        // Reads only index 0, so an empty string throws. It uses the library's default output
        // format rather than the lowercase, toneless one built in the other methods. A character
        // with no reading is returned as is.
        char ch = str.charAt(0);
        String[] temp = PinyinHelper.toHanyuPinyinStringArray(ch);
        if(temp!=null){
            //这里只获取一个发音，如果是多音字，仅获取第一个发音
            buffer.append(temp[0].charAt(0));
        }else{
            buffer.append(ch);
        }
        return buffer.toString();
    }
    /***
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chines
     *            汉字
     * @return 拼音
     */
    public static String toPinyinInitials(String chines) {
        buffer.setLength(0);
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    // Keeps only the first letter of the first reading, so "中国" gives "zg";
                    // non-Chinese characters above 128 are kept whole.
                    buffer.append(pinyin != null ? pinyin[0].charAt(0) : nameChar[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(nameChar[i]);
            }
        }
        return buffer.toString();
    }
}
