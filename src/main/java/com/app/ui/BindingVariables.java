package com.app.ui;

/**
 * Binding variable ids of the base module's layouts (the dialogs in app.ui.binding), in the
 * generator's order: _all first, then the names alphabetically.
 */
public class BindingVariables {
    public static final int _all = 0;
    public static final int model = 1;
    public static final int profile = 2;
    public static final int view = 3;
}
