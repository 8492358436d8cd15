package com.calrovia.android.ble.core.command2;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.MeasureDataFactory;
import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.util.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 16-bit commands of the framed protocol of scales and blood pressure monitors (A6). Data
 * commands decode through MeasureDataFactory; DEVICE_REGISTE_DEVICE_ID writes the device id.
 */
public enum ConfigCommand implements Command<WifiDevice, CommandFrame> {
    UNKNOWN(-1),
    ACK_COMMAND(0x0001),
    DEVICE_REGISTE_DEVICE_ID(0x0002) {
        @Override
        public PacketAction<WifiDevice> getAction() {
            return (response, sender) -> {
                String id = sender.getDeviceInfo().getDeviceId();
                if (id == null) {
                    id = sender.getDeviceInfo().getMac();
                }
                byte[] bytes = id == null ? new byte[0] : id.getBytes(StandardCharsets.US_ASCII);
                CommandFrame frame = new CommandFrame();
                frame.setCommand(DEVICE_REGISTE_DEVICE_ID);
                frame.wrapBytes(ByteBuffer.allocate(bytes.length).put(bytes));
                frame.setAckFrame(false);
                sender.getlLayer().writeValue(frame, null);
            };
        }
    },
    DEVICE_A6_WEIGHT_DATA(0x4802),
    BP_MEASURE_DATA(0x4803),
    PUSH_UNIT_TO_WEIGHT_FOR_A6(0x4804),
    PUSH_HEART_RATE_SWITCH_FOR_A6(0x4805);

    /**
     * Validation state of an A6 device between the auth request and its answer.
     */
    public static class AuthInit {
    }

    private final int commandValue;

    ConfigCommand(int commandValue) {
        this.commandValue = commandValue;
    }

    public static ConfigCommand fromCommand(int command) {
        for (ConfigCommand value : values()) {
            if (value.commandValue == (command & 0xffff)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    @Override
    public int getCommandValue() {
        return commandValue;
    }

    @Override
    public List<AbstractMeasureData> decode(CommandFrame frame, WifiDevice sender) {
        AbstractMeasureData data = MeasureDataFactory.getInstance().create(this);
        if (data == null) {
            return Collections.emptyList();
        }
        try {
            data.decode(frame.getPayload());
        } catch (RuntimeException e) {
            Logger2.e(e, "undecodable " + this);
            return Collections.emptyList();
        }
        data.setId(UUID.randomUUID().toString());
        data.setDeviceInfo(sender.getDeviceInfo());
        return Collections.singletonList(data);
    }

    @Override
    public PacketAction<WifiDevice> getAction() {
        return null;
    }

    @Override
    public Command nextCommand(WifiDevice sender) {
        return null;
    }

    @Override
    public Command getWaitCommand(WifiDevice sender) {
        return null;
    }
}
