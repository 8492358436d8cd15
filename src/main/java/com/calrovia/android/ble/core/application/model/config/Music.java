/*
 * Packs music-player state for the music control command: status, volume, two 16-bit times and a
 * store flag. Then song, artist and edition names follow, each as a length byte, its bytes and a
 * zero byte. Name type, max volume and two zero bytes close the frame. No defaults are given.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Music extends AbstractConfig {

    private int playStatus;

    private int volume;

    private short playTime;

    private short songTime;

    private int storeFlag;

    private String songName;

    private String artistName;

    private String editionName;

    private int songNameType;

    private int musicVolumeMax;

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.MUSIC_CONTROL;
    }

    @Override
    public ByteBuffer createBuffer() {
        // The 8 covers status, volume, two shorts, store flag and the song length byte. Each "+ 2"
        // is a zero byte plus the next length byte, "+ 3" is the last zero byte, name type and max
        // volume, and the final 2 is the trailing short. getBytes uses the platform charset, and
        // every name must be non-null.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8 + songName.getBytes().length + 2 +artistName.getBytes().length + 2 + editionName.getBytes().length + 3 + 2).order(ByteOrder.BIG_ENDIAN);
        byteBuffer.put((byte) playStatus).put((byte) volume).putShort(playTime).putShort(songTime).put((byte) storeFlag).put((byte) songName.getBytes().length);
        byteBuffer.put(songName.getBytes()).put((byte) 0).put((byte) artistName.getBytes().length);
        byteBuffer.put(artistName.getBytes()).put((byte) 0).put((byte) editionName.getBytes().length);
        byteBuffer.put(editionName.getBytes()).put((byte) 0).put((byte) songNameType).put((byte) musicVolumeMax).putShort((short) 0);
        return byteBuffer;
    }
}
