package com.zenritor.community.feature.property.work;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A recorded span on the playback time scale: the record and its begin and end in epoch
 * milliseconds (parsed from the record's "yyyy-MM-dd HH:mm:ss" times; an unreadable time gives 0).
 */
public class CoverTime {
    private final LocalRecordInfo record;
    private final long start;
    private final long end;

    public CoverTime(LocalRecordInfo record) {
        this.record = record;
        this.start = parse(record.getBeginTime());
        this.end = parse(record.getEndTime());
    }

    private static long parse(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public LocalRecordInfo getRecord() {
        return record;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
