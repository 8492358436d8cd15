package net.landevex;

/**
 * A request's data with its status and tag.
 */
public class Result<T> extends Result2<T> {

    public Result(T data) {
        super(data, null);
    }

    public Result(T data, Status status, RequestTag tag) {
        super(data, status, tag);
    }
}
