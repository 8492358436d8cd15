package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.log2.ToastUtil;

/**
 * Sends TV remote keys through the phone's own infrared emitter. A key goes out as an NEC frame
 * (38 kHz) whose address is the remote's device type and whose command is the key's number.
 */
public class IrCodeManager {
    private static final int CARRIER_HZ = 38000;
    private static final IrCodeManager INSTANCE = new IrCodeManager();

    /** Keys of a TV remote; the description is the key's name as the key list names it. */
    public enum TvControl {
        POWER, MUTE, MENU, BACK, OK, UP, DOWN, LEFT, RIGHT, VOLUMEPLUS, VOLUMEMINUS, CHANNELPLUS, CHANNELMINUS,
        ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, PLAY, PAUSE, NEXT, PREVIOUS, FASTFORWARD, REWIND;

        public String getDesc() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static IrCodeManager getInstance() {
        return INSTANCE;
    }

    public void sendControlAsync(final LoadingView view, final Activity activity, final String deviceType, final TvControl control) {
        new Thread(() -> {
            ConsumerIrManager ir = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);
            final boolean sent = ir != null && ir.hasIrEmitter();
            if (sent) {
                ir.transmit(CARRIER_HZ, necPattern(parseAddress(deviceType), control.ordinal()));
            }
            activity.runOnUiThread(() -> {
                if (!sent) {
                    ToastUtil.showShortToast(activity, "手机没有红外发射器");
                }
                if (view != null) {
                    view.hideLoading();
                }
            });
        }).start();
    }

    private static int parseAddress(String deviceType) {
        try {
            return Integer.parseInt(deviceType) & 0xFF;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Mark/space durations in microseconds of an NEC frame: address, ~address, command, ~command. */
    static int[] necPattern(int address, int command) {
        List<Integer> pattern = new ArrayList<>();
        pattern.add(9000);
        pattern.add(4500);
        int[] bytes = {address & 0xFF, ~address & 0xFF, command & 0xFF, ~command & 0xFF};
        for (int b : bytes) {
            for (int bit = 0; bit < 8; bit++) {
                pattern.add(560);
                pattern.add(((b >> bit) & 1) == 1 ? 1690 : 560);
            }
        }
        pattern.add(560);
        int[] result = new int[pattern.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = pattern.get(i);
        }
        return result;
    }
}
