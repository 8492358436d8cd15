/*
 * Decodes heart rate samples from either a live notification or a stored record, keeping the
 * samples with timestamp, UTC offset, status and sport context. decode chooses its path from the
 * type field before parsing. A caller wanting the live path must therefore call
 * setType(HEART_RATE_TYPE_REALTIME) first. Otherwise the command byte at offset 2 decides which
 * header bytes follow and may overwrite type. getCommand lists the commands whose payloads the
 * stored-record path handles.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.ListUtils;

import io.reactivex.Observable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeartRates extends AbstractMeasureData {

    public static final int HEART_RATE_TYPE_NORMAL = 0x00;

    public static final int HEART_RATE_TYPE_SPORT = 0x01;

    public static final int HEART_RATE_TYPE_SLEEP = 0x02;

    public static final int HEART_RATE_TYPE_RANGE = 0x03;

    public static final int HEART_RATE_TYPE_HISTORY = 0x04;

    public static final int HEART_RATE_TYPE_RUN = 0x05;

    public static final int HEART_RATE_TYPE_REALTIME = 0x06;

    private int status ;

    /**
     * Public and mutable: decode reads it to pick the live path and may rewrite it on the
     * stored-record path.
     */
    public int type = HEART_RATE_TYPE_NORMAL;

    private int utcOffSet;

    private int reside;
    
    private List<Integer> heartRates;

    private SportMode sportMode;

    private int subMode;

    @Override
    public void decode(byte[] value) {
        if (type == HEART_RATE_TYPE_REALTIME) {
            byte byte0 = value[0];
            boolean isRecording = (byte0 & 0x01) > 0;
            boolean isHighHR = (byte0 & 0x02) > 0;
            boolean isEnergyPacking = (byte0 & 0x04) > 0;
            // status packs two flags: bit 1 comes from flag bit 2 and bit 0 from flag bit 1, so a
            // first byte of 0x07 yields 3.
            status =  (isEnergyPacking ? 0x01 : 0x00 ) << 1 | (isHighHR ? 0x01 : 0x00 );
            // Flag bit 0 sets the sample width. When clear, the sample is the unsigned byte at
            // index 1. When set, it is a big-endian 16-bit value from indices 1 and 2, or 0 when
            // the payload is shorter than three bytes.
            int hr = !isRecording ? value[1] & 0xFF : value.length >= 3 ? (value[1] & 0xFF) << 8 | value[2] & 0xFF : 0;
            heartRates = new ArrayList<>(Arrays.asList(hr));
            utcOffSet = 1;
            // Live samples carry no timestamp, so the phone clock in whole seconds is used.
            utc = (int) (System.currentTimeMillis() / 1000);
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(2);

        int by7 = ByteUtils2.toInt(buffer.get());
        if ( by7 == DeviceCommand.RUNNING_HEART_RATE_DATA.getCommandValue()) {
            type = HEART_RATE_TYPE_SPORT;
            sportMode = SportMode.RUNNING;
        }
        if(by7 == DeviceCommand.SPORTS_HEART_RATE_DATA.getCommandValue()) {
            type = HEART_RATE_TYPE_SPORT;
            int sportModeType = ByteUtils2.toInt(buffer.get());
            sportMode = SportMode.fromType(sportModeType);
            subMode = ByteUtils2.toInt(buffer.get());
        }

        // HEART_RATE_ALL carries its own type byte. HEART_RATE_DATA and HEARTRATE_TODAY read no
        // extra header bytes and keep the current type.
        if (by7 == DeviceCommand.HEART_RATE_ALL.getCommandValue()) {
            type = ByteUtils2.toInt(buffer.get());
        }

        utc = buffer.getInt();
        // The offset byte is unsigned and scaled by 5, so raw 12 gives 60.
        utcOffSet = ByteUtils2.toInt(buffer.get()) * 5;
        reside = buffer.getShort();

        ((Buffer) buffer).position(buffer.position() + 2);

        // After skipping two bytes past reside, every remaining byte is one unsigned sample.
        // Observable.range emits synchronously here, so the list is full when decode returns, and
        // empty if no bytes remain.
        heartRates = new ArrayList<>();
        Observable.range(0, buffer.limit() - buffer.position())
                .subscribe(integer -> heartRates.add(ByteUtils2.toInt(buffer.get())));
    }

    @Override
    public List<Command> getCommand() {
        return ListUtils.newArrayList(DeviceCommand.RUNNING_HEART_RATE_DATA,
                DeviceCommand.SPORTS_HEART_RATE_DATA, DeviceCommand.HEART_RATE_DATA, DeviceCommand.HEARTRATE_TODAY, DeviceCommand.HEART_RATE_ALL);
    }

    public List<Integer> getHeartRates() {
        return heartRates;
    }

    public int getReside() {
        return reside;
    }

    public SportMode getSportMode() {
        return sportMode;
    }

    public int getStatus() {
        return status;
    }

    public int getSubMode() {
        return subMode;
    }

    public int getType() {
        return type;
    }

    public int getUtcOffSet() {
        return utcOffSet;
    }

    public void setHeartRates(List<Integer> heartRates) {
        this.heartRates = heartRates;
    }

    public void setReside(int reside) {
        this.reside = reside;
    }

    public void setSportMode(SportMode sportMode) {
        this.sportMode = sportMode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUtcOffSet(int utcOffSet) {
        this.utcOffSet = utcOffSet;
    }
}
