package com.evrerel.universalapp.smarthome.view.picker;

import android.content.Context;

/**
 * The day picker as the device-history page builds it.
 */
public class TimePickerView2 extends TimePickerBuilder2 {

    public interface OnTimeSelectListener2 extends TimePickerBuilder2.OnTimeSelectListener2 {
    }

    public static class Builder extends BaseBuilder<Builder> {
        public Builder(Context context, OnTimeSelectListener2 listener) {
            super(context, listener);
        }

        public TimePickerView2 build() {
            return new TimePickerView2(this);
        }
    }

    private TimePickerView2(Builder builder) {
        super(builder);
    }
}
