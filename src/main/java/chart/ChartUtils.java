/*
 * Maps the current time and each sensor sample onto a float x axis and formats axis labels. In
 * HOUR mode x counts hours since midnight, and samples from any other day are moved 24 below
 * today's; in DAY mode x is the day of the year. The position from currentPosition feeds
 * axisMinimum and roundToInterval for the axis ends, entryPosition places samples, and formatLabel
 * turns x values back into text.
 */
package chart;

import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart.BaseLineChart;

import java.util.Calendar;

import sample.SampleEntry;

public class ChartUtils {

    /**
     * Returns twice the span, e.g. max 60 and min 45 give 30.
     */
    public static float scaleRange(float max, float min) {
        return (max - min) * 2.0f;
    }

    public static float currentPosition(BaseLineChart.INTERVALTYPE type) {
        Calendar calendar = Calendar.getInstance();

        float currentPosition = 0.0f;
        switch (type) {
            case HOUR:
                // Fractional hours, e.g. 14:30 gives 14.5.
                currentPosition = calendar.get(Calendar.HOUR_OF_DAY) + ((float)calendar.get(Calendar.MINUTE) / 60);
                break;
            case DAY:
                currentPosition = calendar.get(Calendar.DAY_OF_YEAR);
                break;
        }
        return currentPosition;
    }

    public static float roundToInterval(BaseLineChart.INTERVALTYPE type, float currentPosition) {
        switch (type) {
            case HOUR:
                // Rounds up to the next whole hour past now, e.g. 14.5 gives ceil(15.0) = 15.
                currentPosition = (float) Math.ceil(currentPosition + 0.5F);
                break;
            case DAY:
                break;
            default:
                currentPosition = 0.0F;
        }
        return currentPosition;
    }

    public static float entryPosition(BaseLineChart.INTERVALTYPE type, SampleEntry sample) {
        float position = 0.0f;
        switch (type) {
            case HOUR:
                //每天的相同时段会重叠。最后需要整体移动天为单位的位置。
                //获取当天日期和样本点的日期
                int currentday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                int sampleday = sample.getTime().get(Calendar.DAY_OF_YEAR);
                position = (sample.getTime().get(Calendar.HOUR_OF_DAY)
                        + ((float) sample.getTime().get(Calendar.MINUTE) / 60))
                        - ((currentday == sampleday ? 0 : 1) * 24);
                break;
            case DAY:
                position = sample.getTime().get(Calendar.DAY_OF_YEAR);
                break;
        }
        // Both modes shift by half a unit, so yesterday at 10:15 ends at -13.25.
        position += 0.5f;
        return position;
    }

    public static String formatHourMinute(float value) {
        // Negative HOUR positions wrap back into the day, e.g. -9.0 becomes 15.0 and prints 15:00.
        if(value < 0) value = value + 24;
        int hour = (int) Math.floor(value);
        String hourfmt = String.format("%02d", hour);
        int minute = (int) ((value - hour) * 60);
        String minutefmt = String.format("%02d", minute);
        return hourfmt + ":" + minutefmt;
    }

    public static String formatPercent(int intValue) {
        return intValue + "%";
    }

    public static float midpoint(float max, float min) {
        return (max - min) / 2 + min;
    }

    public static float axisMinimum(BaseLineChart.INTERVALTYPE type, float currentPosition) {
        float axisminimum = 0.0f;
        switch (type) {
            case HOUR:
                // The axis starts 24 hours before the rounded maximum, e.g. 14.5 - 24 + 0.5 = -9.0
                // floors to -9, against a maximum of 15.
                currentPosition = currentPosition - 24.0F + 0.5F;
                axisminimum = (float) Math.floor(currentPosition);
                break;
            case DAY:
                axisminimum = currentPosition - 30.0F;
                break;
        }
        return axisminimum;
    }

    public static String formatCelsius(int intValue) {
        return intValue + "℃";
    }

    public static String formatLabel(BaseLineChart.INTERVALTYPE type, float value) {
        String label = String.valueOf(value);

        switch (type) {
            case HOUR:
                label = formatHourMinute(value);
                break;
            case DAY:
                Calendar calendar = Calendar.getInstance();
                // The day of year is applied to the current year, e.g. 45 prints 2/14.
                calendar.set(Calendar.DAY_OF_YEAR, (int) value);
                label = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
                break;
        }
        return label;
    }
}
