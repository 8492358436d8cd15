package com.evrerel.universalapp.andmusic.http;

import io.reactivex.functions.Function;

/**
 * Maps a reply to what the caller keeps: applySuccess with the data of an OK reply, applyEmpty when
 * an OK reply has no data. Any other code fails the stream with the reply's message.
 */
public abstract class AndMusicFunction<T, R> implements Function<AndMusicHttpResult<T>, R> {

    @Override
    public R apply(AndMusicHttpResult<T> result) throws Exception {
        int recode = result.getRecode();
        if (recode != AndMusicHttpConstant.REQUEST_OK && recode != AndMusicHttpConstant.MIGU_REQUEST_OK) {
            throw new IllegalStateException(result.getMsg());
        }
        return result.getData() == null ? applyEmpty() : applySuccess(result.getData());
    }

    public abstract R applySuccess(T data);

    public abstract R applyEmpty();
}
