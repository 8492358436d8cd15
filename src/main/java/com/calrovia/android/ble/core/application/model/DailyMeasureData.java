/*
 * Decodes a daily activity payload into one or more DailyMeasureData records. Each record carries
 * steps, timestamp, calories, exercise time, distance, status, voltage and, optionally, resting
 * heart rate. decodeList reads the command byte at offset 2 to choose between two layouts: a
 * single-record layout, and a newer layout with a type byte, a record count and a content flag
 * word. getCommand lists the three commands whose payloads this parser accepts. Parsed values go
 * into fresh instances through the setters, so the instance decodeList runs on only acts as a
 * factory and its own fields stay untouched.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.ListMeasureData;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.ListUtils;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class DailyMeasureData extends ListMeasureData {

    /**
     * Type given to old-layout records whose command byte is DAILY_MEASUREMENT_DATA; any other
     * old-layout command yields PER_HOUR_DATA.
     */
    public static final int AMOUNT_DATA = 1;     //总量

    public static final int PER_HOUR_DATA = 2;   //逐时

    /**
     * In the new layout the raw type byte is stored as is, so values other than these two
     * constants can appear here.
     */
    private int type = PER_HOUR_DATA;

    private int step;

    private double calories = 0;

    /**
     * decodeList never assigns this field, so parsed records keep 0 unless the setter is called.
     */
    private double exerciseAmount;

    private int distance;

    private int exerciseTime;

    private int status;

    private float voltage;

    private int restHeartRate;

    @Override
    public List<AbstractMeasureData> decodeList(byte[] value) {
        List<AbstractMeasureData> list = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(2);
        // Read signed because it is compared with getCommandValue(); the comparison picks both the
        // header layout and the record type below.
        int byte7 = buffer.get();
        // Defaults for the old layout: exactly one record and a zero content word, so no resting
        // heart rate byte is read.
        int summaryDataCount = 1;
        short content = 0;
        int isHaveHRVAndRestHeartRate = 0;

        // 新协议带有类型、条数和内容标识位
        if (byte7 == DeviceCommand.NEW_DAILY_MEASURE_DATA.getCommandValue()) {
            isHaveHRVAndRestHeartRate = ByteUtils2.toInt(buffer.get());
            summaryDataCount = ByteUtils2.toInt(buffer.get());
            // 内容标识位
            content = buffer.getShort();
        }

        // Records sit back to back after the header. If value holds fewer bytes than the count
        // promises, ByteBuffer throws BufferUnderflowException and no list is returned.
        while (summaryDataCount > 0) {
            DailyMeasureData ymd = new DailyMeasureData();
            if (byte7 == DeviceCommand.NEW_DAILY_MEASURE_DATA.getCommandValue()) {
                ymd.setType(isHaveHRVAndRestHeartRate);
            } else {
                ymd.setType(byte7 == DeviceCommand.DAILY_MEASUREMENT_DATA.getCommandValue() ? AMOUNT_DATA : PER_HOUR_DATA);
            }

            int stepB3 = buffer.get();
            int stepB2 = buffer.get();
            int stepB1 = buffer.get();
            // The step count is three bytes, and a zero byte is placed in front to fill the four
            // bytes ByteCodec.toInt takes. Casting the signed reads back to byte restores their
            // original bits.
            int oldStep = ByteCodec.toInt(new byte[]{(byte) 0x00, (byte) stepB3, (byte) stepB2, (byte) stepB1});
            ymd.setStep(oldStep);

            ymd.setUtc(buffer.getInt());

            ((Buffer) buffer).position(buffer.position() + 2);

            // Calories arrive as a signed power-of-ten exponent followed by a three-byte mantissa.
            // For example, exponent -1 with mantissa 1234 gives 123.4, and exponent 0 keeps the
            // mantissa as is.
            int nByte = buffer.get();
            double mantissa = ByteCodec.toInt(new byte[]{0, buffer.get(), buffer.get(), buffer.get()});
            ymd.setCalories(mantissa * Math.pow(10, nByte));

            // Both this short and the distance short are read signed, so raw values above 32767
            // come out negative.
            int sportDuration = buffer.getShort();
            ymd.setExerciseTime(sportDuration);

            int sportDistance = buffer.getShort();
            ymd.setDistance(sportDistance);

            byte status = buffer.get();
            ymd.setStatus(ByteUtils2.toInt(status));
            byte voltage = buffer.get();
            // Voltage is 1.6 plus 0.01 per unsigned raw step: raw 200 gives about 3.6, and raw 0
            // gives 1.6.
            ymd.setVoltage(0.01f * ByteUtils2.toInt(voltage) + 1.6f);
            int contentI = (int) content;
            // Bit 0 of the content word says whether one extra resting heart rate byte ends each
            // record; without it, the next record starts right after the voltage byte.
            if ((content & 0x01) == 1) {
                ymd.setRestHeartRate(ByteUtils2.toInt(buffer.get()));
                Logger2.info(contentI + " " + ymd.getRestHeartRate() + " " + buffer.position() + " " + value.length);
            }
            summaryDataCount--;
            list.add(ymd);
        }

        return list;
    }

    @Override
    public List<Command> getCommand() {
        // These are the same three command values that decodeList branches on.
        return ListUtils.newArrayList(DeviceCommand.DAILY_MEASUREMENT_DATA, DeviceCommand.PER_HOUR_MEASUREMENT_DATA, DeviceCommand.NEW_DAILY_MEASURE_DATA);
    }

    public double getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public double getExerciseAmount() {
        return exerciseAmount;
    }

    public int getExerciseTime() {
        return exerciseTime;
    }

    public int getRestHeartRate() {
        return restHeartRate;
    }

    public int getStatus() {
        return status;
    }

    public int getStep() {
        return step;
    }

    public int getType() {
        return type;
    }

    public float getVoltage() {
        return voltage;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setExerciseAmount(double exerciseAmount) {
        this.exerciseAmount = exerciseAmount;
    }

    public void setExerciseTime(int exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public void setRestHeartRate(int restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }
}
