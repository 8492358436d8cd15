// Stand-in for the Umeng share SDK's image media (com.umeng.umsdk:share-core, not served).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
