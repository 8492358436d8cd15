/*
 * Decodes one sport-summary packet from a device into the fields below. The command byte at offset
 * 2 picks one of two byte layouts. SPORT_REPORT_NEW has a fixed layout. SPORTS_STATUS_DATA and
 * RUNNING_STATUS_DATA share a variable layout, where the SportMode and a flag value it reads from
 * the buffer decide which optional fields are present. All reads go through one big-endian
 * ByteBuffer in strict order, so each field's offset depends on every field read before it.
 * getCommand lists the three commands this decoder accepts.
 */
package com.calrovia.android.ble.core.application.model;

import android.annotation.SuppressLint;

import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.application.model.enums.SportState;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.ListUtils;

import io.reactivex.Observable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class SportReport extends AbstractMeasureData {
    /**
     * 运动模式
     */
    private SportMode sportMode;
    /**
     * 子模式
     */
    private int subMode;
    /**
     * 分段数量
     */
    private int suspendTimes;
    /**
     * 分段运动数据数组
     */
    private List<SportState> states;
    /**
     * 运动时长
     */
    private int sportTime;
    /**
     * 圈数
     */
    private int laps;
    /**
     * 步数
     */
    private int step;
    /**
     * 卡路里
     */
    private int calories;
    /**
     * 最大心率
     */
    private int maxHr;
    /**
     * 平均心率
     */
    private int avgHr;
    /**
     * 最大速度
     */
    private int maxSpeed;
    /**
     * 平均速度
     */
    private int avgSpeed;
    /**
     * 距离
     */
    private int distance;
    /**
     * 最大频率
     */
    private int maxStepFreq;
    /**
     * 平均频率
     */
    private int avgStepFreq;
    /**
     * 游泳划水数量
     */
    private int stroke;
    /**
     * 游泳 SWOLF
     */
    private int swolf;
    /**
     * 引体向上数量
     */
    private int armPull;
    /**
     * 最大单圈心率
     */
    private int maxPitchHeartRate;
    /**
     * 当前目标值的状态
     */
    private int targetState;
    /**
     * 当前目标值的类型
     */
    private int targetType;
    /**
     * 当前目标值
     */
    private int targetValue;
    /**
     * 最大疾跑速度
     */
    private int maxSprintSpeed;

    /**
     * The CheckResult lint warning is suppressed because the Disposable returned by subscribe
     * below is discarded. decode never resets fields, so a field absent from the current packet
     * keeps whatever value it held before.
     */
    @SuppressLint("CheckResult")
    @Override
    public void decode(byte[] data) {
        // Multi-byte values are read big-endian. Offsets 0 and 1 are passed over, and offset 2
        // holds the command byte.
        ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        byteBuffer.position(2);
        int cmd = ByteUtils2.toInt(byteBuffer.get());
        // Fixed layout: mode at 3, subMode at 4, start time at 5–8, a discarded int at 9–12,
        // sportTime at 13–14, step at 15–18, distance at 19–22, calories at 20–24, avgHr at 25,
        // maxHr at 26, avgStepFreq at 27–28, a skipped byte at 29 and avgSpeed at 30–31. A packet
        // shorter than 32 bytes makes a get throw BufferUnderflowException.
        if (cmd == DeviceCommand.SPORT_REPORT_NEW.getCommandValue()) {
            sportMode = SportMode.fromType(ByteUtils2.toInt(byteBuffer.get()));
            subMode = ByteUtils2.toInt(byteBuffer.get());
            int start = byteBuffer.getInt();
            // The start time becomes the inherited utc timestamp.
            utc = start;
            byteBuffer.getInt();
            // getShort is signed, so raw values of 0x8000 and above are stored as negative ints;
            // the same holds for every getShort below.
            sportTime = byteBuffer.getShort();
            step = byteBuffer.getInt();
            distance = byteBuffer.getInt();
            calories = byteBuffer.getShort();
            avgHr = ByteUtils2.toInt(byteBuffer.get());
            // In this layout avgHr comes before maxHr; the status layout reads them in the
            // opposite order.
            maxHr = ByteUtils2.toInt(byteBuffer.get());
            avgStepFreq = byteBuffer.getShort();
            // 跳过一个字节
            ByteUtils2.toInt(byteBuffer.get());
            avgSpeed = byteBuffer.getShort();
        } else {
            // Status layout: mode and subMode come from bytes 3 and 4, then the mode-specific
            // number of bytes given by skip() is passed over before the flag.
            if (cmd == DeviceCommand.SPORTS_STATUS_DATA.getCommandValue()) {
                sportMode = SportMode.fromType(ByteUtils2.toInt(byteBuffer.get()));
                subMode = ByteUtils2.toInt(byteBuffer.get());
                byteBuffer.position(byteBuffer.position() + sportMode.skip());
            }
            // Running packets carry no mode or subMode bytes, so both are set here and the flag is
            // read straight after the command byte, at offset 3.
            if (cmd == DeviceCommand.RUNNING_STATUS_DATA.getCommandValue()) {
                sportMode = SportMode.RUNNING;
                subMode = 1;
            }

            // getFlag reads from the buffer at its current position, and the flag it returns feeds
            // the has...(flag) checks further down. Each block below consumes bytes only when its
            // check passes, so the blocks must stay in the device's field order.
            int flag = sportMode.getFlag(byteBuffer);
            if (sportMode.hasStatus()) {
                suspendTimes = ByteUtils2.toInt(byteBuffer.get());
            }

            // Each segment is a start int and an end int, 8 bytes in all; for example,
            // suspendTimes 2 consumes 16 bytes. Observable.range with no scheduler runs the lambda
            // synchronously, so the buffer is past every segment before the next statement runs.
            if (sportMode.hasStatus()) {
                states = new ArrayList<>();
                Observable.range(0, suspendTimes)
                        .subscribe(integer -> {
                            SportState state = new SportState();
                            int start = byteBuffer.getInt();
                            state.setStart(start);
                            int end = byteBuffer.getInt();
                            state.setEnd(end);
                            states.add(state);
                        });
                // utc takes the first segment's start. With suspendTimes 0 the list is empty, and
                // get(0) throws IndexOutOfBoundsException.
                utc = states.get(0).getStart();
            } else {
                // Without segments, a single start/end pair follows; the start becomes utc and the
                // end is read only to advance the buffer.
                int start = byteBuffer.getInt();
                utc = start;
                byteBuffer.getInt();
            }

            sportTime = byteBuffer.getShort();
            if (sportMode.hasLap()) {
                laps = byteBuffer.getShort();
            }
            if (sportMode.hasStep()) {
                // Step is a 3-byte field, prefixed with a zero byte to make four bytes before
                // conversion.
                step = ByteCodec.toInt(new byte[]{(byte) 0, byteBuffer.get(), byteBuffer.get(), byteBuffer.get()});
                // 16777215 equals 0xFFFFFF, the largest value three bytes can hold; it is stored
                // as -1.
                if (step == 16777215) {
                    step = -1;
                }
            }
            // Calories is a 4-byte int here, unlike the 2-byte field in the fixed layout.
            calories = byteBuffer.getInt();
            if (sportMode.hasHeartRates()) {
                maxHr = ByteUtils2.toInt(byteBuffer.get());
                avgHr = ByteUtils2.toInt(byteBuffer.get());
            }
            if (sportMode.hasSpeed()) {
                maxSpeed = byteBuffer.getShort();
                avgSpeed = byteBuffer.getShort();
            }
            // From here on, each optional field depends on the flag as well as the mode.
            if (sportMode.hasDistance(flag)) {
                distance = byteBuffer.getInt();
            }
            if (sportMode.hasFrequency(flag)) {
                maxStepFreq = ByteUtils2.toInt(byteBuffer.get());
                avgStepFreq = ByteUtils2.toInt(byteBuffer.get());
            }
            if (sportMode.hasSwimStoke(flag)) {
                stroke = ByteUtils2.toInt(byteBuffer.get());
            }
            if (sportMode.hasSwimSwolf(flag)) {
                // The byte is widened to int with sign extension, so raw bytes above 127 become
                // negative.
                swolf = byteBuffer.get();
            }
            if (sportMode.hasArmPull(flag)) {
                armPull = byteBuffer.getInt();
            }
            if (sportMode.hasMaxPitchHeartRate(flag)) {
                maxPitchHeartRate = ByteUtils2.toInt(byteBuffer.get());
            }
            // The target block is 7 bytes: state (1 byte), type (2 bytes, signed) and value (4
            // bytes).
            if (sportMode.hasTarget(flag)) {
                targetState = ByteUtils2.toInt(byteBuffer.get());
                targetType = byteBuffer.getShort();
                targetValue = byteBuffer.getInt();
            }
            if (sportMode.hasMaxSprintSpeed(flag)) {
                maxSprintSpeed = byteBuffer.getShort();
            }
        }
    }

    /**
     * Each listed command matches one branch in decode().
     */
    @Override
    public List<Command> getCommand() {
        return ListUtils.newArrayList(new Command[]{
                DeviceCommand.SPORTS_STATUS_DATA,
                DeviceCommand.RUNNING_STATUS_DATA,
                DeviceCommand.SPORT_REPORT_NEW
        });
    }

    public SportMode getSportMode() {
        return sportMode;
    }

    public int getSubMode() {
        return subMode;
    }

    public int getSuspendTimes() {
        return suspendTimes;
    }

    public List<SportState> getStates() {
        return states;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getLaps() {
        return laps;
    }

    public int getStep() {
        return step;
    }

    public int getCalories() {
        return calories;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getAvgSpeed() {
        return avgSpeed;
    }

    public int getDistance() {
        return distance;
    }

    public int getMaxStepFreq() {
        return maxStepFreq;
    }

    public int getAvgStepFreq() {
        return avgStepFreq;
    }

    public int getStroke() {
        return stroke;
    }

    public int getSwolf() {
        return swolf;
    }

    public int getArmPull() {
        return armPull;
    }

    public int getMaxPitchHeartRate() {
        return maxPitchHeartRate;
    }

    public int getTargetState() {
        return targetState;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public int getMaxSprintSpeed() {
        return maxSprintSpeed;
    }

    public void setSportMode(SportMode sportMode) {
        this.sportMode = sportMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public void setSuspendTimes(int suspendTimes) {
        this.suspendTimes = suspendTimes;
    }

    public void setStates(List<SportState> states) {
        this.states = states;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public void setLaps(int laps) {
        this.laps = laps;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setAvgSpeed(int avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMaxStepFreq(int maxStepFreq) {
        this.maxStepFreq = maxStepFreq;
    }

    public void setAvgStepFreq(int avgStepFreq) {
        this.avgStepFreq = avgStepFreq;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public void setSwolf(int swolf) {
        this.swolf = swolf;
    }

    public void setArmPull(int armPull) {
        this.armPull = armPull;
    }

    public void setMaxPitchHeartRate(int maxPitchHeartRate) {
        this.maxPitchHeartRate = maxPitchHeartRate;
    }

    public void setTargetState(int targetState) {
        this.targetState = targetState;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public void setMaxSprintSpeed(int maxSprintSpeed) {
        this.maxSprintSpeed = maxSprintSpeed;
    }
}
