// Stand-in for SmartRefreshLayout 1.x (not served): how a header moves while pulled (Translate:
// it slides in above the content).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
