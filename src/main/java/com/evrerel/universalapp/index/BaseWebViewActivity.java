/*
 * Routes the system back press to a hosted web fragment before falling back to default activity
 * behaviour, and passes result delivery straight to the superclass.
 */
package com.evrerel.universalapp.index;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.index.webview.BaseWebFragment;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;

import java.util.List;

public class BaseWebViewActivity extends BaseFragmentActivity {



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {

        // When several BaseWebFragment instances are attached, the loop keeps the last one in the
        // manager's list. Only that fragment is asked, and a true return from its onBackPress
        // consumes the press.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            BaseWebFragment baseWebFragment = null;
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseWebFragment) {
                    baseWebFragment = (BaseWebFragment) fragment;
                }
            }
            if (baseWebFragment != null) {
                if (baseWebFragment.onBackPress()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }
}
