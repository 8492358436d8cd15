package com.zenritor.community.feature.camera

import android.net.Uri

/**
 * A photo or video the camera screen took: where it is, whether it is a video, and when (millis).
 */
data class Media(val uri: Uri, val isVideo: Boolean, val date: Long)
