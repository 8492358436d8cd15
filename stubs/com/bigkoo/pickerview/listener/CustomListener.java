// Stand-in for Android-PickerView (not served): lets the caller set up its own picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
