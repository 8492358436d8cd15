/*
 * Holds one process-wide map from device id to a Boolean alarm flag. The holder class creates the
 * store eagerly, and every caller of getInstance shares the same instance and map.
 */
package app.alarm.state;

import java.util.HashMap;

/**
 * 警报状态集中管理
 */

public class AlarmStateStore {

    public HashMap<String, Boolean> alarmStates = new HashMap<>();

    private AlarmStateStore() {

    }

    public static AlarmStateStore getInstance() {
        return AlarmStateStore.InstanceHolder.getInstance();
    }

    public HashMap<String, Boolean> getAlarmStates() {
        return alarmStates;
    }

    public static class InstanceHolder {
        private static AlarmStateStore instance = new AlarmStateStore();

        public static AlarmStateStore getInstance() {
            return instance;
        }
    }
}
