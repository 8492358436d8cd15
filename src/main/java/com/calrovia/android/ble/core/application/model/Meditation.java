/*
 * Decodes a list of meditation sessions, each a UTC and a duration, from one payload into
 * meditationStatuses.
 */
package com.calrovia.android.ble.core.application.model;

import android.annotation.SuppressLint;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;

import io.reactivex.Observable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//冥想状态
public class Meditation extends AbstractMeasureData {

    /**
     * Created once and appended to by decode, so decoding twice into one instance accumulates both
     * payloads.
     */
    public List<MeditationStatus> meditationStatuses = new ArrayList<>();

    @SuppressLint("CheckResult")
    @Override
    public void decode(byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(7);

        // The session count is a signed short at offset 7, and each session then takes six bytes:
        // a four-byte UTC followed by a two-byte duration. A negative count makes Observable.range
        // throw IllegalArgumentException.
        short num = buffer.getShort();
        // The Disposable from subscribe is discarded; range emits synchronously, so all sessions
        // are added before decode returns.
        Observable.range(0, num)
                .subscribe(integer -> {
                    MeditationStatus meditationStatus = new MeditationStatus();
                    meditationStatus.setUtc(buffer.getInt());
                    meditationStatus.setDuration(buffer.getShort());
                    meditationStatuses.add(meditationStatus);
                });
    }

    @Override
    public List<Command> getCommand() {
        return Collections.singletonList(DeviceCommand.MEDITATION);
    }

    public List<MeditationStatus> getMeditationStatuses() {
        return meditationStatuses;
    }

    public void setMeditationStatuses(List<MeditationStatus> meditationStatuses) {
        this.meditationStatuses = meditationStatuses;
    }

    public static class MeditationStatus{
        private int duration;
        private int utc;

        public int getDuration() {
            return duration;
        }

        public int getUtc() {
            return utc;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setUtc(int utc) {
            this.utc = utc;
        }
    }
}
