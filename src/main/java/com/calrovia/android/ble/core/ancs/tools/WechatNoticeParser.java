/*
 * Parses notification text that may begin with a bracketed count such as "[3条]". getNewWechatCount
 * reads that count, and getWechatContentTitle strips it and takes the text before the first colon
 * as the sender title.
 */
package com.calrovia.android.ble.core.ancs.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WechatNoticeParser {

    /**
     * Removes only a count at the very start, so "[3条]Team: hi" becomes "Team: hi".
     */
    private static String stripCountPrefix(String content) {
        String rawData = content;
        //条数的信息
        Pattern pattern = Pattern.compile("^\\[\\d+条\\]");
        Matcher matcher = pattern.matcher(rawData);
        //过滤掉无效内容
        if (matcher.find()) {
            String keyWord = matcher.group();
            rawData = rawData.substring(keyWord.length());
        }
        return rawData;
    }

    /**
     * Defaults to 1 when there is no leading count; "[12条]..." gives 12, while "hi [2条]" gives 1
     * because its match is not at index 0. A count too large for an int makes parseInt throw.
     */
    public static int getNewWechatCount(String content) {
        int count = 1;
        String rawData = content;

        Pattern pattern = Pattern.compile("\\[\\d+条\\]");
        Matcher matcher = pattern.matcher(rawData);
        if (matcher.find()) {
            String countStr = matcher.group();
            if (rawData.indexOf(countStr) == 0) {
                count =
                        Integer.parseInt(countStr.substring(countStr.indexOf("[") + 1, countStr.indexOf("条]")));
            }
        }
        return count;
    }

    /**
     * Falls back to summary when the stripped text has no colon; "[2条]Team: hi" gives "Team".
     */
    public static String getWechatContentTitle(String content, String summary) {
        String rawData = stripCountPrefix(content);
        int nickNameEndIndex = rawData.indexOf(":");
        String title =
                nickNameEndIndex != -1 ? rawData.substring(0, nickNameEndIndex) : summary;
        return title;
    }
}
