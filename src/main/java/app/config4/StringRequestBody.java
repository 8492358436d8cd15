/*
 * Request body that sends text collected in a builder, encoded with the builder's charset and
 * labelled with its content type. The content is fixed at build time. HttpExecutor calls
 * contentLength to set fixed-length streaming, then calls writeTo.
 */
package app.config4;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StringRequestBody implements com.evrerel.universalapp.base.http2.RequestBody2 {
    private String charset;
    private String contentType;
    private String content;

    private StringRequestBody(Builder builder) {
        this.charset = Builder.getCharset(builder);
        contentType = Builder.getContentType(builder);
        // Takes a snapshot of the buffer, so appending to the builder afterwards does not change
        // this body.
        content = Builder.getBuffer(builder).toString();
    }

    @Override
    public String contentType() {
        return contentType;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        DataOutputStream outputStream = new DataOutputStream(out);
        // Encodes with the builder's charset, which is always UTF-8 because the builder has no
        // setter for it.
        outputStream.write(content.getBytes(charset));
        outputStream.flush();
        // Closing the data stream also closes the connection output stream passed in.
        outputStream.close();
    }

    @Override
    public long contentLength() {
        // Counts bytes in the platform default charset, so the content ab gives 2.
        return content.getBytes().length;
    }

    public static class Builder {
        private String charset = "UTF-8";
        /**
         * The content type is always application/json, because no setter changes it.
         */
        private String contentType = "application/json";
        private StringBuffer buffer = new StringBuffer();

        public Builder append(Object object) {
            // StringBuffer.append(Object) appends String.valueOf, so append(1) adds 1 and a null
            // adds the text null.
            this.buffer.append(object);
            return this;
        }

        public StringRequestBody build() {
            return new StringRequestBody(this);
        }

        public static String getCharset(Builder builder) {
            return builder.charset;
        }

        public static String getContentType(Builder builder) {
            return builder.contentType;
        }

        public static StringBuffer getBuffer(Builder builder) {
            return builder.buffer;
        }
    }
}
