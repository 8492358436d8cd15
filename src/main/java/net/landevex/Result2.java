/*
 * Generic container that pairs response data with a Status2 and, optionally, the RequestTag of the
 * request that produced it. Every field can be replaced through its setter.
 */
package net.landevex;

public class Result2<T> {

    private T data;
    private Status2 status;
    private RequestTag tag;


    public RequestTag getTag() {
        return tag;
    }

    public void setTag(RequestTag tag) {
        this.tag = tag;
    }

    public Result2(T data, Status2 status, RequestTag tag) {
        this.data = data;
        this.status = status;
        this.tag = tag;
    }

    /**
     * Copy constructor that copies the three references, not the objects they point to. It casts
     * the raw data to T without a check, so a type mismatch surfaces only when getData's result is
     * used.
     */
    public Result2(Result2 result) {
        this((T) result.getData(), result.getStatus(), result.getTag());
    }

    /**
     * Leaves tag null.
     */
    public Result2(T data, Status2 status) {
        this.data = data;
        this.status = status;
    }


    public T getData() {
        return data;
    }

    public Status2 getStatus() {
        return status;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(Status2 status) {
        this.status = status;
    }
}
