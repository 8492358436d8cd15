/* Stand-in for AndPermission (com.yanzhenjie.permission, not served here); see AndPermission. */
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
