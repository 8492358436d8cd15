package com.zenritor.community;

/**
 * Binding variable ids of the community layouts. The values are the ones the bindings compare in
 * setVariable and the screens pass (initViewId, setVariable), in the order of
 * DataBinderMapperImpl.BrIdNameLookup.
 */
public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int checkVersionVM = 2;
    public static final int childInfo = 3;
    public static final int data = 4;
    public static final int date = 5;
    public static final int device = 6;
    public static final int groupInfo = 7;
    public static final int info = 8;
    public static final int profile = 9;
    public static final int result = 10;
    public static final int toolbarVM = 11;
    public static final int view = 12;
    public static final int viewModel = 13;
    public static final int vm = 14;
}
