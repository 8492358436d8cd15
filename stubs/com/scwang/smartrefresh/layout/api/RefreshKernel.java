// Stand-in for SmartRefreshLayout 1.x (not served): handed to a header when it is added; the
// headers here only receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
