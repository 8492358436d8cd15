package com.galdarix.library.http;

import okhttp3.MediaType;

/**
 * A content type, on OkHttp's.
 */
public class MediaType2 {
    final MediaType type;

    private MediaType2(MediaType type) {
        this.type = type;
    }

    public static MediaType2 parse(String text) {
        MediaType type = MediaType.parse(text);
        return type == null ? null : new MediaType2(type);
    }

    @Override
    public String toString() {
        return String.valueOf(type);
    }
}
