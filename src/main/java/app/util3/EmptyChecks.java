package app.util3;

import java.util.List;
import java.util.Map;

public class EmptyChecks {

    /**
     * 字符串 空的情况（null，""及只含空白字符的字符串均算空）
     *
     * @param s
     * @return
     */
    public static boolean isBlank(String s) {
        // trim() strips every char <= ' ', so tabs and newlines also count as blank.
        return s == null || s.trim().length() == 0;
    }

    /**
     * 集合 空的情况 （null，无元素均算空）
     *
     * @param list
     * @return
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Map 空的情况 （null，无元素均算空）
     *
     * @param map
     * @return
     */
    public static boolean isMapEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * 数组 空的情况 （null，无元素均算空）
     *
     * @param array
     * @param <T>
     * @return
     */
    public static <T> boolean isArrayEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 已知问题：从js传过来的"null",判断为null
     *
     * @param str
     * @return
     */
    public static boolean isNullString(String str) {
        // Unlike isBlank(), whitespace-only text is not empty. "null" matches in any letter case,
        // e.g. "NULL".
        return (str == null || str.length() == 0 || "null".equalsIgnoreCase(str));
    }

}
