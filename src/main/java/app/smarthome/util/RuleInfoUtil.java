package app.smarthome.util;

import com.evrerel.universalapp.smarthome.http.model.RuleInfo;

import java.util.List;

/**
 * Helpers of rule lists.
 */
public class RuleInfoUtil {

    public static boolean isEmpty(List<RuleInfo> rules) {
        return rules == null || rules.isEmpty();
    }
}
