/*
 * Serializable settings bean for an anti-tamper option: a status string, lists of time-mode and
 * trigger strings, and a list of Action entries, each holding a type name and two integer values.
 * Fields are public and also reachable through getters and setters, and toString prints every
 * field for logging.
 */
package com.bradevio.settings.bean;

import java.io.Serializable;
import java.util.List;

public class AntiTamper implements Serializable {
    /**
     * Any of the lists may be null when never set; toString then prints null for it.
     */
    public List<Action> action;
    public String status;
    public List<String> timemode;
    public List<String> trigger;

    public List<Action> getAction() {
        return action;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTimemode() {
        return timemode;
    }

    public List<String> getTrigger() {
        return trigger;
    }

    public void setAction(List<Action> action) {
        this.action = action;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimemode(List<String> timemode) {
        this.timemode = timemode;
    }

    public void setTrigger(List<String> trigger) {
        this.trigger = trigger;
    }

    @Override
    public String toString() {
        return "AntiTamper{" +
                "action=" + action +
                ", status='" + status + '\'' +
                ", timemode=" + timemode +
                ", trigger=" + trigger +
                '}';
    }

    /**
     * Also Serializable, so actions are serialized along with their parent.
     */
    public static class Action implements Serializable {
        public String type;
        /**
         * time and mode default to 0 when never assigned.
         */
        public int time;
        public int mode;

        public int getMode() {
            return mode;
        }

        public int getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Action{" +
                    "type='" + type + '\'' +
                    ", time=" + time +
                    ", mode=" + mode +
                    '}';
        }
    }
}
