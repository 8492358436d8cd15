package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.command2.ConfigCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ListUtils;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BloodPressureMeasureData extends AbstractMeasureData implements Serializable {
    public int bpMeasureInfoCount;//血压测量数据的总数目

    public int unit;//血压的计量单位（标志位第0位）

    public boolean timeZone;// true:UTC+TimeZone, false:UTC

    public boolean timeStamp;// true: there is TimeStamp section, false: there is not TimeStamp section

    public int systolic;// 收缩压

    public int diastolic;//舒张压

    public int meanPressure;//平均压

    public boolean bodyMovement;// true: Body Movement Detected, false: No Body Movement Detected

    public boolean cuffFit;// true: Cuff does not fit correctly, false: Cuff fits correctly

    public boolean irregularPulse;// true: Irregular pulse detected, false: No irregular pulse detected

    public boolean pulseOut;// true: pulse rate exceeded upper limit or is less than the lower limit, false: pulse rate within limit range

    public boolean measurementPosition;// true: Improper measurement position, false: Proper measurement position

    public boolean reBind;// true: 可绑定, false: 不可绑定.

    public boolean hsd;// true: high systolic pressure deterioration, false: not deteriorated

    public int pulseRate;//脉率

    private int userNo;// 用户序号

    /**
     * 将字符串转化为日期
     */
    private static Date stringToDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将字符串转化为UTC
     */
    private static long stringToUTC(String dateString) {
        Date date;
        date = stringToDate(dateString);
        return date.getTime();
    }

    /**
     * 将自 2010-01-01 00:00:00（Asia/Shanghai）起的秒数转换为日期字符串
     */
    private static String utcToDateString(int utcParam) {
        TimeZone timeZore = TimeZone.getTimeZone("Asia/Shanghai");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(timeZore);
        Date dd = null;
        try {
            dd = format.parse("2010-01-01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar ca = Calendar.getInstance(timeZore);
        long utc = utcParam;
        // utc is widened to long before multiplying by 1000, so large second counts do not
        // overflow int.
        long min = (dd.getTime() + utc * 1000);
        ca.setTimeInMillis(min);
        Date date = ca.getTime();
        return format.format(date);
    }

    @Override
    public void decode(byte[] bytes) {
        // Fewer than 14 bytes leaves every field unchanged. The 14 bytes are the 2-byte count,
        // 4-byte flags and four 2-byte values.
        if (bytes != null && bytes.length >= 14) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
            bpMeasureInfoCount = byteBuffer.getShort();
            // Flag bit 0 is the unit. Bits 1 to 7 mark which optional fields or status bits are
            // present. Bits 8 and 9 only set timeZone and timeStamp and are not used for parsing.
            int info = byteBuffer.getInt();
            unit = (info & 0x1);// 血压的计量单位
            boolean hasPulseRate = ((info >> 1) & 0x1) == 1;// PulseRate
            boolean hasUserNo = ((info >> 2) & 0x1) == 1;// UserNo
            boolean hasTime = ((info >> 3) & 0x1) == 1;// Time
            boolean hasBodyMovement = ((info >> 4) & 0x1) == 1;// Body Movement
            boolean hasCuffFit = ((info >> 5) & 0x1) == 1;// Cuff Fit
            boolean hasIrregularPulse = ((info >> 6) & 0x1) == 1;// Irregular Pulse
            boolean hasMeasurementPosition = ((info >> 7) & 0x1) == 1;// Measurement Position
            timeZone = ((info >> 8) & 0x1) == 1;// true: UTC+TimeZone, false: UTC
            timeStamp = ((info >> 9) & 0x1) == 1;// true: there is TimeStamp section, false: there is not TimeStamp section
            systolic = byteBuffer.getShort();//收缩压
            diastolic = byteBuffer.getShort();//舒张压
            meanPressure = byteBuffer.getShort();//平均压
            // Status bits 0, 1, 2 and 4 are read only when their flag is set. Bits 3, 5 and 6 are
            // always taken.
            short measurementStatus = byteBuffer.getShort();// 测量状态
            if (hasBodyMovement) {
                bodyMovement = ((measurementStatus) & 0x1) == 1;//身体移动标志位(第一位)
            }
            if (hasCuffFit) {
                cuffFit = ((measurementStatus >> 1) & 0x1) == 1;//袖带标志位(第二位)
            }
            if (hasIrregularPulse) {
                irregularPulse = ((measurementStatus >> 2) & 0x1) == 1;//不规则脉冲检测标志位(第三位)
            }
            pulseOut = ((measurementStatus >> 3) & 0x1) == 1;//脉率超出上下限标志位(第四位)
            if (hasMeasurementPosition) {
                measurementPosition = ((measurementStatus >> 4) & 0x1) == 1;//测量位置标志(第五位)
            }
            reBind = ((measurementStatus >> 5) & 0x1) == 1;// true: 可绑定, false: 不可绑定
            hsd = ((measurementStatus >> 6) & 0x1) == 1;// true: high systolic pressure deterioration, false: not deteriorated
            // Optional fields follow in a fixed order: pulse rate (2 bytes), user number (1 byte),
            // time (4 bytes). Each is consumed only when its flag is set, so that order must match
            // the packet.
            if (hasPulseRate) {
                pulseRate = byteBuffer.getShort();//脉率
            }
            if (hasUserNo) {
                userNo = byteBuffer.get();//用户序号
                if (userNo < 0) {
                    // Makes the byte unsigned, so 0xFF gives 255 rather than -1.
                    userNo = userNo + 256;
                }
            }
            if (hasTime) {
                // Device time is seconds since 2010-01-01 00:00:00 Shanghai time. It is formatted
                // as Shanghai wall-clock text and then parsed back in the default zone.
                long dateUTc = stringToUTC(utcToDateString(byteBuffer.getInt()));
                // 测量时间不晚于当前且在一年（毫秒）以内才采用
                if (dateUTc <= System.currentTimeMillis() && System.currentTimeMillis() - dateUTc <= 31536000L * 1000L) {
                    utc = (int) (dateUTc / 1000);
                } else {
                    utc = (int) (System.currentTimeMillis() / 1000);
                }
            }
            // Fields are already overwritten when this throws, so callers must drop the object.
            if (diastolic == 0 && systolic == 0) {
                throw new IllegalStateException("收到一笔无效的血压测量数据，自动过滤");
            }
        }
    }

    @Override
    public List<Command> getCommand() {
        return ListUtils.newArrayList(ConfigCommand.BP_MEASURE_DATA);
    }
}
