/*
 * Keeps a fixed table from three environment keys (debug, release, jenkins) to Chinese display
 * labels, and offers static helpers that test a build string against those keys.
 */
package com.zenritor.community.bean.local;

import android.text.TextUtils;

import java.util.HashMap;

public class EnvironmentState {
    private static final String JENKINS = "jenkins";
    private static final String DEBUG = "debug";
    private static final String RELEASE = "release";


    /**
     * Filled once through an anonymous subclass's instance initializer; no other code shown here
     * writes to it.
     */
    private static final HashMap<String, String> EV_MAP = new HashMap<String,String>() {
        {
            put(DEBUG, "开发环境");
            put(RELEASE, "线上环境");
            put(JENKINS, "测试环境");
        }
    };

    public static String getName() {
        return EV_MAP.get("gdRelease");
    }

    public static boolean isDebug() {
        return TextUtils.equals(DEBUG, "gdRelease");
    }

    public static boolean isJenkins() {
        return TextUtils.equals(JENKINS, "gdRelease");
    }

    public static boolean isRelease() {
        return TextUtils.equals(RELEASE, "gdRelease");
    }
}
