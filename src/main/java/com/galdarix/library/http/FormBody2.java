package com.galdarix.library.http;

import okhttp3.FormBody;

/**
 * A form-encoded body, on OkHttp's.
 */
public class FormBody2 extends RequestBody2 {

    FormBody2(FormBody body) {
        super(body);
    }

    public static class FormBodyBuilder {
        private final FormBody.Builder builder = new FormBody.Builder();

        public FormBodyBuilder add(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public FormBody2 build() {
            return new FormBody2(builder.build());
        }
    }
}
