/*
 * Decodes a blood-oxygen history packet into a list of records, each with a timestamp, an oxygen
 * value and a heart rate. Records are appended to the public list without clearing it, so decoding
 * twice on one instance accumulates both results.
 */
package com.calrovia.android.ble.core.application.model;

import android.annotation.SuppressLint;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;

import io.reactivex.Observable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BloodOxygen extends AbstractMeasureData {

    public List<BloodOxygenStatus> bloodOxygenStatuses = new ArrayList<>();

    @SuppressLint("CheckResult")
    @Override
    public void decode(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        byteBuffer.position(7);
        // The record count is a signed big-endian short at bytes 7–8; a negative value yields no
        // records. Each record takes 6 bytes: a 4-byte utc, one byte for oxygen and one byte for
        // heart rate. So a count of 2 needs bytes 9–20, a 21-byte packet. The subscription runs
        // synchronously, so the list is filled before decode returns.
        Observable.range(0, Math.max(0, byteBuffer.getShort()))
                .subscribe(integer -> {
                    BloodOxygenStatus bloodOxygenStatus = new BloodOxygenStatus();
                    bloodOxygenStatus.setUtc(byteBuffer.getInt());// utc
                    bloodOxygenStatus.setBloodOxygenValue(ByteUtils2.toInt(byteBuffer.get()));// 血氧值
                    bloodOxygenStatus.setHeartRate(ByteUtils2.toInt(byteBuffer.get()));// 心率
                    bloodOxygenStatuses.add(bloodOxygenStatus);
                }, throwable -> {
                    // A record count larger than the bytes present ends decoding with the records read so far.
                });
    }

    @Override
    public List<Command> getCommand() {
        return Collections.singletonList(DeviceCommand.BLOOD_OXYGEN);
    }

    @Getter
    @Setter
    public static class BloodOxygenStatus {
        private int utc;
        /**
         * decode never sets this field.
         */
        private int status;
        private int bloodOxygenValue; // 血氧值
        private int heartRate;//心率
    }
}
