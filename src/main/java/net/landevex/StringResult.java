/*
 * Result2 specialised to String data, always built with data, status and tag.
 */
package net.landevex;

public class StringResult extends Result2<String> {
    public StringResult(String data, Status2 status, RequestTag tag) {
        super(data, status, tag);
    }
}
