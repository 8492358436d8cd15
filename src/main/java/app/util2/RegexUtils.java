package app.util2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * remove all regex match in str
     */
    public static String removeMatches(String str, String regex) {
        Pattern patter = Pattern.compile(regex);
        Matcher matcher = patter.matcher(str);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            String group = matcher.group();
            // Each match is removed at its own position only, while the matcher keeps
            // scanning the original input. removeMatches("a1b22", "\\d+") gives "ab".
            matcher.appendReplacement(sb, "");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public static String replaceMatches(String str, String regex, String seg) {
        Pattern patter = Pattern.compile(regex);
        Matcher matcher = patter.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String group = matcher.group();
            // seg is inserted literally; "$" and "\\" have no special meaning here.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(seg));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

}
