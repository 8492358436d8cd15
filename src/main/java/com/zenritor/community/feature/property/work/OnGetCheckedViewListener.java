/*
 * Callback that receives the container view of the row currently bound as checked.
 */
package com.zenritor.community.feature.property.work;

import android.view.View;

public interface OnGetCheckedViewListener {
    void GetCheckedView(View view);
}
