package com.calrovia.android.ble.core.util;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Objects;

public class StringUtils {

    public static String join(Iterable<?> iterable, String separator) {
        if (iterable == null) {
            return null;
        }
        return join(iterable.iterator(), separator);
    }

    /**
     * Cuts to at most maxBytes bytes in the platform default charset without ending on a broken
     * character. maxBytes must not be negative. In UTF-8, "中文" is 6 bytes; maxBytes = 4
     * decodes to "中" plus a replacement char, and the loop trims it to "中".
     */
    public static String trimWithByteLen(String text, int maxBytes) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        byte[] bytes = text.getBytes();
        byte[] head = new byte[Math.min(maxBytes, bytes.length)];
        System.arraycopy(bytes, 0, head, 0, head.length);
        String trimmed = new String(head);
        // drop trailing characters broken by the byte cut
        while (!text.contains(trimmed)) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }

    /**
     * A null iterator gives null, an empty one gives "". A single null element gives "". Null
     * elements add nothing, but separators are still placed around them.
     */
    public static String join(Iterator<?> it, String separator) {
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
            if (separator != null) {
                stringBuilder.append(separator);
            }
            Object element = it.next();
            if (element != null) {
                stringBuilder.append(element);
            }
        }
        return stringBuilder.toString();
    }
}
