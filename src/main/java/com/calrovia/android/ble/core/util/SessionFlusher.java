package com.calrovia.android.ble.core.util;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Objects;

public class SessionFlusher {

    public static String join(Iterable<?> iterable, String str) {
        if (iterable == null) {
            return null;
        }
        return join(iterable.iterator(), str);
    }

    /**
     * Cuts to at most i bytes in the platform default charset without ending on a broken
     * character. i must not be negative. In UTF-8, "中文" is 6 bytes; i = 4 decodes to "中" plus a
     * replacement char, and the loop trims it to "中".
     */
    public static String trimWithByteLen(String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] bytes = str.getBytes();
        byte[] bArr = new byte[Math.min(i, bytes.length)];
        System.arraycopy(bytes, 0, bArr, 0, bArr.length);
        String str2 = new String(bArr);
        // drop trailing characters broken by the byte cut
        while (!str.contains(str2)) {
            str2 = str2.substring(0, str2.length() - 1);
        }
        return str2;
    }

    /**
     * A null iterator gives null, an empty one gives "". A single null element gives "". Null
     * elements add nothing, but separators are still placed around them.
     */
    public static String join(Iterator<?> it, String str) {
        if (it == null) {
            return null;
        }
        if (!it.hasNext()) {
            return "";
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return Objects.toString(next, "");
        }
        StringBuilder stringBuilder = new StringBuilder(256);
        if (next != null) {
            stringBuilder.append(next);
        }
        while (it.hasNext()) {
            if (str != null) {
                stringBuilder.append(str);
            }
            Object next2 = it.next();
            if (next2 != null) {
                stringBuilder.append(next2);
            }
        }
        return stringBuilder.toString();
    }
}
