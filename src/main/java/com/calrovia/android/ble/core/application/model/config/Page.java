/*
 * Custom watch-page order: the list of page types is sent as a count byte followed by one code
 * byte per page, in list order. defaultValue fills in a fixed nine-page order and returns this
 * instance. equals and hashCode look only at the page list, and canEqual keeps equality symmetric
 * with subclasses.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Page extends AbstractConfig {

    /**
     * Each constant carries the code byte written to the buffer; encoding uses this stored number,
     * not the ordinal, so changing a number changes the wire value.
     */
    public enum PageType {
        TIME(0),
        STEP(1),
        CALORIE(2),
        DISTANCE(3),
        HEARTRATE(4),
        RUNNING(5),
        WALKING(6),
        CYCLING(7),
        SWIMMING(8),
        BODY_BUILDING(9),
        CLIMBING(10),
        DAILY_DATA(11),
        STOPWATCH(12),
        WEATHER(13),
        BATTERY(14),
        TREADMILL(15),
        ELLIPTICAL(16),
        AEROBIC_WORKOUT(17),
        BASKETBALL(18),
        FOOTBALL(19),
        BADMINTON(20),
        VOLLEYBALL(21),
        PING_PONG(22),
        YOGA(23),
        GAMING(24),
        AEROBICS_RUN_12MINS(25),
        AEROBICS_WALK_6MINS(26),
        ALIPAY(27),
        FITNESSDANCE(28),
        TAIJI(29),
        ;

        private int command;

        PageType(int command) {
            this.command = command;
        }

        public int getCommand() {
            return command;
        }
    }

    public List<PageType> pageTypes;
    @Override
    public ByteBuffer createBuffer() {
        // One count byte plus one byte per page, e.g. [STEP, WEATHER] yields 3 bytes 2, 1, 13. The
        // count byte keeps only the low eight bits of the list size.
        ByteBuffer byteBuffer = ByteBuffer.allocate(pageTypes.size() + 1).order(ByteOrder.BIG_ENDIAN);
        byteBuffer.put((byte) pageTypes.size());
        com.annimon.stream.Stream.of(pageTypes).map(PageType::getCommand)
                .forEach(p -> byteBuffer.put((byte) p.intValue()));

        return byteBuffer;
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_PAGE_CUSTOM;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Replaces any list already set; with nine pages the default buffer is 10 bytes: 9, then
        // 27, 1, 4, 25, 5, 6, 7, 13, 12.
        pageTypes = ListUtils.newArrayList(PageType.ALIPAY,PageType.STEP,PageType.HEARTRATE,PageType.AEROBICS_RUN_12MINS,PageType.RUNNING,
                PageType.WALKING,PageType.CYCLING,PageType.WEATHER,PageType.STOPWATCH);
        return ListUtils.newArrayList(this);
    }

    /**
     * equals asks the other object's canEqual, so a subclass overriding it can refuse equality
     * with a plain Page from either side.
     */
    public boolean canEqual(Object o) {
        return o instanceof Page;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Page)) {
            return false;
        }
        Page other = (Page) o;
        if (!other.canEqual(this)) {
            return false;
        }
        List<PageType> thisPageTypes = getPageTypes();
        List<PageType> otherPageTypes = other.getPageTypes();
        // Null-safe list comparison; List.equals is positional, so the same pages in another order
        // are not equal.
        return thisPageTypes == null ? otherPageTypes == null : thisPageTypes.equals(otherPageTypes);
    }

    @Override
    public int hashCode() {
        List<PageType> thisPageTypes = getPageTypes();
        // Uses 43 for a null list, so two Pages with null lists, which equals treats as equal,
        // also share a hash.
        return 59 + (thisPageTypes == null ? 43 : thisPageTypes.hashCode());
    }
}
