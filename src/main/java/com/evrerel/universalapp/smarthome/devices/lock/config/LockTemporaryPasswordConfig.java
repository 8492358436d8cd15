/*
 * Settings for lock temporary passwords. These cover how many password sets are allowed, the
 * command key for adding one, the SMS template id and success tip, the record field names in
 * PasswordModelKey, and the converter between times and strings. Instances come only from
 * newDefault, which fills every field except sendSmsImmediately, which stays false. Device code
 * then overrides single settings through the setters.
 */
package com.evrerel.universalapp.smarthome.devices.lock.config;

import app.speaker.AppResources;
import app.host.AppHost;

import java.io.Serializable;

/**
 * 门锁临时密码配置参数
 */

public class LockTemporaryPasswordConfig implements Serializable {
    public static final int DEFAULT_MAX_TEMPORARY_PASSWORD_SETS = 3;
    public static final String SMS_TEMPLATE_ID_2 = "2";
    /**
     * newDefault uses the literals 3, "tmpPwdInfo" and "1" rather than these constants, so
     * changing a constant alone does not change the defaults; keep both in step.
     */
    private static final String DEFAULT_COMMAND_KEY_ADD_TEMPORARY_PASSWORD = "tmpPwdInfo";
    public static final String DEFAULT_SMS_TEMPLATE_ID = "1";

    private boolean sendSmsImmediately;
    private int maxTemporaryPasswordSets;
    private String commandKeyAddTemporaryPassword;
    private String smsTemplateId;
    private LockTemporaryPasswordConfig.PasswordModelKey passwordModelKey;
    private String sendSmsSuccessTip;
    private FormatConvertInterface formatConvertInterface;

    /**
     * Private, so every instance comes from newDefault and starts with a converter, key names and
     * a tip already set.
     */
    private LockTemporaryPasswordConfig() {
    }

    public static LockTemporaryPasswordConfig newDefault() {
        LockTemporaryPasswordConfig config = new LockTemporaryPasswordConfig();
        config.setMaxTemporaryPasswordSets(3);
        config.setCommandKeyAddTemporaryPassword("tmpPwdInfo");
        // Formats the resource pattern with the placeholder tokens themselves as arguments, so the
        // tip keeps {password}, {username} and {cellphone} as literal text. This needs AppHost to
        // hold a context, and the result passes through the setter's newline conversion.
        config.setSendSmsSuccessTip(String.format(AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_lock_temporary_password_sms_pattern), new Object[]{"{password}", "{username}", "{cellphone}"}));
        config.setSmsTemplateId("1");
        config.setFormatConvertInterface(new LockTemporaryPasswordConfig.DEFAULT_FORMAT_CONVERTER());
        config.setPasswordModelKey(new LockTemporaryPasswordConfig.PasswordModelKey());
        return config;
    }

    public LockTemporaryPasswordConfig.PasswordModelKey getPasswordModelKey() {
        return this.passwordModelKey;
    }

    public String getCommandKeyAddTemporaryPassword() {
        return this.commandKeyAddTemporaryPassword;
    }

    public FormatConvertInterface getFormatConvertInterface() {
        return this.formatConvertInterface;
    }

    public int getMaxTemporaryPasswordSets() {
        return this.maxTemporaryPasswordSets;
    }

    public String getSendSmsSuccessTip() {
        return this.sendSmsSuccessTip;
    }

    public String getSmsTemplateId() {
        return this.smsTemplateId;
    }

    public boolean isSendSmsImmediately() {
        return this.sendSmsImmediately;
    }

    public void setCommandKeyAddTemporaryPassword(String commandKeyAddTemporaryPassword) {
        this.commandKeyAddTemporaryPassword = commandKeyAddTemporaryPassword;
    }

    public void setFormatConvertInterface(FormatConvertInterface formatConvertInterface) {
        this.formatConvertInterface = formatConvertInterface;
    }

    public void setMaxTemporaryPasswordSets(int maxTemporaryPasswordSets) {
        this.maxTemporaryPasswordSets = maxTemporaryPasswordSets;
    }

    public void setPasswordModelKey(LockTemporaryPasswordConfig.PasswordModelKey passwordModelKey) {
        this.passwordModelKey = passwordModelKey;
    }

    public void setSendSmsImmediately(boolean sendSmsImmediately) {
        this.sendSmsImmediately = sendSmsImmediately;
    }

    public void setSendSmsSuccessTip(String sendSmsSuccessTip) {
        // Turns each two-character sequence of a backslash followed by n into a real newline, so
        // "a", backslash, "n", "b" becomes two lines; a null tip throws NullPointerException.
        this.sendSmsSuccessTip = sendSmsSuccessTip.replace("\\n", "\n");
    }

    public void setSmsTemplateId(String smsTemplateId) {
        this.smsTemplateId = smsTemplateId;
    }

    /**
     * Converts between a time in milliseconds and its string form; extends Serializable so a
     * converter can be held in this serializable config.
     */
    public interface FormatConvertInterface extends Serializable {
        String formatOutputTimeString(long timeInMillis);

        long getTimeInMillis(String timeString);
    }

    /**
     * Uses plain decimal milliseconds both ways, so 1500 becomes "1500" and parses back to 1500;
     * getTimeInMillis throws NumberFormatException for null or non-numeric text.
     */
    public static class DEFAULT_FORMAT_CONVERTER implements LockTemporaryPasswordConfig.FormatConvertInterface {
        @Override
        public String formatOutputTimeString(long time) {
            return String.valueOf(time);
        }

        @Override
        public long getTimeInMillis(String timeString) {
            return Long.parseLong(timeString);
        }
    }

    /**
     * Field names under which temporary-password data is read or written; the public fields start
     * at the same values as the private defaults and can be reassigned per device.
     */
    public static class PasswordModelKey implements Serializable {
        private static final String DEFAULT_MODEL_KEY_AVAILABLE_TIMES = "tmpPwdNum";
        private static final String DEFAULT_MODEL_KEY_AVAILABLE_TIMES_LEFT = "tmpPwdNumAvailable";
        private static final String DEFAULT_MODEL_KEY_END_TIME = "tmpPwdEndTime";
        private static final String DEFAULT_MODEL_KEY_PASSWORD = "tmpPwdKey";
        private static final String DEFAULT_MODEL_KEY_PASSWORD_ID = "tmpPwdId";
        private static final String DEFAULT_MODEL_KEY_START_TIME = "tmpPwdStartTime";
        private static final String DEFAULT_MODEL_KEY_USER_ID = "tmpPwdNote";
        private static final String DEFAULT_MODEL_KEY_USER_NAME = "tmpPwdUserName";

        public String passwordId = "tmpPwdId";
        public String startTime = "tmpPwdStartTime";
        public String password = "tmpPwdKey";
        public String availableTimes = "tmpPwdNum";
        public String endTime = "tmpPwdEndTime";
        public String userId = "tmpPwdNote";
        public String availableTimesLeft = "tmpPwdNumAvailable";
        public String userName = "tmpPwdUserName";
    }
}
