// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): marks an activity or fragment
// whose screen is laid out at the system density, not adapted; nothing here adapts screens.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
