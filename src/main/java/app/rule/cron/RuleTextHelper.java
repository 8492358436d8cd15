/*
 * Holds text helpers for rules: mode and panel-state wording from string resources, percent-sign
 * positions, and rule-name handling. Rule names are checked against the visible user rules from
 * RulesManagerSp, and trailing numbers are stripped and parsed to build names that do not clash.
 * generateUniqueRuleName depends on stripTrailingNumber and extractTrailingNumber agreeing on what
 * a trailing number is. It is a lazily created singleton whose resource strings come from the
 * shared host context.
 */
package app.rule.cron;

import android.content.Context;

import app.host.AppHost;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class RuleTextHelper {
    private static volatile RuleTextHelper instance;

    public static RuleTextHelper getInstance() {
        if (null == instance) {
            synchronized (RuleTextHelper.class) {
                if (null == instance) {
                    instance = new RuleTextHelper();
                }
            }
        }
        return instance;
    }

    // 查找字符串中第N个%之后的位置，用于字符串分解；未找到时返回1
    public int indexOfNthPercent(String s, int n) {
        // For "a%b%c" with n=2 the percents are at 1 and 3, so 4 is returned; n=0 returns 1 at the
        // first character, since the count starts at zero.
        int count = 0;
        char[] ch = s.toCharArray();
        int i, length = ch.length;

        for (i = 0; i < length; i++) {
            if (ch[i] == '%') {
                count++;
            }

            if (count == n) {
                return i + 1;
            }
        }
        return 1;
    }

    private Context getContext() {
        return AppHost.getInstance().getContext();
    }

    public String getPanelStateText(int state) {
        String strState = "";
        // Any state other than 1 or 2 gives an empty string.
        switch (state) {
            case 1:
                strState = getContext().getString(AppResources.StringRes.hardware_panel_open);
                break;
            case 2:
                strState = getContext().getString(AppResources.StringRes.hardware_panel_close);
                break;
        }
        return strState;
    }

    // 获取RuleMode中文描述
    public String getRuleModeText(String enMode) {
        if ("AWAY".equals(enMode)) {
            return getContext().getString(AppResources.StringRes.hardware_rule_away);
        } else if ("GETUP".equals(enMode)) {
            return getContext().getString(AppResources.StringRes.hardware_rule_getup);
        } else if ("HOME".equals(enMode)) {
            return getContext().getString(AppResources.StringRes.hardware_rule_home);
        } else if ("SLEEP".equals(enMode)) {
            return getContext().getString(AppResources.StringRes.hardware_rule_sleep);
        } else if ("MEETING".equals(enMode)) {
            return getContext().getString(AppResources.StringRes.hardware_rule_meeting);
        } else if ("MOVIE".equals(enMode)) {
            return getContext().getString(AppResources.StringRes.hardware_rule_movie);
        } else if ("EATING".equals(enMode)) {
            return getContext().getString(AppResources.StringRes.hardware_rule_eating);
        }

        // Modes not in the list are returned unchanged rather than translated.
        return enMode;
    }

    public boolean ruleCreateStringContains(RuleSp currentRuleSp, String command) {
        // 从系统规则构造当前规则的ruleCreateString
        RuleSpMirrorImage ruleCreateRsm = new RuleSpMirrorImage(currentRuleSp);
        // The check is a plain substring test on the rule-create string of a mirror built from the
        // rule.
        String origin = ruleCreateRsm.toRuleCreateString(false);
        return origin.contains(command);
    }

    public boolean hasCheckedAction(RuleSpMirrorImage ruleCreateSm) {
        boolean ret = false;
        // A trigger and at least one action are required; the result is true as soon as any action
        // is not marked unchecked.
        if (null != ruleCreateSm.getTrigger() && null != ruleCreateSm.getActionList() && ruleCreateSm.getActionList().size() > 0) {

            for (ActionSp action : ruleCreateSm.getActionList()) {
                if (!action.isNotChecked()) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public int extractTrailingNumber(String origin) {
        // \d+ 表示数字出现一次或多次
        Pattern p = Pattern.compile("(\\d+)$");// 正则表达式
        Matcher m = p.matcher(origin);
        if (m.find()) {
            return Integer.parseInt(m.group());
        }

        return 0;
    }

    /**
     * 判断重复规则名.
     *
     * @param ruleName 群组/规则名
     * @param groupId  群组ID/规则ID
     */
    public boolean isRuleNameDuplicate(String ruleName, int groupId) {
        // 在所有用户规则中依次查找同名规则
        List<RuleSp> userRuleSpList = RulesManagerSp.getInstance().getVisibleUserRules();
        for (RuleSp ruleSp : userRuleSpList) {
            // The rule whose id equals groupId is excluded, so keeping a rule's own name is not
            // reported as a clash.
            if (ruleName.equals(ruleSp.getName()) && ruleSp.getId() != groupId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除末尾所有数字
     */
    public String stripTrailingNumber(String origin) {
        // "Rule12" becomes "Rule"; a name made only of digits becomes empty.
        return origin.replaceAll("(\\d+)$", ""); // 将数字结尾的数字去除
    }

    /**
     * 生成一个完全不重复的规则名称
     *
     * @param ruleName 群组/规则名
     */
    public String generateUniqueRuleName(String ruleName) {
        int maxNumber = 0;
        boolean found = false;
        // 在所有用户规则中依次查找同名规则
        List<RuleSp> userRuleSpList = RulesManagerSp.getInstance().getVisibleUserRules();
        for (RuleSp ruleSp : userRuleSpList) {
            // Names are grouped by their base after stripping digits, so "Light" and "Light7" both
            // match ruleName "Light".
            if (ruleName.equals(stripTrailingNumber(ruleSp.getName()))) {
                int parsedValue = extractTrailingNumber(ruleSp.getName());
                if (parsedValue > maxNumber) {
                    maxNumber = parsedValue;
                }

                found = true;
            }
        }

        // With "Light" and "Light2" existing, maxNumber is 2 and the result is "Light3"; with only
        // "Light" it is "Light1"; with no match the name is returned unchanged.
        if (0 == maxNumber) {
            if (found) {
                // The + here concatenates strings, so 1 is appended to the name rather than added.
                ruleName = ruleName + 1;
            }
        } else {
            ruleName = ruleName + (maxNumber + 1);
        }

        return ruleName;
    }
}
