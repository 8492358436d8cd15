/*
 * Sets one medicine-box alarm: compartment index, a count, clock slot, time of day and repeat
 * days, packed into 7 bytes for the clock-set command. The time goes out as seconds after midnight
 * in three bytes, high byte first.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.command3.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MedicineClock extends AbstractConfig {

    private int warehouseIndex;

    private int count;

    private int clockIndex;

    private int minutes;

    private int hour;

    private List<Day> repeatDays;

    @Override
    public ByteBuffer createBuffer() {
        // Both calendars start from the current date with seconds zeroed, so their difference is
        // hour*3600 + minutes*60 seconds; the lenient Calendar accepts hour values past 11 on the
        // 12-hour HOUR field.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR, hour);
        cal.set(Calendar.MINUTE, minutes);
        cal.set(Calendar.SECOND, 0);

        // Example: 8:30 gives 30600 seconds, sent as 30600/65536 = 0, (30600%65536)/256 = 119 and
        // 30600%256 = 136.
        int miao = (int) ((cal.getTimeInMillis() - calendar.getTimeInMillis()) / 1000);
        return ByteBuffer.allocate(7)
                .put((byte) warehouseIndex)
                .put((byte) count)
                .put((byte) clockIndex)
                .put((byte) (miao / (256 * 256)))
                .put((byte) ((miao % (256 * 256)) / 256))
                .put((byte) (miao % 256))
                .put(Day.dayByte(repeatDays));
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // No default alarms; callers get null rather than an empty list.
        return null;
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.CLOCK_SET;
    }
}
