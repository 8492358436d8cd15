/*
 * Describes one notification reminder setting for the device, either a built-in reminder type or a
 * custom app registered with AncsManager. createBuffer picks a seven-byte layout for built-in
 * types and a five-byte layout for CUSTOM. getCommand makes the same CUSTOM test to pick the
 * matching command, so the two must stay in step. defaultValue builds one enabled setting for each
 * remaining reminder type and, as a side effect, switches those apps on in AncsManager.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.ancs.AncsManager;
import com.calrovia.android.ble.core.ancs.apps.NotifyApp;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.DataType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * <p>
 * 电话提醒
 * </p>
 */
@Getter
@Setter
@DataType(1)


public class Call extends AbstractConfig {
    private ReminderType reminderType;
    private boolean enable = true;
    private short delay;

    /**
     * -1 means not yet registered; createBuffer replaces it with the id AncsManager returns for
     * appPackageName.
     */
    private int appId = -1;
    private String appPackageName;
    private VibrationMode vibrationMode = VibrationMode.CONTINUOUS_VIBRATION;
    private short vibrationTime = 60;
    private int vibrationLevel = 9;
    private int vibrationLevel1 = 9;

    public boolean canEqual(Object o) {
        return o instanceof Call;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Call)) {
            return false;
        }
        Call other = (Call) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Equality and hashCode look only at reminderType and appPackageName, so two settings that
        // differ in enable, delay or the vibration fields count as equal.
        if (reminderType == null ? other.reminderType != null : !reminderType.equals(other.reminderType)) {
            return false;
        }
        if (appPackageName == null ? other.appPackageName != null : !appPackageName.equals(other.appPackageName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With both fields null the result is (1*59+43)*59+43 = 6061.
        result = result * 59 + (reminderType == null ? 43 : reminderType.hashCode());
        result = result * 59 + (appPackageName == null ? 43 : appPackageName.hashCode());
        return result;
    }

    @Override
    public ByteBuffer createBuffer() {
        // 未注册时先注册应用消息类型
        if (appId == -1) {
            // Runs for every reminder type while appId is -1, and the stored id is reused on later
            // calls, so registration happens once per instance.
            appId = AncsManager.getInstance().registerMessageType(appPackageName);
        }
        ByteBuffer buffer = ByteBuffer.allocate(reminderType == ReminderType.CUSTOM ? 5 : 7).order(ByteOrder.BIG_ENDIAN);
        if (reminderType != ReminderType.CUSTOM) {
            // The type code is cast to a byte, so SEWELLNESS (254) is written as 0xFE; delay and
            // vibrationTime keep only their low eight bits.
            buffer.put((byte) this.reminderType.value)
                    .put((byte) (this.enable ? 1 : 0))
                    .put((byte) this.delay)
                    .put((byte) this.vibrationMode.getValue())
                    .put((byte) this.vibrationTime)
                    .put((byte) this.vibrationLevel)
                    .put((byte) this.vibrationLevel1);
        } else {
            // Custom layout is the enable flag, 0xFF, 2, then appId as a big-endian short; appId
            // 300 ends in the bytes 0x01 0x2C.
            buffer.put((byte) (this.enable ? 1 : 0))
                    .put((byte) -1)
                    .put((byte) 2)
                    .putShort((short) appId);
        }
        return buffer;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Skips UNKNOWN, MESSAGE, DISCONNECT and CUSTOM, which leaves eleven types from CALL to
        // SEWELLNESS, each as a new Call with every other field at its default.
        return Stream.of(ReminderType.values()).filter(value -> value != ReminderType.DISCONNECT && value != ReminderType.CUSTOM && value != ReminderType.UNKNOWN && value != ReminderType.MESSAGE)
                .map(value -> {
                    Call c = new Call();
                    c.setReminderType(value);
                    // Enables that type's app in AncsManager; for CALL, getAppId returns -1, so -1
                    // is what gets passed.
                    value.enable(0, true);
                    return c;
                }).collect(Collectors.toList());
    }

    /**
     * Each constant carries the code written as the first byte of the built-in layout; constants
     * with a body map to a NotifyApp id, and the rest report -1.
     */
    public enum ReminderType {
        UNKNOWN(0), CALL(1), MESSAGE(2), DISCONNECT(3),
        SMS(4) {
            @Override
            public int getAppId() {
                return NotifyApp.SMS.getAppId();
            }
        },
        WECHAT(5) {
            @Override
            public int getAppId() {
                return NotifyApp.WECHAT.getAppId();
            }
        },
        QQ(6) {
            @Override
            public int getAppId() {
                return NotifyApp.QQ.getAppId();
            }
        },
        FACEBOOK(7) {
            @Override
            public int getAppId() {
                return NotifyApp.FACEBOOK.getAppId();
            }
        },
        TWITTER(8) {
            @Override
            public int getAppId() {
                return NotifyApp.TWITTER.getAppId();
            }
        },
        LINE(9) {
            @Override
            public int getAppId() {
                return NotifyApp.LINE.getAppId();
            }
        },
        GMAIL(10) {
            @Override
            public int getAppId() {
                return NotifyApp.GMAIL.getAppId();
            }
        },
        KAKAOTALK(11) {
            @Override
            public int getAppId() {
                return NotifyApp.KAKAO.getAppId();
            }
        },
        WHATSAPP(12) {
            @Override
            public int getAppId() {
                return NotifyApp.WHATSAPP.getAppId();
            }


        },
        SEWELLNESS(254) {

            @Override
            public int getAppId() {
                return NotifyApp.SE_WELLNESS.getAppId();
            }
        },
        CUSTOM(255);

        private int value;

        public void enable(int infoType, boolean isEnable) {
            AncsManager.getInstance().setAppMessageEnable(getAppId(), isEnable);
        }

        public int getValue() {
            return value;
        }

        ReminderType(int value) {
            this.value = value;
        }

        public int getAppId() {
            return -1;
        }

    }

    @Override
    public Command getCommand() {
        // CUSTOM goes through the app-id command and every other type through the call reminder
        // command, matching the layout createBuffer chose.
        return reminderType == ReminderType.CUSTOM ? DeviceCommand.PUSH_MESSAGE_REMINDER_APP_ID_ENABLE : DeviceCommand.PUSH_CALLS_TO_REMIND_TO_PEDOMETER;
    }


}
