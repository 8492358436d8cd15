// Stand-in for the renamed Banner 2.x copy (com.youth.banner2, not served): a tap on a page, with
// the page's data item and position.
package com.youth.banner2.listener;

public interface OnBannerNewListener {
    void OnBannerClick(Object data, int position);
}
