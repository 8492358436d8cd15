/*
 * Groups the settings for temporary lock passwords: the command key for adding one, the maximum
 * number of stored password sets, and a PasswordModelKey that names the key for each password
 * field and holds a converter between times and strings. Outside code can construct instances only
 * through newDefault, which fills every field with the class's defaults. Setters can then override
 * any of them.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

public class LockTemporaryPasswordConfig implements Serializable {
    public static final int DEFAULT_MAX_TEMPORARY_PASSWORD_SETS = 3;
    private static final String DEFAULT_COMMAND_KEY_ADD_TEMPORARY_PASSWORD = "tmpPwdInfo";
    /**
     * 添加命令的命令字
     */
    private String commandKeyAddTemporaryPassword;
    /**
     * 允许记录的最大密码组数量
     */
    private int maxTemporaryPasswordSets;
    /**
     * 临时密码的每一个字段对应的命令字
     */
    private PasswordModelKey passwordModelKey;

    /**
     * Private. An instance built here directly would have a null command key, a maximum of zero
     * and a null PasswordModelKey, all of which newDefault fills in.
     */
    private LockTemporaryPasswordConfig() {
    }

    /**
     * Sets the maximum to 3, the add command key to its default constant and the key set to a
     * fresh default PasswordModelKey; each call returns a new, independent object.
     */
    public static LockTemporaryPasswordConfig newDefault() {
        LockTemporaryPasswordConfig config = new LockTemporaryPasswordConfig();
        config.setMaxTemporaryPasswordSets(DEFAULT_MAX_TEMPORARY_PASSWORD_SETS);
        config.setCommandKeyAddTemporaryPassword(DEFAULT_COMMAND_KEY_ADD_TEMPORARY_PASSWORD);
        config.setPasswordModelKey(PasswordModelKey.newDefault());
        return config;
    }

    public String getCommandKeyAddTemporaryPassword() {
        return commandKeyAddTemporaryPassword;
    }

    public int getMaxTemporaryPasswordSets() {
        return maxTemporaryPasswordSets;
    }

    public PasswordModelKey getPasswordModelKey() {
        return passwordModelKey;
    }

    public void setCommandKeyAddTemporaryPassword(String commandKeyAddTemporaryPassword) {
        this.commandKeyAddTemporaryPassword = commandKeyAddTemporaryPassword;
    }

    public void setMaxTemporaryPasswordSets(int maxTemporaryPasswordSets) {
        this.maxTemporaryPasswordSets = maxTemporaryPasswordSets;
    }

    public void setPasswordModelKey(PasswordModelKey passwordModelKey) {
        this.passwordModelKey = passwordModelKey;
    }

    /**
     * Key names for the temporary password, one public string per field, each starting at its
     * default value, plus the time converter.
     */
    public static class PasswordModelKey implements Serializable {
        private static final String DEFAULT_MODEL_KEY_PASSWORD_ID = "tmpPwdId";
        private static final String DEFAULT_MODEL_KEY_PASSWORD = "tmpPwdKey";
        private static final String DEFAULT_MODEL_KEY_START_TIME = "tmpPwdStartTime";
        private static final String DEFAULT_MODEL_KEY_END_TIME = "tmpPwdEndTime";
        private static final String DEFAULT_MODEL_KEY_AVAILABLE_TIMES = "tmpPwdNum";
        private static final String DEFAULT_MODEL_KEY_AVAILABLE_TIMES_LEFT = "tmpPwdNumAvailable";
        private static final String DEFAULT_MODEL_KEY_USER_ID = "tmpPwdUserId";
        private static final String DEFAULT_MODEL_KEY_USER_NAME = "tmpPwdUserName";

        public String passwordId = DEFAULT_MODEL_KEY_PASSWORD_ID;
        public String password = DEFAULT_MODEL_KEY_PASSWORD;
        public String startTime = DEFAULT_MODEL_KEY_START_TIME;
        public String endTime = DEFAULT_MODEL_KEY_END_TIME;
        public String availableTimes = DEFAULT_MODEL_KEY_AVAILABLE_TIMES;
        public String availableTimesLeft = DEFAULT_MODEL_KEY_AVAILABLE_TIMES_LEFT;
        public String userId = DEFAULT_MODEL_KEY_USER_ID;
        public String userName = DEFAULT_MODEL_KEY_USER_NAME;
        /**
         * Public and replaceable; the default converter writes times as plain decimal numbers.
         */
        public FormatConvertInterface formatConvertInterface;

        /**
         * Builds keys with an identity conversion: formatOutputTimeString(12345) gives "12345" and
         * getTimeInMillis("12345") gives 12345, while a null or non-numeric string makes
         * Long.parseLong throw NumberFormatException.
         */
        public static PasswordModelKey newDefault() {
            return new PasswordModelKey(new FormatConvertInterface() {
                @Override
                public String formatOutputTimeString(long value) {
                    return String.valueOf(value);
                }

                @Override
                public long getTimeInMillis(String value) {
                    return Long.parseLong(value);
                }
            });
        }

        private PasswordModelKey(FormatConvertInterface formatConvertInterface) {
            this.formatConvertInterface = formatConvertInterface;
        }

        /**
         * Extends Serializable so the converter can be serialized together with the config; the
         * default anonymous converter is created in a static method, so it holds no outer
         * instance.
         */
        public interface FormatConvertInterface extends Serializable {
            String formatOutputTimeString(long value);

            long getTimeInMillis(String value);
        }
    }
}
