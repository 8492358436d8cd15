/*
 * Decodes a list of resting measurements, each a UTC with a blood oxygen value and a heart rate,
 * into restingHeartRateStatuses.
 */
package com.calrovia.android.ble.core.application.model;

import android.annotation.SuppressLint;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;

import io.reactivex.Observable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RestingHeartRate extends AbstractMeasureData {

    /**
     * Public, created once and appended to by decode, so decoding twice into one instance keeps
     * both payloads.
     */
    public List<RestingHeartRateStatus> restingHeartRateStatuses = new ArrayList<>();

    @SuppressLint("CheckResult")
    @Override
    public void decode(byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(7);
        // The count is a signed short at offset 7, and each record then takes six bytes: a
        // four-byte UTC and two unsigned bytes. A negative count makes Observable.range throw
        // IllegalArgumentException. The Disposable from subscribe is discarded because range emits
        // synchronously.
        short num = buffer.getShort();
        Observable.range(0, num)
                .subscribe(integer -> {
                    RestingHeartRateStatus meditationStatus = new RestingHeartRateStatus();
                    meditationStatus.setUtc(buffer.getInt());
                    // On the wire, blood oxygen comes before heart rate, which differs from the
                    // field order in RestingHeartRateStatus.
                    meditationStatus.setBloodOxygenValue(ByteUtils2.toInt(buffer.get()));
                    meditationStatus.setHeartRate(ByteUtils2.toInt(buffer.get()));
                    restingHeartRateStatuses.add(meditationStatus);
                });
    }

    @Override
    public List<Command> getCommand() {
        return Collections.singletonList(DeviceCommand.RESTING_HEART_RATE);
    }

    public List<RestingHeartRateStatus> getRestingHeartRateStatuses() {
        return restingHeartRateStatuses;
    }

    public void setRestingHeartRateStatuses(List<RestingHeartRateStatus> restingHeartRateStatuses) {
        this.restingHeartRateStatuses = restingHeartRateStatuses;
    }

    public static class RestingHeartRateStatus {
        private int heartRate;
        private int bloodOxygenValue;
        private int utc;

        public int getBloodOxygenValue() {
            return bloodOxygenValue;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public int getUtc() {
            return utc;
        }

        public void setBloodOxygenValue(int bloodOxygenValue) {
            this.bloodOxygenValue = bloodOxygenValue;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }

        public void setUtc(int utc) {
            this.utc = utc;
        }
    }
}
