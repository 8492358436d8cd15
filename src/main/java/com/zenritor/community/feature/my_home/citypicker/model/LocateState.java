/*
 * Holds three distinct int codes for the locating, success and failure states, plus a State
 * annotation with no members.
 */
package com.zenritor.community.feature.my_home.citypicker.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocateState {

    /**
     * 定位中
     */
    public static final int LOCATING = 123;

    /**
     * 定位成功
     */
    public static final int SUCCESS = 132;

    /**
     * 定位失败
     */
    public static final int FAILURE = 321;

    /**
     * SOURCE retention means the compiler discards State, so it leaves no trace in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }
}
