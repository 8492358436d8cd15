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

        while (matcher.find()) {
            String group = matcher.group();
            // Each matched text is replaced literally everywhere in str, while the matcher keeps
            // scanning the original input. removeMatches("a1b22", "\\d+") gives "ab".
            str = str.replace(group, "");
        }
        return str;
    }

    public static String replaceMatches(String str, String regex, String seg) {
        Pattern patter = Pattern.compile(regex);
        Matcher matcher = patter.matcher(str);
        while (matcher.find()) {
            String group = matcher.group();
            // seg is inserted literally; "$" and "\\" have no special meaning here.
            str = str.replace(group, seg);
        }
        return str;
    }

}
