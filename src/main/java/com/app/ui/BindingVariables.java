package com.app.ui;

/** Binding variable ids of the base module's dialog layouts (app.ui.binding), in name order. */
public class BindingVariables {
    public static final int _all = 0;
    public static final int model = 1;
    public static final int profile = 2;
    public static final int view = 3;
}
