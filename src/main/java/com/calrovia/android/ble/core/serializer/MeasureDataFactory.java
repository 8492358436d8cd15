/*
 * Turns a protocol command into an empty measure-data object that decoding then fills. A fixed
 * table maps command constants from several command sets to model classes. create looks the
 * command up and instantiates the class by reflection, so the lookup depends on the command's
 * equals and hashCode. One shared instance is created on first use through getInstance.
 */
package com.calrovia.android.ble.core.serializer;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.application.model.BloodPressureMeasureData;
import com.calrovia.android.ble.core.application.model.Calories;
import com.calrovia.android.ble.core.application.model.ControlCommand;
import com.calrovia.android.ble.core.application.model.DailyMeasureData;
import com.calrovia.android.ble.core.application.model.HeartRateStatistic;
import com.calrovia.android.ble.core.application.model.HeartRates;
import com.calrovia.android.ble.core.application.model.Medicine;
import com.calrovia.android.ble.core.application.model.Meditation;
import com.calrovia.android.ble.core.application.model.Pace;
import com.calrovia.android.ble.core.application.model.Pitch;
import com.calrovia.android.ble.core.application.model.Pressure;
import com.calrovia.android.ble.core.application.model.RestingHeartRate;
import com.calrovia.android.ble.core.application.model.RopeSkippingRealTime;
import com.calrovia.android.ble.core.application.model.RopeSkippingResult;
import com.calrovia.android.ble.core.application.model.Sleep;
import com.calrovia.android.ble.core.application.model.SleepBloodOxygen;
import com.calrovia.android.ble.core.application.model.SportApplyResult;
import com.calrovia.android.ble.core.application.model.SportNotify;
import com.calrovia.android.ble.core.application.model.SportReport;
import com.calrovia.android.ble.core.application.model.Step;
import com.calrovia.android.ble.core.application.model.WeightMeasureData;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.command2.ConfigCommand;
import com.calrovia.android.ble.core.skiprope.SkipRopeCommand;
import com.calrovia.android.ble.core.util.Logger2;

import java.util.HashMap;
import java.util.Map;

public class MeasureDataFactory {
    /**
     * Built once per factory by an instance initializer. Several commands share one class; for
     * example, SPORTS_CALORIE_DATA and RUNNING_CALORIE_DATA both give Calories, and any command
     * not listed yields null from create.
     */
    private Map<Command, Class> classMap = new HashMap<Command, Class>() {
        {
            put(DeviceCommand.SPORTS_CALORIE_DATA, Calories.class);
            put(DeviceCommand.RUNNING_CALORIE_DATA, Calories.class);
            put(DeviceCommand.DAILY_MEASUREMENT_DATA, DailyMeasureData.class);
            put(DeviceCommand.PER_HOUR_MEASUREMENT_DATA, DailyMeasureData.class);
            put(DeviceCommand.HEART_RATE_DATA, HeartRates.class);
            put(DeviceCommand.RUNNING_HEART_RATE_DATA, HeartRates.class);
            put(DeviceCommand.SPORTS_HEART_RATE_DATA, HeartRates.class);
            put(DeviceCommand.HEART_RATE_STATISTICS, HeartRateStatistic.class);
            put(DeviceCommand.PEDOMETER_CONTROL, ControlCommand.class);
            put(DeviceCommand.RUNNING_STATUS_DATA, SportReport.class);
            put(DeviceCommand.SLEEP_DATA, Sleep.class);
            put(DeviceCommand.SPORTS_PACE_DATA, Pace.class);
            put(DeviceCommand.SPORTS_MODE_NOTIFY, SportNotify.class);
            put(DeviceCommand.PEDOMETER_REPORT_APPLY_SPORT_STATUS, SportApplyResult.class);
            put(DeviceCommand.SPORTS_STATUS_DATA, SportReport.class);
            // A second put for a key replaces the first. Each repeated key here
            // (PEDOMETER_REPORT_APPLY_SPORT_STATUS, PEDOMETER_CONTROL, SPORTS_PACE_DATA) repeats
            // the same class, so the table ends the same as with one put.
            put(DeviceCommand.PEDOMETER_REPORT_APPLY_SPORT_STATUS, SportApplyResult.class);
            put(DeviceCommand.SLEEP_ANALYSIS_RESULT, SportReport.class);
            put(DeviceCommand.BLOOD_OXYGEN, SportReport.class);
            put(DeviceCommand.MEDITATION, Meditation.class);
            put(DeviceCommand.RESTING_HEART_RATE, RestingHeartRate.class);
            put(DeviceCommand.SLEEP_BLOOD_OXYGEN, SleepBloodOxygen.class);
            put(DeviceCommand.PITCH_DATA, Pitch.class);
            put(DeviceCommand.SPORT_REPORT_NEW, SportReport.class);
            put(DeviceCommand.PRESSURE_DATA, Pressure.class);
            put(DeviceCommand.PEDOMETER_CONTROL, ControlCommand.class);
            put(DeviceCommand.NEW_DAILY_MEASURE_DATA, DailyMeasureData.class);
            put(DeviceCommand.STEP_HISTORY, Step.class);
            put(DeviceCommand.STEP_TODAY, Step.class);
            put(DeviceCommand.HEARTRATE_TODAY, HeartRates.class);
            put(DeviceCommand.HEART_RATE_ALL, HeartRates.class);
            put(DeviceCommand.SPORTS_PACE_DATA, Pace.class);
            // Keys from ConfigCommand, SkipRopeCommand and the command3 DeviceCommand, a different
            // type from the imported DeviceCommand, share this one table.
            put(ConfigCommand.DEVICE_A6_WEIGHT_DATA, WeightMeasureData.class);
            put(ConfigCommand.BP_MEASURE_DATA, BloodPressureMeasureData.class);
            put(SkipRopeCommand.HISTORY_RESULT, RopeSkippingResult.class);
            put(SkipRopeCommand.REALTIME_DATA, RopeSkippingRealTime.class);
            put(SkipRopeCommand.REALTIME_RESULT, RopeSkippingResult.class);
            put(com.calrovia.android.ble.core.command3.DeviceCommand.SYNC_DATA_RES, Medicine.class);

        }
    };

    private static MeasureDataFactory instance;

    /**
     * Returns null both for an unmapped command and for a class that cannot be built.
     */
    public AbstractMeasureData create(Command command) {
        // A null command also gives null here, since HashMap allows lookup with a null key.
        Class aClass = classMap.get(command);
        if (aClass == null) {
            return null;
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor. Instantiation errors
            // and a class that is not an AbstractMeasureData both land in the catch, since the
            // cast is inside the try.
            return (AbstractMeasureData) aClass.newInstance();
        } catch (Exception e) {
            // Logs the message, or "NPE" when the exception carries none.
            Logger2.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
        return null;
    }

    private MeasureDataFactory() {
    }

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static MeasureDataFactory getInstance() {
        if (instance == null) {
            instance = new MeasureDataFactory();
        }
        return instance;
    }
}
