/*
 * Input filter that keeps only characters inside a fixed list of allowed code ranges and drops the
 * rest from typed or pasted text. getIsEmoji judges each char and filter builds the result.
 */
package com.zenritor.community.feature.modify.filter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 文本过滤器
 */
public class EmojiFilter implements InputFilter {

    /**
     * Always returns a new sequence, even when nothing was removed. Rejected characters are
     * dropped; a rejected surrogate pair is dropped as a whole.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Each char is checked on its own, so the loop works on UTF-16 units, not full code
        // points.
        StringBuffer buffer = new StringBuffer();
// 从头开始检查到末尾
        for (int i = start; i < end; i++) {
            char codePoint = source.charAt(i);
            // 这里是过滤规则，getIsEmoji 返回true则代表不允许输入
            // 不允许的字符不追加（代理对的两半都会被拒绝）
            if (!getIsEmoji(codePoint)) {
                buffer.append(codePoint);
            }
        }
        // Spans from the source are carried onto the filtered text when nothing was removed.
        if (source instanceof Spanned && buffer.length() == end - start) {
            SpannableString sp = new SpannableString(buffer);
            TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
            return sp;
        } else {
            return buffer;
        }
    }

    /*
    * 大致过滤了下emoj
    */
    public boolean getIsEmoji(char codePoint){
        // Returns true (reject) when the char matches none of the listed ranges. For example, 'A'
        // (0x41) lies in 0x40–0xA8 and is kept. ';' (0x3B) through '?' (0x3F) fall between 0x3A
        // and 0x40 and are rejected.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0x29)) ||
                ((codePoint >= 0x2A) && (codePoint <= 0x3A)) ||
                ((codePoint >= 0x40) && (codePoint <= 0xA8)) ||
                ((codePoint >= 0xAF) && (codePoint <= 0x203B)) ||
                ((codePoint >= 0x203D) && (codePoint <= 0x2048)) ||
                ((codePoint >= 0x2050) && (codePoint <= 0x20E2)) ||
                ((codePoint >= 0x20E4) && (codePoint <= 0x2100)) ||
                ((codePoint >= 0x21AF) && (codePoint <= 0x2300)) ||
                ((codePoint >= 0x23FF) && (codePoint <= 0x24C1)) ||
                ((codePoint >= 0x24C3) && (codePoint <= 0x2500)) ||
                ((codePoint >= 0x2800) && (codePoint <= 0x2933)) ||
                ((codePoint >= 0x2936) && (codePoint <= 0x2AFF)) ||
                ((codePoint >= 0x2C00) && (codePoint <= 0x3029)) ||
                ((codePoint >= 0x3031) && (codePoint <= 0x303C)) ||
                ((codePoint >= 0x303E) && (codePoint <= 0x3296)) ||
                ((codePoint >= 0x32A0) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFE0E)) ||
                ((codePoint >= 0xFE10) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)) ? false : true;
    }
}
