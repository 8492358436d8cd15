/*
 * Supplies Android InputFilter instances that drop a whole inserted chunk of text when any
 * character in it is unwanted, plus helpers that detect CJK-range characters. Each filter returns
 * "" to reject the inserted text and null to accept it unchanged.
 */
package app.main.common.feature.input.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class InputFilters {
    /**
     * Checks every character of source, not only start to end. One character below space or above
     * '~' rejects the whole insert, e.g. pasting "abc\n" drops all four characters.
     */
    public static InputFilter asciiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = 0; i < source.length(); i++) {
                if (source.charAt(i) < ' ' || source.charAt(i) > '~') {
                    return "";
                }
            }
            return null;
        }
    };
    public static InputFilter chineseCharFilter;
    public static InputFilter emojiFilter;

    static {
        // Space filter; created but never assigned
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects only an insert that is exactly one space. A space inside longer text
                // passes.
                if (source == null || !" ".equals(source)) {
                    return null;
                }
                return "";
            }
        };
        chineseCharFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One matching character anywhere in the inserted text rejects all of it.
                if (InputFilters.containsChinese(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        emojiFilter = new InputFilter() {
            // 66 is CASE_INSENSITIVE | UNICODE_CASE
            public Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[☀-⟿]", 66);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // find() matches anywhere, so a single emoji inside pasted text rejects the whole
                // paste.
                if (this.emojiPattern.matcher(source).find()) {
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * Also true for general punctuation and halfwidth/fullwidth forms, so an em dash or a
     * fullwidth Latin letter counts as Chinese here.
     */
    public static boolean isChineseChar(char c) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * An empty string returns false. A null string throws on toCharArray.
     */
    public static boolean containsChinese(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (isChineseChar(chars[i])) {
                return true;
            }
        }
        return false;
    }
}
