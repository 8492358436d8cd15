package com.zenritor.community.feature.property.work.video

import com.belvilor.app.media.VideoPlayController

/**
 * Receives a media controller's player events: the surveillance SDK player's event set, which
 * the controllers hand on.
 */
interface OnBufferingUpdateListener : VideoPlayController.MediaEventNotify
