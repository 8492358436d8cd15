package com.jalvevia.cassdk.ui;

/**
 * Card screen that asks for runtime permissions (ApiUtils.requestRequiredPermissions) before it
 * goes on.
 */
public class PermissonActivity extends BaseFragmentActivity {
}
