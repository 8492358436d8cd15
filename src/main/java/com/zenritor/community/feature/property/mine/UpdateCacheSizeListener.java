/*
 * Receives cache sizes that PropertySettingViewModel posts to the main thread.
 */
package com.zenritor.community.feature.property.mine;

public interface UpdateCacheSizeListener {
  void onUpdateCacheSize(long size);
}
